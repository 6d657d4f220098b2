package com.torneza.newlink.libcore.util;

import android.content.Context;
import android.os.Environment;

import com.torneza.newlink.libcore.config.LibConfig;

import java.io.File;

/**
 * Where the plug-in keeps its files: pictures it makes for chats and photos it saves.
 */
public class PathUtils {

    private static String dir(String type) {
        Context context = LibConfig.getContext();
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A path (without extension) for a chat picture of that name. */
    public static String getChatFilePath(String name) {
        return dir("chat") + File.separator + name;
    }

    /** The folder of the photos the plug-in saves. */
    public static String getPhoneExternalCamaraPhotosPath() {
        return dir(Environment.DIRECTORY_PICTURES);
    }
}
