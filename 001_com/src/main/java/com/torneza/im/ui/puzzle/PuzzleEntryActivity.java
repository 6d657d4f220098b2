/*
 * Shows an intro image carousel with a dot indicator, and a start button that opens the
 * picture-choosing dialog. onCreate binds the views, sizes each pager page as a fraction of the
 * screen width, and wires the pager, indicator and button back to this activity. A main-thread
 * handler moves the pager forward every three seconds. onResume starts that loop, onPause cancels
 * it, and every page change restarts the countdown. Page changes also move the indicator, and
 * indicator taps move the pager.
 */
package com.torneza.im.ui.puzzle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.util.DialogUtils;
import com.torneza.im.widget.PointBrowser;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseActivity;

import rainbow.library.CycleGalleryViewPager;

public class PuzzleEntryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PointBrowser.OnPointClickListener, View.OnClickListener {

    /**
     * What the auto-advance handler posts; every tick and lifecycle step removes and reposts this
     * same message.
     */
    private final static int MESSAGE_AUTO_BROWSER = 0;
    /**
     * Delay in milliseconds between automatic advances, and also after any page change.
     */
    private final static long BROWSER_INTERVAL = 3000;

    @BindView(R.id.viewpager)
    CycleGalleryViewPager mViewPager;
    @BindView(R.id.pointbrowser)
    PointBrowser mPointBrowser; // 页面指示器
    @BindView(R.id.button)
    Button mButton; // 启动按钮

    /**
     * One pager page per drawable; the array length also sets the indicator's dot count.
     */
    private static final int[] PIC_RES = {R.drawable.puzzle_intro1, R.drawable.puzzle_intro2,  R.drawable.puzzle_intro3, R.drawable.puzzle_intro4};

    /**
     * Runs on the main looper so pager calls stay on the UI thread; each handled message posts the
     * next, which makes a loop that runs until the message is removed.
     */
    private Handler mAutoBrowserHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Ends the loop once the activity is finishing, so no further ticks are queued.
            if (isFinishing()) {
                return;
            }
            // Skips the advance while the user is dragging but still reschedules, so auto-browse
            // carries on after the drag.
            if (!mViewPager.isBeingDraging()) {
                mViewPager.setNextItem();
            }
            sendEmptyMessageDelayed(MESSAGE_AUTO_BROWSER, BROWSER_INTERVAL);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_puzzle_entry);
        ButterKnife.bind(this);
        int width = getResources().getDisplayMetrics().widthPixels;
        int galleryWidth = getResources().getDimensionPixelSize(R.dimen.puzzle_intro_gallery_width);
        // Fraction of the pager width each page takes. For example, a 720px gallery dimension on a
        // 1080px screen gives 0.667, so a page fills two thirds and the next page shows beside it.
        final float width2 = ((float) galleryWidth) / width;

        final int[] picRes = PIC_RES;
        mViewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return picRes.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public float getPageWidth(int position) {
                return width2;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PuzzleEntryActivity.this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(imageView);
                imageView.setImageResource(picRes[position]);
                // Returns the view itself as the page key, which the identity check in
                // isViewFromObject and the cast in destroyItem both depend on.
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(this);

        // The dot count must equal the adapter count so that positions passed to setSelect and
        // onPointClick line up.
        mPointBrowser.setPointCount(picRes.length);
        mPointBrowser.setOnPointClickListener(this);
        mButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any pending tick before posting, so coming back to the activity never runs two
        // loops at once.
        mAutoBrowserHandler.removeMessages(MESSAGE_AUTO_BROWSER);
        mAutoBrowserHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_BROWSER, BROWSER_INTERVAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops auto-browse while the activity is hidden; onResume starts it again.
        mAutoBrowserHandler.removeMessages(MESSAGE_AUTO_BROWSER);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator in step with the pager, and restarts the countdown so a manual swipe
        // or dot tap gets a full interval before the next automatic move.
        mPointBrowser.setSelect(position);
        mAutoBrowserHandler.removeMessages(MESSAGE_AUTO_BROWSER);
        mAutoBrowserHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_BROWSER, BROWSER_INTERVAL);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPointClick(int position) {
        // Changing the page here triggers onPageSelected, which then updates the indicator and
        // resets the timer.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
	    // Reports the click to the analytics bridge before acting on it.
	    AnalyticsEventsBridge.onViewClick(v);
	    switch (v.getId()) {
		    case R.id.button:
			    DialogUtils.showGetPictureDialog(this);
			    break;
		    default:
			    break;
	    }
    }
}
