/*
 * Loads a local image file into an ImageView through LJImageLoader; when the context is null it
 * returns at once and leaves the view unchanged.
 */
package com.cydetec.alliance.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.cydetec.imageloader2.loader.LJImageLoader;

import java.io.File;

public class ImageUtil {
    private ImageUtil() {
        throw new IllegalStateException("Utility class");
    }

    public static void loadCenterCrop(@NonNull Context context, File file, @NonNull ImageView view) {
        if (context == null) {
            return;
        }
        // 1: center crop
        LJImageLoader.with(context).file(file).scale(1).into(view);
    }
}
