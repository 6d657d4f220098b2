/*
 * Maps each key to a file named after the key's hashCode, in a folder under the app's cache dir.
 * put writes the string as UTF-8, getAsString reads the whole file back, and clear deletes the
 * files in the folder. I/O failures are swallowed: put gives no sign of them and getAsString
 * returns null.
 */
package com.torneza.newlink.libbase.config.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;

/**
 * Strings kept as files in a folder of the app's cache, one file a key.
 */
public class ACache {
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        // Makes the folder if it is missing, so put can open files in it.
        mDir.mkdirs();
    }

    public static ACache get(Context context, String name) {
        return new ACache(new File(context.getCacheDir(), name));
    }

    private File file(String key) {
        // Named by hash so any key string makes a valid file name, e.g. key "a" becomes the file
        // "97".
        return new File(mDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException ignored) {
        }
    }

    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until the end of the file, then decodes all bytes at once, so
            // multi-byte characters split across chunks stay whole.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public void clear() {
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only files directly in the folder are deleted. listFiles returns null if the
                // folder can't be read, and then nothing is deleted.
                file.delete();
            }
        }
    }
}
