/*
 * Declares a Retrofit service interface whose methods each turn into one HTTP request against a
 * path relative to the client's base URL. GET methods send their arguments as URL query
 * parameters. POST methods send them as form-encoded body fields. Every method returns an HttpCall
 * wrapping a Result, so Retrofit can build these methods only if a call adapter for HttpCall is
 * registered on the instance that creates this interface.
 */
package com.torneza.im.ui.arrange;

import com.torneza.im.ui.customer.model.bean.MobileNumberInfo;
import com.torneza.model.bean.ArrangePreviewUrl;
import com.torneza.model.bean.BookShowCreateForm;
import com.torneza.model.bean.BookShowOpRetVo;
import com.torneza.model.bean.BookShowOpRtnVo;
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.bean.HouseLabelVo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Contains no state: instances come from Retrofit's create and can be shared by callers.
 */
public interface BookShowApi {

    /**
     * Paging is left to the caller, which passes offset and limit. Primitive ints cannot be null,
     * so every query parameter is always sent.
     */
    @GET("secondhand/bookshow/list/owner.json")
    HttpCall<Result<ListVo<BookShowVo>>> getBookShowList(
            @Query("buyOrRent") int buyOrRent,
            @Query("actionStatus") int actionStatus,
            @Query("orderBy") String orderBy,
            @Query("orderType") String orderType,
            @Query("scheduleStatus") int scheduleStatus,
            @Query("offset") int offset,
            @Query("limit") int limit);

    @GET("secondhand/bookshow/queryshowing.json")
    HttpCall<Result<BookShowVo>> requestQueryShowing(
            @Query("buyOrRent") int buyOrRent);

    @GET("secondhand/bookshow/query2remind.json")
    HttpCall<Result<BookShowVo>> getArrangeRemind(
            @Query("buyOrRent") int buyOrRent);

    @GET("secondhand/bookshow/list/pool.json")
    HttpCall<Result<ListVo<BookShowVo>>> getBookPool(
            @Query("buyOrRent") int buyOrRent,
            @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * houseIds is one string sent unchanged as a single query value; any joining of several ids
     * must happen before the call. dkId is a long here but a String in the two delete endpoints
     * further down.
     */
    @GET("secondhand/bookshow/house/delete.json")
    HttpCall<Result<BookShowCreateForm>> deleteBookShowHouseItem(
            @Query("dkId") long dkId,
            @Query("houseIds") String houseIds);

    /**
     * Takes no arguments, so the request URL is fixed.
     */
    @GET("secondhand/bookshow/house/label.json")
    HttpCall<Result<ListVo<HouseLabelVo>>> getHouseLabel();

    @GET("secondhand/bookshow/mobile.json")
    HttpCall<Result<MobileNumberInfo>> getMobileNumber(@Query("bookShowId") long bookShowId);

    /**
     * FormUrlEncoded is required on every method that uses Field. Without it Retrofit rejects the
     * method when building it.
     */
    @FormUrlEncoded
    @POST("secondhand/bookshow/grab.json")
    HttpCall<Result<BookShowOpRtnVo>> postBookShowGrab(
            @Field("buyOrRent") int buyOrRent,
            @Field("bookShowId") long bookShowId);

    @FormUrlEncoded
    @POST("secondhand/bookshow/accept.json")
    HttpCall<Result<BookShowOpRtnVo>> postBookShowAccept(
            @Field("buyOrRent") int buyOrRent,
            @Field("bookShowId") long bookShowId);

    /**
     * The form arrives already serialized into a string. Each draft and schedule endpoint expects
     * it under its own field name, so the names must match what each endpoint reads.
     */
    @FormUrlEncoded
    @POST("secondhand/bookshow/brokerdraft.json")
    HttpCall<Result<BookShowOpRtnVo>> postBookShowArrangeAdd(@Field("buyOrRent") int buyOrRent,
                                                             @Field("bookShowBrokerScheduleFormInfo") String formData);

    @FormUrlEncoded
    @POST("secondhand/bookshow/ucdraft/draft.json")
    HttpCall<Result<BookShowOpRtnVo>> postBookShowArrangeAddClient(@Field("buyOrRent") int buyOrRent,
                                                             @Field("bookShowScheduleFormInfo") String formData);

    @FormUrlEncoded
    @POST("secondhand/bookshow/schedule/create.json")
    HttpCall<Result<BookShowOpRtnVo>> postBookShowArrangeCreate(@Field("buyOrRent") int buyOrRent,
                                                                @Field("formData") String formData);

    /**
     * Unlike the other POST methods, the preview endpoint takes no buyOrRent field.
     */
    @FormUrlEncoded
    @POST("secondhand/bookshow/preview.json")
    HttpCall<Result<ArrangePreviewUrl>> requestPreviewArrange(@Field("formData") String formData);

    @FormUrlEncoded
    @POST("secondhand/bookshow/schedule/update.json")
    HttpCall<Result<BookShowOpRtnVo>> postBookShowArrangeUpdate(@Field("buyOrRent") int buyOrRent,
                                                                @Field("formData") String formData);

    /**
     * status is passed as free text and is not checked on the client.
     */
    @FormUrlEncoded
    @POST("secondhand/bookshow/lookHouse.json")
    HttpCall<Result<BookShowOpRtnVo>> postLookHouse(
            @Field("buyOrRent") int buyOrRent,
            @Field("bookShowId") long bookShowId,
            @Field("status") String status);

    @FormUrlEncoded
    @POST("secondhand/bookshow/cancel.json")
    HttpCall<Result<BookShowOpRtnVo>> cancelLookHouse(
            @Field("buyOrRent") int buyOrRent,
            @Field("bookShowId") long bookShowId);

    /**
     * dkId is posted as a String, so callers holding a long id must convert it first.
     */
    @FormUrlEncoded
    @POST("secondhand/bookshow/schedule/delete.json")
    HttpCall<Result<BookShowOpRetVo>> deleteBookShowDate(
            @Field("dkId") String dkId);

    @FormUrlEncoded
    @POST("secondhand/bookshow/brokerdraft/delete.json")
    HttpCall<Result<BookShowOpRetVo>> deleteBookShowDraft(
            @Field("dkId") String dkId);

    /**
     * Goes through the same GET query path as the list calls but returns a single BookShowVo
     * rather than a ListVo page.
     */
    @GET("secondhand/bookshow/detail.json")
    HttpCall<Result<BookShowVo>> getBookShowDetail(
            @Query("buyOrRent") int buyOrRent,
            @Query("bookShowId") long bookShowId);
}
