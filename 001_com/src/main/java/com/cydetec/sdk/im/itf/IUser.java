package com.cydetec.sdk.im.itf;

import com.cydetec.sdk.im.bean.AccountListBean;
import com.cydetec.sdk.im.bean.BindPhoneResponse;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.table.User;
import com.cydetec.sdk.im.net.response.AccountDetailInfo;
import com.cydetec.sdk.im.net.response.AccountMenuResult;
import com.cydetec.sdk.im.net.response.BanResult;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.BaseResponseInfo;
import com.cydetec.sdk.im.net.response.OrgResult;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.cydetec.sdk.im.net.response.UserLabel;

import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * User and account operations. Each returned Subscription reports through its CallBackListener.
 * Accounts are addressed by a String accountId.
 */
public interface IUser {

    // 批量插入用户
    Subscription insertUserList(List<User> userList, CallBackListener<Boolean> callBackListener);

    /**
     * Keys the user by id, while updateUserRemark keys by identity.
     */
    Subscription updateUserAvatar(String id, String url, CallBackListener<Boolean> callBackListener);

    Subscription updateUserRemark(String identity, String remark, CallBackListener<Boolean> callBackListener);

    /**
     * Updates name, avatar, remark and label together in one call, reporting a Boolean result.
     */
    Subscription updateBaseUserInfo(String id, String name, String avatar, String remark, UserLabel label,
                                    CallBackListener<Boolean> callBackListener);

    // 搜索同事
    Subscription searchWorkmate(String name, CallBackListener<List<ShortUserInfo>> callBackListener);

    // 查询用户列表
    Subscription queryUsers(List<String> userList, CallBackListener<List<ShortUserInfo>> callBackListener);

    // 拉取所有Account列表
    Subscription fetchAccountList(CallBackListener<AccountListBean> callBackListener);

    // 通过account id拉取Account 详情
    Subscription fetchAccountDetail(String accountId, CallBackListener<BaseResponse<AccountDetailInfo>> callBackListener);

    // 拉取Account菜单信息
    Subscription fetchAccountMenuInfo(String accountId, CallBackListener<BaseResponse<AccountMenuResult>> callBackListener);

    // 搜索 account 个人账号 和 官方账号
    Observable<List<AccountDetailInfo>> searchAccount(String keyWord);

    /**
     * Callback form of searchAccount(String). It reports the same List of AccountDetailInfo.
     */
    Subscription searchAccount(String keyWord, CallBackListener<List<AccountDetailInfo>> callBackListener);

    /**
     * Unlike the neighbouring account setters, this callback receives a raw BaseResponse rather
     * than a BaseResponseInfo.
     */
    Subscription setAccountAllowMsg(String accountId, int value, CallBackListener<BaseResponse> callBackListener);

    // 消息免打扰
    // 0为关闭，1为打开
    Subscription setAccountSpecialtone(String accountId, int value, CallBackListener<BaseResponseInfo> callBackListener);

    // 消息置顶
    Subscription setAccountStickytop(String accountId, int value, CallBackListener<BaseResponseInfo> callBackListener);

    // 消息折叠
    Subscription setAccountCollapse(String accountId, int value, CallBackListener<BaseResponseInfo> callBackListener);

    // 绑定/解绑微信
    Subscription setWechatBindding(String accountId, int value, CallBackListener<BaseResponseInfo> callBackListener);

    //查询用户的员工信息
    Subscription queryUserOrg(String userId, int type, String houseCode, CallBackListener<BaseResponse<OrgResult>> callBackListener);

    //查询会话中是否有禁言
    Subscription queryUserBanStatus(List<String> userIds, CallBackListener<BaseResponse<BanResult>> callBackListener);

    //绑定手机号
    Subscription bindUserPhone(String cuid, String phone, CallBackListener<BindPhoneResponse> callBackListener);

}
