/*
 * Uploads a locally stored image and reports back through the view. onUpload first re-encodes the
 * image at the bean's path into a new JPEG-compressed file and replaces the bean's path with it.
 * It then calls uploadImg, right away if the new file decodes, or once after 500 ms on the main
 * looper if it does not. uploadImg sends the file as the "files" part and updates the bean's
 * progress as bytes are written. When the server answers, it sets the bean's state and id and
 * calls onUploadComplete. The same UploadImageBean is changed at every step, so the view always
 * sees its latest progress, state and id.
 */
package com.torneza.newlink.ui.agent.performance.declare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.upload.ProgressListener;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.model.UploadImgResultInfo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.PicFileUtil;
import com.torneza.newlink.ui.agent.performance.PerformanceApi;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class UploadPresent extends HttpPresenter<UploadContract.View> implements UploadContract.Present {

    /**
     * Bound to the main looper, so the delayed upload runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onUpload(final UploadImageView uploadImageView, int position, final UploadImageBean uploadImageBean) {
        if (TextUtils.isEmpty(uploadImageBean.path)) {
            return;
        }
        // compressReSave returns "" when decoding fails and null when writing fails.
        // TextUtils.isEmpty catches both, which leaves the bean's path blank and skips the upload.
        uploadImageBean.path = compressReSave(uploadImageBean.path);
        if (TextUtils.isEmpty(uploadImageBean.path))
            return;

        //图片暂时无法解码时,延迟上传
        final Bitmap bitmap = BitmapFactory.decodeFile(uploadImageBean.path);
        // After a single 500 ms wait the upload goes ahead without decoding the file again.
        if (bitmap == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadImg(uploadImageView, uploadImageBean);
                }
            }, 500);
        } else {
            uploadImg(uploadImageView, uploadImageBean);
        }
    }

    /**
     * 上传图片
     */
    private void uploadImg(final UploadImageView uploadImageView, final UploadImageBean uploadImageBean) {
        ApiClient.create(PerformanceApi.class, new ProgressListener() {
            @Override
            public void onProgress(long bytesWritten, long contentLength, boolean done) {
                // Stores the percentage of bytes sent; for example, 512 of 2048 bytes gives 25.0.
                uploadImageBean.progress = bytesWritten * 100.0F / contentLength;
                mView.onProgress(uploadImageView, bytesWritten, contentLength, done);
            }
        }).uploadImage(RequestMapGenerateUtil.createUploadParams(uploadImageBean.path, "files"))
                .enqueue(new SimpleCallback<Result<UploadImgResultInfo>>() {
                    @Override
                    public void onResponse(HttpCall<Result<UploadImgResultInfo>> call, Result<UploadImgResultInfo> rsp) {
                        // Success needs hasData() plus a successful result with a non-empty id.
                        // Anything else takes the state 4 branch, and both branches end in
                        // onUploadComplete.
                        if (hasData() && rsp.data.isSuccess() && !TextUtils.isEmpty(rsp.data.id)) {
                            uploadImageBean.progress = 100;
                            uploadImageBean.state = 3;
                            uploadImageBean.id = rsp.data.id;
                            mView.onUploadComplete(uploadImageView, uploadImageBean);
                        } else {
                            uploadImageBean.state = 4;
                            mView.onUploadComplete(uploadImageView, uploadImageBean);
                        }
                    }
                });
    }


    /**
     * 重新生成图片
     */
    private String compressReSave(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null)
            return "";

        String resultPath = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        // The new file is named from the current time in milliseconds, inside the photograph
        // directory given by PicFileUtil.
        resultPath = createCameraFile();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(resultPath);
            fos.write(bos.toByteArray());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A null path makes onUpload abandon the upload.
            resultPath = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return resultPath;
    }

    /**
     * 创建照相文件,保存地址
     */
    private static String createCameraFile() {
        File file = PicFileUtil.getDCIMFile(PicFileUtil.PATH_PHOTOGRAPH, System.currentTimeMillis() + ".png");
        return file.getAbsolutePath();
    }
}
