package com.torneza.im.ui.newim;

import com.torneza.im.ui.login.model.OfficialAccountConfigVo;
import com.torneza.im.ui.message.model.ImMsgAccountVo;
import com.torneza.im.ui.message.model.MsgFeedBean;
import com.torneza.im.ui.message.model.UsefulExpressionInfo;
import com.torneza.im.ui.newim.model.IsVocationAndBlockedData;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.model.bean.ImAccountInfoVo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.common.bean.BaseResultInfo;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The agent API's IM part: colleagues, their info and remarks, saved phrases, official accounts,
 * system messages, marks and error reports.
 */
public interface ImApi {
    /** Colleagues whose name, code or phone holds the keyword (all of them for null). */
    @GET("im/workmate/search.json")
    HttpCall<Result<ListVo<AgentInfoVo>>> getWorkmateSearchList(@Query("keyword") String keyword, @Query("offset") int offset,
                                                                @Query("limit") int limit);

    /** The search suggestions: colleagues whose name starts with the keyword. */
    @GET("im/workmate/tips.json")
    HttpCall<Result<ListVo<AgentInfoVo>>> getWorkmateSearchTipList(@Query("keyword") String keyword, @Query("offset") int offset,
                                                                   @Query("limit") int limit);

    /** The agents of the comma-separated ucids. */
    @GET("im/agent/info.json")
    HttpCall<Result<ImAccountInfoVo>> getAgentInfo(@Query("ucids") String ucids);

    @POST("im/agent/remark.json")
    HttpCall<Result> setUserRemark(@Query("ucid") String ucid, @Query("remark") String remark);

    @GET("im/phrase/list.json")
    HttpCall<Result<ListVo<UsefulExpressionInfo>>> getUsefulExpression();

    @FormUrlEncoded
    @POST("im/phrase/add.json")
    HttpCall<Result> addUsefulExpression(@FieldMap Map<String, String> phrase);

    @FormUrlEncoded
    @POST("im/phrase/modify.json")
    HttpCall<Result> setUsefulExpression(@FieldMap Map<String, String> phrase);

    /** Deletes the comma-separated phrase ids. */
    @POST("im/phrase/delete.json")
    HttpCall<Result> delUsefulExpression(@Query("ids") String ids);

    @GET("im/account/config.json")
    HttpCall<Result<OfficialAccountConfigVo>> getAccountConfig();

    @GET("im/account/profile.json")
    HttpCall<Result<ImMsgAccountVo>> getAccountProfile(@Query("id") String id);

    @POST("im/account/hide.json")
    HttpCall<Result<BaseResultInfo>> setOfficalAccountHide(@Query("id") String id);

    @POST("im/account/show.json")
    HttpCall<Result<BaseResultInfo>> setOfficalAccountShow(@Query("id") String id);

    /** The system messages of a type, a page of them. */
    @GET("im/message/list.json")
    HttpCall<Result<ListVo<MsgFeedBean>>> getSystemMessageList(@Query("type") int type, @Query("offset") int offset,
                                                              @Query("limit") int limit);

    /** A page of a feed (MessageFeedRequest: bizType 10 houses, 20 customers; type 1 buy, 2 rent). */
    @GET("im/feed/list.json")
    HttpCall<Result<ListVo<MsgFeedBean>>> getMsgFeedResult(@QueryMap Map<String, String> request);

    /** Whether the colleague is marked (on leave, left) or blocks this agent. */
    @GET("im/agent/vocation.json")
    HttpCall<Result<IsVocationAndBlockedData>> isVocationAndBlocked(@Query("ucid") String ucid);

    /** Reports a wrong message (e.g. a house picture) with the correction. */
    @POST("im/message/feedback.json")
    HttpCall<Result> setImageFeedback(@Query("id") String messageId, @Query("content") String content);
}
