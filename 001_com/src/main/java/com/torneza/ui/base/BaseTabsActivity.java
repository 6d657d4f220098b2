/*
 * Hosts a FragmentTabHost whose tabs subclasses add in addTabs, and keeps the current tab index
 * across instance-state saves. onTabChanged records the index, onSaveInstanceState stores it under
 * "tab", and onCreate reselects it.
 */
package com.torneza.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.torneza.im.R;

public abstract class BaseTabsActivity extends BaseActivity implements TabHost.OnTabChangeListener {
	private static final String TAG = BaseTabsActivity.class.getSimpleName();
	protected FragmentTabHost mTabHost;
	protected int currentIndex;
	protected TabWidget mTabWidget;
	protected String mCurFragmentTag = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup has to precede addTabs, because the host needs this fragment manager and container
		// before any tab is added.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		addTabs();
		mTabHost.setOnTabChangedListener(this);
		mTabWidget = mTabHost.getTabWidget();
		mTabWidget.setDividerDrawable(null);
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("tab", 0);
			// Tab 0 is already current once tabs are added, so only a nonzero saved index needs a
			// switch.
			if (currentIndex != 0) {
				mTabHost.setCurrentTab(currentIndex);
			}
		}
	}

	@Override
	protected void initIntentData(Bundle savedInstanceState) {
	}

	protected void setTabChange(int position) {
		mTabHost.setCurrentTab(position);
	}

	protected void setCurrentFragmentTag(String fragmentTag) {

	}

	protected void activeTabChange(int position) {
		mTabHost.setCurrentTab(position);
	}

	protected abstract void addTabs();

	protected void addTab(View view, Class<?> c, Bundle args) {
		if (c != null) {
			// The tag is the class's simple name, so two tabs built from the same class get the
			// same tag.
			mTabHost.addTab(mTabHost.newTabSpec(c.getSimpleName()).setIndicator(view), c, args);
		} else {
			Log.e(TAG, "add tab cls is null!!");
		}
	}

	protected void setContentView() {
		setContentView(R.layout.lib_fragment_tabs_activity);
	}

	protected int getTabPosition() {
		return currentIndex;
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("tab", currentIndex);
	}

	@Override
	public void onTabChanged(String tabId) {
		currentIndex = mTabHost.getCurrentTab();
	}
}
