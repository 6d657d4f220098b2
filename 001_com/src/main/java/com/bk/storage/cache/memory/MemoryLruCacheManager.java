package com.bk.storage.cache.memory;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The memory tier: the most recently used values under their keys, bitmaps weighed by their
 * bytes and any other value as one kilobyte, within an eighth of the heap.
 */
public class MemoryLruCacheManager {
    private final LruCache<String, Object> mCache;

    public MemoryLruCacheManager() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mCache = new LruCache<String, Object>(maxKb) {
            @Override
            protected int sizeOf(String key, Object value) {
                return value instanceof Bitmap ? Math.max(1, ((Bitmap) value).getByteCount() / 1024) : 1;
            }
        };
    }

    public Object get(String key) {
        return mCache.get(key);
    }

    public Bitmap getBitmap(String key) {
        Object obj = mCache.get(key);
        return obj instanceof Bitmap ? (Bitmap) obj : null;
    }

    public void put(String key, Object value) {
        mCache.put(key, value);
    }

    public void delete(String key) {
        mCache.remove(key);
    }

    public void clean() {
        mCache.evictAll();
    }
}
