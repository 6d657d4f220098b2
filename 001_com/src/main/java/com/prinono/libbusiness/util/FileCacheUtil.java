/*
 * Builds paths for chat pictures, voice files, message pictures and camera photos, and measures or
 * clears cached files. Two roots sit in a static list filled when the class loads: the app cache
 * directory from StorageUtil and an im/tmp folder on external storage. getCacheVolume walks both
 * roots recursively and sums their sizes in megabytes. clearCache empties each existing root on an
 * IO thread and reports one result per root on the main thread.
 */
package com.prinono.libbusiness.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.cydetec.common.utils.base.LogUtil;
import com.cydetec.common.utils.io.FileUtil;
import com.prinono.libbusiness.config.BaseConfig;
import com.prinono.libbusiness.storage.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 文件缓存相关工具
 *
 */
public class FileCacheUtil {
    private static final String TAG = "FileCacheUtil";
    /**
     * Resolved during class initialisation, so BaseConfig.getContext() must already work when this
     * class is first used. The trailing slash lets the helpers append subfolder names directly.
     */
    private static final String FILE_PATH_HEADER = StorageUtil.getCacheDirectory(
            BaseConfig.getContext()).getPath() + "/";

    private static List<String> mCacheDirList = new ArrayList<>();

    // 静态加载
    static {
        mCacheDirList.add(FILE_PATH_HEADER);
        // The tmp folder lies outside the cache directory, so it is listed separately to be
        // counted and cleared too.
        mCacheDirList.add(getTmpPath());
    }

    private static String getTmpPath() {
        String sdcard = Environment.getExternalStorageDirectory().getPath() + "/";
        String appPath = sdcard + "im/";
        return appPath + "tmp";
    }

    /**
     * 获得聊天照片的文件夹
     */
    public static String getChatPicDir() {
        // Only builds the path string; nothing here creates the folder.
        return FILE_PATH_HEADER + "chatPics/";
    }

    private static final String EXTERNAL_STORAGE_PERMISSION =
            "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * 返回应用缓存目录
     *
     * @param context Application context
     * @return Cache {@link File directory}
     */
    public static File getCacheDirectory(Context context) {
        return StorageUtil.getCacheDirectory(context);
    }

    public static boolean hasExternalStoragePermission(Context context) {
        // checkCallingOrSelfPermission reports granted when either the calling process or this app
        // holds the permission.
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 获得消息语音的文件夹
     *
     * @return 语音文件夹
     */
    public static String getVoiceFileDir() {
        return FILE_PATH_HEADER + "voice/";
    }

    /**
     * 返回文件夹
     */
    public static String getFootFileDir() {
        return Environment.getExternalStorageDirectory() + "/link/";
    }

    /**
     * 返回文件全名
     */
    public static String getFootFilePath(String fileName) {
        return getFootFileDir() + fileName;
    }

    /**
     * 获得本地的语音文件
     *
     * @param fileName 文件名
     * @return 文件路径
     */
    public static String getVoiceFilePath(String fileName) {
        return getVoiceFileDir() + fileName;
    }

    /**
     * 获得消息照片的文件夹
     *
     * @return 照片文件夹
     */
    public static String getPicsFileDir() {
        return FILE_PATH_HEADER + "pics/";
    }


    /**
     * 获取缓存目录的总文件缓存大小
     */
    public static double getCacheVolume() {
        double dataSize = 0.0;

        // Roots that are missing or are not directories add nothing.
        for (String dirStr : mCacheDirList) {
            File dir = new File(dirStr);
            if (dir.exists() && dir.isDirectory()) {
                dataSize += getDirSize(dir);
            }
        }
        return dataSize;
    }

    /**
     * 递归求取目录大小
     *
     * @param dir 目标文件夹
     * @return 文件夹大小
     */
    private static double getDirSize(File dir) {
        double size = 0.0;
        if (dir.exists()) {
            if (dir.isDirectory()) {
                // listFiles returns null when the folder can't be read, and such a folder then
                // counts as zero.
                File[] children = dir.listFiles();
                if (children != null) {
                    for (File f : children) {
                        size += getDirSize(f);
                    }
                }
            } else {
                // Bytes become megabytes: 5,242,880 bytes / 1024 / 1024 = 5.0.
                size = dir.length() / 1024.0 / 1024.0; //单位为M
            }
        } else {
            LogUtil.e(TAG, "file or directory not exists :" + dir.getAbsolutePath());
        }
        return size;
    }


    /**
     * 清空缓存目录中的内容
     */
    public static Observable<Boolean> clearCache() {

        // Nothing runs until the Observable is subscribed. Each existing root yields one Boolean,
        // and a failure on one root emits false and moves on to the next instead of ending the
        // stream.
        return Observable.from(mCacheDirList)
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String s) {
                        return new File(s);
                    }
                })
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        // Missing roots are dropped here, so they emit nothing rather than false.
                        return file.exists();
                    }
                }).map(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        try {
                            //递归删除内容 但不删除根目录
                            FileUtil.cleanDirectory(file);
                        } catch (IOException e) {
                            LogUtil.e(FileCacheUtil.class.getSimpleName(), "the cache dir: " + file.getAbsolutePath() + "delete failed");
                            e.printStackTrace();
                            return false;
                        }
                        return true;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static File getPhotoFile(Context context) {
        String dcimDir = StorageUtil.getPhoneExternalCameraPhotosPath(context);

        //如果拍摄图片存放目录为空,返回内部存储目录
        if (TextUtils.isEmpty(dcimDir)) {
            dcimDir = getChatPicDir();
        }

        // The name is the current time in milliseconds plus .jpg, and the file itself is not
        // created here.
        return new File(dcimDir, System.currentTimeMillis() + ".jpg");
    }
}
