/*
 * Declares the account, profile and messaging endpoints as Retrofit methods, each returning a
 * LinkCall around a Result. Reads are GETs with query parameters. Writes are mostly form-encoded
 * POSTs, plus one multipart upload for the avatar. The interface shares no state, so each method
 * builds one independent request.
 */
package com.torneza.io.service;

import com.torneza.Service.adapter.LinkCall;
import com.torneza.model.bean.AgentBlockInfoVo;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.BattleTeamVo;
import com.torneza.model.bean.CommonResultVo;
import com.torneza.model.bean.CommonRetVo;
import com.torneza.model.bean.CompanyDictVo;
import com.torneza.model.bean.ImMsgAccountVo;
import com.torneza.model.bean.InviteUrlBean;
import com.torneza.model.bean.LastMsgFeedBean;
import com.torneza.model.bean.MsgFeedBean;
import com.torneza.model.bean.PushSettingVo;
import com.torneza.model.bean.UserStoreVo;
import com.torneza.model.bean.UserUpdatePasswordBaseInfo;
import com.torneza.model.bean.VocationDetailVo;
import com.torneza.model.bean.VocationForm;
import com.torneza.model.bean.VocationVoteVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * getPushSetting and setPushSetting share the path user/push/setting.json and differ only by HTTP
 * method. setPushSetting always sends sound, shake, autoReply and replyWait because they are
 * primitives, so a caller cannot leave any of them out. The passport endpoints are keyed by
 * usercode. getSmsPassword and getVoicePassword put it in the URL query of a POST, while
 * verifyPassword, resetPassword and modifyPassword send it as a form field, with validate_code and
 * id_card under snake_case names.
 */
public interface UserApi {

    /**
     * The parameter named type is sent under the form name buyOrRent, and ucId or addInfo is
     * dropped from the body when null.
     */
    @FormUrlEncoded
    @POST("user/addinfo.json")
    LinkCall<Result<CommonResultVo>> addInfo(@Field("buyOrRent") int type,
                                             @Field("ucId") String ucId,
                                             @Field("addInfo") String addInfo);


    /**
     * 获取有没有未读消息
     *
     * @return LastMsgFeedBean
     */
    @GET("user/feed/dynamic.json")
    LinkCall<Result<LastMsgFeedBean>> getLastMsgFeed();

    /**
     * 获取分页消息
     */
    @GET("user/feed/msg.json")
    LinkCall<Result<ListVo<MsgFeedBean>>> getMsgFeedResult(@QueryMap Map<String, String> params);

    /**
     * Only the channel field goes in the form body; the reply carries the same AgentInfoVo type
     * that getDetail returns.
     */
    @FormUrlEncoded
    @POST("user/login.json")
    LinkCall<Result<AgentInfoVo>> login(@Field("channel") String channel);

    /**
     * A POST with no parameters that returns a Result without typed data.
     */
    @POST("user/logout.json")
    LinkCall<Result> logout();

    @GET("user/detail.json")
    LinkCall<Result<AgentInfoVo>> getDetail(@Query("ucId") String ucId);

    @GET("user/vocation/company.json")
    LinkCall<Result<ListVo<CompanyDictVo>>> getFriendCompany(@Query("buyOrRent") int buyOrRent);

    @GET("user/vocation/detail.json")
    LinkCall<Result<VocationDetailVo>> getVocationDetail(@Query("ucId") String ucId);

    /**
     * Although this is a POST, formData travels as a URL query parameter, so the serialized form
     * is encoded into the request line instead of a body; loadVocationVote below does the same.
     */
    @POST("user/vocation/list.json")
    LinkCall<Result<ListVo<VocationVoteVo>>> getVocationList(@Query("formData") String formData);

    @POST("user/vocation/vote.json")
    LinkCall<Result<CommonRetVo>> loadVocationVote(@Query("formData") String formData);

    /**
     * The VocationForm is turned into a form value through Retrofit's string conversion, which
     * calls toString() unless a registered converter factory supplies one, so that text is what
     * the server receives.
     */
    @FormUrlEncoded
    @POST("user/vocation/mark.json")
    LinkCall<Result<CommonResultVo>> setRemark(@Field("buyOrRent") int buyOrRent,
                                               @Field("formData") VocationForm model);

