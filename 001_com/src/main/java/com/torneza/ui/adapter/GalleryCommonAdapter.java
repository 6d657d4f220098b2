/*
 * Pages through image paths in a ViewPager with one center-cropped ImageView per page, loaded
 * through CydetecImageLoader with a default placeholder and error image. With more than one image,
 * positions wrap around the list, and each page carries its real index for a shared click
 * listener.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torneza.im.R;
import com.torneza.util.CydetecImageLoader;

import java.util.List;

public class GalleryCommonAdapter extends PagerAdapter {

	private List<String> imagePaths;
	private Context context;
	private View.OnClickListener onClickListener;

	public GalleryCommonAdapter(Context context, List<String> imagePaths) {
		this.context = context;
		this.imagePaths = imagePaths;
	}

	/**
	 * Only pages instantiated after this call get the listener.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 pages and a single image gives 1. More images give
		// Integer.MAX_VALUE virtual pages that wrap by modulo.
		return imagePaths != null && !imagePaths.isEmpty() ? imagePaths.size() == 1 ? 1 : Integer.MAX_VALUE : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView photoView = new ImageView(container.getContext());
		photoView.setId(R.id.iv_pic);
		photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The tag holds the real list index, so the shared click listener can tell which image was
		// tapped from v.getTag(). For example, 2 images at position 5 give index 1.
		photoView.setTag(position % imagePaths.size());

		if (onClickListener != null) {
			photoView.setOnClickListener(onClickListener);
		}

		String path = imagePaths.get(position % imagePaths.size());
		CydetecImageLoader.loadCenterCrop(context, path, R.drawable.img_defult, R.drawable.img_defult, photoView);
		container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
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
