/*
 * Banner carousel: a FrameLayout holding a CycleViewPager and a row of indicator dots, which can
 * advance itself on a timer. XML attributes read at construction set auto-scroll, the interval,
 * indicator visibility and gravity, and looping. setPagerAdapter then builds one dot per real
 * item, attaches the adapter and may start the timer. The timer is a self-reposting Handler
 * message: each delivery calls scrollOnce and schedules the next one mInterval later. Pager
 * positions are reduced modulo the real item count to drive the dots and the outer listener. A
 * touch pauses the timer, and lifting the finger resumes it.
 */
package com.cydetec.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.cydetec.common.ui.R;
import com.cydetec.common.ui.adapter.MyPagerViewAdapter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 自动滚动轮播图
 */
public class AutoScrollViewPage extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Direction values for scrollOnce: LEFT steps back through setPrivItem, and any other value
     * steps forward.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    private CycleViewPager mPager;
    private ViewGroup mViewGroup;
    /**
     * Stored even when null, but startAutoScroll, initFirstPage and setInfinite dereference it, so
     * they need setPagerAdapter with a non-null adapter first.
     */
    private MyPagerViewAdapter mRecyleAdapter;
    /**
     * One dot per real item, built only when there is more than one item; onPageSelected touches
     * it only under the same size > 1 check.
     */
    private PageViewPointView[] mPoints;
    /**
     * Real data count as passed to setPagerAdapter, not the adapter's possibly looped count.
     */
    private int mSize;
    /**
     * Real page index in 0..mSize-1 once a page is selected; set before setPagerAdapter, it picks
     * the starting page and the first lit dot.
     */
    private int mIndex;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private boolean mIsAutoScroll = false;
    /**
     * Marks that a touch-down paused a running auto-scroll, so that ACTION_UP knows to resume it.
     */
    private boolean mIsStopByTouch = false;
    /**
     * From XML, default false; setPagerAdapter starts the timer only when this is set.
     */
    private boolean mIsNeedAutoScroll = false;
    private Handler mHandler;
    /**
     * 4000 ms; half of it (2000 ms) is the resume delay after a touch ends.
     */
    public static final int DEFAULT_INTERVAL = 1000 * 4;
    public static final int MSG_WHAT = 0;
    /**
     * Stays null if the reflective scroller swap in setViewPagerScroller fails.
     */
    private CustomDurationScroller mScroller = null;
    private int mDirection = RIGHT;
    private boolean mIsInfinite = true;
    private boolean mIsStopScrollWhenTouch = true;
    /**
     * Milliseconds between automatic steps, read again at every repost in ScrollHandler.
     */
    private long mInterval = DEFAULT_INTERVAL;

    public AutoScrollViewPage(Context context) {
        super(context);
        init(null);
    }

    public AutoScrollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AutoScrollViewPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflates the layout into this view before the children are looked up. attrs is null only
        // for the code-only constructor, which keeps the field defaults.
        inflate(getContext(), R.layout.common_ui_scroll_page, this);
        mPager = (CycleViewPager) findViewById(R.id.vp_image_browser);
        mViewGroup = (ViewGroup) findViewById(R.id.ll_image_browser);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.AutoScrollViewPage);
            // 是否自动滚动
            mIsNeedAutoScroll = a.getBoolean(R.styleable.AutoScrollViewPage_common_isauto_scroll, false);
            // Read as an int attribute and widened into the long field.
            mInterval = a.getInt(R.styleable.AutoScrollViewPage_common_scroll_interval, DEFAULT_INTERVAL);
            // 点的可见性：0 隐藏，1 显示
            int visibility = a.getInt(R.styleable.AutoScrollViewPage_common_indicator_visibility, 1);
            // Values other than 0 and 1 leave the visibility set in the layout file.
            switch (visibility) {
                case 0:
                    mViewGroup.setVisibility(GONE);
                    break;
                case 1:
                    mViewGroup.setVisibility(VISIBLE);
                    break;
            }
            // 指示点位置
            int typeIndex = a.getInt(R.styleable.AutoScrollViewPage_common_indicator_gravity, 0);
            // LayoutParams resolves to FrameLayout's inherited class, so the dot row's gravity is
            // changed in place inside this frame.
            LayoutParams layoutParams = (LayoutParams) mViewGroup.getLayoutParams();
            // For example, attribute 3 maps to Right_Bottom, giving RIGHT | BOTTOM.
            layoutParams.gravity = getIndicatorPosition(typeIndex).getGravityStyle();

            mIsInfinite = a.getBoolean(R.styleable.AutoScrollViewPage_common_isInfinite, true);

            a.recycle();
        }

        // Created without a Looper argument, so it binds to the looper of the thread that
        // constructs the view.
        mHandler = new ScrollHandler(this);

        // Must run after mPager is found, because it writes the new scroller into that pager.
        setViewPagerScroller();

    }

    public void setOnPageChangeListener(
        ViewPager.OnPageChangeListener onPageChangeListener) {
        this.mOnPageChangeListener = onPageChangeListener;
    }

    /**
     * 设置起始页面
     *
     * @param index 页面的序号。从0开始计数，例如当前在第一页，则其序号应为0
     */
    public void setPagerIndex(int index) {
        mIndex = index;
        // With zero or one item only the index is stored; setPagerAdapter later applies it.
        if (mSize > 1)
            mPager.setCurrentItem(mIndex);
    }

    public int getPagerIndex() {
        return mIndex;
    }

    /**
     * 设置页面适配器
     *
     * @param adapter 数据适配器
     * @param size    实际数据的数量
     */
    public void setPagerAdapter(MyPagerViewAdapter adapter, int size) {
        // Recorded even when the adapter is null or size is 0, in which case no dots or adapter
        // are set up.
        mSize = size;
        if (adapter != null && size > 0) {
            // Clears the dots from an earlier call so that repeated calls don't pile up
            // indicators.
            mViewGroup.removeAllViews();
            if (size > 1) {
                mPoints = new PageViewPointView[size];
                for (int i = 0; i < size; i++) {
                    PageViewPointView pv = new PageViewPointView(
                        this.getContext());
                    mPoints[i] = pv;
                    if (i == mIndex)
                        mPoints[i].setSelected(true);// 初始化指示点状态
                    else
                        mPoints[i].setSelected(false);
                    mViewGroup.addView(mPoints[i]);
                }
            }
            mPager.setAdapter(adapter);
            mPager.setOnPageChangeListener(this);
            // A single item turns off looping and swiping, so the lone page can't be dragged.
            if (size > 1) {
                mPager.setCurrentItem(mIndex);
            } else {
                adapter.setLoop(false);
                mPager.setCanScroll(false);
            }
        }
        mRecyleAdapter = adapter;
        // startAutoScroll checks the adapter's real count a second time before posting.
        if (mIsNeedAutoScroll && size > 1) {
            startAutoScroll();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null)
            mOnPageChangeListener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Raw pager positions are forwarded here, unlike onPageSelected, which passes the real
        // index.
        if (mOnPageChangeListener != null)
            mOnPageChangeListener.onPageScrolled(position, positionOffset,
                positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (mSize > 1) {
            // In looped mode positions run past mSize; for example, with 3 items position 151
            // gives index 1.
            mIndex = position % mSize;
            if (mOnPageChangeListener != null)
                mOnPageChangeListener.onPageSelected(mIndex);
            for (int i = 0; i < mSize; i++) {
                if (i == mIndex)
                    mPoints[i].setSelected(true);// 更新指示点状态
                else
                    mPoints[i].setSelected(false);
            }
        }

    }

    public void setPointsVisible(boolean visible) {
        if (visible) {
            mViewGroup.setVisibility(VISIBLE);
        } else {
            // Hiding uses INVISIBLE, which keeps the row's space, whereas the XML value 0 uses
            // GONE.
            mViewGroup.setVisibility(INVISIBLE);
        }
    }

    public void setPointsVisible(int visibility) {
        // Takes a View visibility constant directly, including GONE.
        mViewGroup.setVisibility(visibility);
    }

    /**
     * 发送滚动消息，请求滚动轮播
     *
     * @param delayTimeInMills 滚动发起的定时时间
     */
    private void sendScrollMessage(long delayTimeInMills) {
        /** 移除定时器中待处理的滚动消息 */
        mHandler.removeMessages(MSG_WHAT);
        /** 发送@delayTimeInMills毫秒后向Handler发送一个消息 */
        mHandler.sendEmptyMessageDelayed(MSG_WHAT, delayTimeInMills);

    }

    /**
     * Moves one page in mDirection. When not infinite it stops at the ends: for example, with 5
     * pages, RIGHT and current item 4, nothing moves. The timer still reposts itself, so it keeps
     * firing idly.
     */
    public void scrollOnce() {

        PagerAdapter adapter = mPager.getAdapter();
        // A missing adapter or one with a single page gives nothing to step to.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        if (mDirection == LEFT) {
            if ( mPager.getCurrentItem()!=0||mIsInfinite) {
                mPager.setPrivItem();
            } else {
                return;
            }
        } else {
            if ( mPager.getCurrentItem()!=adapter.getCount()-1||mIsInfinite) {
                mPager.setNextItem();
            }else {
                return;
            }

        }

    }

    /**
     * Create a duration scroller that uses ViewPager's interpolator
     */
    private void setViewPagerScroller() {
        try {
            // Reads ViewPager's private fields by reflection; sInterpolator is static, hence
            // get(null). Any failure only prints the stack trace and keeps the stock scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class
                .getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            // Reuses the pager's own interpolator so that only the duration changes.
            mScroller = new CustomDurationScroller(getContext(),
                (Interpolator) interpolatorField.get(null));
            scrollerField.set(mPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDirection() {
        // Any value other than LEFT reports as RIGHT, matching scrollOnce's else branch.
        return (mDirection == LEFT) ? LEFT : RIGHT;
    }

    public void setDirection(int direction) {
        mDirection = direction;
    }

    public boolean isInfinite() {
        return mIsInfinite;
    }

    public void initFirstPage() {
        // With looping on, the pager starts at a multiple of the real count: for example, with 4
        // items it starts at item 200, which maps to index 0 and leaves 200 positions to its left.
        if (mIsInfinite && mRecyleAdapter.getRealCount() > 1) {
            mPager.setCurrentItem(mRecyleAdapter.getRealCount() * 50);
        } else {
            // Otherwise looping is switched off in both this view and the adapter, and the pager
            // starts at 0.
            setInfinite(false);
            mPager.setCurrentItem(0);
        }
    }

    public void startAutoScroll() {
        if (mRecyleAdapter.getRealCount() > 1) {
            mIsAutoScroll = true;
            // Zero delay, so the first step happens at once; after that ScrollHandler steps every
            // mInterval.
            sendScrollMessage(0);
        }
    }

    /**
     * 开始轮播
     *
     * @param delayTimeInMills 开始轮播前的延迟时间
     */
    public void startAutoScroll(int delayTimeInMills) {
        if (mRecyleAdapter.getRealCount() > 1) {
            mIsAutoScroll = true;
            // Same as the overload above, but the first step waits delayTimeInMills.
            sendScrollMessage(delayTimeInMills);
        }
    }

    /**
     * 停止轮播
     */
    public void stopAutoScroll() {
        mIsAutoScroll = false;
        // 0 equals MSG_WHAT. Removing the pending message ends the loop, because only the handler
        // reposts it.
        mHandler.removeMessages(0);
    }

    /**
     * 设置切换页面时间
     *
     * @param scrollFactor 页面的切换时间 是默认切换时间的多少倍
     */
    public void setScrollDurationFactor(double scrollFactor) {
        // For example, a factor of 0.5 halves each page change and 2 doubles it.
        mScroller.setScrollDurationFactor(scrollFactor);
    }

    public void setInfinite(boolean isInfinite) {
        // Keeps the view's flag and the adapter's loop mode in step.
        mIsInfinite = isInfinite;
        mRecyleAdapter.setLoop(isInfinite);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent runs before the children, so the pause happens even when the pager
        // consumes the touch.
        int action = MotionEventCompat.getActionMasked(ev);
        // The child pager usually consumes the touch, so pausing is also handled here.
        if (mIsStopScrollWhenTouch) {
            if (action == MotionEvent.ACTION_DOWN && mIsAutoScroll) {
                mIsStopByTouch = true;
                stopAutoScroll();
            } else if (action == MotionEvent.ACTION_UP && mIsStopByTouch) {
                // Resumes after 2000 ms whatever mInterval is. If onTouchEvent also sees the
                // event, the second post replaces the first, because sendScrollMessage removes
                // pending messages.
                startAutoScroll(DEFAULT_INTERVAL / 2);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int action = MotionEventCompat.getActionMasked(ev);
        // Reached only when no child consumed the event; repeats of dispatchTouchEvent's work are
        // harmless because stopAutoScroll clears mIsAutoScroll.
        if (mIsStopScrollWhenTouch) {
            if (action == MotionEvent.ACTION_DOWN && mIsAutoScroll) {
                mIsStopByTouch = true;
                stopAutoScroll();
            } else if (action == MotionEvent.ACTION_UP && mIsStopByTouch) {
                startAutoScroll(DEFAULT_INTERVAL / 2);
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 使用自定义滚动器达到可以调节自动滚动页面时间的功能
     */
    class CustomDurationScroller extends Scroller {
        /**
         * Until changed, every page change takes twice the pager's requested duration.
         */
        private double scrollFactor = 2;

        public CustomDurationScroller(Context context) {
            super(context);
        }

        public CustomDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * Set the factor by which the duration will change
         */
        public void setScrollDurationFactor(double scrollFactor) {
            this.scrollFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            // For example, a 600 ms scroll with factor 2 becomes 1200 ms; the int cast truncates
            // fractions.
            super.startScroll(startX, startY, dx, dy,
                (int) (duration * scrollFactor));
        }
    }

    public enum IndicatorPosition {
        /**
         * Each constant pairs a display name, returned by toString, with the Gravity flags that
         * getGravityStyle applies to the dot row.
         */
        Center("Center", Gravity.CENTER), Center_Bottom("Center_Bottom", Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM), Right_Bottom("Right_Bottom", Gravity.RIGHT | Gravity.BOTTOM), Left_Bottom("Left_Bottom", Gravity.LEFT | Gravity.BOTTOM), Center_Top("Center_Top", Gravity.CENTER_HORIZONTAL | Gravity.TOP), Right_Top("Right_Top", Gravity.RIGHT | Gravity.TOP), Left_Top("Left_Top", Gravity.LEFT | Gravity.TOP);
        private final String name;
        private final int style;


        IndicatorPosition(String name, int style) {
            this.name = name;
            this.style = style;
        }

        @Override
        public String toString() {
            return name;
        }

        public int getGravityStyle() {
            return style;
        }
    }

    public IndicatorPosition getIndicatorPosition(int typeIndex) {
        IndicatorPosition position;
        // Maps the XML attribute 0-6 to a position; unknown values fall back to Center_Bottom, the
        // same as 0.
        switch (typeIndex) {
            case 0:
                position = IndicatorPosition.Center_Bottom;
                break;
            case 1:
                position = IndicatorPosition.Center;
                break;
            case 2:
                position = IndicatorPosition.Center_Top;
                break;
            case 3:
                position = IndicatorPosition.Right_Bottom;
                break;
            case 4:
                position = IndicatorPosition.Right_Top;
                break;
            case 5:
                position = IndicatorPosition.Left_Bottom;
                break;
            case 6:
                position = IndicatorPosition.Left_Top;
                break;
            default:
                position = IndicatorPosition.Center_Bottom;
                break;
        }
        return position;
    }

    /**
     * 使用静态内部类和弱引用，防止内存泄漏
     */
    private static class ScrollHandler extends Handler {
        /**
         * A weak reference, so a pending delayed message doesn't keep the view alive; once it is
         * collected, a delivery does nothing and the loop stops reposting.
         */
        private final WeakReference<AutoScrollViewPage> mMyScrollPageViewRef;

        public ScrollHandler(AutoScrollViewPage myScrollPageView) {
            mMyScrollPageViewRef = new WeakReference<>(myScrollPageView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AutoScrollViewPage myScrollPageView = mMyScrollPageViewRef.get();
            switch (msg.what) {
                case MSG_WHAT:
                    if (myScrollPageView != null) {
                        // Steps first and then reposts, so the interval runs from the end of one
                        // step to the start of the next.
                        myScrollPageView.scrollOnce();
                        myScrollPageView.sendScrollMessage(myScrollPageView.mInterval);
                    }
                    break;
            }
        }
    }
}
