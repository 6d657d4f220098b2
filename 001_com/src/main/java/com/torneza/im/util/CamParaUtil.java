/*
 * Chooses camera sizes through one shared instance: both getters pass the supported sizes to pick,
 * which sorts a copy by width and returns the first size that is wide enough and close to the
 * ratio, or else the widest. The print methods only log what the camera supports.
 */
package com.torneza.im.util;

import android.hardware.Camera;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks the camera's preview and picture sizes: the smallest of the given width ratio that is at
 * least the wanted width.
 */
public class CamParaUtil {

    private static final String TAG = "CamParaUtil";
    private static CamParaUtil sInstance;

    /**
     * Sorts ascending by width, so the first match found is the smallest one.
     */
    private final Comparator<Camera.Size> mByWidth = new Comparator<Camera.Size>() {
        @Override
        public int compare(Camera.Size a, Camera.Size b) {
            return a.width - b.width;
        }
    };

    public static synchronized CamParaUtil getInstance() {
        if (sInstance == null) {
            sInstance = new CamParaUtil();
        }
        return sInstance;
    }

    public Camera.Size getPropPreviewSize(List<Camera.Size> sizes, float rate, int minWidth) {
        return pick(sizes, rate, minWidth);
    }

    public Camera.Size getPropPictureSize(List<Camera.Size> sizes, float rate, int minWidth) {
        return pick(sizes, rate, minWidth);
    }

    /**
     * Sizes are landscape (width the long side): rate is width / height.
     */
    private Camera.Size pick(List<Camera.Size> sizes, float rate, int minWidth) {
        // Sorts a copy, so the caller's list keeps its order.
        List<Camera.Size> sorted = new ArrayList<>(sizes);
        Collections.sort(sorted, mByWidth);
        for (Camera.Size size : sorted) {
            // The ratio tolerance is 0.03. With rate 1.78 and minWidth 1000 over 640x480, 1280x720
            // and 1920x1080: 640 is too narrow, and 1280/720 ≈ 1.778 is within range, so 1280x720
            // is returned.
            if (size.width >= minWidth && Math.abs((float) size.width / size.height - rate) <= 0.03f) {
                return size;
            }
        }
        // With no match the widest size is returned; an empty list makes the index -1, and get
        // throws.
        return sorted.get(sorted.size() - 1);
    }

    public void printSupportPreviewSize(Camera.Parameters params) {
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            Log.i(TAG, "previewSize: " + size.width + "x" + size.height);
        }
    }

    public void printSupportPictureSize(Camera.Parameters params) {
        for (Camera.Size size : params.getSupportedPictureSizes()) {
            Log.i(TAG, "pictureSize: " + size.width + "x" + size.height);
        }
    }

    public void printSupportFocusMode(Camera.Parameters params) {
        for (String mode : params.getSupportedFocusModes()) {
            Log.i(TAG, "focusMode: " + mode);
        }
    }
}
