/*
 * Declares Retrofit endpoints for house-viewing appointments under secondhand/bookshow/. Read
 * calls are GETs whose arguments become query parameters. Each state change (accept, grab,
 * confirm, cancel, drafts, schedule create and update) is a form-encoded POST whose arguments
 * become form fields. Every method carries buyOrRent, so the buy or rent side is chosen per
 * request, not through shared state. List calls send page and size unchanged as offset and limit.
 * Draft and schedule payloads travel as one String field that the caller must build, and nothing
 * here checks it.
 */
package com.torneza.io.service;

import com.torneza.Service.adapter.LinkCall;
import com.torneza.model.bean.BookShowOpRtnVo;
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.cydetec.nuwa.Hack;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 看房预约问题
 * <p/>
 */
public interface BookShowApi {
    /**
     * Interface fields are implicitly public static final, so begin$ is fixed once, when the
     * interface is initialized, to whatever begin$() returns.
     */
    boolean begin$ = begin$();

    /**
     * Returns true on every call. The only branch is guarded by Boolean.FALSE, which unboxes to
     * false, so control goes straight to the return.
     */
    static boolean begin$() {
        if (Boolean.FALSE) {
            // Never reached at runtime. The class literal is evaluated only if this line runs, so
            // Hack is not touched through this path.
            System.out.println(Hack.class);
        }
        // This true becomes the value of the begin$ field above.
        return true;
    }

    /**
     * 抢看界面查询
     *
     * @return
     */
    @GET("secondhand/bookshow/queryshowing.json")
    public LinkCall<Result<BookShowVo>> requestQueryShowing(@Query("buyOrRent") int intentType);

    /**
     * 看房安排提醒
     *
     * @return
     */
    @GET("secondhand/bookshow/query2remind.json")
    public LinkCall<Result<BookShowVo>> getArrangeRemind(@Query("buyOrRent") int intentType);

    /***
     * 我的看房
     * @param buyOrRent
     * @param page
     * @param size
     * @return
     */
    @GET("secondhand/bookshow/list/owner.json")
    public LinkCall<Result<ListVo<BookShowVo>>> getBookShowList(@Query("buyOrRent") int buyOrRent,
                                                                @Query("actionStatus") int actionStatus,
                                                                @Query("offset") int page,
                                                                @Query("limit") int size);

    /***
     * 看房池
     * @param buyOrRent
     * @param page
     * @param size
     * @return
     */

    @GET("secondhand/bookshow/list/pool.json")
    public LinkCall<Result<ListVo<BookShowVo>>> getBookPool(@Query("buyOrRent") int buyOrRent,
                                                            @Query("offset") int page,
                                                            @Query("limit") int size);

    /***
     * 看房预约查询
     * @param buyOrRent -1：全部，2：租房，1：购房
     * @param bookShowId 看房ID
     * @return
     */
    @GET("secondhand/bookshow/detail.json")
    public LinkCall<Result<BookShowVo>> getBookShowDetail(@Query("buyOrRent") int buyOrRent,
                                                          @Query("bookShowId") long bookShowId);

    /**
     * 抢看
     *
     * @param buyOrRent -1：全部，2：租房，1：购房
     * @param bookShowId
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/bookshow/accept.json")
    public LinkCall<Result<BookShowOpRtnVo>> postBookShowAccept(@Field("buyOrRent") int buyOrRent,
                                                                @Field("bookShowId") long bookShowId);

    /***
     * 确认看房
     * @param buyOrRent
     * @param bookShowId
     * @param status
     * 0: 客户已取消看房（客户主动取消）
     * 1: 房源被租（标记租住情况）
     * 2: 看房已完成（正常看房结束操作）
     * 3: 房源被租（预约成功，试图填写租住情况）
     * 4: 客户挑肥拣瘦，已看完所有
     * 5: 客户已浏览，再无意向
     * 6: 客户未准时到达，等待了一会儿
     * 16: 客户未准时到达，无法等待
     * 17: 客户已签单
     * 18: 浏览有意向，到店洽谈
     * 19:客户未准时到达，根据客户情况服务
     * 20：安排了新的看房（封装在其他接口，不归属此接口）
     * 21：找房中（封装在其他接口，不归属此接口）
     * 22: 改签合同
     * 23: 未跟进
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/bookshow/lookHouse.json")
    public LinkCall<Result<BookShowOpRtnVo>> postLookHouse(@Field("buyOrRent") int buyOrRent,
                                                           @Field("bookShowId") long bookShowId,
                                                           @Field("status") String status);


    /***
     * 取消预约
     * @param buyOrRent
     * @param bookShowId
     * @return
     */

    @FormUrlEncoded
    @POST("secondhand/bookshow/cancel.json")
    public LinkCall<Result<BookShowOpRtnVo>> cancelLookHouse(@Field("buyOrRent") int buyOrRent,
                                                             @Field("bookShowId") long bookShowId);

    /**
     * 看房客户抢单
     *
     * @param buyOrRent
     * @param bookShowId
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/bookshow/grab.json")
    public LinkCall<Result<BookShowOpRtnVo>> postBookShowGrab(@Field("buyOrRent") int buyOrRent,
                                                              @Field("bookShowId") long bookShowId);

    /**
     * 经纪人设置的预约
     *
     * @param buyOrRent
     * @param bookShowBrokerScheduleFormInfo
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/bookshow/brokerdraft.json")
    public LinkCall<Result<BookShowOpRtnVo>> postBookShowArrangeAdd(@Field("buyOrRent") int buyOrRent,
                                                                     @Field("bookShowBrokerScheduleFormInfo") String bookShowBrokerScheduleFormInfo);

    /**
     * 客户设置的预约
     *
     * @param buyOrRent
     * @param bookShowScheduleFormInfo
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/bookshow/ucdraft/draft.json")
    public LinkCall<Result<BookShowOpRtnVo>> postBookShowArrangeAddClient(@Field("buyOrRent") int buyOrRent,
                                                                          @Field("bookShowScheduleFormInfo") String bookShowScheduleFormInfo);

    /**
     * 发起看房安排
     * @param buyOrRent
     * @param formData
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/bookshow/schedule/create.json")
    public LinkCall<Result<BookShowOpRtnVo>> postBookShowArrangeCreate(
            @Field("buyOrRent") int buyOrRent,
            @Field("formData") String formData);

    /**
     * 修改预约看房安排（重新编辑看房安排）
     * @param buyOrRent
     * @param formData
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/bookshow/schedule/update.json")
    public LinkCall<Result<BookShowOpRtnVo>> postBookShowArrangeUpdate(
            @Field("buyOrRent") int buyOrRent,
            @Field("formData") String formData);
}
