/*
 * Singleton that performs the log-file uploads that UploadFileService hands it. uploadFiles checks
 * the network, takes the single upload slot through an AtomicBoolean, then filters and
 * canonicalizes the files. It posts each file to a URL built from the device UUID and deletes each
 * uploaded file; paths whose deletion fails are kept in a list, stored as JSON in
 * SharedPreferences, and skipped on later runs. Progress goes to UploadManager's handler as
 * message codes: 0 start, 2 per uploaded file, 1 finished, -1 failed. Each uploadFinish call also
 * sends a stop intent to UploadFileService.
 */
package com.cydetec.crashhandle.upload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.cydetec.crashhandle.CrashHandlerSdk;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.crashhandle.model.ResponseWrapper;
import com.cydetec.crashhandle.service.Response;
import com.cydetec.crashhandle.service.UploadAPI;
import com.cydetec.crashhandle.service.WebServiceException;
import com.cydetec.crashhandle.util.DeviceUtils;
import com.cydetec.crashhandle.util.FileUtils;
import com.cydetec.httpservice.errors.HttpException;
import com.cydetec.httpservice.utils.PartGenerator;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

class InternalUploadManager implements UploadState {

    private static final String TAG = InternalUploadManager.class.getSimpleName();

    private static volatile InternalUploadManager sInstance;            // 设置单例模式
    private static final String SHARE_PREFERENCE_NAME = TAG;
    private static final String SHOULD_DELETE_FILE = SHARE_PREFERENCE_NAME + "_should_be_delete";
    /**
     * Minimum gap of 5000 ms after mLastSaveShouldDeleteFileTime before the pending-delete list is
     * written out.
     */
    private static final long MIN_MS_SAVE_SHOULD_DELETE_FILE_TIME = 5 * 1000;

    private Context mContext;
    private UploadAPI mUploadAPI;

    /**
     * Set only here, at construction, so saveShouldDeleteFile skips any save in the first 5
     * seconds after the instance is created.
     */
    private long mLastSaveShouldDeleteFileTime = System.currentTimeMillis();
    /**
     * True while an upload run holds the slot; set by compareAndSet in uploadFiles and cleared in
     * uploadFinish.
     */
    private AtomicBoolean mUploadState = new AtomicBoolean(false);

    //将没有正确删除的文件路径，保存在这里，等待正确删除
    private List<String> mShouldBeDeleteFileList;

    private InternalUploadManager() {
    }

    /**
     * Must run before any upload, because the network check, the URL and the pending-delete filter
     * all read these fields. mContext is assigned first because readShouldDeleteFile uses it.
     */
    void initWith(Context context) {
        mContext = context;
        mUploadAPI = UploadAPI.createdService();
        mShouldBeDeleteFileList = readShouldDeleteFile();
    }

