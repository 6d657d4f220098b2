/*
 * Both picture paths turn their input into a Bitmap, hand it to save, which writes a JPEG and asks
 * the media scanner to index it, and then report through done. The base64 path reports on the
 * caller's thread; the URL path downloads on a new thread and reports on the main thread.
 */
package com.cydetec.common.browser.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.cydetec.common.browser.HybridBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * What a web page asks of the device: copy text, keep a picture (from its address or from base64
 * data) among the phone's pictures, and colour an icon.
 */
public class ToolsUtils {

    /**
     * The clip has no label and holds the text as plain text.
     */
    public static void copyString(Context context, String str) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, str));
    }

    /**
     * Tints the drawable (a copy of its state) and gives it back, null for null.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable tinted = drawable.mutate();
        // SRC_IN keeps the drawable's shape and alpha and replaces its colours with the given
        // colour.
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return tinted;
    }

    public static void saveImageFromBase64(Context context, String base64, HybridBridge.NativeResultCallBack callBack) {
        try {
            // Drops a data-URI header up to the first comma, so "data:image/png;base64,..." keeps
            // only the part after the comma.
            String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            done(callBack, save(context, BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
        } catch (IllegalArgumentException e) {
            done(callBack, false);
        }
    }

    /** Downloads on a thread of its own; the callback hears on the main thread. */
    public static void savePictureFromUrl(final Context context, final String url, final HybridBridge.NativeResultCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                // A malformed address is an IOException too, so it ends as a failed save.
                try (InputStream in = new URL(url).openStream()) {
                    saved = save(context, BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    saved = false;
                }
                // Copied into a final local so the posted Runnable can read it.
                final boolean result = saved;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        done(callBack, result);
                    }
                });
            }
        }).start();
    }

    /**
     * A null bitmap means the bytes could not be decoded as an image, so nothing is written.
     */
    private static boolean save(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when shared storage is not available; the app's internal
        // files directory is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The name carries the current time in milliseconds, so two saves in the same millisecond
        // write to the same file.
        File file = new File(dir, "web_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
        // Asks the media scanner to index the new file so it can appear among the device's
        // pictures.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * A null callback makes the result go unreported.
     */
    private static void done(HybridBridge.NativeResultCallBack callBack, boolean success) {
        if (callBack == null) {
            return;
        }
        if (success) {
            callBack.onSuccess();
        } else {
            callBack.onFail();
        }
    }
}
