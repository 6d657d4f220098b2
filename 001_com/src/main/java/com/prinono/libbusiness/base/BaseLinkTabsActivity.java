/*
 * Hosts a FragmentTabHost that the subclass layout supplies under android.R.id.tabhost, and lets
 * subclasses add fragment tabs. Each tab is tagged by the fragment's class name and uses either a
 * bottom view built from a text and an icon, or a view the caller supplies. onCreate must run
 * before any addTab, getCurrentIndex or setCurrentIndex call, because it finds and sets up the tab
 * host those methods use.
 */
package com.prinono.libbusiness.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.prinono.libbusiness.R;
import com.prinono.libbusiness.view.FragmentTabHost;

public abstract class BaseLinkTabsActivity extends BaseActivity implements TabHost.OnTabChangeListener
{
	private FragmentTabHost mTabHost;

	/**
	 * The returned layout must contain a FragmentTabHost with id android.R.id.tabhost, or the cast
	 * or setup in onCreate throws.
	 */
	protected abstract int getLayoutResId();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// Setup binds tab fragments to the support fragment manager, so it must precede every
		// addTab call.
		mTabHost.setup(this, getSupportFragmentManager());
		mTabHost.setOnTabChangedListener(this);
	}

	public void addTab(Class<? extends Fragment> fragmentClass, String tabText, int tabIconId)
	{
		addTab(fragmentClass, intTabView(tabText, tabIconId), null);
	}

	public void addTab(Class<? extends Fragment> fragmentClass, View view)
	{
		addTab(fragmentClass, view, null);
	}

	public void addTab(Class<? extends Fragment> fragmentClass, View view, Bundle bundle)
	{
		// The tag is the fragment class name, so two tabs of the same class get the same tag.
		mTabHost.addTab(mTabHost.newTabSpec(fragmentClass.getName()).setIndicator(view), fragmentClass, bundle);
	}

	private View intTabView(String tabText, int tabIconID)
	{
		View view = LayoutInflater.from(this).inflate(R.layout.view_tab_bottom, null);
		ImageView iv_tab = (ImageView) view.findViewById(R.id.iv_tab);
		TextView tv_tab = (TextView) view.findViewById(R.id.tv_tab);
		tv_tab.setText(tabText);
		iv_tab.setImageResource(tabIconID);

		return view;
	}

	protected int getCurrentIndex()
	{
		return mTabHost.getCurrentTab();
	}

	protected void setCurrentIndex(int index)
	{
		mTabHost.setCurrentTab(index);
	}

	/**
	 * Empty on purpose; subclasses override it to react to tab switches, since onCreate registers
	 * this activity as the listener.
	 */
	@Override
	public void onTabChanged(String tabId)
	{

	}
}
