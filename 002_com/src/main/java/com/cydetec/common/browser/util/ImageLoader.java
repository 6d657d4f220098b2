package com.cydetec.common.browser.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

/**
 * How a web fragment shows the pictures of its title bar buttons.
 */
public interface ImageLoader {
    void displayImage(Context context, @NonNull ImageView imageView, @NonNull String url);
}
