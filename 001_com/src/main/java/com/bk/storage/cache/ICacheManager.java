/*
 * Contract for a keyed cache of bitmaps, drawables, serializable objects, strings, JSON values and
 * byte arrays. Each type has a plain put, a put with a cacheType, and a typed getter.
 */
package com.bk.storage.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICacheManager {

    void clean();

    void put(String key, Bitmap value);

    /**
     * cacheType takes the flag values defined on BKCacheManager; in that implementation the plain
     * put stores to disk only.
     */
    void put(String key, Bitmap value, int cacheType);

    void put(String key, Drawable value);

    void put(String key, Drawable value, int cacheType);

    void put(String key, Serializable value);

    void put(String key, Serializable value, int cacheType);

    void put(String key, String value);

    void put(String key, String value, int cacheType);

    void put(String key, JSONArray value);

    void put(String key, JSONArray value, int cacheType);

    void put(String key, JSONObject value);

    void put(String key, JSONObject value, int cacheType);

    void put(String key, byte[] value);

    void put(String key, byte[] value, int cacheType);

    Bitmap getAsBitmap(String key);

    byte[] getAsBytes(String key);

    Drawable getAsDrawable(String key);

    JSONArray getAsJSONArray(String key);

    JSONObject getAsJson(String key);

    <T> T getAsSerializable(String key);

    String getAsString(String key);

}
