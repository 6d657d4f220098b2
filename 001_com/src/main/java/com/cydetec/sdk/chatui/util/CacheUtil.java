package com.cydetec.sdk.chatui.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;

import java.io.File;

/**
 * Sizes of the chat pictures' caches: 2% of the cache disk (5 MB to 50 MB) and 1/7 of the app's
 * memory class.
 */
public class CacheUtil {
    private static final long MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024;
    private static final long MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;

    public static File createChatImageDiskCacheDir(Context context) {
        File cache = new File(context.getCacheDir(), "chat-image-cache");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }

    public static long calculateDiskCacheSize(File dir) {
        long size = MIN_DISK_CACHE_SIZE;
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50;
        } catch (IllegalArgumentException ignored) {
            // keep the minimum
        }
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }

    public static int calculateMemoryCacheSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = am == null ? 16 : am.getMemoryClass();
        return 1024 * 1024 * memoryClass / 7;
    }
}
