/*
 * Binds the live-room client's HTTP endpoints as Retrofit service methods. The interface holds no
 * state; an implementation comes from a Retrofit instance whose call adapter can produce HttpCall.
 * Each method maps one path to either a GET, whose arguments become query parameters, or a
 * form-encoded POST, whose arguments become body fields. The server payload is parsed into Result
 * or ListDataResult around an entity type. Paths that start with a slash resolve against the host
 * of the base URL, replacing any path the base URL carries.
 */
package com.ke.common.live.api;

import com.ke.common.live.business.certification.TryLiveTaskData;
import com.ke.common.live.business.feedback.FeedbackResponseData;
import com.ke.common.live.entity.AddPrivateInfoEntity;
import com.ke.common.live.entity.AgentCardInfo;
import com.ke.common.live.entity.AgentCardStatusInfo;
import com.ke.common.live.entity.AnchorGroupEntity;
import com.ke.common.live.entity.AnchorLotteryDetailBean;
import com.ke.common.live.entity.BeautyFilterEntity;
import com.ke.common.live.entity.CalendarInfoData;
import com.ke.common.live.entity.CouponsInfo;
import com.ke.common.live.entity.EntityDetail;
import com.ke.common.live.entity.Exhibition;
import com.ke.common.live.entity.FollowResponseResult;
import com.ke.common.live.entity.GetInfoPopupBean;
import com.ke.common.live.entity.IntelligentBarrageBean;
import com.ke.common.live.entity.LiveBroadcastTagResponse;
import com.ke.common.live.entity.LiveHostEndInfo;
import com.ke.common.live.entity.LiveHostInfo;
import com.ke.common.live.entity.LiveMemberInfo;
import com.ke.common.live.entity.LiveStopNotice;
import com.ke.common.live.entity.Lottery;
import com.ke.common.live.entity.LotteryDetailBean;
import com.ke.common.live.entity.LotteryReportResult;
import com.ke.common.live.entity.MacroRoomDetailEntity;
import com.ke.common.live.entity.MacroRoomLivingAndPreEntity;
import com.ke.common.live.entity.MoreLivesEntity;
import com.ke.common.live.entity.NextLiveInfo;
import com.ke.common.live.entity.ResBlockDetail;
import com.ke.common.live.entity.ShareData;
import com.ke.common.live.entity.SignUpExclusiveEntity;
import com.ke.common.live.entity.Token;
import com.ke.common.live.entity.UserHousingDemandListEntity;
import com.ke.common.live.entity.VodHouseCard;
import com.ke.common.live.model.GroupBuyingSignResponseBean;
import com.ke.live.controller.network.ListDataResult;
import com.ke.live.controller.network.Result;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Each argument's wire name comes from its annotation string, not from the Java parameter name,
 * and several of them differ. Renaming a parameter therefore changes nothing on the wire, while
 * editing an annotation string does. Primitive parameters such as int roomId are always sent, so 0
 * goes out as roomId=0. A null String or Boolean argument is left out of the request. Methods
 * marked FormUrlEncoded must keep at least one Field parameter, or Retrofit rejects the method
 * when it parses it.
 */
public interface CommonLiveApi {

    /**
     * 用户留资
     * 储存用户选择的留资信息
     */
    @FormUrlEncoded
    @POST("/api/user/userAddPrivate")
    HttpCall<Result<Object>> userAddPrivate(@Field("roomId") String roomId, @Field("marketingType") int marketingType, @Field("sharedAgentUcid") String agentUcid);

    /**
     * 新口径的 个人名片
     */
    @GET("/api/v3/room/agentCardInfo")
    HttpCall<Result<AgentCardInfo>> getAgentCard(@Query("bcsource") String bcSource, @Query("roomId") int roomId, @Query("sharedAgentUcid") String agentUcid,
                                                 @Query("position") String entrance, @Query("entityId") String entityId, @Query("resblockId") String resblockId);

