/*
 * Pager adapter that gives each page a zoomable PhotoView, filled by Picasso from the path list.
 * The optional tap listeners and scale action are attached to each page view when that view is
 * created. The page object is the view itself, which is added to the container on creation and
 * removed on destroy.
 */
package com.cydetec.photocollection.album;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.view.photoview.PhotoView;
import com.torneza.im.view.photoview.PhotoViewAttacher;
import com.cydetec.nuwa.Hack;
import com.cydetec.photocollection.R;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter used to show images
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mImagePaths;
    private PhotoViewAttacher.OnPhotoTapListener mOnClickListener;
    private PhotoViewAttacher.OnViewTapListener mOnViewTapListener;
    private Runnable mScaleAction;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only pages instantiated after this call receive the action.
     */
    public void setScaleAction(Runnable scaleAction) {
        mScaleAction = scaleAction;
    }

    public ImagePagerAdapter(Context context, List<String> imagePaths) {
        this(context, imagePaths, null, null);
    }

    public ImagePagerAdapter(Context context, List<String> imagePaths,
                             PhotoViewAttacher.OnPhotoTapListener onClickListener,
                             PhotoViewAttacher.OnViewTapListener onViewTapListener) {
        mContext = context;
        mImagePaths = imagePaths;
        mOnClickListener = onClickListener;
        mOnViewTapListener = onViewTapListener;
    }

    @Override
    public int getCount() {
        // A null path list yields an empty pager instead of an error.
        return mImagePaths != null ? mImagePaths.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        if (mOnViewTapListener != null) {
            photoView.setOnViewTapListener(mOnViewTapListener);
        }
        if (mScaleAction != null) {
            photoView.setAction(mScaleAction);
        }
        if (mOnClickListener != null) {
            photoView.setOnPhotoTapListener(mOnClickListener);
        }
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The modulo maps a position back into the list, e.g. position 7 over 5 paths loads index
        // 2; positions below getCount are unchanged.
        final String path = mImagePaths.get(position % mImagePaths.size());
        final Picasso picasso = Picasso.with(mContext);
        // fit() defers the load until the view has a measured size, and centerCrop then fills that
        // size. NO_CACHE skips reading from the disk cache, and the context tag lets this
        // context's requests be paused or cancelled together.
        picasso.load(path)
                .placeholder(R.drawable.lib_photo_icon_gridview_picture_normal)
                .error(R.drawable.lib_photo_icon_gridview_picture_normal)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .centerCrop()
                .fit()
                .noFade()
                .tag(mContext)
                .into(photoView);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the PhotoView it added as the page object.
        return view == object;
    }
}
