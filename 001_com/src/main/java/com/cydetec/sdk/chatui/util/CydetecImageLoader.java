package com.cydetec.sdk.chatui.util;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cydetec.sdk.chatui.net.ChatImageLoader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Loads pictures of cards and local files through the app's Picasso.
 */
public class CydetecImageLoader {

    public static void loadCenterCrop(Context context, String url, @DrawableRes int placeholderRes,
                                      @DrawableRes int errorRes, ImageView imageView) {
        loadCenterCrop(context, url, placeholderRes, errorRes, imageView, null);
    }

    public static void loadCenterCrop(Context context, String url, @DrawableRes int placeholderRes,
                                      @DrawableRes int errorRes, ImageView imageView,
                                      final ChatImageLoader.Callback callback) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholderRes);
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        Picasso.with(context).load(url).placeholder(placeholderRes).error(errorRes).fit().centerCrop()
                .into(imageView, wrap(callback));
    }

    public static void loadCenterInside(Context context, File file, @DrawableRes int placeholderRes,
                                        @DrawableRes int errorRes, ImageView imageView) {
        Picasso.with(context).load(file).placeholder(placeholderRes).error(errorRes).fit().centerInside()
                .into(imageView);
    }

    public static void loadResizeCenterInside(Context context, File file, @DrawableRes int placeholderRes,
                                              @DrawableRes int errorRes, ImageView imageView, int targetWidth,
                                              int targetHeight, Object tag, ChatImageLoader.Callback callback) {
        Picasso.with(context).load(file).placeholder(placeholderRes).error(errorRes)
                .resize(targetWidth, targetHeight).centerInside().onlyScaleDown().tag(tag)
                .into(imageView, wrap(callback));
    }

    public static void cancelRequest(Context context, ImageView imageView) {
        Picasso.with(context).cancelRequest(imageView);
    }

    private static Callback wrap(final ChatImageLoader.Callback callback) {
        return callback == null ? null : new Callback() {
            @Override
            public void onSuccess() {
                callback.onSucceed();
            }

            @Override
            public void onError() {
                callback.onError();
            }
        };
    }
}
