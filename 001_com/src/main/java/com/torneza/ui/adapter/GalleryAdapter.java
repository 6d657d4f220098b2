/*
 * Pages through image paths in a ViewPager, creating a zoomable PhotoView per page and loading it
 * through CydetecImageLoader. With more than one image the page count is inflated so the pager
 * appears to loop. Each position maps back to an image by modulo. Optional tap listeners and a
 * scale action are attached to each newly created view.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.torneza.ui.view.photoview.PhotoView;
import com.torneza.ui.view.photoview.PhotoViewAttacher;
import com.torneza.util.CydetecImageLoader;

import java.io.File;
import java.util.List;

public class GalleryAdapter extends PagerAdapter {

	private List<String> imagePaths;
	private Context context;
	private PhotoViewAttacher.OnPhotoTapListener onClickListener;
	private PhotoViewAttacher.OnViewTapListener onViewTapListener;

	public GalleryAdapter(Context context, List<String> imagePaths, PhotoViewAttacher.OnPhotoTapListener onClickListener) {
		this(context, imagePaths, onClickListener, null);
	}

	public GalleryAdapter(Context context, List<String> imagePaths, PhotoViewAttacher.OnPhotoTapListener onClickListener,
					  PhotoViewAttacher.OnViewTapListener onViewTapListener) {
		this.context = context;
		this.imagePaths = imagePaths;
		this.onClickListener = onClickListener;
		this.onViewTapListener = onViewTapListener;
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 pages. One image gives 1 page, so it cannot be swiped. More
		// than one gives 1000000 virtual pages.
		return imagePaths != null && !imagePaths.isEmpty() ? imagePaths.size() == 1 ? 1 : 1000000 : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());

		if (onViewTapListener != null) {
			photoView.setOnViewTapListener(onViewTapListener);
		}
		if (mScaleAction != null) {
			photoView.setAction(mScaleAction);
		}

		if (onClickListener != null) {
			photoView.setOnPhotoTapListener(onClickListener);
		}

		container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
		// Virtual positions wrap around the list; for example, 3 images at position 4 give index
		// 1.
		String path = imagePaths.get(position % imagePaths.size());

		// A leading slash is taken as a local absolute path and loaded only when it names an
		// existing regular file; otherwise the page shows no image. Any other string goes to the
		// loader as is.
		if (path.startsWith("/")) {
			// 如果保存的为绝对路径的情况
			File file = new File(path);
			if (file.isFile()) {
				CydetecImageLoader.loaderCenterInside(context, new File(path), R.drawable.icon_gridview_picture_normal,
						R.drawable.icon_gridview_picture_normal, photoView);
			}
		} else {
			CydetecImageLoader.loaderCenterInside(context, path, R.drawable.icon_gridview_picture_normal,
					R.drawable.icon_gridview_picture_normal, photoView);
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

	/**
	 * Read in instantiateItem, so setScaleAction affects only pages created after the call.
	 */
	private Runnable mScaleAction;
	
	public void setScaleAction(Runnable scaleAction){
		mScaleAction = scaleAction;
	}

}
