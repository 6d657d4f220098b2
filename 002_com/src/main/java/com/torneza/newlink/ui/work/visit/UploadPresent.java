/*
 * Uploads one picked image for a visit record and reports progress and outcome to the view.
 * onUpload re-encodes the image into a new file through compressReSave, then uploadImg sends it
 * through the visitation API with a progress listener. The listener and the response callback both
 * update the same UploadImageBean in place, changing its path, progress, state and id, before
 * passing it to the view.
 */
package com.torneza.newlink.ui.work.visit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torneza.newlink.api.WorkApi;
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
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import okhttp3.RequestBody;

public class UploadPresent extends HttpPresenter<UploadContract.View> implements UploadContract.Present {

    /**
     * Bound to the main looper, so the delayed retry in onUpload runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onUpload(final UploadImageView uploadImageView, int position, final UploadImageBean uploadImageBean) {
        // An empty path, or a failed re-save that yields "" or null below, ends the call without
        // any callback to the view.
        if (TextUtils.isEmpty(uploadImageBean.path)) {
            return;
        }

        // From here on the bean points at the re-encoded copy, not the original file.
        uploadImageBean.path = compressReSave(uploadImageBean.path);

        if (TextUtils.isEmpty(uploadImageBean.path)) {
            return;
        }

        Bitmap picBitmap = BitmapFactory.decodeFile(uploadImageBean.path);
        // If the new file cannot yet be decoded, the upload is tried once more after 500 ms
        // without decoding again.
        if (picBitmap == null) {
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

    private void uploadImg(final UploadImageView uploadImageView, final UploadImageBean uploadImageBean) {
        Map<String, RequestBody> map1 = RequestMapGenerateUtil.createUploadParams(uploadImageBean.path, "file");

        ApiClient.create(WorkApi.RecordVisitationApi.class, new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                // Percent of bytes sent, e.g. 512 of 2048 bytes gives 25.0.
                uploadImageBean.progress = bytesRead * 100F / contentLength;
                mView.onProgress(uploadImageView, bytesRead, contentLength, done);
            }
        }).uploadImage(map1, RequestMapGenerateUtil.createFormData("type", "visit")).enqueue(new SimpleCallback<Result<UploadImgResultInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<UploadImgResultInfo>> call, Result<UploadImgResultInfo> response) {
                // Success needs data, a success flag and a non-empty id, and sets state 3 and
                // progress 100; anything else sets state 4, and the view is told in both cases.
                if (hasData() && response.data.isSuccess() && !TextUtils.isEmpty(response.data.id)) {
                    uploadImageBean.progress = 100F;
                    uploadImageBean.state = 3;
                    uploadImageBean.id = response.data.id;
                    mView.onUploadComplete(uploadImageView, uploadImageBean);
                } else {
                    uploadImageBean.state = 4;
                    mView.onUploadComplete(uploadImageView, uploadImageBean);
                }
            }
        });
    }

    /**
     * Decodes the image and writes it back as JPEG at quality 100 to a new file; returns "" when
     * decoding fails, null when writing fails, otherwise the new path.
     */
    private String compressReSave(String path) {
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp==null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        path = createCameraFile();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            fos.write(baos.toByteArray());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * Builds a path in PicFileUtil's DCIM photograph folder, named from the current time in
     * milliseconds.
     */
    private static String createCameraFile() {
        File file = PicFileUtil.getDCIMFile(PicFileUtil.PATH_PHOTOGRAPH, System.currentTimeMillis() + ".png");
        return file.getAbsolutePath();
    }
}
