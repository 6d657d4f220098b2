/*
 * Saves pictures into the photo folder PathUtils gives, naming each by the current millis, and
 * shrinks pictures for upload. saveImageFromBase64 decodes on the caller's thread and answers
 * there. saveImageFromUrl downloads on a new thread and posts its answer to the main thread. Both
 * write through save, which stores a JPEG at full quality. getRealImgUrl appends the image
 * server's size suffix.
 */
package com.torneza.newlink.libcore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Pictures: saved among the phone's photos (from an address or base64 data), made smaller for
 * upload, and their address at the size a use wants.
 */
public class PhotoUtils {

    public interface SaveListener {
        void onSuccess(File file);

        void onFailed();
    }

    /** Sizes the image server cuts a picture to, by use. */
    public enum ImageType {
        AGENTAVATAR(120);

        final int width;

        ImageType(int width) {
            this.width = width;
        }
    }

    public static String getRealImgUrl(String url, ImageType type) {
        // For example, a/b.png with AGENTAVATAR becomes a/b.png.120x.jpg; a null or empty address
        // comes back as given.
        return TextUtils.isEmpty(url) ? url : url + "." + type.width + "x.jpg";
    }

    public static void saveImageFromBase64(Context context, String data, SaveListener listener) {
        try {
            // Drops everything up to the first comma, so a data URI such as
            // "data:image/png;base64,<data>" decodes only the part after the comma.
            String base64 = data.contains(",") ? data.substring(data.indexOf(',') + 1) : data;
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // decodeByteArray gives null for bytes that aren't a picture, and save then returns
            // null, which leads to onFailed.
            File file = save(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            if (file != null) {
                listener.onSuccess(file);
            } else {
                listener.onFailed();
            }
        } catch (IllegalArgumentException e) {
            // Base64.decode throws IllegalArgumentException on malformed input, and that failure
            // ends here.
            listener.onFailed();
        }
    }

    /** Downloads on a thread of its own; the listener hears on the main thread. */
    public static void saveImageFromUrl(Context context, final String url, final SaveListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File saved;
                // The stream closes whatever happens, and a read error leaves saved null.
                try (InputStream in = new URL(url).openStream()) {
                    saved = save(BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    saved = null;
                }
                final File file = saved;
                // The result is posted to the main looper, so listeners may update views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (file != null) {
                            listener.onSuccess(file);
                        } else {
                            listener.onFailed();
                        }
                    }
                });
            }
        }).start();
    }

    private static File save(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Named by the millis, so two saves in the same millisecond get one name and the later one
        // overwrites the earlier.
        File file = new File(PathUtils.getPhoneExternalCamaraPhotosPath(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the most detail, whatever format the source had.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the picture at src to dst as a JPEG whose longer side is at most maxSide and, where
     * the quality allows, of at most maxBytes.
     */
    public static boolean compressImage(String src, String dst, int maxSide, long maxBytes) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, bounds);
        int sample = 1;
        // Doubles the sample until the longer side fits. For example, a 4000 by 3000 picture with
        // maxSide 1024 tries 4000, 2000 and 1000, so a sample of 4 decodes it at about 1000 by
        // 750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return false;
        }
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 from 90 until the bytes fit or quality reaches 10, and the
        // quality-10 result is kept even when it is still over maxBytes.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Only the final bytes are written, so dst is opened once and not at all after a failed
        // decode.
        try (FileOutputStream file = new FileOutputStream(dst)) {
            out.writeTo(file);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
