package com.cydetec.sdk.chatui.dependency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.conv.chat.chatfunc.ChatFunctionItem;

import java.util.List;

/**
 * Request codes for onChatActivityResult are declared from 1000 up. The doc below asks
 * implementations to tell their own codes apart.
 */
public interface IChatFunctionItemDependency {
    /**
     * This field is static final, so begin$() runs once at interface initialization and always
     * yields true.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * 聊天页面+号的入口
     *
     * @return 聊天页面的功能区域
     */
    @Nullable
    List<ChatFunctionItem> getChatFunctionItems();


    /**
     * 点击聊天页面的功能区域的item
     *
     * @param activity                       context
     * @param chatFunctionItem               item实体
     * @param indexInSdk                     item在IM的位置
     * @param indexInExtensionFunctionItems item在extensionFunctionItems的位置
     */
    void onChatFunctionItemClicked(@NonNull Activity activity, @NonNull ChatFunctionItem chatFunctionItem, int indexInSdk, int indexInExtensionFunctionItems);

    /**
     * 聊天页的 onActivityResult, 注意，requestCode需要区分下
     *
     * @param context     context
     * @param requestCode 请求码
     * @param resultCode  resultCode
     * @param data        data
     */
    void onChatActivityResult(Context context, @IntRange(from = 1000) int requestCode, int resultCode, Intent data);
}
