package com.cydetec.sdk.chatui.util;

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

    public static int getImageLoadingAnimation() {
        return R.drawable.chatui_chat_loading_circle;
    }

    public static int getHouseDefaultImageLong() {
        return R.drawable.chatui_default_image;
    }

    public static int getHouseDefaultImageSquare() {
        return R.drawable.chatui_default_image;
    }
}
