/*
 * Shows remote, file and resource images in ImageViews through one Picasso instance, and writes
 * downloaded or Base64-decoded images to files off the main thread. Every load goes through
 * getInstance, which hands Picasso the application context. The URL overloads turn an empty URL
 * into either the error drawable or no load at all. Both save entry points queue a job on one
 * background thread, and each job ends in save, which writes the bitmap when there is one and
 * posts the outcome to the listener on the main thread.
 */
package com.prinono.libbusiness.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

/**
 * Loads images into views (Picasso) and saves images to files.
 */
public class ImageUtil {
    /**
     * One thread, so saves run one after another in the order they were asked for. Picasso's
     * blocking get() cannot be called on the main thread, which is why downloads are done here.
     */
    private static final ExecutorService SAVE_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Posts save results to the main thread, so listeners may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The image server gives an image in a size when its URL ends with ".&lt;w&gt;x&lt;h&gt;.jpg";
     * each place the app shows images in has its size.
     */
    public enum ImageType {
        AGENTAVATAR("120x120"),
        BANNER("750x280"),
        BOOTPAGE("1080x1920"),
        BOX("120x120"),
        CHANNEL("120x120"),
        TABITEMS("90x90"),
        TREASURE_BOX("240x240");

        final String size;

        ImageType(String size) {
            this.size = size;
        }
    }

    /** Hears where a saved image went, on the main thread. */
    public interface SaveListener {
        void onSuccess(File file);

        void onFailed();
    }

    private ImageUtil() {
    }

    public static Picasso getInstance(Context context) {
        // Picasso.with keeps one instance per process; passing the application context keeps an
        // activity from being held by it.
        return Picasso.with(context.getApplicationContext());
    }

    /** The URL of the image in the size of its place; empty for no image. */
    public static String getRealImgUrl(String url, ImageType type) {
        // The suffix is appended to whatever the URL already ends with, e.g. "img/7" with BANNER
        // gives "img/7.750x280.jpg"; null or "" gives "" rather than a bare suffix.
        return TextUtils.isEmpty(url) ? "" : url + "." + type.size + ".jpg";
    }

    public static void loadCenterCrop(Context context, String url, ImageView view) {
        // With no URL the view keeps whatever it showed; the overload below shows the error
        // drawable instead.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        getInstance(context).load(url).fit().centerCrop().into(view);
    }

    public static void loadCenterCrop(Context context, String url, int placeholder, int error, ImageView view) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(error);
            return;
        }
        getInstance(context).load(url).placeholder(placeholder).error(error).fit().centerCrop().into(view);
    }

    public static void loadCenterCrop(Context context, File file, ImageView view) {
        if (file == null) {
            return;
        }
        getInstance(context).load(file).fit().centerCrop().into(view);
    }

    /** Loads the file into the target (e.g. a view's background). */
    public static void loadCenterCrop(Context context, File file, Target target) {
        // No fit or crop here, since fit() needs a view to measure; the target gets the bitmap
        // unresized.
        if (file == null) {
            return;
        }
        getInstance(context).load(file).into(target);
    }

    public static void loaderCenterInside(Context context, int resId, int placeholder, int error, ImageView view) {
        getInstance(context).load(resId).placeholder(placeholder).error(error).fit().centerInside().into(view);
    }

    public static void loaderCenterInside(Context context, File file, int placeholder, int error, ImageView view) {
        getInstance(context).load(file).placeholder(placeholder).error(error).fit().centerInside().into(view);
    }

    public static void loaderCenterInside(Context context, String url, int placeholder, int error, ImageView view) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(error);
            return;
        }
        getInstance(context).load(url).placeholder(placeholder).error(error).fit().centerInside().into(view);
    }

    /** The image with rounded corners. */
    public static void loadImageCircleRectange(Context context, String url, int placeholder, int error, ImageView view) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(error);
            return;
        }
        // Corner radius of 4dp in pixels, e.g. 8 on a density-2.0 screen; the second argument is a
        // margin of 0.
        int radius = (int) (4 * context.getResources().getDisplayMetrics().density);
        getInstance(context).load(url).placeholder(placeholder).error(error).fit().centerCrop()
                .transform(new RoundedCornersTransformation(radius, 0)).into(view);
    }

    /** Downloads the image at the URL into the app's picture folder. */
    public static void saveImageFromUrl(final Context context, final String url, final SaveListener listener) {
        // Named by the current time in milliseconds plus ".jpg".
        saveImgUrlToFile(context, url, getPictureDir(context), System.currentTimeMillis() + ".jpg",
                Bitmap.CompressFormat.JPEG, listener);
    }

    /** Downloads the image at the URL into {@code dir/name}, in the format. */
    public static void saveImgUrlToFile(final Context context, final String url, final File dir, final String name,
            final Bitmap.CompressFormat format, final SaveListener listener) {
        SAVE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // Blocks this background thread until the download and decode finish; on an IO
                    // or runtime failure bitmap stays null and save reports onFailed.
                    bitmap = getInstance(context).load(url).get();
                } catch (IOException | RuntimeException e) {
                    LogUtil.e("ImageUtil", "load failed: " + url);
                }
                save(bitmap, dir, name, format, listener);
            }
        });
    }

    /** Saves an image given as Base64 (optionally as a data: URI) into the app's picture folder. */
    public static void saveImageFromBase64(final Context context, final String base64, final SaveListener listener) {
        SAVE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // Drops a data-URI header by keeping what follows the first comma, e.g.
                    // "data:image/png;base64,XYZ" becomes "XYZ"; text without a comma is decoded
                    // whole.
                    String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
                    byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                    // Returns null for bytes that are not an image, which save turns into
                    // onFailed, as it does for text Base64 rejects.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (IllegalArgumentException e) {
                    LogUtil.e("ImageUtil", "not base64");
                }
                save(bitmap, getPictureDir(context), System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG,
                        listener);
            }
        });
    }

    private static File getPictureDir(Context context) {
        // The shared Pictures folder plus a subfolder named after the package.
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(root, context.getPackageName());
    }

    private static void save(Bitmap bitmap, File dir, String name, Bitmap.CompressFormat format,
            final SaveListener listener) {
        File file = null;
        // The folder is created on first use; with no bitmap or no folder nothing is written and
        // file stays null.
        if (bitmap != null && (dir.exists() || dir.mkdirs())) {
            file = new File(dir, name);
            try (OutputStream out = new FileOutputStream(file)) {
                // Quality 100; a false result means the image was not written, so the save counts
                // as failed.
                if (!bitmap.compress(format, 100, out)) {
                    file = null;
                }
            } catch (IOException e) {
                file = null;
            }
        }
        final File saved = file;
        // Posted even without a listener, so every outcome is reported on the main thread in
        // order; a null listener just drops it.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (saved != null) {
                    listener.onSuccess(saved);
                } else {
                    listener.onFailed();
                }
            }
        });
    }
}
