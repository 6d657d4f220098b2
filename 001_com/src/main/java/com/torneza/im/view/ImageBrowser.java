/*
 * Wraps an inflated ViewPager and a row of PointView dots into an image carousel with a page
 * indicator. setPagerAdapter creates one dot per page, attaches the adapter and registers this
 * view as the page listener. In cycle mode the pager starts at 10000 * size + index so that it can
 * scroll both ways, and onPageSelected reduces pager positions back to 0..size-1. The reduced
 * index is passed on to any outside listener, and the matching dot is marked selected.
 */
package com.torneza.im.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torneza.im.R;

public class ImageBrowser extends RelativeLayout implements ViewPager.OnPageChangeListener{
	private MyViewPager pager;
	private ViewGroup viewGroup;
	private PointView[] points;
	private int size;
	/**
	 * Logical page in 0..size-1, not the raw pager position.
	 */
	private int index;
	private boolean isCycle=true;
	private ViewPager.OnPageChangeListener onPageChangeListener;
	
	
	public ImageBrowser(Context context) {
		super(context);
		init();
	}
	
	public ImageBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ImageBrowser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.view_image_browser, this);
		pager=(MyViewPager) findViewById(R.id.pager);
		viewGroup=(ViewGroup) findViewById(R.id.viewGroup);
	}
	
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
		this.onPageChangeListener = onPageChangeListener;
	}
	
	public void setIsCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}
	
	/**
	 * Before setPagerAdapter size is still 0, so only the index is stored and the adapter call
	 * uses it later.
	 */
	public void setPagerIndex(int pagerIndex) {
		this.index=pagerIndex;
		if(size>1){
			// For example, size 4 and index 2 in cycle mode gives item 40002, and 40002 % 4 = 2.
			pager.setCurrentItem(isCycle?10000*size+index:index);
		}
	}
	
	public int getPagerIndex() {
		return index;
	}
	
	public void setPagerAdapter(PagerAdapter adapter,int size) {
		// Size is stored even when the call returns early because of a null adapter or a size of 0
		// or less.
		this.size=size;
		if(adapter==null||size<=0){
			return;
		}
		viewGroup.removeAllViews();
		points=new PointView[size];
		for (int i = 0; i < size; i++) {
			PointView pointView=new PointView(getContext());
			points[i]=pointView;
			if(i==index){
				points[i].setSelected(true);
			}else {
				points[i].setSelected(false);
			}
			viewGroup.addView(points[i]);
		}
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		// A single page is not moved, so cycle mode has no effect for it.
		if(size>1){
			pager.setCurrentItem(isCycle?10000*size+index:index);
		}
	}
	
	public void setPointsVisible(boolean visible) {
		// INVISIBLE keeps the dot row's space in the layout, unlike GONE.
		viewGroup.setVisibility(visible?VISIBLE:INVISIBLE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(onPageChangeListener!=null){
			onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The raw position is reduced modulo size, and outside listeners get this reduced index
		// instead of the pager position.
		index=position%size;
		if(onPageChangeListener!=null){
			onPageChangeListener.onPageSelected(index);
		}
		for (int i = 0; i < size; i++) {
			if(i==index){
				points[i].setSelected(true);
			}else {
				points[i].setSelected(false);
			}
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if(onPageChangeListener!=null){
			onPageChangeListener.onPageScrollStateChanged(state);
		}
	}
	
}
