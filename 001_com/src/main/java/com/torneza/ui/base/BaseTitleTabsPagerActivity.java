/*
 * Hosts a ViewPager of fragments under an equal-width row of radio buttons built from getTabs,
 * keeping the checked button and the visible page in step. onCreate wires the adapter, builds the
 * buttons in initTabs, then checks the first one, which moves the pager through onCheckedChanged;
 * swipes return through onPageSelected. The shared currentIndex, starting at -1, stops each
 * listener from re-triggering the other, and the adapter records each live page fragment by
 * position.
 */
package com.torneza.ui.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torneza.im.R;
import com.torneza.ui.view.MyRadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 前后切换的ViewPager
 */
public abstract class BaseTitleTabsPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener {
	protected RadioGroup mTabBar;
	protected ViewPager mPager;
	protected TabsAdapter mAdapter;
	private int currentIndex = -1;
	private int tabsCount;
	private final int TAB_WIDTH = 76;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		mTabBar = (RadioGroup) findViewByIdExt(R.id.tabs);
		mPager = (ViewPager) findViewByIdExt(R.id.pager);

		mAdapter = new TabsAdapter(this);

		// Keeps up to three pages on each side of the current one alive, so switching among nearby
		// tabs does not rebuild them.
		mPager.setOffscreenPageLimit(3);
		mPager.setAdapter(mAdapter);
		mPager.addOnPageChangeListener(this);
		initTabs(getTabs());
		mTabBar.setOnCheckedChangeListener(this);

		RadioButton tab = getTab(0);
		// getTabs must return at least one tab, because the first button is checked without a null
		// check.
		tab.setChecked(true);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

	}

	private LinearLayout btn_back;

	protected abstract List<TabInfo> getTabs();

	protected void initTabs(List<TabInfo> rslt) {
		if (rslt != null && rslt.size() > 0) {
			mAdapter.setTabsInfo(rslt);

			for (int i = 0; i < rslt.size(); i++) {
				int res;
				// A single tab uses the middle shape; otherwise the first is left, the last right
				// and the rest middle, so 3 tabs give left, mid, right.
				if (rslt.size() == 1) {
					res = R.drawable.radio_btn_mid_selector;
				} else {
					if (i == 0) {
						res = R.drawable.radio_btn_left_selector;
					} else if (i < rslt.size() - 1) {
						res = R.drawable.radio_btn_mid_selector;
					} else {
						res = R.drawable.radio_btn_right_selector;
					}
				}

				addButton(res, rslt.get(i).mTitleRes);
			}
		}
	}

	private void addButton(int res, int resTitleId) {

		MyRadioButton btn = (MyRadioButton) getLayoutInflater().inflate(R.layout.my_radio_button, mTabBar, false);

		// Tabs share the bar width equally
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		btn.setLayoutParams(params);

		btn.setBackgroundResource(res);
		btn.setText(resTitleId);
		// An empty drawable takes the place of the radio circle.
		btn.setButtonDrawable(new ColorDrawable());

		mTabBar.addView(btn);
	}

	protected void setContentView() {
		setContentView(R.layout.fragment_title_pager);
	}

	private RadioButton getTab(int pos) {
		return (RadioButton) mTabBar.getChildAt(pos);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < group.getChildCount(); i++) {
			RadioButton tab = getTab(i);
			if (tab.isChecked()) {
				// Updating currentIndex before moving the pager makes the following onPageSelected
				// leave the buttons alone.
				if (currentIndex != i) {
					currentIndex = i;
					mPager.setCurrentItem(i);

				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int pageIndex) {
		if (currentIndex != pageIndex) {
			currentIndex = pageIndex;
			// currentIndex is set first, so the onCheckedChanged that this check fires finds no
			// change and leaves the pager alone.
			getTab(pageIndex).setChecked(true);
		}
	}

	public static class TabInfo {
		final int mTitleRes;
		final Class<? extends Fragment> mClass;
		final Bundle mBundle;

		public TabInfo(int titleRes, Class<? extends Fragment> _class, Bundle args) {
			mTitleRes = titleRes;
			mClass = _class;
			mBundle = args;
		}
	}

	/**
	 * Being an inner class, each adapter holds a reference to its activity.
	 */
	public class TabsAdapter extends FragmentStatePagerAdapter {

		private List<TabInfo> mTabs = new ArrayList<TabInfo>();
		private Context context;
		/**
		 * Maps page position to the fragment the pager actually shows, so subclasses can reach a
		 * live page.
		 */
		public SparseArray<Fragment> fragments;

		public TabsAdapter(BaseActivity activity) {
			super(activity.getSupportFragmentManager());
			this.context = activity;
			fragments = new SparseArray<Fragment>();
		}

		public void setTabsInfo(List<TabInfo> rslt) {
			mTabs = rslt;
			notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int arg0) {
			TabInfo info = mTabs.get(arg0);
			return Fragment.instantiate(context, info.mClass.getName(), info.mBundle);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The parent returns the fragment it already holds for this position, or one made by
			// getItem, and that instance is the one recorded.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			fragments.put(position, fragment);
			return fragment;
		}

		/**
		 * Left empty, so fragments are not removed when their pages leave the window, and their
		 * entries in fragments are never cleared.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

		@Override
		public int getCount() {
			return mTabs.size();
		}

	}
}