    /**
     * Counterpart of setRemark that identifies the target by ucId instead of a form object.
     */
    @FormUrlEncoded
    @POST("user/vocation/unmark.json")
    LinkCall<Result<CommonResultVo>> setUnRemark(@Field("buyOrRent") int buyOrRent,
                                                 @Field("ucId") String ucId);

    /**
     * The boolean isBlock is sent as blockStatus, so both true and false reach the server.
     */
    @FormUrlEncoded
    @POST("user/block.json")
    LinkCall<Result<CommonResultVo>> setBlock(@Field("ucId") String ucId,
                                              @Field("blockStatus") boolean isBlock);

    /**
     * startPos is sent as offset; with limit 20, the third page starts at offset 40.
     */
    @GET("user/block/list.json")
    LinkCall<Result<ListVo<AgentBlockInfoVo>>> getBlockList(@Query("offset") int startPos,
                                                            @Query("limit") int limit);

    /**
     * Multipart upload in which each map key becomes a part name and each RequestBody supplies
     * that part's content and media type.
     */
    @Multipart
    @POST("user/avatar/modify.json")
    LinkCall<Result<CommonResultVo>> setAvatar(@PartMap Map<String, RequestBody> map);

    @GET("user/inviteurl.json")
    LinkCall<Result<InviteUrlBean>> getInviteUrl();

    /**
     * 获取店铺情况
     */
    @GET("user/store/detail.json")
    LinkCall<Result<UserStoreVo>> getStoreDetail();

    /**
     * 团队作战
     */
    @GET("user/battle/team/detail.json")
    LinkCall<Result<ListVo<BattleTeamVo>>> loadBattleTeamDetail(@Query("ucId") String ucId);

    /**
     * 获取推送设置
     */

    @GET("user/push/setting.json")
    LinkCall<Result<PushSettingVo>> getPushSetting();
    /**
     * 修改推送设置
     */
    @FormUrlEncoded
    @POST("user/push/setting.json")
    LinkCall<Result> setPushSetting(@Field("sound") boolean sound, @Field("shake") boolean shake, @Field("autoReply") boolean autoReply, @Field("replyContent") String replyContent, @Field("replyWait") int replyWait);

    /**
     * 获取推荐经纪人
     */
    @GET("user/sameorgagent.json")
    LinkCall<Result<ListVo<AgentInfoVo>>> getSameOrgAgent(@Query("offset") int startPos,
                                                          @Query("limit") int limit);

    /**
     * 获取具体个人信息
     */
    @GET("im/account/detail.json")
    LinkCall<Result<ImMsgAccountVo>> getAccountProfile(@Query("accountId") String accountId);

    /**
     * 获取手机号
     */
    @GET("passport/password/mobile.json")
    LinkCall<Result<UserUpdatePasswordBaseInfo>> getMobileNumber(@Query("usercode") String usercode);

    /**
     * 发送安全验证码
     */
    @POST("passport/password/sms.json")
    LinkCall<Result> getSmsPassword(@Query("usercode") String usercode);

    /**
     * 发送语音安全验证码
     */
    @POST("passport/password/voice.json")
    LinkCall<Result> getVoicePassword(@Query("usercode") String usercode);

    /**
     * 修改身份验证
     */
    @FormUrlEncoded
    @POST("passport/password/verify.json")
    LinkCall<Result> verifyPassword(@Field("usercode") String usercode, @Field("validate_code") String validateCode,
                                    @Field("id_card") String idCard);

    /**
     * 重设密码
     */
    @FormUrlEncoded
    @POST("passport/password/reset.json")
    LinkCall<Result> resetPassword(@Field("usercode") String usercode, @Field("validate_code") String validateCode,
                                   @Field("id_card") String idCard, @Field("password") String password);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("passport/password/modify.json")
    LinkCall<Result> modifyPassword(@Field("usercode") String usercode, @Field("old_password") String oldPassword,
                                    @Field("password") String newPassword);

}
