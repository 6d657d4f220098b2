/*
 * Shows the first-run guide pages in a ViewPager, with a row of dot indicators and one separate
 * selected dot that slides over them as the user swipes. Dot positions are measured once, in a
 * pre-draw pass after layout; the page-scroll listener then moves the selected dot across those
 * measured positions. On the last page the dots are hidden. Tapping go on that page saves the
 * guide-seen flag and opens login.
 */
package com.torneza.im.ui.guide;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.guide.adapter.GuidePagerAdapter;
import com.torneza.im.ui.login.UserLoginActivity;
import com.prinono.libbusiness.util.UIUtils;

public class GuideActivity extends BaseOldActivity {

    private static final String TAG = GuideActivity.class.getSimpleName();

    @NonNull
    @BindView(R.id.guide_layout_root_view)
    RelativeLayout rootView;
    @NonNull
    @BindView(R.id.guide_layout_viewpager)
    ViewPager viewPager;
    @NonNull
    @BindView(R.id.guide_layout_indicator_ll)
    LinearLayout indicatorContainer;

    /**
     * The x position of the first dot relative to the root view; the selected dot starts here.
     */
    private int startX;
    /**
     * The x span the selected dot travels from the first page to the last; it is set in the
     * pre-draw pass.
     */
    private int totalDistance;
    private GuidePagerAdapter pagerAdapter;
    private TextView heroIndicator;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pagerAdapter.getCount() > 0) {
                // Overall scroll progress from 0 to 1. With 6 pages, position 2 at offset 0.5
                // gives 2.5 / 5 = 0.5, which places the dot halfway along totalDistance.
                float percent = (position + positionOffset) / (pagerAdapter.getCount() - 1);
                float path = percent * totalDistance;
                ViewCompat.setTranslationX(heroIndicator, startX + path);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The last enum value is the end page, so both the dot row and the moving dot are
            // hidden there and shown on every other page.
            indicatorContainer.setVisibility(position == GuidePageEnum.values().length - 1 ? View.GONE : View.VISIBLE);
            heroIndicator.setVisibility(position == GuidePageEnum.values().length - 1 ? View.GONE : View.VISIBLE);
        }
    };
    private GuidePagerAdapter.Callback callback = new GuidePagerAdapter.Callback() {

        @Override
        public void onGoClick() {
            // The flag is saved before leaving, and the transition is turned off so the switch to
            // login happens at once.
            BaseSharedPreferences.putFirstGuideFlag();
            UserLoginActivity.navigateToLogin(GuideActivity.this);
            overridePendingTransition(0, 0);
            finish();
        }

    };

    public static void navigateToGuide(Activity startingActivity) {
        Intent intent = new Intent(startingActivity, GuideActivity.class);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // On API 19 and above, the status bar height is added to the pager's top margin in place,
        // so the pages start below the status bar.
        if(Build.VERSION.SDK_INT>=19){
            RelativeLayout.LayoutParams   pagerLayoutParams  = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            pagerLayoutParams.topMargin += UIUtils.getStatusBarHeight();
        }

        initAdapter();
        installIndicator();
    }

    private void initAdapter() {
        pagerAdapter = new GuidePagerAdapter(this);
        pagerAdapter.setCallback(callback);
        viewPager.setAdapter(pagerAdapter);
        // The scroll listener is added only when there is more than one page; with a single page
        // heroIndicator is never created, so the listener must not run.
        if (GuidePageEnum.values().length > 1) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    private void installIndicator() {
        if (GuidePageEnum.values().length > 1) {
            Drawable indicatorNormal = getResources().getDrawable(R.drawable.guide_indicator_normal_background);
            Drawable indicatorSelected = getResources().getDrawable(R.drawable.guide_indicator_selected_background);
            int size = getResources().getDimensionPixelSize(R.dimen.material_8dp);
            indicatorContainer.removeAllViews();
            final TextView[] indicators = new TextView[GuidePageEnum.values().length];
            for (int i = 0; i < indicators.length; i++) {
                indicators[i] = new TextView(this);
                indicators[i].setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                // Every dot except the last gets a trailing gap equal to its own size, so the dots
                // are spaced one dot-width apart.
                if (i != indicators.length - 1) {
                    params.setMargins(0, 0, size, 0);
                } else {
                    params.setMargins(0, 0, 0, 0);
                }
                indicators[i].setLayoutParams(params);
                indicators[i].setBackgroundDrawable(indicatorNormal);
                indicatorContainer.addView(indicators[i]);
            }
            // The moving dot is added to the root layout rather than the dot row, so it can be
            // placed by translation on top of the row.
            heroIndicator = new TextView(this);
            heroIndicator.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            heroIndicator.setBackgroundDrawable(indicatorSelected);
            rootView.addView(heroIndicator);
            // Dot positions are known only after layout, so they are read just before the first
            // draw; the listener removes itself so this runs only once.
            indicatorContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    indicatorContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                    Rect rect1 = new Rect();
                    Point point1 = new Point();
                    rootView.getGlobalVisibleRect(rect1, point1);
                    Rect rect2 = new Rect();
                    indicatorContainer.getChildAt(0).getGlobalVisibleRect(rect2);
                    // Turns the first dot's on-screen rectangle into coordinates relative to the
                    // root view, where the moving dot lives.
                    rect2.offset(-point1.x, -point1.y);
                    Rect rect3 = new Rect();
                    indicatorContainer.getChildAt(indicators.length - 1).getGlobalVisibleRect(rect3);
                    // The first dot's left edge becomes startX, and the last dot's offset becomes
                    // the slide distance used by onPageScrolled.
                    totalDistance = rect3.left - indicatorContainer.getLeft();
                    startX = rect2.left;
                    ViewCompat.setTranslationX(heroIndicator, rect2.left);
                    ViewCompat.setTranslationY(heroIndicator, rect2.top);
                    return true;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the callback and the listener so the adapter and the pager no longer refer back to
        // this activity.
        pagerAdapter.setCallback(null);
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }


}
