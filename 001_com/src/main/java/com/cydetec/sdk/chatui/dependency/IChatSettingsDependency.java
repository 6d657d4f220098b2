/*
 * Declares two navigation hooks: opening the other user's profile from a chat avatar, given their
 * userId and an identity int, and opening the auto-reply settings page.
 */
package com.cydetec.sdk.chatui.dependency;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cydetec.nuwa.Hack;

public interface IChatSettingsDependency {
    /**
     * Always true, computed once at interface initialization.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * 点击聊天头像的动作
     *
     * @param context       context
     * @param toUserId          聊天对方的userId
     * @param toUserIdentity 聊天对方的Identity
     */
    void jumpToUserProfilePage(@NonNull Context context, @NonNull String toUserId, int toUserIdentity);

    /**
     * 跳转到"自动回复"设置页面
     */
    void jumpToAutoReplySettingPage(@NonNull Context context);
}
