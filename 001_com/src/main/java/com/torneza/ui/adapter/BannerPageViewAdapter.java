/*
 * Supplies banner pages for a looping pager: each page is a white, rounded CardView with an
 * ImageView whose image URL comes from the item's img through DownloadImageLoader and is loaded
 * with CydetecImageLoader. Pager positions are mapped onto the page list with a modulo, and a tap
 * reports the pager position and the item to an optional listener. Changes to the page list are
 * made on the list given to the constructor or updateData and are followed by
 * notifyDataSetChanged.
 */
package com.torneza.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.DownloadImageLoader;
import com.torneza.util.CydetecImageLoader;

import java.util.ArrayList;

/**
 *@description Banner PagerView
 */
public class BannerPageViewAdapter extends MyPagerViewAdapter {
	DataChangeListener mDataChangeListener;
	private ArrayList<ConfigItemInfoVo> mPages;
	private Context mContext;
	/**
	 * When looping, getPosition wraps the index: position 7 with 3 pages gives 1.
	 */
	private boolean isLoop = true;
	private DownloadImageLoader mDownloadImageLoader;

	private OnItemClickListener<ConfigItemInfoVo> mOnItemClickListener;

	@Override
	public int getRealCount() {
		return mPages.size();
	}

	public BannerPageViewAdapter(Context context, ArrayList<ConfigItemInfoVo> slides) {
		mContext = context;
		mPages = slides;
		mDownloadImageLoader = MyApplication.getInstance().getDownloadImageLoader();
	}

	public void updateData(ArrayList<ConfigItemInfoVo> slides) {
		this.mPages = slides;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener<ConfigItemInfoVo> itemClickListener) {
		mOnItemClickListener = itemClickListener;
	}

	/**
	 * Adds to the list given by the caller, so that list changes too.
	 */
	public <T extends ConfigItemInfoVo> void addSlider(T slider) {
		mPages.add(slider);
		notifyDataSetChanged();
	}

	public int getPosition(int position) {
		int realPosition = isLoop ? position % getRealCount() : position;
		return realPosition;
	}

	@Override
	public int getCount() {
		return mPages.size();
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(final int position, ViewGroup container) {

        CardView cardview = new CardView(mContext);

		// A 12 radius and zero elevation give a flat, rounded white card.
		cardview.setRadius(12);
		cardview.setCardElevation(0);
		cardview.setMaxCardElevation(0.0f);
        cardview.setCardBackgroundColor(mContext.getResources().getColor(android.R.color.white));

		final ImageView imageView = new ImageView(mContext);

		// The modulo keeps any pager position in range: position 4 with 3 pages shows page 1.
		final ConfigItemInfoVo bean = mPages.get(position % mPages.size());
        String imgUrl = mDownloadImageLoader.getRealImgUrl(bean.img, DownloadImageLoader.ImageType.BANNER);
        CydetecImageLoader.loadCenterCrop(mContext, imgUrl, R.drawable.img_default_banner, R.drawable.img_default_banner, imageView);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					// Reports the pager position, not the wrapped list index, together with the
					// shown item.
					mOnItemClickListener.onItemClick(position, bean, imageView);
				}
			}
		});
        cardview.addView(imageView);
		return cardview;
	}

	public <T extends ConfigItemInfoVo> void removeSlider(T slider) {
		if (mPages.contains(slider)) {
			mPages.remove(slider);
			notifyDataSetChanged();
		}
	}

	/**
	 * Indices outside the list are ignored without a refresh.
	 */
	public void removeSliderAt(int position) {
		if (position >= 0 && position < mPages.size()) {
			mPages.remove(position);
			notifyDataSetChanged();
		}
	}

	public void removeAllSliders() {
		mPages.clear();
		//通知数据改变
		mDataChangeListener.notifyDataChange();
		notifyDataSetChanged();
	}

	public boolean isLoop() {
		return isLoop;
	}

	/**
	 * Notifies so the pager rebuilds its pages for the new mode.
	 */
	@Override
	public void setLoop(boolean isLoop) {
		this.isLoop = isLoop;
		notifyDataSetChanged();
	}
}
