/*
 * Pages a list of image paths, one zoomable PhotoView per page, and can cycle through them without
 * end. With looping on and more than one path, getCount reports Integer.MAX_VALUE and
 * instantiateItem maps each position back with a modulo, so paging wraps around the list. Tap,
 * view-tap, long-click and scale callbacks are set by constructor or setter and attached to each
 * new page only when non-null.
 */
package com.torneza.newlink.libbase.common.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.im.view.photoview.PhotoView;
import com.torneza.im.view.photoview.PhotoViewAttacher;

import java.util.List;

public class GalleryAdapter extends PagerAdapter {
    /**
     * 显示的图片数据
     */
    private List<String> imagePaths;
    private Context mContext;

    private PhotoViewAttacher.OnPhotoTapListener onClickListener;
    private PhotoViewAttacher.OnViewTapListener onViewTapListener;
    private View.OnLongClickListener mLongClickListener;
    private Runnable mScaleAction;


    public GalleryAdapter(Context context, List<String> imagePaths,
                          PhotoViewAttacher.OnPhotoTapListener onClickListener, PhotoViewAttacher.OnViewTapListener onViewTapListener) {
        this.mContext = context;
        this.imagePaths = imagePaths;
        this.onClickListener = onClickListener;
        this.onViewTapListener = onViewTapListener;
    }

    /**
     * Only this constructor sets the long-click listener; the other constructors leave it null.
     */
    public GalleryAdapter(Context context, List<String> imagePaths,
                          PhotoViewAttacher.OnPhotoTapListener onClickListener, PhotoViewAttacher.OnViewTapListener onViewTapListener,View.OnLongClickListener longClickListener) {
        this.mContext = context;
        this.imagePaths = imagePaths;
        this.onClickListener = onClickListener;
        this.onViewTapListener = onViewTapListener;
        this.mLongClickListener = longClickListener;
    }


    /**
     * Read when a page is created, so it reaches only pages instantiated after this call.
     */
    public void setScaleAction(Runnable action) {
        mScaleAction = action;
    }



    public GalleryAdapter(Context context, List<String> imagePaths) {
        this(context, imagePaths, null, null);
    }

    public GalleryAdapter(Context context, List<String> imagePaths, PhotoViewAttacher.OnPhotoTapListener onClickListener) {
        this(context, imagePaths, onClickListener, null);
    }

    /**
     * Looping is on by default; getCount reads this flag on every call.
     */
    private boolean mLoopAble = true;

    public void setLoopAble(boolean loopAble) {
        mLoopAble = loopAble;
    }

    @Override
    public int getCount() {
        if (imagePaths != null) {
            // With 3 paths and looping on there are Integer.MAX_VALUE pages; a single path always
            // gives 1 page, and looping off gives the real size.
            return mLoopAble && imagePaths.size() > 1 ? Integer.MAX_VALUE : imagePaths.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is the PhotoView itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new PhotoView is created for every page; none is reused between positions.
        PhotoView photoView = new PhotoView(container.getContext());
        if (onViewTapListener != null) {
            photoView.setOnViewTapListener(onViewTapListener);
        }

        if(mLongClickListener != null){
            photoView.setOnLongClickListener(mLongClickListener);
        }

        if (mScaleAction != null) {
            photoView.setAction(mScaleAction);
        }

        if (onClickListener != null) {
            photoView.setOnPhotoTapListener(onClickListener);
        }
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Position wraps by modulo: with 3 paths, page 7 shows path 7 % 3 = 1; the same drawable
        // is passed for both resource arguments.
        CydetecImageLoader.loaderCenterInside(mContext, imagePaths.get(position % imagePaths.size()), R.drawable.icon_gridview_picture_normal,
                R.drawable.icon_gridview_picture_normal, photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the PhotoView that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
