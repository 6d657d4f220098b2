/*
 * IntentService that runs uploads off the main thread. UploadManager sends the upload action, with
 * an optional File or File[] extra and a crash flag, and InternalUploadManager sends the stop
 * action when a run finishes. An upload request that arrives while a run is active is dropped.
 */
package com.cydetec.crashhandle.upload;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.crashhandle.util.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class UploadFileService extends IntentService implements UploadState {

    private static final String TAG = UploadFileService.class.getSimpleName();

    public static final String COM_CYDETEC_CRASHANDLE_ACTION_UPLOAD_FILE = "com_cydetec_crashandle_action_upload_file";
    public static final String COM_CYDETEC_CRASHANDLE_ACTION_STOP_SERVICE = "com_cydetec_crashandle_action_stop_service";
    public static final String DATA_UPLOAD_FILE = "upload_file_manager_data_upload_file";

    public UploadFileService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (COM_CYDETEC_CRASHANDLE_ACTION_UPLOAD_FILE.equals(action)) {
            upLoadFile(intent);
        } else if (COM_CYDETEC_CRASHANDLE_ACTION_STOP_SERVICE.equals(action)) {
            stopService();
        }
    }

    private void upLoadFile(Intent intent) {
        //如果已经处于上传状态，那么服务自动启动不上传内容
        if (UploadManager.getInstance().isUploading()) {
            Logg.d(TAG, "is uploading, auto stop service");
            return;
        }

        // The crash flag defaults to false, which selects the non-crash message value in
        // InternalUploadManager.
        boolean isCrash = intent.getBooleanExtra("is_crash", false);
        Serializable serializable = intent.getSerializableExtra(DATA_UPLOAD_FILE);

        // A File[] extra, as sent by UploadManager.upload, is passed on as a list. An intent with
        // no file extra, as sent by uploadLog, falls through to the last branch and uploads every
        // file that FileUtils.getPushFiles returns.
        if (serializable != null && serializable instanceof File[]) {
            File[] tempArray = (File[]) serializable;
            List<File> files = Arrays.asList(tempArray);
            InternalUploadManager.getInstance().uploadFiles(files, isCrash);
        } else if (serializable instanceof File) {
            File file = (File) serializable;
            InternalUploadManager.getInstance().uploadFile(file, isCrash);
        } else { //否则就把服务内未上传的日志全部上传
            List<File> files = FileUtils.getPushFiles(this);
            InternalUploadManager.getInstance().uploadFiles(files, isCrash);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * IntentService stops itself after its queue drains; this stop action requests the stop
     * explicitly once a run has finished.
     */
    private void stopService() {
        stopSelf();
    }
}