    /**
     * Double-checked locking; the volatile field makes a fully constructed instance visible to
     * other threads.
     */
    public static InternalUploadManager getInstance() {
        if (sInstance == null) {
            synchronized (InternalUploadManager.class) {
                if (sInstance == null) {
                    sInstance = new InternalUploadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 上传日志文件
     */
    void uploadFile(String filePath, boolean isCrash) {
        // A null or empty path is ignored without any state message or stop intent.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            uploadFile(file, isCrash);
        }
    }

    void uploadFile(File file, boolean isCrash) {
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        uploadFiles(fileList, isCrash);
    }

    void uploadFiles(List<File> fileList, boolean isCrash) {
        // An empty list is reported as failed (-1), and the service is told to stop even though
        // the slot was never taken.
        if (fileList == null || fileList.size() == 0) {
            Logg.d(TAG, "file num is empty!");
            uploadFinish(-1, isCrash);
            return;
        }

        if (!isSupportUploadForNetwork()) {
            uploadFinish(-1, isCrash);
            return;
        }

        //如果已经处于上传状态，那么直接退出
        if (!mUploadState.compareAndSet(false, true)) {
            return;
        }

        returnUploadState(0, isCrash);
        Logg.d(TAG, "isCrash = " + isCrash + ",file count = " + fileList.size());
        // Pipeline: drop missing or empty files, canonicalize them, drop failed or pending-delete
        // paths, then upload one file after another; results arrive in onNext and the end in
        // onCompleted or onError.
        Observable.from(fileList)
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        return file != null
                                && file.exists()
                                && file.length() > 0;
                    }
                })
                .flatMap(new Func1<File, Observable<File>>() {
                    @Override
                    public Observable<File> call(File file) {
                        // getFileCanonicalFile returns null on IOException, and the following
                        // filter drops that null.
                        return Observable.just(getFileCanonicalFile(file));
                    }
                })
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        // When the UUID is empty, getPostUrl is null and every file is dropped.
                        // For example, with two files the handler gets 0 and then 1 (finished),
                        // not -1. Paths already in the pending-delete list are never uploaded
                        // again.
                        return file != null
                                && file.exists()
                                && file.length() > 0
                                && (mShouldBeDeleteFileList.size() == 0 || !mShouldBeDeleteFileList.contains(file.getPath()))
                                && (getPostUrl() != null);
                    }
                })
                .flatMap(new Func1<File, Observable<ResponseWrapper>>() {
                    @Override
                    public Observable<ResponseWrapper> call(File file) {
                        Logg.d(TAG, "uploadFile Name : " + file.getName());
                        MultipartBody.Part filePart =
                                PartGenerator.createPartFromFile(file.getName(), file);

                        // Blocks until this file's reply arrives. An error from the request or
                        // from filterWebServiceErrors ends the whole stream in onError, so later
                        // files are not uploaded in this run.
                        Response response = mUploadAPI.uploadLogFile(getPostUrl(), filePart).toBlocking().first();
                        return Observable.just(new ResponseWrapper(response, file));
                    }
                })
                .subscribe(new Subscriber<ResponseWrapper>() {
                    @Override
                    public void onCompleted() {
                        // Reports 1 and frees the slot even when no file passed the filters.
                        uploadFinish(1, isCrash);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Frees the slot and reports -1 before logging, so the slot is released
                        // whatever the error type.
                        uploadFinish(-1, isCrash);
                        if (throwable instanceof WebServiceException) {
                            Logg.d(TAG, throwable.getMessage());
                        } else if (throwable instanceof HttpException) {
                            Logg.d(TAG, ((HttpException) throwable).message());
                        } else {
                            Logg.d(TAG, throwable.toString());
                        }
                    }

                    @Override
                    public void onNext(ResponseWrapper response) {
                        //删除复制好的文件
                        final String dealingFileCanonicalPath = response.getFile().getPath();
                        Logg.d(TAG, "uploadState onSuccess:" + response.getFile().getName());
                        // Sent once for each uploaded file, so one run can produce several state-2
                        // messages.
                        returnUploadState(2, isCrash);
                        //如果为debug上传文件那么不删除，直接返回
                        if (dealingFileCanonicalPath.contains("crashhandler_debug_push_dir")) {
                            return;
                        }
                        // If deletion fails, the canonical path is remembered so later runs skip
                        // the file instead of uploading it again.
                        if (!FileUtils.deleteFile(response.getFile())) {
                            //删除失败，保存下来，等待下一次删除
                            mShouldBeDeleteFileList.add(dealingFileCanonicalPath);
                            saveShouldDeleteFile();
                        } else if (mShouldBeDeleteFileList.contains(dealingFileCanonicalPath)) {
                            //如果列表中已有，那么需要删除
                            mShouldBeDeleteFileList.remove(dealingFileCanonicalPath);
                            saveShouldDeleteFile();
                        }
                    }
                });
    }

    /**
     * Returns null instead of throwing when the path cannot be resolved.
     */
    private File getFileCanonicalFile(File file) {
        File canonicalFile = null;
        try {
            canonicalFile = file.getCanonicalFile();
        } catch (IOException e) {
            Logg.w(TAG, Log.getStackTraceString(e));
        }
        return canonicalFile;
    }

    /**
     * Allows uploads on Wi-Fi, and on mobile data only for LTE and the listed 3G subtypes. GPRS,
     * EDGE, any unlisted subtype, a null context, a missing ConnectivityManager or no active
     * network all give false.
     */
    private boolean isSupportUploadForNetwork() {
        boolean isSupport = false;
        if (mContext != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
                int type = connectivityManager.getActiveNetworkInfo().getType();
                if (ConnectivityManager.TYPE_WIFI == type) {
                    isSupport = true;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    int subType = connectivityManager.getActiveNetworkInfo().getSubtype();
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                            isSupport = true;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:  // 3G
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA: // TD-SCDMA
                            isSupport = true;
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:  // 2G
                            isSupport = false;
                            break;
                    }
                }
            }
        }

        return isSupport;
    }

    /**
     * 判断是否正在上传。
     */
    boolean isUploading() {
        // Reads the upload slot; UploadFileService and SimpleUIHandler use this to avoid starting
        // a second run or to show progress.
        return mUploadState.get();
    }

    /**
     * 通知上传服务停止
     */
    private void noticeStopUploadService() {
        // Delivered through startService; UploadFileService handles this action by calling
        // stopSelf.
        Intent intent = new Intent(mContext, UploadFileService.class);
        intent.setAction(UploadFileService.COM_CYDETEC_CRASHANDLE_ACTION_STOP_SERVICE);
        mContext.startService(intent);
    }

    /**
     * 根据设备uuid生成上传地址，uuid为空时返回null
     */
    private String getPostUrl() {
        // Called twice for each file, once in the filter and once for the request. The result is
        // sLogUploadUrl followed directly by the UUID, with no separator added.
        String uuid = DeviceUtils.getUUID(mContext);
        Logg.d(TAG, "uuid = " + uuid);

        return TextUtils.isEmpty(uuid) ? null : CrashHandlerSdk.sLogUploadUrl + uuid;
    }

    private void uploadFinish(int state, boolean isCrash) {
        // The slot is freed before the message is sent, so code reacting to the message, such as
        // SimpleUIHandler.updateUI, finds isUploading false.
        mUploadState.set(false);
        returnUploadState(state, isCrash);
        noticeStopUploadService();
    }

    private void returnUploadState(int state, boolean isCrash) {
        // With no registered handler, the state message is dropped. arg1 is -1 for a crash upload
        // and 1 otherwise, which UploadManager decodes with arg1 == -1.
        Handler handler = UploadManager.getInstance().mHandler;
        if (handler != null) {
            Message msg = handler.obtainMessage(state);
            msg.arg1 = (isCrash) ? -1 : 1;
            handler.sendMessage(msg);
        }
    }

    private void saveShouldDeleteFile() {
        // Nothing is written when the list is empty, and nothing is written within 5000 ms of
        // mLastSaveShouldDeleteFileTime.
        if (mShouldBeDeleteFileList != null && mShouldBeDeleteFileList.size() > 0) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastSaveShouldDeleteFileTime > MIN_MS_SAVE_SHOULD_DELETE_FILE_TIME) {
                Gson gson = new Gson();
                SharedPreferences sp = mContext.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
                sp.edit().putString(SHOULD_DELETE_FILE, gson.toJson(mShouldBeDeleteFileList)).apply();
            }
        }
    }

    /**
     * Both a missing value and malformed JSON produce a new empty LinkedList, so callers can add
     * to the result.
     */
    private List<String> readShouldDeleteFile() {
        List<String> results;
        SharedPreferences sp = mContext.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String shouldDeleteFile = sp.getString(SHOULD_DELETE_FILE, "");
        if (TextUtils.isEmpty(shouldDeleteFile)) {
            results = new LinkedList<>();
        } else {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<LinkedList<String>>() {
                }.getType();
                results = gson.fromJson(shouldDeleteFile, type);
            } catch (JsonParseException e) {
                results = new LinkedList<>();
                e.printStackTrace();
            }
        }
        return results;
    }
}
