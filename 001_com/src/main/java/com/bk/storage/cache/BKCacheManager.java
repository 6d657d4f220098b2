/*
 * Two-tier key-value cache: a disk LRU cache with an in-memory LRU cache in front of it, behind
 * one shared instance. Reads check memory first and fall back to disk. Writes pick memory, disk or
 * both from a cacheType flag, and when only one tier is chosen they drop that key from the other
 * tier. If the disk cache fails to open, its field stays null and each method skips it, so the
 * cache works from memory alone.
 */
package com.bk.storage.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bk.storage.cache.disk.DiskLruCacheManager;
import com.bk.storage.cache.memory.MemoryLruCacheManager;
import com.cydetec.ljlog.protocol.KeLog;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class BKCacheManager implements ICacheManager {

    /**
     * Flags for the cacheType argument of put. CACHE_MEMORY_FILE equals CACHE_ONLY_FILE |
     * CACHE_ONLY_MEMORY (1 | 2 = 3), but put matches the three values exactly, so any other int
     * stores nothing.
     */
    public static final int CACHE_ONLY_FILE = 1;
    public static final int CACHE_ONLY_MEMORY = 1 << 1;
    public static final int CACHE_MEMORY_FILE = 3;

    /**
     * Stays null when the disk cache constructor throws; every use below checks for null first.
     */
    private DiskLruCacheManager mDiskLru;
    private MemoryLruCacheManager mMemoryLru;


    /**
     * Private, so instances come from getInstance. An IOException from the disk cache is printed
     * and swallowed, and the memory cache is still created.
     */
    private BKCacheManager(Context context) {
        try {
            mDiskLru = new DiskLruCacheManager(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMemoryLru = new MemoryLruCacheManager();
        sInstance = this;
    }

    /**
     * volatile, so a thread reading it outside the lock in getInstance sees a fully constructed
     * instance.
     */
    private static volatile BKCacheManager sInstance = null;

    /**
     * Double-checked locking takes the lock only while no instance exists. Only the first
     * successful call's context is used; later callers' contexts are ignored.
     */
    public static BKCacheManager getInstance(Context context) {
        if (null == sInstance) {
            synchronized (BKCacheManager.class) {
                if (null == sInstance) {
                    sInstance = new BKCacheManager(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void clean() {
        // A failed disk delete is logged, but the memory tier is still cleared.
        try {
            if (null != mDiskLru) mDiskLru.delete();
        } catch (IOException e) {
            KeLog.release(e);
            e.printStackTrace();
        }

        mMemoryLru.clean();
    }

    @Override
    public Bitmap getAsBitmap(String key) {
        Bitmap bitmap = mMemoryLru.getBitmap(key);
        if (null != bitmap) {
            return bitmap;
        }
        return null == mDiskLru ? null : mDiskLru.getAsBitmap(key);
    }

    @Override
    public byte[] getAsBytes(String key) {
        Object obj = mMemoryLru.get(key);
        // The instanceof check turns a memory entry of another type under the same key, or a null,
        // into a miss, so the lookup falls through to disk.
        if (obj instanceof byte[]) {
            return (byte[]) obj;
        }
        return null == mDiskLru ? null : mDiskLru.getAsBytes(key);
    }

    @Override
    public Drawable getAsDrawable(String key) {
        Object obj = mMemoryLru.get(key);
        if (obj instanceof Drawable) {
            return (Drawable) obj;
        }
        return null == mDiskLru ? null : mDiskLru.getAsDrawable(key);
    }

    @Override
    public JSONArray getAsJSONArray(String key) {
        Object obj = mMemoryLru.get(key);
        if (obj instanceof JSONArray) {
            return (JSONArray) obj;
        }
        return null == mDiskLru ? null : mDiskLru.getAsJSONArray(key);
    }

    @Override
    public JSONObject getAsJson(String key) {
        Object obj = mMemoryLru.get(key);
        if (obj instanceof JSONObject) {
            return (JSONObject) obj;
        }
        return null == mDiskLru ? null : mDiskLru.getAsJson(key);
    }

    @Override
    public <T> T getAsSerializable(String key) {
        Object obj = mMemoryLru.get(key);
        // Unlike the typed getters, any non-null memory value is returned through an unchecked
        // cast. A wrong type shows up as a ClassCastException where the caller assigns the result,
        // not here.
        if (null != obj) {
            return (T) obj;
        }
        if (null == mDiskLru) return null;
        return mDiskLru.getAsSerializable(key);
    }

    @Override
    public String getAsString(String key) {
        Object obj = mMemoryLru.get(key);
        if (obj instanceof String) {
            return (String) obj;
        }
        return null == mDiskLru ? null : mDiskLru.getAsString(key);
    }

    @Override
    public void put(String key, Bitmap value) {
        // Single-argument puts default to disk only. For example, put(k, bitmap) writes k to disk
        // and drops any memory copy of k.
        put(key, value, CACHE_ONLY_FILE);
    }

    @Override
    public void put(String key, Bitmap value, int cacheType) {
        switch (cacheType) {
            case CACHE_ONLY_FILE: {
                // Writes to disk, then deletes the memory entry. With mDiskLru null the value is
                // kept in neither tier, yet any older memory copy is still removed.
                if (null != mDiskLru) mDiskLru.put(key, value);
                mMemoryLru.delete(key);
                break;
            }
            case CACHE_ONLY_MEMORY: {
                mMemoryLru.put(key, value);
                // Removing the disk copy stops an older disk value from being returned once the
                // memory entry is evicted, since the getters fall back to disk.
                if (null != mDiskLru) mDiskLru.remove(key);
                break;
            }
            case CACHE_MEMORY_FILE: {
                // Both tiers hold the value. The memory write does not depend on the disk cache,
                // so it still happens when mDiskLru is null.
                mMemoryLru.put(key, value);
                if (null != mDiskLru) mDiskLru.put(key, value);
                break;
            }
        }
    }

    @Override
    public void put(String key, Drawable value) {
        put(key, value, CACHE_ONLY_FILE);
    }

    @Override
    public void put(String key, Drawable value, int cacheType) {
        // Same three-way dispatch as the Bitmap put. An unrecognised cacheType falls through the
        // switch with no write and no removal.
        switch (cacheType) {
            case CACHE_ONLY_FILE: {
                if (null != mDiskLru) mDiskLru.put(key, value);
                mMemoryLru.delete(key);
                break;
            }
            case CACHE_ONLY_MEMORY: {
                mMemoryLru.put(key, value);
                if (null != mDiskLru) mDiskLru.remove(key);
                break;
            }
            case CACHE_MEMORY_FILE: {
                mMemoryLru.put(key, value);
                if (null != mDiskLru) mDiskLru.put(key, value);
                break;
            }
        }
    }

    @Override
    public void put(String key, Serializable value) {
        put(key, value, CACHE_ONLY_FILE);
    }

    @Override
    public void put(String key, Serializable value, int cacheType) {
        switch (cacheType) {
            case CACHE_ONLY_FILE: {
                if (null != mDiskLru) mDiskLru.put(key, value);
                mMemoryLru.delete(key);
                break;
            }
            case CACHE_ONLY_MEMORY: {
                mMemoryLru.put(key, value);
                if (null != mDiskLru) mDiskLru.remove(key);
                break;
            }
            case CACHE_MEMORY_FILE: {
                mMemoryLru.put(key, value);
                if (null != mDiskLru) mDiskLru.put(key, value);
                break;
            }
        }
    }

    @Override
    public void put(String key, String value) {
        put(key, value, CACHE_ONLY_FILE);
    }

    @Override
    public void put(String key, String value, int cacheType) {
        switch (cacheType) {
            case CACHE_ONLY_FILE: {
                // The memory delete matters because reads check memory first. After put(k, "a",
                // CACHE_MEMORY_FILE) and then put(k, "b", CACHE_ONLY_FILE), getAsString(k) misses
                // memory and reads "b" from disk, not the old "a".
                if (null != mDiskLru) mDiskLru.put(key, value);
                mMemoryLru.delete(key);
                break;
            }
            case CACHE_ONLY_MEMORY: {
                mMemoryLru.put(key, value);
                if (null != mDiskLru) mDiskLru.remove(key);
                break;
            }
            case CACHE_MEMORY_FILE: {
                mMemoryLru.put(key, value);
                if (null != mDiskLru) mDiskLru.put(key, value);
                break;
            }
        }
    }

    @Override
    public void put(String key, JSONArray value) {
        put(key, value, CACHE_ONLY_FILE);
    }

    @Override
    public void put(String key, JSONArray value, int cacheType) {
        switch (cacheType) {
            case CACHE_ONLY_FILE: {
                if (null != mDiskLru) mDiskLru.put(key, value);
                mMemoryLru.delete(key);
                break;
            }
            case CACHE_ONLY_MEMORY: {
                mMemoryLru.put(key, value);
                if (null != mDiskLru) mDiskLru.remove(key);
                break;
            }
            case CACHE_MEMORY_FILE: {
                mMemoryLru.put(key, value);
                if (null != mDiskLru) mDiskLru.put(key, value);
                break;
            }
        }
    }

    @Override
    public void put(String key, JSONObject value) {
        put(key, value, CACHE_ONLY_FILE);
    }

    @Override
    public void put(String key, JSONObject value, int cacheType) {
        switch (cacheType) {
            case CACHE_ONLY_FILE: {
                if (null != mDiskLru) mDiskLru.put(key, value);
                mMemoryLru.delete(key);
                break;
            }
            case CACHE_ONLY_MEMORY: {
                mMemoryLru.put(key, value);
                if (null != mDiskLru) mDiskLru.remove(key);
                break;
            }
            case CACHE_MEMORY_FILE: {
                mMemoryLru.put(key, value);
                if (null != mDiskLru) mDiskLru.put(key, value);
                break;
            }
        }
    }

    @Override
    public void put(String key, byte[] value) {
        put(key, value, CACHE_ONLY_FILE);
    }

    @Override
    public void put(String key, byte[] value, int cacheType) {
        // byte[] values follow the same tier rules; getAsBytes returns the memory copy only when
        // it is a byte[].
        switch (cacheType) {
            case CACHE_ONLY_FILE: {
                if (null != mDiskLru) mDiskLru.put(key, value);
                mMemoryLru.delete(key);
                break;
            }
            case CACHE_ONLY_MEMORY: {
                mMemoryLru.put(key, value);
                if (null != mDiskLru) mDiskLru.remove(key);
                break;
            }
            case CACHE_MEMORY_FILE: {
                mMemoryLru.put(key, value);
                if (null != mDiskLru) mDiskLru.put(key, value);
                break;
            }
        }
    }

}
