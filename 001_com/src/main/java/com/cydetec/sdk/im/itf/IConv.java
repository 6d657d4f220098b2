package com.cydetec.sdk.im.itf;

import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.ConvCreateBean;
import com.cydetec.sdk.im.bean.GroupConvConfigBean;
import com.cydetec.sdk.im.bean.GroupConvDetailBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.callback.CallBackWithEventListener;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.BaseResponseInfo;
import com.cydetec.sdk.im.net.response.ConvConfigInfo;
import com.cydetec.sdk.im.net.response.ConvConfigList;
import com.cydetec.sdk.im.net.response.ConvInfoResult;
import com.cydetec.sdk.im.net.response.ConvShareResult;
import com.cydetec.sdk.im.net.response.GroupConvConfig;
import com.cydetec.sdk.im.net.response.GroupNoticeUpdateResponse;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * Conversation operations. Methods returning Subscription deliver their result to the given
 * CallBackListener, and unsubscribing the returned Subscription stops that delivery. Methods
 * returning Observable hand the stream to the caller instead, so nothing runs until it is
 * subscribed. Conversations are addressed by a long convId. Member, ban and creation calls take
 * user ids as a List of Strings. The createConv overload with the full argument list is the one to
 * use, because the short form is deprecated.
 */
public interface IConv {

    // 根据用户ID搜索回话
    Subscription queryConvByUserId(String userId, CallBackListener<ConvBean> callBackListener);

    // 获取会话详情
    Subscription fetchConvDetail(long convId, CallBackListener<ConvBean> callBackListener);

    // 设置会话的免打扰状态
    Subscription setDisturb(long convId, int disturb, CallBackListener<BaseResponseInfo> callBackListener);

    // 设置置顶状态
    Subscription setConvStickyTop(long convId, int stickyTop, CallBackListener<BaseResponseInfo> callBackListener);

    // 设置房客会话重要状态
    Subscription updateConvImportantStatus(long convId, int important, CallBackListener<BaseResponseInfo> callBackListener);

    // 获取所有的会话
    Subscription fetchConvList(CallBackListener<List<ConvBean>> callBackListener);

    // 获取指定类型的会话
    Subscription fetchSpecificConvList(List<Integer> convTypes, CallBackListener<List<ConvBean>> callBackListener);

    // 获取群会话列表
    Observable<List<ConvBean>> getGroupConvListObservable();

    //获取需要免打扰的会话
    Subscription fetchDisturbList(CallBackListener<List<ConvBean>> callBackListener);

    //从服务器上拉取会话，请谨慎调用
    Subscription fetchConvListFromServer(CallBackListener<List<ConvBean>> callBackListener);

    /**
     * 判断会话同步是否同步中
     *
     * @return true 同步中， false 没有同步中
     */
    boolean isSyncingConvList();

    // 删除会话
    Subscription deleteConv(long convId, CallBackListener<Boolean> callBackListener);

    // 批量删除会话
    Subscription batchDeleteConv(List<Long> convList, CallBackListener<Boolean> callBackListener);

    // 删除并退出群聊
    Subscription deleteAndLeaveGroupConv(long convId, CallBackListener<BaseResponseInfo> callBackListener);

    // 删除并退出群聊，要传COId
    Subscription deleteAndLeaveGroupConv(long convId, String coId, CallBackListener<BaseResponseInfo> callBackListener);

    //用户进入房源相关群聊
    Subscription enterConv(long convId, String houseId, CallBackListener<BaseResponseInfo> callBackListener);

    // 删除会话历史
    Subscription historyDeleteConv(long convId, CallBackListener<Boolean> callBackListener);

    // 创建会话
    @Deprecated
    Subscription createConv(List<String> uidList, int convType, CallBackListener<ConvCreateBean> callBackListener);

    // 创建会话
    Subscription createConv(List<String> uidList, int convType, boolean isTemp, int convSource, String title,
                            String customRole, String convPublicId, String agentId, CallBackListener<ConvCreateBean> callBackListener);

