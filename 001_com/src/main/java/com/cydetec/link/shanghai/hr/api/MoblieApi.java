/*
 * Declares Retrofit endpoints for managing phone numbers and SMS check codes under hr/mobile and
 * hr/salary/bank. getMobileDetail returns MobileInfo, and every other method returns an untyped
 * Result. Codes are sent by getSmsCode or requestCode, then submitted as checkCode by the add,
 * delete and verify calls.
 */
package com.cydetec.link.shanghai.hr.api;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;
import com.cydetec.link.shanghai.hr.model.MobileInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The two verifyPhoneNumber overloads hit different endpoints: the one-argument form posts to
 * hr/salary/bank/check.json, while the form with mobile posts to hr/mobile/check.json. Overload
 * choice therefore selects the flow.
 */
public interface MoblieApi {

    /**
     * 获取手机号信息
     */
    @GET("hr/mobile/search.json")
    HttpCall<Result<MobileInfo>> getMobileDetail();

    /**
     * 给已有手机号发送验证码
     */
    @FormUrlEncoded
    @POST("hr/mobile/send.json")
    HttpCall<Result> getSmsCode(@Field("mobile") String mobile);

    /**
     * 添加新的电话号码
     */
    @FormUrlEncoded
    @POST("hr/mobile/create.json")
    HttpCall<Result> addPhoneNumber(@Field("mobile") String mobile, @Field("checkCode") String code);

    /**
     * 删除电话号码
     */
    @FormUrlEncoded
    @POST("hr/mobile/remove.json")
    HttpCall<Result> deleteMobile(@Field("mobile") String mobile, @Field("checkCode") String code);

    /**
     * 请求发送验证码
     */
    @GET("hr/salary/bank/send.json")
    HttpCall<Result> requestCode();

    /**
     * 验证验证码
     */
    @FormUrlEncoded
    @POST("hr/salary/bank/check.json")
    HttpCall<Result> verifyPhoneNumber(@Field("checkCode") String code);

    /**
     * 验证验证码
     */
    @FormUrlEncoded
    @POST("hr/mobile/check.json")
    HttpCall<Result> verifyPhoneNumber(@Field("checkCode") String code, @Field("mobile") String mobile);
}
