package com.cydetec.imageloader2.loader;

import android.content.ComponentCallbacks2;
import android.content.Context;

import com.cydetec.imageloader2.config.SingleConfig;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

/**
 * The image loader: requests start with {@link #with(Context)}; Picasso loads them, with a
 * memory cache that the app empties when memory runs low.
 */
public class LJImageLoader {
    private static LruCache sCache;

    private LJImageLoader() {
    }

    /** Sets up the shared Picasso with a cache this loader can empty; call once, at the start. */
    public static void init(Context context) {
        sCache = new LruCache(context.getApplicationContext());
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(context.getApplicationContext()).memoryCache(sCache).build());
        } catch (IllegalStateException e) {
            // Picasso was already used: it keeps its own cache
            sCache = null;
        }
    }

    public static SingleConfig with(Context context) {
        return new SingleConfig(context);
    }

    /** Frees cached images as the system asks (ComponentCallbacks2 levels). */
    public static void trimMemory(int level) {
        if (sCache != null && level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            sCache.evictAll();
        }
    }

    public static void clearAllMemoryCaches() {
        if (sCache != null) {
            sCache.evictAll();
        }
    }
}
