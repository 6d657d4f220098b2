package com.cydetec.photocollection;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The photo picker's images: the Picasso that loads them, and the copies of picked pictures
 * that are handed back (JPEGs in the app's cache).
 */
public class ImageManager {
    private static final ImageManager INSTANCE = new ImageManager();
    private Context mContext;

    private ImageManager() {
    }

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public Picasso getPicassoInstance() {
        return Picasso.with(mContext);
    }

    /** Writes the picture as a JPEG in the cache; its path, when subscribed. */
    public Observable<String> saveBitmap(final Bitmap bitmap) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws IOException {
                File dir = new File(mContext.getCacheDir(), "photocollection");
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("can't create " + dir);
                }
                File file = new File(dir, System.currentTimeMillis() + "_" + bitmap.hashCode() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                return file.getAbsolutePath();
            }
        });
    }
}