    /**
     * Fetches the room's house cards as a ListDataResult of VodHouseCard. The agent key here is
     * shareAgentUcid, without the d used by sharedAgentUcid in other calls, so a shared constant
     * for that key cannot be reused here without changing the request. For example, roomId 12, a
     * null bcsource and agent a1 produce roomId=12&shareAgentUcid=a1.
     */
    @GET("/api/room/houseCard")
    HttpCall<ListDataResult<VodHouseCard>> fetchVodHouseCards(@Query("roomId") int roomId,
                                                              @Query("bcsource") String bcsource, @Query("shareAgentUcid") String agentUcId);

    /**
     * Takes the same arguments and returns the same result type as fetchVodHouseCards, but calls
     * the v2 path. Callers choose the version by which method they call, not by a flag. Moving a
     * caller between the two changes only the path, since the query keys, including
     * shareAgentUcid, are identical.
     */
    @GET("/api/room/houseCard/v2")
    HttpCall<ListDataResult<VodHouseCard>> fetchVodHouseCardsV2(@Query("roomId") int roomId,
                                                                @Query("bcsource") String bcsource, @Query("shareAgentUcid") String agentUcId);

    /**
     * 留资
     */
    @FormUrlEncoded
    @POST("/api/live/addPrivate")
    HttpCall<Result<Boolean>> addPrivate(@Field("roomId") String roomId,
                                         @Field("position") String position,
                                         @Field("shareAgentUcid") String shareAgentUcid);

    /**
     * ipc 来源的 --> 留资 => 上传拿房资料
     */
    @FormUrlEncoded
    @POST("/api/live/getFiles/business")
    HttpCall<Result<AgentCardInfo.AgentCardBean>> addPrivateForGetFiles(@Field("bcsource") String bcsource,
                                                                        @Field("roomId") String roomId,
                                                                        @Field("sharedAgentUcid") String ucid,
                                                                        @Field("parentSceneId") String parentSceneId,
                                                                        @Field("createBusinessType") String upload);

    /**
     * 用户行为打点
     */
    @FormUrlEncoded
    @POST("/api/user/userAction")
    HttpCall<Result<Object>> postUserAction(@Field("roomId") String roomId,
                                            @Field("sharedAgentUcid") String shareAgentUcid,
                                            @Field("actionType") String actionType);

    /**
     * 请求宏观直播间详情
     */
    @GET("/api/macroRoom/detail")
    HttpCall<Result<MacroRoomDetailEntity>> getMacroRoomDetail(@Query("macroRoomId") int macroRoomId, @Query("sharedAgentUcid") String shareAgentUcId);

    /**
     * 请求一键关注主播列表
     */
    @GET("/api/macroRoom/anchorList")
    HttpCall<Result<AnchorGroupEntity>> getMacroRoomAnchorList(@Query("macroRoomId") int macroRoomId);

    /**
     * 一键关注主播
     */
    @FormUrlEncoded
    @POST("/api/anchor/follow")
    HttpCall<Result<FollowResponseResult>> followAnchor(@Field("roomId") int roomId, @Field("anchorUcid") String anchorUcid,
                                                        @Field("followId") long followId, @Field("opType") String opType, @Field("type") String type,
                                                        @Field("source") String source);

    /**
     * 积分排行榜
     */
    @GET("/api/v2/room/orderDetail")
    HttpCall<Result<LiveMemberInfo>> getMembersList(@Query("roomId") int roomId, @Query("bcsource") String bcSource, @Query("page") int page);

    /**
     * 切换独家讲解状态
     */
    @GET("/api/v3/room/exclusiveOperate")
    HttpCall<Result> switchExclusive(@Query("roomId") int roomId, @Query("open") String open);

    /**
     * 独家服务参加状态
     */
    @GET("/api/v3/room/signUpExclusive")
    HttpCall<Result<SignUpExclusiveEntity>> applyExclusiveService(@Query("roomId") int roomId);

