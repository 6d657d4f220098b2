/*
 * Declares Retrofit endpoints for the signed-in agent's own data; each method only describes a
 * request and returns an HttpCall for the caller to run, with the reply wrapped in Result. Reads
 * are GET with query parameters, changes are POST form fields, and the avatar goes up as multipart
 * parts.
 */
package com.torneza.im.ui.self;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.torneza.im.ui.login.model.UserUpdatePasswordBaseInfo;
import com.torneza.im.ui.message.model.BattleTeamVo;
import com.torneza.im.ui.message.model.UserMarkDetailVo;
import com.torneza.im.ui.self.model.AgentBlockInfoVo;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.ui.self.model.CommonResultVo;
import com.torneza.im.ui.self.model.InviteUrlBean;
import com.torneza.im.ui.self.model.PushSettingVo;
import com.torneza.model.bean.MarkEnum;
import com.torneza.model.bean.UserStoreVo;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * The agent's own account: profile, blocks, marks, push settings, avatar, store and the
 * password-reset lookup.
 */
public interface UserApi {

    /**
     * The int type goes out as the buyOrRent field, and addInfo is sent as free text next to the
     * agent's ucId.
     */
    @FormUrlEncoded
    @POST("user/addinfo.json")
    HttpCall<Result<CommonResultVo>> addInfo(@Field("buyOrRent") int type, @Field("ucId") String ucId,
                                             @Field("addInfo") String addInfo);

    @GET("user/detail.json")
    HttpCall<Result<AgentInfoVo>> getDetail(@Query("ucId") String ucId);

    /**
     * The boolean goes out as the text true or false in the blockStatus field.
     */
    @FormUrlEncoded
    @POST("user/block.json")
    HttpCall<Result<CommonResultVo>> setBlock(@Field("ucId") String ucId, @Field("blockStatus") boolean isBlock);

    /**
     * Paged: startPos is sent as offset and limit as the page size, so the second page of twenty
     * is offset 20, limit 20.
     */
    @GET("user/block/list.json")
    HttpCall<Result<ListVo<AgentBlockInfoVo>>> getBlockList(@Query("offset") int startPos, @Query("limit") int limit);

    /**
     * Each map key becomes a part name with its RequestBody as the content, so the caller builds
     * every part, file or text.
     */
    @Multipart
    @POST("user/avatar/modify.json")
    HttpCall<Result> setAvatar(@PartMap Map<String, RequestBody> map);

    @GET("user/inviteurl.json")
    HttpCall<Result<InviteUrlBean>> getInviteUrl();

    @GET("user/store/detail.json")
    HttpCall<Result<UserStoreVo>> getStoreDetail();

    @GET("user/battle/team/detail.json")
    HttpCall<Result<ListVo<BattleTeamVo>>> loadBattleTeamDetail(@Query("ucId") String ucId);

    /**
     * Reads from the same path that setPushSetting posts to; only the HTTP method differs.
     */
    @GET("user/push/setting.json")
    HttpCall<Result<PushSettingVo>> getPushSetting();

    /**
     * Every call sends all five fields; replyContent is left out of the form when it is null,
     * while the booleans and replyWait are always sent.
     */
    @FormUrlEncoded
    @POST("user/push/setting.json")
    HttpCall<Result> setPushSetting(@Field("sound") boolean sound, @Field("shake") boolean shake,
                                    @Field("autoReply") boolean autoReply, @Field("replyContent") String replyContent,
                                    @Field("replyWait") int replyWait);

    /**
     * Paged the same way as getBlockList.
     */
    @GET("user/sameorgagent.json")
    HttpCall<Result<ListVo<AgentInfoVo>>> getSameOrgAgent(@Query("offset") int startPos, @Query("limit") int limit);

    /**
     * Uses the passport path rather than user/, and takes a user code instead of a ucId.
     */
    @GET("passport/password/mobile.json")
    HttpCall<Result<UserUpdatePasswordBaseInfo>> getMobileNumber(@Query("usercode") String usercode);

    @GET("user/mark/enum.json")
    HttpCall<Result<MarkEnum>> getMarkEnum(@Query("ucId") String ucId);

    /**
     * Null values (no company, no remark) are left out of the form.
     */
    @FormUrlEncoded
    @POST("user/mark/add.json")
    HttpCall<Result> addMark(@Field("ucId") String ucId, @Field("phone") String phone, @Field("type") int type,
                             @Field("name") String name, @Field("companyId") Integer companyId,
                             @Field("content") String content, @Field("blockType") int blockType);

    @GET("user/mark/detail.json")
    HttpCall<Result<UserMarkDetailVo>> getUserMarkDetail(@Query("ucId") String ucId);

    /**
     * Undoes addMark for the ucId; getUserMarkDetail reads the mark itself.
     */
    @FormUrlEncoded
    @POST("user/mark/cancel.json")
    HttpCall<Result> cancelMark(@Field("ucId") String ucId);
}
