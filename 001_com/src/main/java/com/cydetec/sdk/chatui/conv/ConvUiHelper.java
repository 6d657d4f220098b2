package com.cydetec.sdk.chatui.conv;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.widget.ImageView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.net.ChatImageLoader;
import com.cydetec.sdk.im.bean.ConvBean;

/**
 * What conversation list rows and chat messages share: the latest message time and avatars.
 */
public class ConvUiHelper {

    /** The send time of the conversation's latest message, 0 when it has none. */
    public static long getLatestMsgTime(ConvBean convBean) {
        return convBean == null || convBean.latestMsg == null ? 0 : convBean.latestMsg.getSend_time();
    }

    /** Loads the avatar at the given size; a reused view first drops its pending load. */
    public static void loadAvatar(Context context, String avatarUrl, ImageView imageView, @DimenRes int widthRes,
                                  @DimenRes int heightRes, boolean reused, Object tag) {
        if (reused) {
            ChatImageLoader.cancelRequest(imageView);
        }
        ChatImageLoader.loadResizeCenterInside(avatarUrl, R.drawable.img_avatar_new, R.drawable.img_avatar_new, imageView,
                context.getResources().getDimensionPixelSize(widthRes),
                context.getResources().getDimensionPixelSize(heightRes), tag, null);
    }
}
