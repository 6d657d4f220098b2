/*
 * Builds a FragmentTabHost inside a fragment's view, using the child fragment manager so tab
 * fragments nest in this fragment, with subclasses adding tabs in addTabs.
 */
package com.torneza.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.torneza.im.R;

public abstract class BaseTabsFragment extends BaseFragment implements TabHost.OnTabChangeListener {
	private static final String TAG = BaseTabsFragment.class.getSimpleName();
	protected FragmentTabHost mTabHost;
	protected int currentIndex;
	protected TabWidget mTabWidget;

	protected FragmentTabHost initTabViews(View root) {
		mTabHost = (FragmentTabHost) root.findViewById(android.R.id.tabhost);
		mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
		mTabHost.setOnTabChangedListener(this);
		mTabWidget = mTabHost.getTabWidget();
		addTabs();
		// currentIndex outlives the view, so when this fragment instance rebuilds its view the
		// last chosen tab is selected again; on first creation it is 0.
		mTabHost.setCurrentTab(currentIndex);
		return mTabHost;
	}

	protected int[] getTabHostC() {
		int[] position = new int[2];
		// Fills the array with the host's x and y in window coordinates.
		mTabHost.getLocationInWindow(position);
		return position;

	}

	protected abstract void addTabs();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.lib_fragment_tabs_activity, container, false);
		initTabViews(root);
		return root;
	}

	protected void setTabChange(int position) {
		mTabHost.setCurrentTab(position);
	}

	protected int getTabPosition() {
		return currentIndex;
	}

	protected void addTab(View view, Class<?> c, Bundle args) {
		// c must be non-null here; its simple name becomes the tab tag.
		mTabHost.addTab(mTabHost.newTabSpec(c.getSimpleName()).setIndicator(view), c, args);
	}

	@Override
	public void onTabChanged(String tabId) {
		currentIndex = mTabHost.getCurrentTab();
	}
}
