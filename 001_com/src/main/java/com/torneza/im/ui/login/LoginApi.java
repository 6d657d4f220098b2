/*
 * Declares the Retrofit endpoints for signing in and out and for recovering or changing a
 * password. Each method returns an HttpCall whose Result wraps the server's answer, and each path
 * comes from a UriUtil constant. ucLogin yields a TokenInfoVo and login an AgentInfoVo; every
 * other call returns a bare Result. Form-encoded methods send their arguments as POST body fields.
 * The two security-code calls instead put usercode in the URL query and send no body.
 */
package com.torneza.im.ui.login;

import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.login.model.TokenInfoVo;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 登录、退出与找回密码: the account server (uc/*, on the mobile base URL) and the agent
 * server (user/*, passport/*).
 */
public interface LoginApi {

    /**
     * 登录UC: userCode, pwd, code (the SMS or voice code, when asked for), devId, channel.
     */
    @FormUrlEncoded
    @POST(UriUtil.URI_UC_LOGIN)
    HttpCall<Result<TokenInfoVo>> ucLogin(@FieldMap Map<String, String> params);

    /**
     * The params map is sent unchanged as form fields, so its keys must be the ones the server
     * expects for this path.
     */
    @FormUrlEncoded
    @POST(UriUtil.URI_SEND_SMS_AUTH_CODE)
    HttpCall<Result> sendSmsAuthCode(@FieldMap Map<String, String> params);

    /**
     * Takes the same map-of-fields form as sendSmsAuthCode; only the path differs.
     */
    @FormUrlEncoded
    @POST(UriUtil.URI_SEND_VOICE_AUTH_CODE)
    HttpCall<Result> sendVoiceAuthCode(@FieldMap Map<String, String> params);

    /**
     * 登录Link, with the UC token.
     */
    @FormUrlEncoded
    @POST(UriUtil.URI_LINK_LOGIN)
    HttpCall<Result<AgentInfoVo>> login(@Field("channel") String channel);

    @POST(UriUtil.URI_LINK_LOGOUT)
    HttpCall<Result> logout();

    /**
     * 发送安全验证码
     */
    @POST(UriUtil.URI_USER_PASSWORD_SMS)
    HttpCall<Result> getSmsPassword(@Query("usercode") String usercode);

    /**
     * 发送语音安全验证码
     */
    @POST(UriUtil.URI_USER_PASSWORD_VOICE)
    HttpCall<Result> getVoicePassword(@Query("usercode") String usercode);

    /**
     * 身份验证
     */
    @FormUrlEncoded
    @POST(UriUtil.URI_USER_VERIFY_PASSWORD)
    HttpCall<Result> verifyPassword(@Field("usercode") String usercode, @Field("validate_code") String validateCode,
                                    @Field("id_card") String idCard);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST(UriUtil.URI_USER_RESET_PASSWORD)
    HttpCall<Result> resetPassword(@Field("usercode") String usercode, @Field("validate_code") String validateCode,
                                   @Field("id_card") String idCard, @Field("password") String password);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST(UriUtil.URI_USER_MODIFY_PASSWORD)
    HttpCall<Result> modifyPassword(@Field("usercode") String usercode, @Field("old_password") String oldPassword,
                                    @Field("password") String newPassword);
}
