/*
 * Supplies ViewPager with one inflated page per GuidePageEnum constant and uses the page view
 * itself as the item key. Only the last page is bound, so its go button click reaches onGoClick,
 * which forwards to whatever Callback was set.
 */
package com.torneza.ui.app.guide;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;

public class GuidePagerAdapter extends PagerAdapter{
	
	interface Callback {
		void onGoClick();
	}
	
	private Context context;
	
	private Callback callback;
	
	public GuidePagerAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Position indexes values() directly, so it must be below getCount().
		GuidePageEnum customPagerEnum = GuidePageEnum.values()[position];
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(
				customPagerEnum.getLayoutResId(), container, false);
		container.addView(layout);
		// 及时绑定View
		if(position == GuidePageEnum.values().length - 1) {
			ButterKnife.bind(this, layout);
		}
		return layout;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 及时解除绑定
		if(position == GuidePageEnum.values().length - 1) {
			ButterKnife.unbind(object);
		}
		container.removeView((View) object);
	}
	
	@Override
	public int getCount() {
		return GuidePageEnum.values().length;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This holds because instantiateItem returns the same view it added to the container.
		return view == object;
	}
	
	@Nullable
	@OnClick(R.id.guide_5_go_btn)
	void onGoClick() {
		// The callback may be null, because the activity's onDestroy clears it; taps are then
		// ignored.
		if(callback != null) {
			callback.onGoClick();
		}
	}
	
	public void setCallback(@Nullable Callback callback) {
		this.callback = callback;
	}
	
}
