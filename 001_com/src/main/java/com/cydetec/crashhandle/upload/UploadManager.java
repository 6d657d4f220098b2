/*
 * Public entry point for log uploads. After initWith stores the context and initializes
 * InternalUploadManager, callers either upload given files, or zip log directories into the push
 * directory and then ask UploadFileService to upload all pending push files. Work travels as
 * intents to UploadFileService, which calls into InternalUploadManager. Progress comes back as
 * messages to mHandler, which registerUIHandler builds on the main thread to forward to an
 * UploadUIHandler.
 */
package com.cydetec.crashhandle.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.crashhandle.util.FileUtils;
import com.cydetec.crashhandle.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class UploadManager {

    private static final String TAG = UploadManager.class.getSimpleName();

    /**
     * Four hours, which is 14,400,000 ms.
     */
    private static final long MIN_MS_CHECK_UPLOAD_FILE_TIME = 4 * 60 * 60 * 1000; //4小时检查一次超纲文件

    private static volatile UploadManager sInstance;
    private Context mContext;

    /**
     * Uses nanoTime, so changes to the wall clock do not affect the interval. Because it starts at
     * construction, the first check succeeds only four hours after the instance is created.
     */
    private long mLastCheckPushFileTime = System.nanoTime();

    /**
     * Written by registerUIHandler and unregisterUIHandler and read by InternalUploadManager from
     * background threads. While it is null, state messages are dropped.
     */
    public Handler mHandler;

    public static UploadManager getInstance() {
        if (sInstance == null) {
            synchronized (UploadManager.class) {
                if (sInstance == null) {
                    sInstance = new UploadManager();
                }
            }
        }
        return sInstance;
    }

    private UploadManager() {
    }

    public void initWith(Context context) {
        mContext = context;
        InternalUploadManager.getInstance().initWith(context);
    }

    public boolean isUploading() {
        return InternalUploadManager.getInstance().isUploading();
    }

    public void upload(String filePath, boolean isCrash) {
        upload(new File(filePath), isCrash);
    }

    public void upload(File file, boolean isCrash) {
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        upload(fileList, isCrash);
    }

    /**
     * Throws IllegalStateException if initWith was not called; the other upload overloads end
     * here.
     */
    public void upload(List<File> fileList, boolean isCrash) {
        if (mContext == null) {
            throw new IllegalStateException("should be initWith(Context context) first");
        }

        Intent intent = new Intent(mContext, UploadFileService.class);
        intent.setAction(UploadFileService.COM_CYDETEC_CRASHANDLE_ACTION_UPLOAD_FILE);
        // Always sent as a File[], so UploadFileService takes its array branch. An empty list
        // becomes File[0], and InternalUploadManager reports it as failed (-1).
        intent.putExtra(UploadFileService.DATA_UPLOAD_FILE, fileList.toArray(new File[0]));
        intent.putExtra("is_crash", isCrash);
        mContext.startService(intent);
    }

    public void zipAndUpload(final String zipDirPath, final boolean isCrash) {
        zipAndUpload(new File(zipDirPath), isCrash);
    }

    public void zipAndUpload(final File zipDir, final boolean isCrash) {
        // Zips and uploads only when the directory exists and its length is nonzero; otherwise it
        // does nothing.
        if (zipDir != null && zipDir.exists() && zipDir.length() > 0) {
            zipFile(zipDir, isCrash);
            uploadLog(isCrash);
        }
    }

    public void zipAndUpload(List<File> zipDirList, final boolean isCrash) {
        // Zips each existing, non-empty entry in order, then makes one uploadLog call after all of
        // them. onCompleted also runs when no entry passed the filter, so an upload is still
        // requested.
        Observable.from(zipDirList)
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        return file != null && file.exists() && file.length() > 0;
                    }
                })
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        Logg.i(TAG, "start to upload file");
                        uploadLog(isCrash);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logg.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(File file) {
                        Logg.i(TAG, "zip file name:" + file.getName());
                        zipFile(file, isCrash);
                        Logg.i(TAG, "success zip file name:" + file.getName());
                    }
                });
    }

    public void uploadLog(boolean isCrash) {
        // Sent without a file extra, so the service uploads every pending push file. A
        // SecurityException from startService is caught and only logged, with the log message
        // chosen by Build.BRAND; the request is not retried.
        Intent intent = new Intent(mContext, UploadFileService.class);
        intent.setAction(UploadFileService.COM_CYDETEC_CRASHANDLE_ACTION_UPLOAD_FILE);
        intent.putExtra("is_crash", isCrash);
        try {
            mContext.startService(intent);
        } catch (SecurityException e) {
            if (Build.BRAND.toLowerCase().contains("oppo")) {
                Log.i(TAG, "know issues : OPPO can not start upload service");
            } else {
                Log.w(TAG, "UnKnow Security exception");
            }
        }
    }


    public void checkUnuploadFile() {
        // Throttled: the timestamp advances and an upload is requested only when more than four
        // hours have passed since the last accepted check, or since construction.
        final long currentTime = System.nanoTime();
        long durationMs = TimeUnit.NANOSECONDS.toMillis(currentTime - mLastCheckPushFileTime);
        if (durationMs > MIN_MS_CHECK_UPLOAD_FILE_TIME) {
            mLastCheckPushFileTime = currentTime;
            uploadLog(false);
        }
    }

    public void zipFile(File zipDir, boolean isCrash) {
        // Does nothing when there is no SD root. The source directory is deleted only after
        // ZipUtils.zip returns without throwing, and only then is the zip passed to
        // FileUtils.split. Any IOException is logged and not rethrown.
        if (FileUtils.getSdRoot() == null) return;
        final File zipSaveDir = FileUtils.getPushDir(mContext);
        String zipName = FileUtils.getLogZipName(mContext, isCrash);
        File zipFile = new File(zipSaveDir, zipName);
        try {
            ZipUtils.zip(zipDir, zipFile);
            FileUtils.deleteFile(zipDir);
            FileUtils.split(zipFile, mContext);
        } catch (IOException e) {
            Logg.e(TAG, "zip error", e);
        }
    }


    @SuppressLint("HandlerLeak")
    public void registerUIHandler(final UploadUIHandler uiHandler) {
        // Must run on the main thread, because new Handler() binds to the calling thread's Looper
        // and handleMessage then runs there. A null uiHandler leaves any earlier mHandler in
        // place.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("current thread is not mainthread");
        }

        if (uiHandler != null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Decodes the messages from InternalUploadManager: 0 means onUploading, 2
                    // uploadSuccess, 1 uploadFinish and -1 uploadFailed. Other codes are ignored.
                    boolean isCrash = msg.arg1 == -1;
                    switch (msg.what) {
                        case 0:
                            uiHandler.onUploading(isCrash);
                            break;
                        case 2:
                            uiHandler.uploadSuccess(isCrash);
                            break;
                        case 1:
                            uiHandler.uploadFinish(isCrash);
                            break;
                        case -1:
                            uiHandler.uploadFailed(isCrash);
                            break;
                    }
                }
            };
        }
    }

    public void unregisterUIHandler() {
        //释放引用
        mHandler = null;
    }
}
