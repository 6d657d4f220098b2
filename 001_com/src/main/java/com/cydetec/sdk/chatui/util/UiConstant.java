/*
 * Hands out the chat's drawable ids for loading, failed downloads and house defaults, plus the
 * spinning animation for the loading circle.
 */
package com.cydetec.sdk.chatui.util;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.cydetec.sdk.chatui.R;

/**
 * The chat's placeholder pictures.
 */
public class UiConstant {
    public static int getImageLoadingPlaceholder() {
        return R.drawable.chat_place_default;
    }

    public static int getImageDownloadFailPlaceholder() {
        return R.drawable.chatui_default_image;
    }

    /** A turn every 1.6 s, repeated, around the view's centre (the loading circle). */
    public static Animation getImageLoadingAnimation() {
        // Pivot type RELATIVE_TO_SELF with 0.5 on both axes puts the rotation centre at half the
        // view's own width and height.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(1600);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * The long and square house defaults both point at the same drawable as the download-fail
     * placeholder.
     */
    public static int getHouseDefaultImageLong() {
        return R.drawable.chatui_default_image;
    }

    public static int getHouseDefaultImageSquare() {
        return R.drawable.chatui_default_image;
    }
}
