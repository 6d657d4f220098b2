/*
 * Retrofit description of the IM server's HTTP endpoints, relative to the base address
 * IMNetManager gives it. It covers paging conversations, reading and creating a conversation,
 * listing its members, message history, sending and read marks, and the sync, poll configuration
 * and server time calls that IMService uses. GET methods send their arguments as query parameters
 * and POST methods as form fields, and each returns an RxJava Observable.
 */
package com.cydetec.sdk.im.net.api;

import com.cydetec.sdk.im.bean.BaseResponseInfo;
import com.cydetec.sdk.im.bean.ConvDetailResponse;
import com.cydetec.sdk.im.bean.ConvListResponse;
import com.cydetec.sdk.im.bean.ConvMemberListResponse;
import com.cydetec.sdk.im.bean.ConvMsgRecordResponse;
import com.cydetec.sdk.im.bean.MsgListResponse;
import com.cydetec.sdk.im.bean.MsgPollConfigResponse;
import com.cydetec.sdk.im.bean.MsgSendResponse;
import com.cydetec.sdk.im.bean.TimeConfigResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * IM服务接口: conversations, messages and the sync the IM service polls.
 */
public interface IMApi {
    @GET("conv/list")
    Observable<ConvListResponse> getConvList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * ConvDetailFunc turns this answer into a stored bean; createConv shares the same
     * ConvDetailResponse type, so the same function can read its answer.
     */
    @GET("conv/detail")
    Observable<ConvDetailResponse> fetchConvDetail(@Query("conv_id") long convId);

    /** members: the other users' ucids, comma separated. */
    @FormUrlEncoded
    @POST("conv/create")
    Observable<ConvDetailResponse> createConv(@Field("members") String members, @Field("conv_type") int convType);

    /**
     * ConvMemberListFunc reads this answer and turns a missing list into an empty one.
     */
    @GET("conv/members")
    Observable<ConvMemberListResponse> fetchConvMemberList(@Query("conv_id") long convId, @Query("offset") int offset,
                                                           @Query("limit") int limit);

    /** At most limit messages of the conversation sent before startTime, newest first. */
    @GET("msg/record")
    Observable<ConvMsgRecordResponse> fetchConvMsgRecord(@Query("conv_id") long convId, @Query("start_time") long startTime,
                                                         @Query("limit") int limit);

    /**
     * MsgSendFunc reads this answer. A non-zero errno or missing data fails the send; otherwise
     * the returned msg_id and send_time are copied onto the Msg, which is stored as sent.
     */
    @FormUrlEncoded
    @POST("msg/send")
    Observable<MsgSendResponse> sendMsg(@Field("conv_id") long convId, @Field("msg_local_id") long localMsgId,
                                        @Field("msg_type") int msgType, @Field("msg_payload") String payload);

    @FormUrlEncoded
    @POST("msg/read")
    Observable<BaseResponseInfo> markRead(@Field("conv_id") long convId, @Field("msg_id") long msgId);

    /** The messages of all this user's conversations after seq, oldest first. */
    @GET("msg/sync")
    Observable<MsgListResponse> syncMsg(@Query("seq") int seq, @Query("limit") int limit);

    /**
     * IMService takes data.poll.windows from this answer to pace its polls.
     */
    @GET("msg/poll_config")
    Observable<MsgPollConfigResponse> getMsgPollConfig();

    /**
     * IMService compares data.timestamp with the midpoint of its local request and answer times to
     * post a clock offset.
     */
    @GET("time")
    Observable<TimeConfigResponse> getServerTime();
}
