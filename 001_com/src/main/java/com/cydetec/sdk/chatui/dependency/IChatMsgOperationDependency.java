/*
 * Declares the message-interaction hooks the chat screen calls. They cover a long press or tap on
 * a message, a tap on an image message together with the list of browsable images, decorating a
 * plain text message's TextView, and opening a url tapped inside a message. Each hook receives the
 * view or context it needs to act, and none returns a value.
 */
package com.cydetec.sdk.chatui.dependency;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.conv.bean.ChatImageBrowseBean;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.db.wrapper.Msg;

import java.util.List;

public interface IChatMsgOperationDependency {
    /**
     * Evaluated once at interface initialization and always true.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * 长按 聊天 中的消息
     *
     * @param msg 长按的消息
     */
    void onMsgLongClick(@NonNull Context context,
                        @NonNull ConvBean conv,
                        @NonNull Msg msg,
                        @NonNull View root);

    /**
     * 点击消息事件
     *
     * @param conv          消息的conv
     * @param msg           点击的消息
     * @param rootView      rootView
     */
    void onMsgClick(@NonNull Context context,
                    @NonNull ConvBean conv,
                    @NonNull Msg msg,
                    @NonNull View rootView);

    /**
     * The proxy passes its currentItemLocation as currentItemIndex; this declaration puts no bound
     * on it relative to browseItemList's size.
     */
    void onImageMsgClick(@NonNull Context context,
                         @NonNull ConvBean convBean,
                         @NonNull Msg imageMsg,
                         @NonNull View rootView,
                         @NonNull List<ChatImageBrowseBean> browseItemList,
                         int currentItemIndex);

    /**
     * 外部提供的渲染普通文本消息的
     *
     * @param textView 渲染textView
     * @param isMe         是否是自己发的
     */
    void onAddLinkToTextMsg(@NonNull TextView textView, boolean isMe);

    /**
     * 点击消息中的url跳转
     *
     * @param url 点击的url
     */
    void onUrlClick(@NonNull Context context, String url);
}