    /**
     * 获取用户已选的社区的更多直播/预告
     */
    @GET("/api/macroRoom/livingAndPre")
    HttpCall<Result<MacroRoomLivingAndPreEntity>> getMacroRoomLivingAndPre(@Query("macroRoomId") int macroRoomId,
                                                                           @Query("sharedAgentUcid") String ucId,
                                                                           @Query("qdsource") String qdsource);
    /**
     * The annotation carries no path, so the Url argument supplies it. A full URL replaces the
     * base URL, and a relative one is resolved against it, which lets one parameter set target
     * different list endpoints. The Url parameter must stay ahead of the Query parameters, because
     * Retrofit rejects a Url that follows a Query. pageSize, pageNum and businessScene are ints
     * and always sent. For example, pageSize 10, pageNum 1 and a null lastAnchorUcId send
     * pageSize=10&pageNum=1 with no lastAnchorUcId key.
     */
    @GET
    HttpCall<Result<MoreLivesEntity>> getMoreLives(@Url String url, @Query("tagType") String tagType,
                                                   @Query("tagValue") String tagValue,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("pageNum") int pageNum,
                                                   @Query("cityId") String cityId,
                                                   @Query("qdsource") String qdSource,
                                                   @Query("lastAnchorUcId") String lastAnchorUcId,
                                                   @Query("businessScene") int businessScene);

    /**
     * 获取抽奖信息
     */
    @GET("/api/v3/lottery/info")
    HttpCall<Result<LotteryDetailBean>> lotteryPopupInfo(@Query("roomId") long roomId, @Query("lotteryId") long lotteryId);

    /**
     * 获取 问卷列表
     */
    @GET("/api/room/getFilesPopup")
    HttpCall<Result<GetInfoPopupBean>> getGetInfoPopup(@Query("roomId") int roomId);

    /**
     * record lottery pick action
     *
     * @param roomId    主播间号
     * @param picTrick  0-首次进入，1-点击，2-倒计时
     * @param lotteryId 抽奖id
     */
    @GET("/api/v3/lottery/report")
    HttpCall<Result<LotteryReportResult>> lotteryPopupReport(@Query("roomId") String roomId,
                                                             @Query("type") long picTrick,
                                                             @Query("lotteryId") long lotteryId);

    /**
     * 抽奖
     */
    @FormUrlEncoded
    @POST("/api/v3/lottery/draw")
    HttpCall<Result<Lottery>> lottery(@Field("roomId") String roomId, @Field("lotteryId") long lotteryId);

    /**
     * 发送抽奖请求
     */
    @FormUrlEncoded
    @POST("/api/lottery/trigger")
    HttpCall<Result<Object>> startLottery(@Field("roomId") String roomId, @Field("lotteryId") int lotteryId);

    /**
     * 获取抽奖信息(用户端)
     */
    @GET("/api/lottery/list")
    HttpCall<Result<AnchorLotteryDetailBean>> getAnchorLotteryDetailBean(@Query("roomId") int roomId);

    /**
     * 获取卡片样式
     *
     * @param roomId  主播间号
     * @param cardPos 卡片位置(0:正常卡片位置, 3:秒杀卡片位置 ,2:呼吸卡片位置,5:隐藏在 【更多】)
     */
    @GET("/api/live/addPrivatePage")
    HttpCall<Result<AddPrivateInfoEntity>> getAddPrivateInfo(@Query("roomId") String roomId,
                                                             @Query("type") int cardPos);

    /**
     * 获取自动留资卡片信息
     */
    @GET("/api/live/addAutoPrivatePage")
    HttpCall<Result<AddPrivateInfoEntity>> getAutoAddPrivatePageInfo(@Query("roomId") String roomId);

