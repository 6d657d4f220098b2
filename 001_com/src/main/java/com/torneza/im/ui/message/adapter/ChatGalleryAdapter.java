/*
 * Pages through chat images full screen in a ViewPager, one PhotoView per page. With more than one
 * path the page count is effectively unbounded and positions wrap onto the array, so paging seems
 * endless. instantiateItem only creates an empty PhotoView and attaches the tap and long-press
 * listeners. The image itself is loaded in setPrimaryItem, when a page becomes the current one,
 * and the optional Callback hears when that load starts, succeeds or fails.
 */
package com.torneza.im.ui.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.torneza.im.view.photoview.PhotoView;
import com.torneza.im.view.photoview.PhotoViewAttacher;
import com.cydetec.sdk.chatui.net.ChatImageLoader;

public class ChatGalleryAdapter extends PagerAdapter {

    private Context context;
    /**
     * May be null or empty, and then getCount reports no pages.
     */
    private String[] imagePaths;

    /**
     * Optional listener for load progress; each use below is null-checked.
     */
    private Callback callback;
    private View.OnLongClickListener mOnLongClickListener;
    private PhotoViewAttacher.OnViewTapListener onClickListener;

    public ChatGalleryAdapter(Context context, String[] imagePaths,
                              PhotoViewAttacher.OnViewTapListener onClickListener,
                              View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.onClickListener = onClickListener;
        this.mOnLongClickListener = onLongClickListener;

    }

    @Override
    public int getCount() {
        if (imagePaths == null || imagePaths.length == 0)
            return 0;
        // A single image gives one page, so there is no wrapping. Several images give
        // Integer.MAX_VALUE pages, mapped back onto the array by modulo in setPrimaryItem.
        return imagePaths.length == 1 ? imagePaths.length : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page starts blank; its image is loaded only once the page becomes primary.
        PhotoView photoView = new PhotoView(container.getContext());

        if (null != onClickListener) {
            photoView.setOnViewTapListener(onClickListener);
        }

        if (null != mOnLongClickListener) {
            photoView.setOnLongClickListener(mOnLongClickListener);
        }

        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return photoView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        final PhotoView photoView = (PhotoView) object;
        // Wraps the page index onto the paths: with 3 paths, position 7 shows path 7 % 3 = 1.
        String url = imagePaths[position % imagePaths.length];

        if(!TextUtils.isEmpty(url)) {
            if (callback != null) {
                // For a non-empty url the callback sees onPrepareLoad first, then onBitmapLoaded
                // or onBitmapFailed.
                callback.onPrepareLoad();
            }
            photoView.setTag(url);
            ChatImageLoader.loadBitmap(url,
                    R.drawable.icon_gridview_picture_normal,
                    R.drawable.icon_gridview_picture_normal,
                    photoView, new ChatImageLoader.Callback() {
                        @Override
                        public void onSucceed() {
                            if (callback != null) {
                                // Relies on the loaded drawable being a BitmapDrawable in order to
                                // hand its Bitmap to the callback.
                                callback.onBitmapLoaded(((BitmapDrawable) photoView.getDrawable()).getBitmap());
                            }
                        }

                        @Override
                        public void onError() {
                            if (callback != null) {
                                callback.onBitmapFailed();
                            }
                        }
                    });
        } else {
            // An empty path shows the placeholder at once and is reported as a failed load, with
            // no onPrepareLoad first.
            photoView.setImageResource(R.drawable.icon_gridview_picture_normal);
            if (callback != null) {
                callback.onBitmapFailed();
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onPrepareLoad();

        void onBitmapLoaded(Bitmap bitmap);

        void onBitmapFailed();
    }
}
