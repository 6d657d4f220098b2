/*
 * Caches voice files on disk under names built from the logged-in user's code, a caller-supplied
 * id and the last URL path segment. getFile only checks for an existing file; downloadFile
 * enqueues a network download, writes the body to the same computed path on a background task and
 * passes the path or null to the listener. cleanVoiceCache walks the voice directory recursively
 * and deletes files older than CACHE_EXPIRE.
 */
package com.torneza.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.io.service.DownloadApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class VoiceCacheManager {
    /**
     * 缓存文件失效时间为3天
     */
    public final static int CACHE_EXPIRE = 1000 * 60 * 60 * 24 * 3;

    private VoiceCacheManager() {
    }

    /**
     * 如果文件已经下载则返回文件地址，否则返回null，不进行异步下载任务
     *
     * @param id
     * @return
     */
    public static String getFile(String url, String id) throws IOException {
        // Both getFile and calFileName reject an empty url with an IOException rather than
        // returning null.
        if (TextUtils.isEmpty(url)) throw new IOException("the url is empty");
        String filePath = FileCacheUtil.getVoiceFilePath(calFileName(url, id));
        if (TextUtils.isEmpty(filePath)) throw new IOException("create cache file failed");
        File file = new File(filePath);
        // Age is not checked here, so an expired file is still returned until cleanVoiceCache
        // removes it.
        if (file.exists()) {
            LogUtil.e("同步返回");
            return file.getAbsolutePath();
        }
        // Null means "not cached"; the caller is expected to call downloadFile next.
        return null;
    }

    /**
     * 通过异步任务下载文件
     *
     * @param url
     * @param id
     * @param listener
     */
    public static void downloadFile(final String url, final String id,
                                    final OnFileDownloadListener listener) {
        final DownloadApi service =
                ServiceGenerator.createService(DownloadApi.class);
        new AsyncTask<Void, Long, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The outer task only enqueues the call; the response arrives later through the
                // callback.
                service.downloadFile(url).enqueue(new LinkCallbackAdapter<ResponseBody>() {
                    @Override
                    public void onResponse(final ResponseBody entity, Response<?> response, Throwable throwable) {
                        if (entity != null) {
                            //执行异步任务，将网络返回实体数据写入本地文件
                            new AsyncTask<Void, Void, String>() {
                                @Override
                                protected String doInBackground(Void... params) {
                                    String filePath = null;
                                    try {
                                        // The path is recomputed from the same url and id as
                                        // getFile; an IOException leaves it null, so saveFile
                                        // returns null.
                                        filePath = FileCacheUtil.getVoiceFilePath(calFileName(url, id));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    return saveFile(entity, filePath);
                                }

                                @Override
                                protected void onPostExecute(String fileName) {
                                    // The listener receives null when saving failed, and it must
                                    // be non-null.
                                    listener.OnDownloaded(url, fileName);
                                }
                            }.execute();
                        } else {
                            // The toast and the log appear only when an HTTP response exists; the
                            // listener is told null in every failure case.
                            if (response != null) {
                                ToastUtil.toast("下载失败，请稍后尝试");
                                LogUtil.w(response.code() + " " + (response.message() == null ? "" : response.message()));
                            }
                            listener.OnDownloaded(url, null);
                        }
                    }
                });
                return null;
            }
        }.execute();
    }

    public interface OnFileDownloadListener {
        void OnDownloaded(String url, String fileName);
    }

    public static String calFileName(String url, String id) throws IOException {
        if (TextUtils.isEmpty(url)) throw new IOException("the url is empty");
        // A URL ending in "/abc.amr" gives "abc.amr"; with usercode "u1" and id "7" the name
        // becomes "u1_7_abc.amr_1".
        String urlKey = url.substring(url.lastIndexOf("/") + 1, url.length());
        // A logged-in user is required, since the usercode comes from the stored login result.
        String filename = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo().usercode + "_" + id + "_" + urlKey + "_1";
        LogUtil.d("filename:" + filename);
        return filename;
    }

    public static boolean cleanVoiceCache() {
        File dir = new File(FileCacheUtil.getVoiceFileDir());
        // A missing directory counts as already clean and returns true.
        if (dir.exists())
            return cleanDir(dir);
        return true;
    }

    private static boolean cleanDir(File dir) {
        if (dir.isDirectory()) {
            String[] filenames = dir.list();
            boolean success = true;
            for (int i = 0; i < filenames.length; i++) {
                // cleanDir runs before the success check, so every child is visited; once any
                // child fails, success stays false.
                if (!cleanDir(new File(dir, filenames[i])) || !success) {
                    success = false;
                } else {
                    success = true;
                }
            }
            return success;
        } else {
            // Only files are deleted; directories are kept even when they become empty.
            long modifyLong = dir.lastModified();
            Calendar calendar = Calendar.getInstance();
            long currentTimeLong = calendar.getTimeInMillis();
            long DValue = currentTimeLong - modifyLong;
            //如果有效期没到
            if (DValue <= CACHE_EXPIRE && DValue >= 0)
                return true;
            else
                //有效期到了就删除
                return dir.delete();
        }
    }

    /**
     * Returns the absolute path on success. It returns null for an empty path, a parent directory
     * that cannot be created, or an I/O error.
     */
    private static String saveFile(ResponseBody body, String filePath) {
        String returnPath = null;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (makeRootDirectory(filePath)) {
                InputStream is = null;
                byte[] buf = new byte[4096];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    long total = 0;
                    long fileSize = body.contentLength();
                    is = body.byteStream();
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        total += len;
                    }
                    // The path is recorded only after the stream is fully written and flushed.
                    fos.flush();
                    returnPath = file.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A partly written file is removed, so getFile cannot later return a truncated
                    // voice file.
                    if (returnPath == null && file.exists())
                        file.delete();
                }
            }
        }
        return returnPath;
    }

    private static boolean makeRootDirectory(String filePath) {
        File parent = new File(filePath).getParentFile();
        // mkdir creates only one level, so the parent's own parent must already exist; otherwise
        // saveFile returns null.
        return parent.exists() ? true : parent.mkdir();
    }
}
