/*
 * Shows a swipeable sequence of guide pages with a row of dot indicators and a separate
 * highlighted dot that slides across the row as the pager scrolls. onCreate binds views, shifts
 * the pager down on newer platforms, then builds the adapter and the dots. The dots are measured
 * once in a pre-draw pass that stores startX and totalDistance, which the scroll listener reads.
 * Tapping the go button on the last page records a first-guide flag, opens login and closes this
 * activity.
 */
package com.torneza.ui.app.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.config.BaseSharedPreferences;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.ui.app.UserLoginActivity;
import com.torneza.ui.base.BaseActivity;

public class GuideActivity extends BaseActivity{
	
	private final static String TAG = GuideActivity.class.getSimpleName();
	
	@NonNull
	@Bind(R.id.guide_layout_root_view)
	RelativeLayout rootView;
	@NonNull
	@Bind(R.id.guide_layout_viewpager)
	ViewPager viewPager;
	@NonNull
	@Bind(R.id.guide_layout_indicator_ll)
	LinearLayout indicatorContainer;
	
	private GuidePagerAdapter pagerAdapter;
	
	private TextView heroIndicator;
	
	/**
	 * Left edge of the first dot in rootView coordinates; the moving dot's translation is measured
	 * from here. It is zero until the pre-draw pass runs.
	 */
	private int startX;
	/**
	 * Span the moving dot covers from the first page to the last, set in the pre-draw pass.
	 */
	private int totalDistance;

	private BaseSharedPreferences sharedPreferencesFactory;


	public static void navigateToGuide(Activity startingActivity) {
		Intent intent = new Intent(startingActivity, GuideActivity.class);
		startingActivity.startActivity(intent);
	}
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener(){

		/* (non-Javadoc)
		 * @see android.support.v4.view.ViewPager.SimpleOnPageChangeListener#onPageScrolled(int, float, int)
		 */
		@Override
		public void onPageScrolled(final int position, final float offset,
				final int offsetPixels) {
			if (pagerAdapter.getCount() > 0) {
				// 计算偏移值
				float pageOffseet = (position + offset) / (pagerAdapter.getCount() - 1);
				float indicatorDistance = totalDistance * pageOffseet;
				ViewCompat.setTranslationX(heroIndicator, startX + indicatorDistance);
			}
		}
		
		/* (non-Javadoc)
		 * @see android.support.v4.view.ViewPager.SimpleOnPageChangeListener#onPageSelected(int)
		 */
		@Override
		public void onPageSelected(final int position) {
			// 当位于最后一个Guideview时需要隐藏徽标
			indicatorContainer.setVisibility(position == GuidePageEnum.values().length - 1 ? 
					View.GONE : View.VISIBLE);
			heroIndicator.setVisibility(position == GuidePageEnum.values().length - 1 ? 
					View.GONE : View.VISIBLE);
		}
	};
	
	private GuidePagerAdapter.Callback callback = new GuidePagerAdapter.Callback(){

		@Override
		public void onGoClick() {
			// Stores the first-guide flag, opens login with no transition animation and finishes,
			// so back does not return to the guide.
			sharedPreferencesFactory.putFirstGuideFlag();
			UserLoginActivity.navigateToLogin(GuideActivity.this);
			overridePendingTransition(0, 0);
			finish();
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guide);
		ButterKnife.bind(this);

		// From API 19 the pager's top margin grows by the status bar height that the base
		// activity's tint manager reports.
		if(Build.VERSION.SDK_INT >= 19) {
			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
			layoutParams1.topMargin += mTintManager.getConfig().getStatusBarHeight();
		}

		initAdapter();
		installIndicator();

	}
	
	private void initAdapter() {
		pagerAdapter = new GuidePagerAdapter(this);
		pagerAdapter.setCallback(callback);
		viewPager.setAdapter(pagerAdapter);
		if(GuidePageEnum.values().length > 1) {
			viewPager.addOnPageChangeListener(pageChangeListener);
		}

		this.sharedPreferencesFactory = MyApplication.getInstance().getSharedPreferencesFactory();
	}
	
	private void installIndicator() {
		if(GuidePageEnum.values().length > 1) {
			Drawable bg1 = getResources().getDrawable(R.drawable.guide_indicator_normal_background);
			Drawable bg2 = getResources().getDrawable(R.drawable.guide_indicator_selected_background);
			int radius = getResources().getDimensionPixelSize(R.dimen.material_8dp);

			// One dot per page, each radius pixels square and spaced by radius except after the
			// last, all sharing the normal background.
			indicatorContainer.removeAllViews();
			final TextView indicators[] = new TextView[GuidePageEnum.values().length];
			for (int i = 0; i < indicators.length; i++) {
				indicators[i] = new TextView(GuideActivity.this);
				indicators[i].setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						radius, radius);

				if(i != indicators.length - 1) {
					layoutParams.setMargins(0, 0, radius, 0);
				} else {
					layoutParams.setMargins(0, 0, 0, 0);
				}

				indicators[i].setLayoutParams(layoutParams);
				indicators[i].setBackgroundDrawable(bg1);
				indicatorContainer.addView(indicators[i]);
			}

			// The moving dot is added to rootView rather than to the row, so it can be translated
			// freely over the row.
			heroIndicator = new TextView(GuideActivity.this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					radius, radius);
			heroIndicator.setLayoutParams(layoutParams);
			heroIndicator.setBackgroundDrawable(bg2);
			rootView.addView(heroIndicator);

			indicatorContainer.getViewTreeObserver().
					addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

						@Override
						public boolean onPreDraw() {
							// Removed first so the measurement runs only once, on the first frame
							// after layout.
							indicatorContainer.getViewTreeObserver().
									removeOnPreDrawListener(this);
							Rect rootRect = new Rect();


							Point offset = new Point();
							// offset receives rootView's global origin; subtracting it turns the
							// first dot's global rect into the rootView coordinates used for
							// translation.
							rootView.getGlobalVisibleRect(rootRect, offset);

							Rect startRect = new Rect();
							indicatorContainer.getChildAt(0).getGlobalVisibleRect(startRect);
							startRect.offset(-offset.x, -offset.y);

							Rect endRect = new Rect();
							indicatorContainer.getChildAt(indicators.length - 1).getGlobalVisibleRect(endRect);

							// Last dot's global left minus the row's left within its parent;
							// onPageScrolled scales this by the swipe fraction.
							totalDistance = endRect.left - indicatorContainer.getLeft();
							startX = startRect.left;

							ViewCompat.setTranslationX(heroIndicator, startRect.left);
							ViewCompat.setTranslationY(heroIndicator, startRect.top);

							return true;
						}

					});



		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the callback and the listener so neither outlives the activity, then releases the
		// bound views.
		pagerAdapter.setCallback(null);
		viewPager.removeOnPageChangeListener(pageChangeListener);
		ButterKnife.unbind(this);
	}
	
	

}
