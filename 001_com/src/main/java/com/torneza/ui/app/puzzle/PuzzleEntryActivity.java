/*
 * Shows an intro carousel of four puzzle pictures with a dot indicator and a button that opens the
 * picture-choice dialog. A main-thread Handler advances the pager every three seconds by
 * re-posting its own message; onResume starts that loop, onPause stops it, and each page selection
 * resets the delay. Pager and indicator stay in step both ways: a page change moves the selected
 * dot, and a dot click moves the pager.
 */
package com.torneza.ui.app.puzzle;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.ui.base.link.BaseActivity;
import com.torneza.ui.widget.PointBrowser;
import com.torneza.util.DialogUtils;
import com.cydetec.nuwa.Hack;

import java.io.File;

import rainbow.library.CycleGalleryViewPager;

/**
 * @Package: com.torneza.ui.app.puzzle
 * @Description [拼图介绍页面]
 */

public class PuzzleEntryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PointBrowser.OnPointClickListener, View.OnClickListener {

    /**
     * Indexed by the adapter position, so its length must stay equal to the count of 4 returned by
     * getCount.
     */
    private static final int[] PIC_RES = {R.drawable.puzzle_intro1,
            R.drawable.puzzle_intro2,
            R.drawable.puzzle_intro3,
            R.drawable.puzzle_intro4};
    /**
     * Delay between automatic page changes, in milliseconds.
     */
    private static final long BROWSER_INTERVAL = 3000;
    private static final int MESSAGE_AUTO_BROWSER = 0;

    @Bind(R.id.viewpager)
    CycleGalleryViewPager mViewPager;
    @Bind(R.id.pointbrowser)
    PointBrowser mPointBrowser;
    @Bind(R.id.button)
    Button mButton;

    /**
     * Each handled message schedules the next one, forming the auto-advance loop; removing the
     * pending message is the only way to stop it short of the activity finishing.
     */
    private Handler mAutoBrowserHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            //防止activity已经finish而轮播图还没停止
            if (!isFinishing()) {
                //当手动拖动viewpager的时候自动轮播图停止
                if (!mViewPager.isBeingDraging()) {
                    mViewPager.setNextItem();
                }
                // Rescheduling happens even while dragging, so the loop keeps checking and resumes
                // advancing once the drag ends.
                sendEmptyMessageDelayed(MESSAGE_AUTO_BROWSER, BROWSER_INTERVAL);
            }
        }
    };
    private File mPhotoFile;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_entry);
        ButterKnife.bind(this);

        int screentWidth = getResources().getDisplayMetrics().widthPixels;
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.puzzle_intro_gallery_width);
        // Fraction of the pager width each page takes; for example a 540 px item on a 1080 px
        // screen gives 0.5, so two pages show side by side.
        final float width = itemWidth / (float) screentWidth;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public float getPageWidth(int position) {
                return width;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PuzzleEntryActivity.this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(imageView);
                imageView.setImageResource(PIC_RES[position]);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(this);
        mPointBrowser.setOnPointClickListener(this);
        mButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps a single pending message, so returning from the background cannot
        // start a second loop.
        mAutoBrowserHandler.removeMessages(MESSAGE_AUTO_BROWSER);
        mAutoBrowserHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_BROWSER, BROWSER_INTERVAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops auto-advance while the page is hidden; onResume restarts it.
        mAutoBrowserHandler.removeMessages(MESSAGE_AUTO_BROWSER);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated binder.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mPointBrowser.setSelect(position);
        // Restarting the timer here gives each page a full interval after any change, whether
        // manual or automatic.
        mAutoBrowserHandler.removeMessages(MESSAGE_AUTO_BROWSER);
        mAutoBrowserHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_BROWSER, BROWSER_INTERVAL);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPointClick(int position) {
        // When this changes the page, the pager calls onPageSelected, which then moves the dot and
        // resets the timer.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                DialogUtils.showGetPictureDialog(this);
                break;
        }
    }
}
