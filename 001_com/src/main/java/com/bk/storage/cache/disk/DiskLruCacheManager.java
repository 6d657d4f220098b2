/*
 * Turns each supported type to and from bytes: strings as UTF-8, JSON as its text, Serializable
 * objects through Java serialization, bitmaps and drawables as PNG. Every put and get goes through
 * the synchronized putBytes and getBytes, so no read or write of the cache object overlaps with
 * delete, which replaces that object. Apart from the constructor and delete, I/O failures are
 * printed rather than thrown, and a failed read returns null.
 */
package com.bk.storage.cache.disk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jakewharton.disklrucache.DiskLruCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The file tier: each value as bytes in a DiskLruCache under the app's cache folder, by the MD5 of
 * its key (DiskLruCache takes only short lower-case keys). A value that can't be read back as the
 * asked type reads as null.
 */
public class DiskLruCacheManager {
    /**
     * Size cap of 50 MiB; beyond it DiskLruCache drops the least recently used entries.
     */
    private static final long MAX_SIZE = 50L * 1024 * 1024;

    private final File mDirectory;
    private DiskLruCache mCache;

    public DiskLruCacheManager(Context context) throws IOException {
        mDirectory = new File(context.getCacheDir(), "bk_cache");
        // App version 1 and one value per entry; that value is index 0 in every edit and snapshot
        // below.
        mCache = DiskLruCache.open(mDirectory, 1, 1, MAX_SIZE);
    }

    private static String fileKey(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, …) reads the 16 digest bytes as positive, and %032x pads leading zeros
            // so every key is 32 hex digits.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Empties the folder; the cache opens again, empty.
     */
    public synchronized void delete() throws IOException {
        // DiskLruCache.delete closes the cache and deletes the folder's contents, so a new cache
        // must be opened before any further use.
        mCache.delete();
        mCache = DiskLruCache.open(mDirectory, 1, 1, MAX_SIZE);
    }

    public synchronized void remove(String key) {
        try {
            mCache.remove(fileKey(key));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized void putBytes(String key, byte[] value) {
        try {
            DiskLruCache.Editor editor = mCache.edit(fileKey(key));
            // edit gives null while another editor holds this entry; the value is then dropped.
            if (editor == null) {
                return;
            }
            try (OutputStream out = editor.newOutputStream(0)) {
                out.write(value);
            } catch (IOException e) {
                // Aborting keeps the half-written file from being committed; the rethrow reaches
                // the outer catch.
                editor.abort();
                throw e;
            }
            editor.commit();
            // Flushes the journal so the committed entry is recorded on disk at once.
            mCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized byte[] getBytes(String key) {
        // The try closes the snapshot, which also closes its input stream.
        try (DiskLruCache.Snapshot snapshot = mCache.get(fileKey(key))) {
            if (snapshot == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = snapshot.getInputStream(0);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void put(String key, byte[] value) {
        putBytes(key, value);
    }

    public void put(String key, String value) {
        putBytes(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, JSONObject value) {
        put(key, value.toString());
    }

    public void put(String key, JSONArray value) {
        put(key, value.toString());
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            // If serialisation fails nothing is written, so an earlier value under the key stays.
            return;
        }
        putBytes(key, bytes.toByteArray());
    }

    public void put(String key, Bitmap value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 has no effect on the stored pixels.
        value.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        putBytes(key, bytes.toByteArray());
    }

    public void put(String key, Drawable value) {
        Bitmap bitmap;
        if (value instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) value).getBitmap();
        } else {
            // Other drawables are drawn into a new ARGB_8888 bitmap at their intrinsic size; a
            // size of −1, meaning none, becomes 1 px.
            bitmap = Bitmap.createBitmap(Math.max(1, value.getIntrinsicWidth()),
                    Math.max(1, value.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            value.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            value.draw(canvas);
        }
        put(key, bitmap);
    }

    public byte[] getAsBytes(String key) {
        return getBytes(key);
    }

    public String getAsString(String key) {
        byte[] bytes = getBytes(key);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public JSONObject getAsJson(String key) {
        String text = getAsString(key);
        try {
            // Text that isn't a JSON object reads as null rather than throwing.
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONArray getAsJSONArray(String key) {
        String text = getAsString(key);
        try {
            return text == null ? null : new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getAsSerializable(String key) {
        byte[] bytes = getBytes(key);
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // The cast is unchecked, so a value of another type fails at the caller's use, not
            // here.
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public Bitmap getAsBitmap(String key) {
        byte[] bytes = getBytes(key);
        // decodeByteArray gives null for bytes that aren't a decodable image.
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public Drawable getAsDrawable(String key) {
        Bitmap bitmap = getAsBitmap(key);
        return bitmap == null ? null : new BitmapDrawable(null, bitmap);
    }
}
