package com.cydetec.imageloader2.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;

/**
 * One image request: where the image is (a URL or a file), how it is scaled, and where it goes
 * (a view, or a bitmap to a listener on the main thread). Loaded with Picasso.
 */
public class SingleConfig {

    /** Hears the loaded bitmap, or the failure, on the main thread. */
    public interface BitmapListener {
        void onSuccess(Bitmap bitmap);

        void onFail();
    }

    private final Context mContext;
    private String mUrl;
    private File mFile;
    private float mScale = 1f;
    /** Picasso holds targets weakly: requests keep theirs alive here until they finish. */
    private Target mTarget;

    public SingleConfig(Context context) {
        mContext = context.getApplicationContext();
    }

    public SingleConfig url(String url) {
        mUrl = url;
        return this;
    }

    public SingleConfig file(File file) {
        mFile = file;
        return this;
    }

    /** The image at this fraction of the view's size (1: fits the view). */
    public SingleConfig scale(float scale) {
        mScale = scale;
        return this;
    }

    private RequestCreator request() {
        Picasso picasso = Picasso.with(mContext);
        return mFile != null ? picasso.load(mFile) : picasso.load(mUrl == null ? null : Uri.parse(mUrl));
    }

    public void into(final ImageView view) {
        if (mScale == 1f) {
            request().fit().centerInside().into(view);
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                int width = Math.max(1, (int) (view.getWidth() * mScale));
                int height = Math.max(1, (int) (view.getHeight() * mScale));
                request().resize(width, height).centerInside().into(view);
            }
        });
    }

    public void asBitmap(final BitmapListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        mTarget = null;
                        listener.onSuccess(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        mTarget = null;
                        listener.onFail();
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                request().into(mTarget);
            }
        });
    }
}
