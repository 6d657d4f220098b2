/*
 * Supplies the logged-in user's profile data to the chat UI. getMyInfo may return null, so callers
 * must handle a missing user.
 */
package com.cydetec.sdk.chatui.dependency;

import android.support.annotation.Nullable;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;

/**
 * 获取当前登录登录用户信息（如用户名、头像等）
 */

public interface IChatUserInfoDependency {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * 获取当前登录登录用户信息（如用户名、头像等）
     */
    @Nullable
    MyInfoBean getMyInfo();
}
