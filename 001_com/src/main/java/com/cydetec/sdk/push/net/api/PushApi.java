/*
 * Declares the two Retrofit form-POST calls that create and remove a device's push binding. Both
 * send the same ten form fields and return an RxJava Observable of the server's status response,
 * so no request is sent until a caller subscribes.
 */
package com.cydetec.sdk.push.net.api;

import com.cydetec.sdk.push.bean.BaseResponseInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 推送绑定接口: binds or unbinds a device's push registration (e.g. "regid=...") to a user.
 */
public interface PushApi {
    /**
     * Each parameter becomes one form field named by its annotation. expire is sent as a decimal
     * number and sandbox as "true" or "false". Retrofit leaves a null String field out of the
     * body.
     */
    @FormUrlEncoded
    @POST("push/bind")
    Observable<BaseResponseInfo> bindPush(@Field("app_id") String appId, @Field("app_key") String appKey,
                                          @Field("ucid") String ucid, @Field("token") String token,
                                          @Field("device_id") String deviceId, @Field("push_method") String pushMethod,
                                          @Field("register_param") String registerParam, @Field("push_type") String pushType,
                                          @Field("expire") long expire, @Field("sandbox") boolean sandbox);

    /**
     * Takes the same field set as bindPush; only the path differs.
     */
    @FormUrlEncoded
    @POST("push/unbind")
    Observable<BaseResponseInfo> unBindPush(@Field("app_id") String appId, @Field("app_key") String appKey,
                                            @Field("ucid") String ucid, @Field("token") String token,
                                            @Field("device_id") String deviceId, @Field("push_method") String pushMethod,
                                            @Field("register_param") String registerParam, @Field("push_type") String pushType,
                                            @Field("expire") long expire, @Field("sandbox") boolean sandbox);
}
