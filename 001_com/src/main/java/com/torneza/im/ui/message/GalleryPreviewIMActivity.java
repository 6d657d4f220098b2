/*
 * Shows a list of image items in a full-screen pager and hands the same list back to the caller
 * with a result code when the user leaves. The static starters put the items under "data" and the
 * single-mode flag under "type". initIntentData turns them into display paths and a selection
 * list. onCreate sets up the pager only when imagePaths is non-null, so it depends on
 * initIntentData having run. Page changes and the select button keep pageIndex, each item's
 * selected flag and the send counter in step. back() ends the screen.
 */
package com.torneza.im.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.ImageItem;
import com.torneza.adapter.GalleryAdapter;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.photoview.PhotoViewAttacher;
import com.cydetec.common.ui.view.ImageBrowser;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：大图预览
 */
public class GalleryPreviewIMActivity extends BaseOldActivity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener, View.OnClickListener {

	/**
	 * Result code for leaving without sending: the back button or a tap on the photo.
	 */
	public static final int PHOTO = 0;
	/**
	 * Result code used by both the send button and its surrounding row.
	 */
	public static final int SEND = 1;

	private ImageBrowser imageBrowser;
	private TextView tv_index, tv_send_count;
	private LinearLayout ll_send;
	private TextView tv_number;
	private TextView btn_send;
	private ImageView btn_back, btn_select;
	private List<String> imagePaths;
	private ArrayList<ImageItem> imageList;
	private int pageIndex;
	private ArrayList<ImageItem> selectedImageList;
	/**
	 * When true, the counters and the select button are hidden and the send button is relabelled
	 * as save.
	 */
	private boolean isSingle;

	/**
	 * 进入大图预览页面: pictures on the phone; the result (PHOTO or SEND) comes back under request code 2.
	 */
	public static void startFromLocalImages(Activity activity, List<ImageItem> list, boolean isSingle) {
		Intent intent = new Intent(activity, GalleryPreviewIMActivity.class);
		// A new ArrayList is made so the list goes through the Serializable overload;
		// initIntentData reads it back with getSerializable("data").
		intent.putExtra("data", new ArrayList<>(list));
		intent.putExtra("type", isSingle);
		activity.startActivityForResult(intent, 2);
	}

	/** The same preview for pictures at addresses (no path on the phone). */
	public static void startFromServerImages(Activity activity, List<ImageItem> list) {
		// isSingle is false here, so the select button and the counters stay visible.
		startFromLocalImages(activity, list, false);
	}

	@Override
	protected void initIntentData(Bundle bundle) {
		// Neither starter puts a "pageIndex", so the pager opens on the first image unless the
		// caller adds one.
		pageIndex = bundle.getInt("pageIndex", 0);
		imageList = (ArrayList<ImageItem>) bundle.getSerializable("data");
		isSingle = bundle.getBoolean("type");
		imagePaths = new ArrayList<String>();
		selectedImageList = new ArrayList<ImageItem>();
		if (imageList != null && !imageList.isEmpty()) {
			// Every incoming item starts out counted as selected; with three items the send
			// counter first reads "3".
			selectedImageList.addAll(imageList);
			for (ImageItem item : imageList) {
				imagePaths.add(item.getImagePath() != null ? "file:///" + item.getImagePath() : item.getImageUrl());
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_im_preview);
		findViews();
		imageBrowser.setPointsVisible(false);
		if (imagePaths != null) {
			imageBrowser.setOnPageChangeListener(this);
			// The activity itself is passed to the adapter and implements OnPhotoTapListener.
			imageBrowser.setPagerAdapter(new GalleryAdapter(this, imagePaths, this), imagePaths.size(), false);
			imageBrowser.setPagerIndex(pageIndex);//第一个显示的索引下标  
			// With three images and pageIndex 0, this shows "/3" next to "1".
			tv_number.setText("/" + imagePaths.size());
			tv_index.setText(Integer.toString(pageIndex + 1));
			tv_send_count.setVisibility(View.VISIBLE);
			tv_send_count.setText( "" + selectedImageList.size());
			btn_send.setEnabled(true);
		}
		// This must run after the setup above, so that single mode overrides the VISIBLE set on
		// tv_send_count.
		initAvatorView();
	}

	private void findViews() {
		tv_index = (TextView) findViewByIdExt(R.id.tv_index);
		tv_number = (TextView) findViewByIdExt(R.id.tv_number);
		ll_send = (LinearLayout) findViewByIdExt(R.id.ll_send);
		btn_send = (TextView) findViewByIdExt(R.id.btn_send);
		btn_back = (ImageView) findViewByIdExt(R.id.btn_back);
		btn_select = (ImageView) findViewByIdExt(R.id.btn_select);
		tv_send_count = (TextView) findViewByIdExt(R.id.tv_send_count);
		imageBrowser = (ImageBrowser) findViewById(R.id.imageBrowser);
		btn_back.setOnClickListener(this);
		btn_select.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		ll_send.setOnClickListener(this);
	}

	private void initAvatorView() {
		if (isSingle) {
			tv_send_count.setVisibility(View.GONE);
			btn_select.setVisibility(View.GONE);
			tv_index.setVisibility(View.GONE);
			tv_number.setVisibility(View.GONE);
			// The label changes, but a click still returns SEND.
			btn_send.setText(UIUtils.getString(R.string.save));
		}
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		back(PHOTO);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// pageIndex is kept so that btn_select toggles the item on the page being shown.
		pageIndex = index;
		tv_index.setText(Integer.toString(index + 1));
		ImageItem child = imageList.get(index);
		if (child.isSelected()) {
			btn_select.setImageResource(R.drawable.icon_chat_album_selected);
		} else {
			btn_select.setImageResource(R.drawable.icon_chat_album_unselected);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				back(PHOTO);
				break;
			case R.id.ll_send:
			case R.id.btn_send:
				back(SEND);
				break;
			case R.id.btn_select:
				// The item's flag and its membership in selectedImageList are changed together,
				// and the icon follows.
				ImageItem child = imageList.get(pageIndex);
				if (child.isSelected()) {
					child.setSelected(false);
					selectedImageList.remove(child);
					btn_select.setImageResource(R.drawable.icon_chat_album_unselected);
				} else {
					child.setSelected(true);
					selectedImageList.add(child);
					btn_select.setImageResource(R.drawable.icon_chat_album_selected);
				}

				// An empty selection hides the counter and disables btn_send.
				if (selectedImageList.isEmpty()) {
					tv_send_count.setVisibility(View.GONE);
					btn_send.setEnabled(false);
				} else {
					// In single mode the counter stays hidden even while something is selected.
					if( !isSingle){
						tv_send_count.setVisibility(View.VISIBLE);
						tv_send_count.setText("" + selectedImageList.size());
					}
					btn_send.setEnabled(true);
				}
				break;
		}
	}

	private void back(int requestCode) {
		Bundle data = new Bundle();
		// The full imageList is returned, not selectedImageList, so the selection travels only in
		// each item's selected flag.
		data.putSerializable("data", imageList);
		setResult(requestCode, new Intent().putExtras(data));
		finish();
	}
}
