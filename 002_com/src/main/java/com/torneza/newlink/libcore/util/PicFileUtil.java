package com.torneza.newlink.libcore.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the plug-in keeps the pictures it takes: folders under the shared DCIM folder.
 */
public final class PicFileUtil {

    public static final String PATH_PHOTOGRAPH = "photograph";

    private PicFileUtil() {
    }

    /** The file name in the DCIM folder dir, the folder made where it is missing. */
    public static File getDCIMFile(String dir, String name) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), dir);
        folder.mkdirs();
        return new File(folder, name);
    }
}
