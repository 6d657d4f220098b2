/*
 * Declares the chat-screen lifecycle and top-bar hooks that the business side implements. It gives
 * a notice when a conversation starts and when the chat activity is destroyed, supplies a possibly
 * null list of top-bar button configs, and provides a click callback with the tapped config and
 * its position. ChatUiBusinessDependencyProxy forwards all four calls here.
 */
package com.cydetec.sdk.chatui.dependency;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.conv.bean.ChatActivityTopBarBean;
import com.cydetec.sdk.im.bean.ConvBean;

import java.util.List;

public interface IChatActivityTopBarDependency {
    /**
     * Interface fields are implicitly static final, so this is computed once at interface
     * initialization, and begin$() always returns true.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * 用户进入聊天session的提醒，也可以获得当前的conversation
     *
     * @param conv 当前的conversation
     */
    void notifyConversationStarted(@NonNull Context context, @NonNull ConvBean conv);

    /**
     * 聊天界面被销毁的通知
     *
     * @param conv 当前的conversation
     */
    void notifyChatActivityDestroyed(@NonNull Context context, @NonNull ConvBean conv);

    /**
     * 业务方从聊天顶部的bar返回配置
     *
     * @return 返回配置
     */
    @Nullable
    List<ChatActivityTopBarBean> getTopBarConfig();

    /**
     * 业务方处理聊天导航条按钮的点击事件
     *
     * @param item     导航条配置
     * @param position 位置
     */
    void onTopBarClicked(@NonNull Context context,
                         @NonNull View root,
                         @NonNull ConvBean conv, @NonNull ChatActivityTopBarBean item, int position);
}