    // 通过服务器创建普通会话
    Subscription createCommonConvForceByServer(List<String> uidList, CallBackListener<ConvCreateBean> callBackListener);

    // 添加会话成员
    Subscription addConvMembers(long convId, List<String> uidList, CallBackListener<BaseResponseInfo> callBackListener);

    // 移除会话成员
    Subscription delConvMembers(long convId, List<String> uidList, CallBackListener<BaseResponseInfo> callBackListener);

    // 解散群会话
    Subscription dismissGroupConv(long convId, CallBackListener<BaseResponseInfo> callBackListener);

    // 禁言会话成员
    Subscription banConvMembers(long convId, List<String> uidList, CallBackListener<BaseResponseInfo> callBackListener);

    // 解除禁言
    Subscription notBanConvMembers(long convId, List<String> uidList, CallBackListener<BaseResponseInfo> callBackListener);

    // 修改会话标题
    Subscription setConvTitle(long convId, String value, CallBackListener<BaseResponseInfo> callBackListener);

    // 设置/取消管理员
    Subscription setConvAdmin(long convId, String coId, CallBackListener<BaseResponseInfo> callBackListener);

    // 使会话业务失效
    Subscription invalidBusiness(long convId, int type, CallBackListener<BaseResponseInfo> callBackListener);

    //查询会话成员列表
    Subscription fetchConvMemberList(long convId, CallBackListener<List<ShortUserInfo>> callBackListener);

    // 查询会话配置列表
    Subscription updateConvConfigList(CallBackListener<ConvConfigList> callBackListener);

    // 查询会话配置信息
    Subscription fetchConvConfigInfo(long convId, CallBackListener<BaseResponse<ConvConfigInfo>> callBackListener);

    // 获取群会话分享信息
    Subscription fetchGroupConvShareInfo(long convId, CallBackListener<BaseResponse<ConvShareResult>> callBackListener);

    // 二维码加入会话
    Subscription joinGroupConvByQrcode(String qrcode, CallBackListener<BaseResponse<ConvInfoResult>> callBackListener);

    //分享名片加入群聊
    Subscription joinGroupConvByInvitationCard(long convId, String languageType, long convSource, String sourcePublicId,
                                               CallBackListener<BaseResponse<ConvInfoResult>> callBackListener);

    //退出某个特定的会话组
    Subscription leaveConv(long convId, CallBackListener<BaseResponseInfo> callBackListener);

    /**
     * 查询会话群详情
     *
     * @param convId           会话id
     * @param callBackListener 回调
     * @return Subscription 订阅信息
     */
    Subscription fetchGroupConvDetail(long convId, CallBackListener<GroupConvDetailBean> callBackListener);

    /**
     * 查询会话群配置
     *
     * @param convId           会话id
     * @param callBackListener 回调
     * @return Subscription 订阅信息
     */
    Subscription fetchGroupConvConfig(long convId, CallBackWithEventListener<GroupConvConfig> callBackListener);

    // 刷新会话群配置
    Subscription refreshGroupConvConfig(long convId, CallBackListener<GroupConvConfigBean> callBackListener);

    /**
     * 修改群公告
     *
     * @param convId           会话id
     * @param content          公告内容
     * @param callBackListener 回调
     * @return Subscription 订阅信息
     */
    Subscription updateGroupConvNotice(long convId, String content, CallBackListener<GroupNoticeUpdateResponse> callBackListener);

    /**
     * 搜索群会话列表
     *
     * @return RxJava 会话列表对象
     */
    Observable<List<ConvBean>> searchGroupConv(String name);

    /**
     * Callback form of searchGroupConv(String). Use it when the caller wants a cancellable
     * Subscription rather than an Observable to compose.
     */
    Subscription searchGroupConv(String name, CallBackListener<List<ConvBean>> callBackListener);

    /**
     * 搜索普通会话列表
     *
     * @return RxJava 会话列表对象
     */
    Observable<List<ConvBean>> searchCommonConv(String name);

    //账号菜单关联接口点击事件
    Subscription accountMenuClick(long accountId, String identityCode, String menu, String req, CallBackListener<BaseResponseInfo> callBackListener);

}
