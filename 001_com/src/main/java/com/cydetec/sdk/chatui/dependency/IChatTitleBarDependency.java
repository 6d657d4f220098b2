/*
 * Declares what a host must supply so the chat screen can get a title bar view for an activity,
 * hook up its back action and tell it when conversation data is ready. The chat screen passes an
 * IChatActivityInfo so the title bar can read the current conversation, which may be null.
 */
package com.cydetec.sdk.chatui.dependency;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.im.bean.ConvBean;

/**
 * Desc: 聊天页面标题栏和加号按钮的外部依赖.
 */
public interface IChatTitleBarDependency {
    /**
     * This is an implicitly public static final constant, so it is computed when the interface
     * initializes. begin$ never runs its branch, because Boolean.FALSE unboxes to false, so the
     * value is always true.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * 获取聊天页面标题栏.
     * @param activity 所在 activity
     * @param rootView activity 的布局
     * @param showAdd 是否显示"+"
     * @param info 获取用户信息等
     */
    ITitleBarDependency getChatActivityTitleBar(@NonNull Activity activity, ViewGroup rootView, boolean showAdd,
            @NonNull IChatActivityInfo info);

    interface ITitleBarDependency {
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        View getTitleBar();
        void setOnBackClickedListener(View.OnClickListener listener);
        /**
         * 通知调用者会话信息已经设置
         */
        void notifyConversationInfoSet();
    }


    interface IChatActivityInfo {
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        /**
         * Returns null when no conversation is available yet, so title bar code must check it.
         */
        @Nullable
        ConvBean getConvBean();
    }
}