    /**
     * 发送自动讲解的卡片位置
     */
    @FormUrlEncoded
    @POST("/api/live/addScene")
    HttpCall<Result<LiveBroadcastTagResponse>> postLiveBroadcast(@Field("roomId") int roomId,
                                                                 @Field("bcsource") String bcSource,
                                                                 @Field("entityId") String entityId);

    /**
     * 记录弹窗展示次数
     */
    @GET("/api/live/popup/count")
    HttpCall<Result<String>> recordPopupCount(@Query("id") int id, @Query("roomId") String roomId);

    /**
     * 获取智能弹幕内容
     */
    @GET("/api/room/getIntelligentBarrage")
    HttpCall<Result<IntelligentBarrageBean>> getIntelligentBarrageBean(@Query("roomId") int roomId);

    /**
     * Posts a named event for a room as the form fields roomId and event. Both are Strings, so a
     * null value drops its field rather than sending it empty. The answer is read as a Boolean
     * inside Result.
     */
    @FormUrlEncoded
    @POST("/api/v4/event/notify")
    HttpCall<Result<Boolean>> postEvent(@Field("roomId") String roomId, @Field("event") String event);

    /**
     * 主播端【无套路】秒杀-- 绑定用户已领取的优惠券
     */
    @FormUrlEncoded
    @POST("/api/v3/coupon/bind")
    HttpCall<Result<CouponsInfo>> postCoupons(@Field("roomId") String roomId, @Field("ticketId") String ticketId);

    /**
     * 预约直播
     */
    @FormUrlEncoded
    @POST("/api/uc/subscribe")
    HttpCall<Result<Boolean>> subscirbeLive(@Field("roomId") long roomId);

    /**
     * Posts the same single roomId field as subscirbeLive, but to the subscribeCalendar path. It
     * reads a CalendarInfoData payload instead of a Boolean, so callers that need the returned
     * calendar data must use this variant. roomId is a long, so ids beyond the int range are sent
     * intact.
     */
    @FormUrlEncoded
    @POST("/api/uc/subscribeCalendar")
    HttpCall<Result<CalendarInfoData>> subscirbeLiveV2(@Field("roomId") long roomId);

    /**
     * 拉取筛选美颜数据
     */
    @GET("/api/v3/room/filterConfig")
    HttpCall<ListDataResult<BeautyFilterEntity>> fetchFilterIconList();

    /**
     * 切换用户角色
     */
    @FormUrlEncoded
    @POST("/api/user/changeRole")
    HttpCall<Result<Object>> changeRole(@Field("roleKey") String roleKey, @Field("toUserId") String toUserId, @Field("roomId") String roomId);

    /**
     * 用户侧摇一摇与设备ID
     */
    @FormUrlEncoded
    @POST("/api/room/shakeUpload")
    HttpCall<Result<Boolean>> shakeUpload(@Field("roomId") String roomId);

    /**
     * 提交用户反馈
     */
    @FormUrlEncoded
    @POST("/api/feedback/addAnswer")
    HttpCall<Result<FeedbackResponseData>> submitFeedback(@Field("roomId") String roomId, @Field("questionId") int questionId,
                                                          @Field("option") String option, @Field("supplement") String supplement,
                                                          @Field("sharedAgentUcid") String agentUcid, @Field("extData") String extData,
                                                          @Field("subOptions") String subOptions);

    /**
     * Form-posts only the roomId to the driveUpload path and reads a Boolean result. As with
     * shakeUpload, the room id is the only field in the body.
     */
    @FormUrlEncoded
    @POST("/api/room/driveUpload")
    HttpCall<Result<Boolean>> driveUpload(@Field("roomId") String roomId);

    /**
     * 拉取tryLiveTask列表
     */
    @GET("/api/newhouse/certify/tryLiveTaskList")
    HttpCall<Result<TryLiveTaskData>> fetchTryLiveTaskList(@Query("roomId") String roomId);

