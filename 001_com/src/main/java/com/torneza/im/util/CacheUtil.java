/*
 * Sizes image caches: memory from the heap limit, disk from the cache volume clamped to fixed
 * bounds, plus the disk folder itself. Everything is static; the constructor throws.
 */
package com.torneza.im.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.StatFs;

import java.io.File;

public class CacheUtil {
    /**
     * 返回可用堆内存的三分之一.
     */
    public static int calculateMemoryCacheSize(Context context) {
        ActivityManager am = getService(context, Context.ACTIVITY_SERVICE);
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        int memoryClass = am.getMemoryClass();
        // The larger limit applies only with the manifest large-heap flag on API 11 or newer.
        if (largeHeap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            memoryClass = ActivityManagerHoneycomb.getLargeMemoryClass(am);
        }
        // Memory class is in MB: 192 gives 201326592 bytes, a third being 67108864.
        return 1024 * 1024 * memoryClass / 3;
    }

    public static File createDiskCacheDir(Context context) {
        File cache = new File(context.getApplicationContext().getCacheDir(), ULTRA_CACHE);
        if (!cache.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cache.mkdirs();
        }
        return cache;
    }

    public static long calculateDiskCacheSize(File dir) {
        long size = MIN_DISK_CACHE_SIZE;

        // If StatFs rejects the path, size keeps the 5 MiB minimum.
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            long available;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Block count times block size is the whole volume, not free space; 2% of 16 GiB,
                // about 343 MB, is clamped to 50 MiB.
                available = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
                // Target 2% of the total space.
                size = available / 50;
            } else {
                // Casting first makes the product long; both getters return int.
                available = (long) statFs.getBlockCount() * statFs.getBlockSize();
                // Target 2% of the total space.
                size = available / 50;
            }

        } catch (IllegalArgumentException ignored) {
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }

    /**
     * Unchecked cast: the caller's target type decides, so a mismatch fails at the assignment.
     */
    static <T> T getService(Context context, String service) {
        return (T) context.getSystemService(service);
    }

    /**
     * Keeps the API 11 call in its own class, reached only behind the version check.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static class ActivityManagerHoneycomb {
        static int getLargeMemoryClass(ActivityManager activityManager) {
            return activityManager.getLargeMemoryClass();
        }
    }

    public CacheUtil() {
        throw new IllegalStateException("No instance");
    }

    private static final String ULTRA_CACHE = "picasso-cache";
    private static final int MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024;
    private static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;
}
