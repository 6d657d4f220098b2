/*
 * Owns one background HandlerThread, started in the constructor, on whose looper every handler
 * from getNewHandler runs. release stops the thread and clears the field, so getNewHandler must
 * not be called afterwards. getMultipartBody separately builds a file part for uploads.
 */
package com.prinono.libbusiness.service.progress;

import android.os.Handler;
import android.os.HandlerThread;

import com.cydetec.nuwa.Hack;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadService {

    private HandlerThread mHandlerThread;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UploadService(String name) {
        mHandlerThread = new HandlerThread(name);
        mHandlerThread.start();
    }

    public Handler getNewHandler(Handler.Callback callback) {
        return new Handler(mHandlerThread.getLooper(), callback);
    }

    public void release(boolean quitSafely) {
        if (quitSafely) {
            // quitSafely still processes messages that are already due, while quit drops
            // everything pending.
            mHandlerThread.quitSafely();
        } else {
            mHandlerThread.quit();
        }
        mHandlerThread = null;
    }

    public static MultipartBody.Part getMultipartBody(String filePath) {
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }

}
