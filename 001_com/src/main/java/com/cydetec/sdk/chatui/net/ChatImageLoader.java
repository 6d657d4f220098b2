/*
 * Holds one shared Picasso instance for chat images and exposes loading and request control as
 * static methods. init builds that instance over an OkHttp client with a disk cache and an IM
 * header interceptor, plus an in-memory LRU cache sized by CacheUtil. Before init has run, the
 * other methods find the instance null. They then do nothing, show the placeholder, or report an
 * error instead of loading. Results reach callers through PicassoCallbackAdapter, which maps
 * Picasso's callback onto the local Callback and tolerates a null one.
 */
package com.cydetec.sdk.chatui.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.CacheUtil;
import com.cydetec.sdk.common.util.StringTools;
import com.cydetec.sdk.im.net.api.IMHeaderInterceptor;
import com.cydetec.sdk.im.param.IMParam;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class ChatImageLoader {

    /**
     * Null until init runs. Each init call replaces it with a new instance built from that call's
     * context and IM parameters.
     */
    private static Picasso sChatImageLoader;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(@NonNull Context context, @NonNull IMParam imParam) {
        File cacheDir = CacheUtil.createChatImageDiskCacheDir(context);
        // The byte limit for OkHttp's disk cache is computed by CacheUtil from this same
        // directory.
        long size = CacheUtil.calculateDiskCacheSize(cacheDir);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp stores HTTP responses in this directory up to the computed size, so repeated
        // image URLs can be served from disk as cache headers allow.
        builder.cache(new Cache(cacheDir, size));

        //Picasso http 加上鉴权的header
        builder.addInterceptor(new IMHeaderInterceptor(context, imParam));
        // Instantiate an OkHttpClient for app-wide use.
        OkHttpClient client = builder.build();

        // Bitmaps are decoded as ARGB_8888 below, at four bytes per pixel, and Picasso's LruCache
        // counts bitmap bytes. A 500×500 image therefore uses 1,000,000 bytes of this budget.
        LruCache memoryCache = new LruCache(CacheUtil.calculateMemoryCacheSize(context));
        // Instantiate a Picasso instance and store it for app-wide use.
        sChatImageLoader = new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(client))
                .memoryCache(memoryCache)
                .defaultBitmapConfig(Bitmap.Config.ARGB_8888)
                .loggingEnabled(true)
                .indicatorsEnabled(ChatUiSdk.getChatUiDependency().isDebug())
                .build();
    }

    /**
     * Cancels every pending request whose tag equals this object, such as the tag passed to
     * loadResizeCenterInside. It does nothing before init.
     */
    public static void cancelTag(@NonNull Object tag) {
        if (sChatImageLoader != null) {
            sChatImageLoader.cancelTag(tag);
        }
    }

    /**
     * Holds matching requests back until resumeTag is called with an equal tag. Both are no-ops
     * before init.
     */
    public static void pauseTag(@NonNull Object tag) {
        if (sChatImageLoader != null) {
            sChatImageLoader.pauseTag(tag);
        }
    }

    public static void resumeTag(@NonNull Object tag) {
        if (sChatImageLoader != null) {
            sChatImageLoader.resumeTag(tag);
        }
    }

    /**
     * Cancels the request bound to this ImageView. Every load method here targets an ImageView, so
     * this can cancel a request from any of them.
     */
    public static void cancelRequest(ImageView imageView) {
        if (sChatImageLoader != null) {
            sChatImageLoader.cancelRequest(imageView);
        }
    }

    /**
     * 按目标尺寸加载图片，保持原比例居中完整显示在视图内。
     */
    public static void loadResizeCenterInside(String url,
                                              @DrawableRes int placeholderRes,
                                              @DrawableRes int errorRes,
                                              @NonNull ImageView imageView,
                                              int targetWidth,
                                              int targetHeight,
                                              @NonNull Object tag,
                                              @Nullable Callback callback) {
        // A blank URL or a missing loader shows the placeholder directly and never calls the
        // callback. loadBitmap instead reports an error in the same case.
        if(StringTools.isBlanks(url) || sChatImageLoader == null){
            imageView.setImageResource(placeholderRes);
            return;
        }
        // resize plus centerInside scales the image to fit inside the target box while keeping its
        // ratio. For example, a 400×200 source with a 100×100 target ends at 100×50. noFade skips
        // Picasso's fade-in, and the adapter accepts a null callback.
        sChatImageLoader.load(url)
                .placeholder(placeholderRes)
                .error(errorRes)
                .resize(targetWidth, targetHeight)
                .tag(tag)
                .centerInside()
                .noFade()
                .into(imageView, new PicassoCallbackAdapter(callback));
    }

    /**
     * 按视图尺寸加载图片，保持原比例居中完整显示在视图内。
     */
    public static void loadCenterInside(String path,
                                        @DrawableRes int placeholderRes,
                                        @DrawableRes int errorRes,
                                        @NonNull ImageView imageView) {
        // Same fallback as above, with no callback involved. fit() waits until the ImageView has
        // been measured and sizes the image to it.
        if(StringTools.isBlanks(path) || sChatImageLoader == null){
            imageView.setImageResource(placeholderRes);
            return;
        }
        sChatImageLoader.load(path)
                .placeholder(placeholderRes)
                .error(errorRes)
                .centerInside()
                .noFade()
                .fit()
                .into(imageView);
    }

    /**
     * 加载图片
     */
    public static void loadBitmap(String path,
                                  @DrawableRes int placeholderRes,
                                  @DrawableRes int errorRes,
                                  @NonNull ImageView imageView,
                                  @NonNull Callback callback) {
        // Here a blank path or missing loader calls callback.onError() at once and leaves the
        // ImageView unchanged, without setting a placeholder.
        if(StringTools.isBlanks(path) || sChatImageLoader == null){
            callback.onError();
            return;
        }
        sChatImageLoader.load(path)
                .placeholder(placeholderRes)
                .error(errorRes)
                .centerInside()
                .noFade()
                .fit()
                .into(imageView, new PicassoCallbackAdapter(callback));
    }

    /**
     * Passes Picasso's onSuccess and onError to the local Callback's onSucceed and onError, and
     * drops both when no callback was given.
     */
    public static class PicassoCallbackAdapter implements com.squareup.picasso.Callback {

        private final Callback mCallback;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public PicassoCallbackAdapter(@Nullable Callback callback) {
            mCallback = callback;
        }

        @Override
        public void onSuccess() {
            if (mCallback != null) {
                mCallback.onSucceed();
            }
        }

        @Override
        public void onError() {
            if (mCallback != null) {
                mCallback.onError();
            }
        }
    }

    /**
     * Callers implement this instead of Picasso's Callback, and PicassoCallbackAdapter maps
     * Picasso's events onto it.
     */
    public interface Callback {
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        /**
         * Called when the image has been successfully loaded.
         */
        void onSucceed();

        /**
         * Called if something went wrong while loading the image. This is also triggered
         * if the image request is canceled.
         */
        void onError();

    }
}
