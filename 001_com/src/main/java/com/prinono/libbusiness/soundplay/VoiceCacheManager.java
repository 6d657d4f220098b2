/*
 * Manages a local cache of downloaded voice files. calFileName builds a cache name from two ids
 * and the last URL segment, and getFile returns an absolute path only when that file already
 * exists. saveFile streams an OkHttp ResponseBody to a path, and cleanVoiceCache walks the voice
 * directory, deleting only files older than CACHE_EXPIRE. FileCacheUtil supplies the directory and
 * full paths, so a name from calFileName becomes a path only through getVoiceFilePath.
 */
package com.prinono.libbusiness.soundplay;

import android.text.TextUtils;

import com.cydetec.common.utils.base.LogUtil;
import com.prinono.libbusiness.util.FileCacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import okhttp3.ResponseBody;

public class VoiceCacheManager {
    private static final String TAG = VoiceCacheManager.class.getSimpleName();

    /**
     * Age in milliseconds past which cleanDir deletes a cached file.
     */
    public static final int CACHE_EXPIRE = 259200000;// 3 * 24 * 3600 * 1000
    // 缓存，3天
    public interface OnFileDownloadListener {
        /**
         * Receives the source url together with the saved local path.
         */
        void OnDownloaded(String url, String filePath);

    }

    private VoiceCacheManager() {

    }

    public static String getFile(String audioUrl, String consumerId, String myId) {
        String file = null;
        if (!TextUtils.isEmpty(audioUrl)) {
            String filname = calFileName(audioUrl, consumerId, myId);
            if (!TextUtils.isEmpty(filname)) {
                String cacheFilePath = FileCacheUtil.getVoiceFilePath(filname);
                File cacheFile = new File(cacheFilePath);
                // Returns null when the url is empty or the file has not been downloaded yet.
                if (cacheFile.exists()) {
                    file = cacheFile.getAbsolutePath();
                }
            }

        }
        return file;

    }


    /**
     * 按照一定的规则，将下载音频格式化
     */
    public static String calFileName(String audioUrl, String consumerId, String myId) {
        String filename = null;
        if (!TextUtils.isEmpty(audioUrl)) {
            // Takes the part after the last slash, e.g. "a/b/c.amr" gives "c.amr". With no slash,
            // lastIndexOf returns -1 and the whole string is kept.
            String fileNameInUrl = audioUrl.substring(audioUrl.lastIndexOf("/") + 1, audioUrl.length());
            // E.g. ids "7" and "9" give "7_9_c.amr"; a null id is written as "null".
            filename = consumerId + "_" + myId + "_" + fileNameInUrl;
            LogUtil.d(TAG, "filename:" + filename);

        }

        return filename;
    }




    /**
     * 清除存储的语音
     */
    public static boolean cleanVoiceCache() {
        boolean result = true;
        String voicePath = FileCacheUtil.getVoiceFileDir();
        File dirFile = new File(voicePath);

        // A missing directory counts as success.
        if (dirFile.exists()) {
            result = cleanDir(dirFile);
        }
        return result;
    }



    private static boolean cleanDir(File dir) {
        boolean result = true;
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // Keeps going after a failure but returns false if any entry failed. Directories
            // themselves are never deleted.
            for (int i = 0; i < children.length; i++) {
                boolean success = cleanDir(new File(dir, children[i]));
                if (!success && result) {
                    result = false;
                }
            }
        } else {
            // 缓存语音，只清除过期的
            long lastModifyendTime = dir.lastModified();
            Calendar calendar = Calendar.getInstance();
            long fileCacheTime = calendar.getTimeInMillis() - lastModifyendTime;
            // E.g. a file modified four days ago is past the limit and deleted. A negative age,
            // meaning a modification time in the future, is also deleted.
            if (fileCacheTime > CACHE_EXPIRE || fileCacheTime < 0) {
                result = dir.delete();
            } else {
                result = true;
            }

        }

        return result;
    }

    public static boolean saveFile(ResponseBody body, String path) {
        boolean saveResult = false;
        if (!TextUtils.isEmpty(path)) {
            File downloadFile = new File(path);
            // If the parent directory can't be found or created, nothing is written and false is
            // returned.
            if (makeRootDirectory(path)) {
                InputStream is = null;
                byte[] buf = new byte[4096];
                long sum = 0;
                long total = body.contentLength();//获取文件的大小
                OutputStream os = null;//初始化输出流
                try {
                    is = body.byteStream();
                    os = new FileOutputStream(downloadFile);//指定输出流的目的地为downloadFile
                    int c = 0;//每一次读取的数据量
                    // read returns -1 at end of stream; c bytes are written each pass.
                    while ((c = is.read(buf)) != -1) {
                        os.write(buf, 0, c);
                        sum += c;
                    }
                    // saveResult becomes true only after the whole body is copied and flushed.
                    os.flush();
                    //下载完成后
                    saveResult = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Deletes a partial file so getFile never returns truncated audio.
                    if (!saveResult && downloadFile.exists()) {
                        downloadFile.delete();
                    }
                }
            }
        }
        return saveResult;
    }

    private static boolean makeRootDirectory(String filePath) {
        boolean result = false;
        // Only the immediate parent is created when it is missing.
        File file = new File(filePath).getParentFile();
        if (file.exists()) {
            result = true;
        } else {
            result = file.mkdir();
        }
        return result;
    }
}
