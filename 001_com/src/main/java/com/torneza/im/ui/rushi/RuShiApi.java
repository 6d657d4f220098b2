package com.torneza.im.ui.rushi;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.torneza.im.ui.rushi.model.CameramanOrderVo;
import com.torneza.im.ui.rushi.model.RuShiOrderMyOrdersVo;
import com.torneza.im.ui.rushi.model.RuShiRestSwitchStatus;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The photographer's (RuShi) orders, push switches and rest period.
 */
public interface RuShiApi {

    /** The orders pushed to the photographer, shown on the home tab. */
    @GET("rushi/order/push/list.json")
    HttpCall<Result<ListVo<CameramanOrderVo>>> loadPushSetting();

    /** The photographer's orders of one day (date in milliseconds) and status. */
    @GET("rushi/order/list.json")
    HttpCall<Result<RuShiOrderMyOrdersVo>> getMyOrderList(@Query("date") long date, @Query("status") int orderStatus);

    @FormUrlEncoded
    @POST("rushi/order/complete.json")
    HttpCall<Result> setOrderComlete(@Field("orderNo") String orderNo);

    @FormUrlEncoded
    @POST("rushi/push/switch.json")
    HttpCall<Result> setPushSwitch(@Field("status") boolean status);

    @FormUrlEncoded
    @POST("rushi/push/type.json")
    HttpCall<Result> setPushTypeSwitch(@Field("voice") boolean voice, @Field("shake") boolean shake);

    @GET("rushi/rest.json")
    HttpCall<Result<RuShiRestSwitchStatus>> getRestSwitch();

    @POST("rushi/rest.json")
    HttpCall<Result> toggleRestSwitch(@Body RuShiRestSwitchStatus status);
}
