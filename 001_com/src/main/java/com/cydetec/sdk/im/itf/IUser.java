/*
 * User store contract for batch insertion of User records and for updating a remark by identity,
 * each answering a Boolean through a CallBackListener.
 */
package com.cydetec.sdk.im.itf;

import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.wrapper.User;

import java.util.List;

import rx.Subscription;

public interface IUser {

    // 批量插入用户
    Subscription insertUserList(List<User> userList, CallBackListener<Boolean> callBackListener);

    Subscription updateUserRemark(String identity, String remark, CallBackListener<Boolean> callBackListener);
}