    /**
     * 提交试讲状态
     */
    @FormUrlEncoded
    @POST("/api/newhouse/certify/setTryLiveStatus")
    HttpCall<Result<Object>> postTryLiveStatus(@Field("roomId") String roomId, @Field("status") int status);

    /**
     * 提交某项试讲任务的结果
     */
    @FormUrlEncoded
    @POST("/api/newhouse/certify/setTaskResult")
    HttpCall<Result<Object>> postTaskResult(@Field("roomId") String roomId, @Field("taskType") int taskType, @Field("taskResult") int result);

    /**
     * 【用户端】提交ECS授权资料
     */
    @FormUrlEncoded
    @POST("/api/user/userAuthorizeSubmit")
    HttpCall<Result> userAuthorizeSubmit(@Field("roomId") int roomId, @Field("submitData") String submitData);

    /**
     * Form-posts one question string with no room or user field. The raw Result type leaves the
     * payload type unchecked, so callers must cast whatever it holds.
     */
    @FormUrlEncoded
    @POST("/api/v423/question")
    HttpCall<Result> sendQuestion(@Field("question") String question);

    /**
     * 发送自定义IM消息
     */
    @FormUrlEncoded
    @POST("/api/room/sendCustomImMsg")
    HttpCall<Result<java.lang.Object>> sendCustomImMsg(@Field("roomId") int roomId, @Field("msgType") String msgType,
                                                       @Field("msgContent") String msgContent);

    /**
     * 改变暂停直播状态
     */
    @FormUrlEncoded
    @POST("/api/cms/hangUpLive/update")
    HttpCall<Result<Object>> modifyTheHangStatus(@Field("hangUpLiveStatus") int hangUpLiveStatus, @Field("roomId") int roomId);

    /**
     * Loads host-side room info as LiveHostInfo. msgId is a primitive long, so it cannot be left
     * out of the query; 0 is sent as msgId=0. roomId is an int and likewise always present, while
     * null bcsource or sharedAgentUcid values are dropped.
     */
    @GET("/api/v4/room/liveInfo")
    HttpCall<Result<LiveHostInfo>> getLiveHostInfo(@Query("bcsource") String bcSource,
                                                   @Query("roomId") int roomId,
                                                   @Query("sharedAgentUcid") String sharedAgentUcid,
                                                   @Query("msgId") long msgId);

    /**
     * Fetches an Exhibition for the room from the liveInfoPart2 path. It takes the same bcsource,
     * roomId and sharedAgentUcid as getLiveHostInfo, adds liveChannelEntry and drops msgId. The
     * argument order differs from getLiveHostInfo, with liveChannelEntry placed before
     * sharedAgentUcid. Callers passing two Strings positionally must follow this signature, or the
     * values land under the wrong keys without any compile error.
     */
    @GET("/api/v4/room/liveInfoPart2")
    HttpCall<Result<Exhibition>> getExhibition(@Query("bcsource") String bcSource,
                                               @Query("roomId") int roomId,
                                               @Query("liveChannelEntry") String liveChannelEntry,
                                               @Query("sharedAgentUcid") String sharedAgentUcid);

    /**
     * Loads end-of-live info. Unlike most room calls here, roomId is a String, so a null id
     * removes the roomId key entirely. fromRoom is an int and is always sent, including as
     * fromRoom=0.
     */
    @GET("/api/v3/room/liveEndInfo")
    HttpCall<Result<LiveHostEndInfo>> getLiveEndInfo(@Query("roomId") String roomId,
                                                     @Query("sharedAgentUcid") String sharedAgentUcid,
                                                     @Query("fromRoom") int fromRoom);

    /**
     * Requests a Token for the room using bcsource and an int roomId. The payload is parsed as the
     * Token entity inside Result.
     */
    @GET("/api/v1/room/token")
    HttpCall<Result<Token>> getLiveToken(@Query("bcsource") String bcsource, @Query("roomId") int roomId);

