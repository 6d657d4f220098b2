/*
 * Gives file and directory paths for chat pictures, voice files and other storage, rooted at
 * either the app cache directory from StorageUtil or external storage. The cache root is resolved
 * once, when the class initializes, so LibConfig must already hold a context before any member
 * here is touched. A static list records the cache root and the external "im/tmp" path.
 */
package com.cydetec.alliance.util;

import android.content.Context;
import android.os.Environment;

import com.cydetec.alliance.LibConfig;
import com.prinono.libbusiness.storage.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：文件路径管理类
 */

public class FileCacheUtil {
    private static final String FILE_PATH_HEADER = StorageUtil.getCacheDirectory(LibConfig.getContext()).getPath() + "/";

    private static final String TAG = "FileCacheUtil";

    private FileCacheUtil() {
        throw new IllegalStateException("Utility class");
    }

    private static String getTmpPath() {
        String sdPath = Environment.getExternalStorageDirectory().getPath() + "/";
        String IMPath = sdPath + "im/";
        return IMPath + "tmp";
    }

    public static String getChatPicDir() {
        return FILE_PATH_HEADER + "chatPics/";
    }

    private static List<String> mCacheDirList = new ArrayList<>();

    static {
        mCacheDirList.add(FILE_PATH_HEADER);
        mCacheDirList.add(getTmpPath());
    }

    public static String getVoiceFileDir() {
        return FILE_PATH_HEADER + "voice/";
    }

    public static String getFootFileDir() {
        return Environment.getExternalStorageDirectory() + "/link/";
    }


    public static File getCacheDirectory(Context context) {
        return StorageUtil.getCacheDirectory(context);
    }

    /**
     * Returns the size in megabytes and sums a directory's files recursively; a folder holding a 3
     * MB file and a 1 MB file gives 4.0. A missing path logs an error and counts as 0.
     */
    private static double getDirSize(File file) {
        //判断文件是否存在
        double size = 0;
        if (file.exists()) {
            //如果是目录则递归计算其内容的总大小
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (File f : children) {
                    size += getDirSize(f);
                }
            } else {
                //如果是文件则直接返回其大小,以“兆”为单位
                size = file.length() / 1024.0 / 1024.0;
            }
        } else {
            com.cydetec.common.utils.base.LogUtil.e(TAG, "file or directory not exists :" + file.getAbsolutePath());
        }
        return size;
    }


}
