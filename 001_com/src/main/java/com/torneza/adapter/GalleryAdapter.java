/*
 * Supplies ViewPager pages that each show one image in a zoomable PhotoView, taken from a list of
 * file paths or other image strings. In cycle mode a list of two or more images reports a million
 * pages, and each page index is reduced modulo the list size, so swiping seems endless. With zero
 * or one image, or with cycle off, the page count is the list size. Tap listeners and the scale
 * action are attached to a page only when it is created, so setScaleAction affects only pages
 * built after the call.
 */
package com.torneza.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.torneza.im.view.photoview.PhotoView;
import com.torneza.im.view.photoview.PhotoViewAttacher;
import com.prinono.libbusiness.util.ImageUtil;

import java.io.File;
import java.util.List;

public class GalleryAdapter extends PagerAdapter {

    private Context context;
    private List<String> imagePaths;
    private PhotoViewAttacher.OnPhotoTapListener onClickListener;
    private PhotoViewAttacher.OnViewTapListener onViewTapListener;

    private Runnable mScaleAction;
    private boolean isCycle;

    /**
     * Defaults to cycle mode.
     */
    public GalleryAdapter(Context context, List<String> imagePaths, PhotoViewAttacher.OnPhotoTapListener onClickListener) {
        this(context, imagePaths, true, onClickListener);
    }

    public GalleryAdapter(Context context, List<String> imagePaths, boolean isCycle, PhotoViewAttacher.OnPhotoTapListener onClickListener) {
        this(context, imagePaths, isCycle, onClickListener, null);
    }

    public GalleryAdapter(Context context, List<String> imagePaths, boolean isCycle, PhotoViewAttacher.OnPhotoTapListener onClickListener, PhotoViewAttacher.OnViewTapListener onViewTapListener) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.isCycle = isCycle;
        this.onClickListener = onClickListener;
        this.onViewTapListener = onViewTapListener;
    }

    @Override
    public int getCount() {
        // Example: three images with cycle on give 1000000 pages, and page 7 shows image 7 % 3 =
        // 1; a null list gives zero pages.
        return imagePaths != null ? (isCycle ? (imagePaths.size() <= 1 ? imagePaths.size() : 1000000) :imagePaths.size()) : 0;
    }

    public void setScaleAction(Runnable r) {
        mScaleAction = r;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        if (onViewTapListener != null){
            photoView.setOnViewTapListener(onViewTapListener);
        }
        if (mScaleAction != null) {
            photoView.setAction(mScaleAction);
        }

        if (onClickListener != null) {
            photoView.setOnPhotoTapListener(onClickListener);
        }

        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String picturePath = imagePaths.get(position % imagePaths.size());
        // A leading slash marks a local file path, which is loaded only if it names an existing
        // regular file; otherwise the page stays blank. Any other string goes to the loader
        // unchanged, with the same placeholder and error image.
        if (picturePath.startsWith("/")){
            File file = new File(picturePath);
            if (file.isFile()) {
                ImageUtil.loaderCenterInside(context, new File(picturePath), R.drawable.icon_gridview_picture_normal, R.drawable.icon_gridview_picture_normal, photoView);
            }
        } else {
            ImageUtil.loaderCenterInside(context, picturePath, R.drawable.icon_gridview_picture_normal, R.drawable.icon_gridview_picture_normal, photoView);
        }

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
