/*
 * Horizontal row of tabs, each backed by a TabCreateFactory that gives its label and its drop-down
 * PopupWindow. addTab inflates a tab view and records a TabInfo in the same order as the child
 * views, so a child index maps to a list index as long as only addTab adds children. At most one
 * tab is open at a time. mSelectIndex holds that tab or -1; clicking a tab closes any other open
 * popup, and a popup's dismiss listener resets the selection.
 */
package com.torneza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torneza.im.R;

import java.util.ArrayList;
import java.util.List;

public class SelectionTabGroup extends LinearLayout implements View.OnClickListener, PopupWindow.OnDismissListener{

	private final LayoutInflater mInflater;

	/**
	 * Entries in insertion order; each popup is created on its first opening and reused after
	 * that.
	 */
	private List<TabInfo> mFactoryList = new ArrayList<TabInfo>();
	
	/**
	 * -1 means no tab is open.
	 */
	private int mSelectIndex = -1;

	public SelectionTabGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
	}
	
	public void addTab(TabCreateFactory factory) {
		View view = mInflater.inflate(R.layout.tab_view, this, false);
		TextView tabView = (TextView) view.findViewById(R.id.text);
		
		tabView.setText(factory.getTabText());
		tabView.setOnClickListener(this);
		addView(view);
		
		mFactoryList.add(new TabInfo(factory, tabView));
	}

	@Override
	public void onClick(View v) {
		// The click listener sits on the inner TextView, so its parent, the inflated tab root,
		// gives the child index.
		View parentView = (View) v.getParent();
		int index = indexOfChild(parentView);
		
		performClick(index);
	}
	
	private void performClick(int index) {
		// Before switching, the old popup's dismiss listener is removed, so closing it does not
		// run onDismiss and reset mSelectIndex in the middle of the switch.
		if (index != mSelectIndex && mSelectIndex != -1) {
			TabInfo oldTabInfo = mFactoryList.get(mSelectIndex);
			if (oldTabInfo.mPopWindow != null && oldTabInfo.mPopWindow.isShowing()) {
				oldTabInfo.mPopWindow.setOnDismissListener(null);
				oldTabInfo.mPopWindow.dismiss();
			}
			oldTabInfo.mTabView.setActivated(false);	
			oldTabInfo.mTabView.setText(oldTabInfo.mFactory.getTabText());
		}
		
		TabInfo tabInfo = mFactoryList.get(index);
		// Clicking the open tab again closes it the same quiet way and clears the selection.
		if (tabInfo.mPopWindow != null && tabInfo.mPopWindow.isShowing()) {
			tabInfo.mPopWindow.setOnDismissListener(null);
			tabInfo.mPopWindow.dismiss();
			tabInfo.mTabView.setActivated(false);
			mSelectIndex = -1;
		} else {
			if (tabInfo.mPopWindow == null) {
				tabInfo.mPopWindow = tabInfo.mFactory.getPopWindow();
			}
			tabInfo.mPopWindow.setOnDismissListener(this);
			tabInfo.mPopWindow.showAsDropDown(this);
			tabInfo.mTabView.setActivated(true);
			mSelectIndex = index;
		}
		// The label is read from the factory again on every click, so a factory can reflect a
		// choice made in its popup.
		tabInfo.mTabView.setText(tabInfo.mFactory.getTabText());
	}

	@Override
	public void onDismiss() {
		if (mSelectIndex != -1) {
			TabInfo tabInfo = mFactoryList.get(mSelectIndex);
			tabInfo.mTabView.setText(tabInfo.mFactory.getTabText());
			tabInfo.mTabView.setActivated(false);
			mSelectIndex = -1;
		}
	}
	
	private class TabInfo {
		public TabCreateFactory mFactory;
		public TextView mTabView;
		public PopupWindow mPopWindow;
		
		public TabInfo(TabCreateFactory factory, TextView tabView) {
			mFactory = factory;
			mTabView = tabView;
		}
	}
	
	public interface TabCreateFactory {
		PopupWindow getPopWindow();
		String getTabText();
	}
}
