/*
 * Gathers the current log files and hands them to UploadManager for zipping and upload. A single
 * shared instance is created lazily. zipAndUploadLog first waits until no upload is running,
 * polling through a shared Handler. It then asks Logg for the file paths, which switches logging
 * to new files, and keeps only existing non-empty files on a computation thread. Only after that
 * stream completes does it pass the collected list on.
 */
package com.cydetec.crashhandle;

import android.os.Handler;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.crashhandle.upload.UploadManager;
import com.cydetec.nuwa.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class LogUploadManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LogUploadManager sInstance;

    /**
     * new Handler() binds to the Looper of the thread that first loads this class and throws if
     * that thread has none, so the delayed retries run on that thread.
     */
    private static Handler sHandler = new Handler();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static LogUploadManager getInstance() {
        if (sInstance == null) {
            synchronized (LogUploadManager.class) {
                if (sInstance == null) {
                    sInstance = new LogUploadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 上传日志
     */
    void zipAndUploadLog() {
        // There is no retry limit: the method re-posts itself every 5000 ms for as long as an
        // upload is in progress.
        if (UploadManager.getInstance().isUploading()) {
            // 当前有文件正在上传，等待5秒再次检测状态
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    zipAndUploadLog();
                }
            }, 5000);
        } else {
            // Fetching the paths also switches logging to new files, so the returned files are no
            // longer being written. A null result means there is nothing to upload.
            List<String> logPathList = Logg.getAndSwitchLogFiles();
            if (logPathList != null) {
                // The list is filled in onNext and read in onCompleted; RxJava delivers these
                // calls one after another, so no locking is needed.
                final List<File> logFileList = new ArrayList<>();
                Observable.from(logPathList)
                        .map(new Func1<String, File>() {
                            @Override
                            public File call(String path) {
                                return new File(path);
                            }
                        })
                        .filter(new Func1<File, Boolean>() {
                            @Override
                            public Boolean call(File file) {
                                // This drops paths whose file is missing or has zero length. If
                                // all are dropped, onCompleted still runs with an empty list.
                                return file != null && file.exists() && file.length() > 0;
                            }
                        })
                        .subscribeOn(Schedulers.computation())
                        .subscribe(new Subscriber<File>() {
                            @Override
                            public void onCompleted() {
                                // This runs only after every surviving file has been added, so the
                                // whole batch is zipped in one call.
                                UploadManager.getInstance().zipAndUpload(logFileList, false);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(File file) {
                                logFileList.add(file);
                            }
                        });
            }
        }
    }
}
