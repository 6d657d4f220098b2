package com.torneza.im.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Photos saved by the app: making them known to the gallery, and telling photo files apart.
 */
public class MediaFileHelper {

    private static final String[] PHOTO_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    /**
     * Asks the media scanner to add the file, so that the gallery shows it.
     */
    public static void scanPhotos(String path, Context context) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    public static boolean isPhotoFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        for (String suffix : PHOTO_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
