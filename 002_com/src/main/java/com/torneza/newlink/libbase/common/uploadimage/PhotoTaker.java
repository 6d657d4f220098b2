/*
 * Shows a chooser dialog unless only the camera is wanted, then starts the camera or
 * GalleryActivity through ActivityRequest and handles the result in a callback. The camera path
 * saves the returned bitmap to a cache file; the gallery path reads ImageItems back from the
 * result. Both end in Callback.onResult with file paths, and a cancelled or empty result calls
 * nothing. The setters return this, so the max count and camera-only flag are chained before show.
 */
package com.torneza.newlink.libbase.common.uploadimage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.torneza.model.bean.ImageItem;
import com.torneza.newlink.libbase.common.gallery.GalleryActivity;
import com.torneza.newlink.libbase.delegate.ActivityRequest;
import com.torneza.newlink.libbase.view.MyAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Gets pictures for the app: a photo from the camera, or (unless only a photo is wanted) up to
 * maxCount pictures from the gallery; hands on their file paths.
 */
public class PhotoTaker {
    private static final int REQUEST_CAMERA = 3001;
    private static final int REQUEST_GALLERY = 3002;

    public interface Callback {
        void onResult(@NonNull String... paths);
    }

    private final Context mContext;
    private final Callback mCallback;
    /**
     * Limit passed to the gallery screen; the camera path always yields a single path.
     */
    private int mMaxCount = 9;
    private boolean mOnlyTakePhoto;

    public PhotoTaker(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
    }

    public PhotoTaker setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    public PhotoTaker setOnlyTakePhoto(boolean onlyTakePhoto) {
        mOnlyTakePhoto = onlyTakePhoto;
        return this;
    }

    public void show() {
        if (mOnlyTakePhoto) {
            takePhoto();
            return;
        }
        // Item 0 starts the camera and any other item the gallery; the negative button only closes
        // the dialog.
        new MyAlertDialog(mContext).setItems(new CharSequence[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    takePhoto();
                } else {
                    pickFromGallery();
                }
            }
        }).setNegativeButton("取消", null).show();
    }

    private void takePhoto() {
        new ActivityRequest(mContext, new com.torneza.newlink.libbase.delegate.Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Only a result whose extras hold a Bitmap under "data" is used. The intent names
                // no output file, so the camera returns its picture only as this bitmap.
                if (resultCode != Activity.RESULT_OK || data == null || !(data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap)) {
                    return;
                }
                // Uses the external cache dir when there is one, else the internal cache. The
                // current time in milliseconds gives each file a new name, as photo_<millis>.jpg.
                File file = new File(mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir(),
                        "photo_" + System.currentTimeMillis() + ".jpg");
                // Compresses to JPEG at quality 90. The callback runs inside the try, so a write
                // failure skips it and nothing is reported.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    mCallback.onResult(file.getAbsolutePath());
                } catch (IOException ignored) {
                }
            }
        }).request(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @SuppressWarnings("unchecked")
    private void pickFromGallery() {
        Intent intent = new Intent(mContext, GalleryActivity.class);
        // createBundle carries the max count to the gallery screen.
        intent.putExtras(GalleryActivity.createBundle(mMaxCount));
        new ActivityRequest(mContext, new com.torneza.newlink.libbase.delegate.Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                // The gallery returns its pick as a Serializable list under "data"; only each
                // item's file path is handed on, in the same order.
                List<ImageItem> items = (List<ImageItem>) data.getSerializableExtra("data");
                if (items == null || items.isEmpty()) {
                    return;
                }
                String[] paths = new String[items.size()];
                for (int i = 0; i < paths.length; i++) {
                    paths[i] = items.get(i).getImagePath();
                }
                mCallback.onResult(paths);
            }
        }).request(intent, REQUEST_GALLERY);
    }
}
