/*
 * Starts one HandlerThread at construction and hands out Handlers bound to its Looper, so their
 * callbacks run on that single background thread. It also builds multipart file parts for uploads.
 */
package com.torneza.Service.progress;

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

    //创建handler线程
    public UploadService(String threadName) {
        mHandlerThread = new HandlerThread(threadName);
        mHandlerThread.start();
    }

    //获取新的handle对象
    //最终就是调用了handler构造函数
    public Handler getNewHandler(Handler.Callback callback) {
       return new Handler(mHandlerThread.getLooper(), callback);
    }

    //释放handler线程
    public void release(boolean safe) {
        if (safe) {
            mHandlerThread.quitSafely();
        } else {
            mHandlerThread.quit();
        }
        // After release the thread field is null. Any later call to getNewHandler or release then
        // throws NullPointerException.
        mHandlerThread = null;
    }

    //根据文件路径构建上传用的MultipartBody.Part
    public static MultipartBody.Part getMultipartBody(String path) {
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), requestBody);
    }
}
