/*
 * Backs an image pager with one PhotoView per page, each filling the container. It attaches
 * whichever of the view-tap listener, photo-tap listener and scale action were set. It loads a
 * path starting with "/" as a local file and any other string as a remote URL. Pages are added to
 * and removed from the container directly, and a page matches its key object by identity.
 */
package com.cydetec.sdk.chatui.conv.chat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.view.photoview.PhotoView;
import com.torneza.im.view.photoview.PhotoViewAttacher;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.net.ChatImageLoader;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;

import java.io.File;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context mContext;

    private List<String> mImagePaths;
    private PhotoViewAttacher.OnPhotoTapListener mOnClickListener;
    private Runnable mScaleAction;
    private PhotoViewAttacher.OnViewTapListener mOnViewTapListener;

    /**
     * Only pages created after this call get the action; pages already shown keep what they had.
     */
    public void setScaleAction(Runnable r) {
        this.mScaleAction = r;
    }

    public ImagePagerAdapter(Context context, List<String> pictures, PhotoViewAttacher.OnPhotoTapListener onClickListener) {
        // Leaves the view-tap listener null, so pages then react only to photo taps.
        this(context, pictures, onClickListener, null);
    }

    public ImagePagerAdapter(Context context, List<String> pictures, PhotoViewAttacher.OnPhotoTapListener onClickListener, PhotoViewAttacher.OnViewTapListener onViewTapListener) {
        this.mContext = context;
        this.mImagePaths = pictures;
        this.mOnClickListener = onClickListener;
        this.mOnViewTapListener = onViewTapListener;
    }

    @Override
    public int getCount() {
        // An empty or null list gives a pager with no pages.
        return mImagePaths != null ? mImagePaths.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        PhotoView photoView = new PhotoView(view.getContext());

        if (mOnViewTapListener != null) {
            photoView.setOnViewTapListener(mOnViewTapListener);
        }
        if (mScaleAction != null) {
            photoView.setAction(mScaleAction);
        }
        if (mOnClickListener != null) {
            photoView.setOnPhotoTapListener(mOnClickListener);
        }
        view.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The modulo keeps the index within the list; with getCount equal to the list size it
        // leaves the position unchanged.
        String imagePath = mImagePaths.get(position % mImagePaths.size());
        // absolute paths are local files, anything else is loaded as a remote url
        if (imagePath.startsWith("/")) {
            File file = new File(imagePath);
            // A missing path or a directory shows the placeholder picture instead of loading.
            if (file.isFile()) {
                CydetecImageLoader.loadCenterInside(mContext, file, R.drawable.icon_gridview_picture_normal, R.drawable.icon_gridview_picture_normal, photoView);
            } else {
                photoView.setImageResource(R.drawable.icon_gridview_picture_normal);
            }
        } else {
            ChatImageLoader.loadCenterInside(imagePath, R.drawable.icon_gridview_picture_normal, R.drawable.icon_gridview_picture_normal, photoView);
        }
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // The object is the PhotoView returned by instantiateItem, so removing it detaches that
        // page.
        view.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