    /**
     * Loads entity detail for a room. needProcessList is a boxed Boolean, so one of three cases
     * reaches the server: true, false, or, when null is passed, no needProcessList key at all. The
     * agent key here is shareAgentUcid, not sharedAgentUcid.
     */
    @GET("/api/v2/room/entityDetail")
    HttpCall<Result<EntityDetail>> loadEntityDetail(@Query("bcsource") String bcSource,
                                                    @Query("roomId") String roomId,
                                                    @Query("shareAgentUcid") String agentUcid,
                                                    @Query("needProcessList") Boolean needProcessList);

    /**
     * Checks an agent card's status. The Java parameter named roomId is sent under the query key
     * adId, so passing 42 yields adId=42. Renaming the parameter would not change this. agentId
     * goes out under its own key.
     */
    @GET("/api/room/checkAgentCard")
    HttpCall<Result<AgentCardStatusInfo>> checkAgentCard(@Query("bcsource") String bcSource, @Query("sharedAgentUcid") String sharedAgentUcid,
                                                         @Query("adId") String roomId, @Query("agentId") String agentId);

    /**
     * Loads next-room info for a room id given as a long and sent as roomId. No source or agent
     * key is included, so the request carries only that id.
     */
    @GET("/api/v3/room/nextRoomInfo")
    HttpCall<Result<NextLiveInfo>> loadNextRoomInfo(@Query("roomId")long roomId);

    /**
     * Loads residential block detail. The houseCode argument is sent under the key housedelCode.
     * All three arguments are Strings, so any null one is omitted from the query rather than sent
     * empty.
     */
    @GET("/api/house/getResBlockDetail")
    HttpCall<Result<ResBlockDetail>> getResBlockDetail(@Query("housedelCode") String houseCode,@Query("entityId") String entityId,@Query("sharedAgentUcid")String agentUcid);

    /**
     * Builds the share payload for a room. dpr and roomId are ints and always sent. model is sent
     * as mobileType, while deviceId and from_uicode keep their own keys. Null Strings among these
     * are dropped. For example, roomId 5, dpr 3 and a null model give roomId=5 and dpr=3 with no
     * mobileType key.
     */
    @GET("/api/v1/share/live")
    HttpCall<Result<ShareData>> getShareLiveInfo(@Query("roomId") int roomId,
                                                 @Query("shareAgentUcid") String shareAgentUcid,
                                                 @Query("dpr") int dpr,
                                                 @Query("bcsource") String bcSource,
                                                 @Query("mobileType") String model,
                                                 @Query("deviceId") String deviceId,
                                                 @Query("from_uicode") String from_uicode);

    /**
     * Pages through the user's housing demand list. The pageNo argument is sent under the key
     * page, and both ints are always present. For example, pageSize 20 and pageNo 2 give
     * pageSize=20&page=2.
     */
    @GET("/api/user/selectHomeCard/list")
    HttpCall<Result<UserHousingDemandListEntity>>getUserHousingDemandList(@Query("roomId") String roomId,
                                                                          @Query("pageSize") int pageSize,
                                                                          @Query("page") int pageNo);

    /**
     * Fetches the room's stop notice as LiveStopNotice, keyed only by the roomId string. A null
     * roomId sends the request with no query parameters.
     */
    @GET("/api/live/stop/notice")
    HttpCall<Result<LiveStopNotice>> fetchLiveStopNotice(@Query("roomId") String roomId);

    /**
     * 用户参加团购活动
     */
    @GET("/api/user/joinActivity")
    HttpCall<Result<GroupBuyingSignResponseBean>> joinGroupBuyingActivity(@Query("roomId") String roomId, @Query("mid") String mid, @Query("sharedAgentUcid") String sharedAgentUcid);
    /**
     * 用户端点击查看 按钮，主播自动开团
     */
    @GET("/api/anchor/activityStart")
    HttpCall<Result<Object>> startGroupBuyingActivity(@Query("roomId") String roomId, @Query("mid") String mid);
}
