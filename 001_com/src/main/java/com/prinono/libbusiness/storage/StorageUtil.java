package com.prinono.libbusiness.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders: on external storage when it is mounted, else internal.
 */
public class StorageUtil {

    private StorageUtil() {
    }

    private static boolean externalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getCacheDirectory(Context context) {
        File dir = externalMounted() ? context.getExternalCacheDir() : null;
        return dir != null ? dir : context.getCacheDir();
    }

    /** A folder of that name in the cache folder (made when missing). */
    public static File getCacheDirectory(Context context, String name) {
        File dir = new File(getCacheDirectory(context), name);
        dir.mkdirs();
        return dir;
    }

    public static File getFilesDirectory(Context context) {
        File dir = externalMounted() ? context.getExternalFilesDir(null) : null;
        return dir != null ? dir : context.getFilesDir();
    }

    /** A folder the user sees (e.g. saved pictures): &lt;external storage&gt;/Link/&lt;name&gt;. */
    public static File getLinkPublicDirectory(Context context, String name) {
        File root = externalMounted() ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        File dir = new File(root, "Link" + File.separator + name);
        dir.mkdirs();
        return dir;
    }

    /** The camera's photo folder (DCIM/Camera). */
    public static String getPhoneExternalCameraPhotosPath(Context context) {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return new File(dcim, "Camera").getAbsolutePath();
    }
}
