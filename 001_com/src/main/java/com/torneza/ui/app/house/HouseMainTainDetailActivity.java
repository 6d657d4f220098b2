/*
 * Shows house maintenance images as a swipeable gallery with a caption. The intent supplies the
 * starting page ("id"), the caption ("name") and the raw image list ("data"). Each image is
 * converted by UriUtil.getImageUrl with 1080 and 1045 before GalleryAdapter feeds it to
 * ImageBrowser. onPageSelected keeps pageIndex on the visible page.
 */
package com.torneza.ui.app.house;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torneza.im.R;
import com.torneza.ui.adapter.GalleryAdapter;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.ImageBrowser;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.photoview.PhotoViewAttacher;
import com.torneza.util.Tools;
import com.torneza.util.UriUtil;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

public class HouseMainTainDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener {

	/**
	 * Starts as the index from the "id" extra and then follows each page selection.
	 */
	int						pageIndex;

	ImageBrowser			imageBrowser;
	List<String>			imagePaths;
	MyTextView mImageNameTV;
	String imgsName;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void initIntentData(Bundle bundle) {
		super.initIntentData(bundle);
		List<String> imgNames = new ArrayList<String>();
		pageIndex = bundle.getInt("id");
		imgsName = bundle.getString("name");
		ArrayList<String> imgs = bundle.getStringArrayList("data");
		imagePaths = new ArrayList<String>();
		// Requires the "data" extra to be present; one URL is produced per entry, in the same
		// order.
		for (int i = 0; i < imgs.size(); i++) {
			imagePaths.add(UriUtil.getImageUrl(imgs.get(i), 1080, 1045));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_maintain_detail);
		initView();
	}

	private void initView() {
		mImageNameTV = (MyTextView) findViewById(R.id.tv_house_name);
		imageBrowser = (ImageBrowser) findViewById(R.id.image_browser);
		imageBrowser = (ImageBrowser) findViewById(R.id.image_browser);
		imageBrowser.setPointsVisible(true);
		// The pager is set up only when paths exist, and the start index is set before the adapter
		// is attached.
		if (imagePaths != null) {
			imageBrowser.setOnPageChangeListener(this);
			imageBrowser.setPagerIndex(pageIndex);
			imageBrowser.setPagerAdapter(new GalleryAdapter(this, imagePaths, this), imagePaths.size());
		}
		// The caption is passed through Tools.trim before display.
		mImageNameTV.setText(Tools.trim(imgsName));
	}

	/**
	 * Photo taps are received but do nothing.
	 */
	@Override
	public void onPhotoTap(View view, float x, float y) {
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		pageIndex = position;

	}
}
