/*
 * Shows pages in a CycleViewPager with a row of indicator dots and an optional timed auto-advance.
 * init reads the XML attributes and places the dot row. It also swaps the pager's scroller, by
 * reflection, for one that stretches each scroll's duration. setPagerAdapter then builds one dot
 * per page, attaches the adapter and registers this view as page listener, and it starts
 * auto-scroll when the attribute asks for it. ScrollHandler advances one page per message and
 * queues the next after interval, while a touch down pauses it and a lift or cancel restarts it.
 * initFirstPage, startAutoScroll and setInfinite read mRecyleAdapter, so setPagerAdapter must
 * first be given a non-null adapter.
 */
package com.torneza.im.view;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.cycleviewpager.rainbow.cycleviewpager_library.CycleViewPager;
import com.torneza.adapter.MyPagerViewAdapter;
import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

import java.lang.reflect.Field;

public class MyScrollPageView extends FrameLayout implements ViewPager.OnPageChangeListener {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    private ViewGroup viewGroup;
    private CycleViewPager pager;
    /**
     * One dot per page, built only when setPagerAdapter gets a size above 1; onPageSelected uses
     * the page position directly as an index into it.
     */
    private PageViewPointView[] points;
    private MyPagerViewAdapter mRecyleAdapter;
    /**
     * Selected page; setting it before setPagerAdapter decides which dot starts selected and which
     * item the pager opens on.
     */
    private int index;
    /**
     * Page count given to setPagerAdapter; at 1 or less no dots are built, onPageSelected does
     * nothing and setPagerIndex does not move the pager.
     */
    private int size;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * True from startAutoScroll until stopAutoScroll; a touch down pauses scrolling only while it
     * is set.
     */
    private boolean isAutoScroll = false;
    /**
     * Set when a touch paused auto-scroll and not reset anywhere here, so after the first such
     * pause every later lift or cancel calls startAutoScroll(2000).
     */
    private boolean isStopByTouch = false;
    /**
     * Read from the auto-scroll attribute; when true, setPagerAdapter with more than one page
     * starts auto-scroll.
     */
    private boolean isNeedAutoScroll = false;
    private float touchX = 0;
    private float downX = 0;
    private float downY = 0;
    private float upY = 0;
    private Handler handler;
    /**
     * Scroller placed into the pager by setViewPagerScroller; setScrollDurationFactor changes its
     * duration multiplier.
     */
    private CustomDurationScroller scroller = null;
    public static final int MSG_WHAT = 0;
    /**
     * LEFT makes scrollOnce step to the previous page; any other value steps to the next.
     */
    private int direction = RIGHT;
    /**
     * When false, scrollOnce stops at the first or last item instead of moving on; setInfinite
     * also passes it to the adapter's loop flag.
     */
    private boolean isInfinite = true;
    /**
     * When true, onTouchEvent pauses auto-scroll on touch down and resumes it on lift or cancel.
     */
    private boolean isStopScrollWhenTouch = true;
    public static final int DEFAULT_INTERVAL = 4000;
    /**
     * Delay in milliseconds between auto-scroll steps, read again before each step is queued.
     */
    private long interval = DEFAULT_INTERVAL;
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; only the reference to Hack
        // remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MyScrollPageView(Context context) {
        super(context);
        init(null);
    }

    public MyScrollPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MyScrollPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Inflates the layout into this view and looks up the pager and dot row. It then applies XML
     * attributes, read by position in the MyScrollPageView styleable array: 0 dot position, 1
     * auto-scroll, 2 infinite, 3 interval, 4 dot visibility.
     */
    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_scroll_page, this);
        pager = (CycleViewPager) this.findViewById(R.id.pager);
        viewGroup = (ViewGroup) this.findViewById(R.id.viewGroup);
        if(attrs != null) {
            TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.MyScrollPageView);
            isNeedAutoScroll = ta.getBoolean(1, false);
            interval = ta.getInt(3, DEFAULT_INTERVAL);
            // 0 hides the dot row, 1 shows it, and any other value keeps the visibility set in the
            // layout.
            int indicatorVisibility = ta.getInt(4, 1);
            switch (indicatorVisibility) {
                case 0:
                    viewGroup.setVisibility(GONE);
                    break;
                case 1:
                    viewGroup.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
            int indicatorType = ta.getInt(0, 0);
            // The cast needs the dot row's params to be FrameLayout params; for example attribute
            // value 3 gives Right_Bottom, so the dots sit at RIGHT | BOTTOM.
            LayoutParams vlp = (LayoutParams) viewGroup.getLayoutParams();
            vlp.gravity = getIndicatorPosition(indicatorType).getGravityStyle();
            isInfinite = ta.getBoolean(2, true);
            ta.recycle();
        }
        // Created without a Looper argument, so it uses the looper of the thread running the
        // constructor and every scroll step runs on that thread.
        handler = new ScrollHandler();
        // Must run after the pager is found, since the new scroller is set into that pager
        // instance.
        setViewPagerScroller();
    }
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        this.onPageChangeListener = l;
    }

    /**
     * With one page or none the index is only stored, for a later setPagerAdapter to use.
     */
    public void setPagerIndex(int i) {
        this.index = i;
        if (size > 1) {
            pager.setCurrentItem(this.index);
        }
    }

    public int getPagerIndex() {
        return index;
    }

    /**
     * size is the caller's page count and drives the dots and auto-scroll, while the adapter
     * supplies the pager's items. A null adapter or size 0 leaves the old dots and pager adapter
     * in place but still stores both values.
     */
    public void setPagerAdapter(MyPagerViewAdapter adapter, int size) {
        this.size = size;
        if (adapter != null && size > 0) {
            viewGroup.removeAllViews();
            if(size > 1) {
                points = new PageViewPointView[size];
                for (int i = 0; i < size; i++) {
                    points[i] = new PageViewPointView(getContext());
                    // The dot at the current index starts selected; with index 0 and size 3 the
                    // dots come out selected, normal, normal.
                    if (i == index) {
                        points[i].setSelected(true);
                    } else {
                        points[i].setSelected(false);
                    }
                    viewGroup.addView(points[i]);
                }
            }
            pager.setAdapter(adapter);
            // Registering this view keeps index and the dots in step with swipes and auto-scroll.
            pager.setOnPageChangeListener(this);
            if(size > 1) {
                pager.setCurrentItem(this.index);
            } else {
                // A single page gets no dots and has looping turned off on its adapter.
                adapter.setLoop(false);
            }
        }
        mRecyleAdapter = adapter;
        if(isNeedAutoScroll && size > 1) {
            startAutoScroll();
        }
    }

    /**
     * Forwarded unchanged to the outside listener when one is set; onPageScrolled does the same.
     */
    @Override
    public void onPageScrollStateChanged(int position) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Stores the new position, tells the outside listener and marks only that dot selected, e.g.
     * position 2 of 3 selects the last dot; with one page or none nothing happens, not even the
     * forward.
     */
    @Override
    public void onPageSelected(int position) {
        if (size > 1) {
            index = position;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(index);
            }
            for (int i = 0; i < size; i++) {
                if (i == index) {
                    points[i].setSelected(true);
                } else {
                    points[i].setSelected(false);
                }
            }
        }
    }

    public void setPointsVisible(boolean visible) {
        if (visible) {
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            viewGroup.setVisibility(View.INVISIBLE);
        }
    }

    private void sendScrollMessage(long delayTimeInMills) {
        /** remove messages before, keeps one message is running at most **/
        handler.removeMessages(MSG_WHAT);
        // A delay of 0, as startAutoScroll uses, still goes through the message queue rather than
        // scrolling at once.
        handler.sendEmptyMessageDelayed(MSG_WHAT, delayTimeInMills);
    }

    /**
     * Steps the pager one item in direction, counting items with the adapter's getCount rather
     * than size; nothing happens with no adapter or a count of 1 or less.
     */
    public void scrollOnce() {
        PagerAdapter adapter = pager.getAdapter();
        int currentItem;
        int totalCount;
        if(adapter == null || (totalCount = adapter.getCount()) <= 1) {
            return;
        }

        currentItem = pager.getCurrentItem();
        // Without looping the edge items stop the scroll: with 5 items, RIGHT at item 4 stays put,
        // while with looping setNextItem is called.
        if(direction == LEFT) {
            if(currentItem == 0 && !isInfinite) {

            } else {
                pager.setPrivItem();
            }
        } else {
            if(currentItem == totalCount - 1 && !isInfinite) {

            } else {
                pager.setNextItem();
            }
        }
    }
    /**
     * set the speed of the viewpager slide
     */
    private void setViewPagerScroller() {
        // Reads CycleViewPager's private mScroller field and its static sInterpolator, hence
        // get(null). It then sets a CustomDurationScroller built with that interpolator into the
        // pager. Any failure is printed, and the pager keeps its own scroller while scroller stays
        // null.
        try {
            Field scrollerField = CycleViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = CycleViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            scroller = new CustomDurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(pager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Reports any value other than LEFT as RIGHT, matching how scrollOnce treats it.
     */
    public int getDirection() {
        return direction == LEFT ? LEFT : RIGHT;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean isInfinite() {
        return isInfinite;
    }
    /**
     * With looping and more than one real page the pager opens at real count times 50, e.g. item
     * 200 for 4 pages; otherwise looping is turned off on this view and the adapter and the pager
     * opens at item 0.
     */
    public void initFirstPage() {
        if(isInfinite && mRecyleAdapter.getRealCount() > 1) {
            pager.setCurrentItem(mRecyleAdapter.getRealCount() * 50);
        } else {
            this.setInfinite(false);
            pager.setCurrentItem(0);
        }
    }

    /**
     * Does nothing with one real page or none; otherwise the first step is posted with no delay
     * and later steps follow every interval.
     */
    public void startAutoScroll() {
        if(mRecyleAdapter.getRealCount() > 1) {
            isAutoScroll = true;
            sendScrollMessage(0);
        }
    }

    public void startAutoScroll(int delayTimeInMills) {
        if(mRecyleAdapter.getRealCount() > 1) {
            isAutoScroll = true;
            sendScrollMessage(delayTimeInMills);
        }
    }

    /**
     * Clearing the flag also means a later touch down is not treated as a pause.
     */
    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeMessages(MSG_WHAT);
    }
    /**
     * Scales the duration of later page scrolls, e.g. 0.5 halves them.
     */
    public void setScrollDurationFactor(double scrollFactor) {
        scroller.setScrollDurationFactor(scrollFactor);
    }

    public void setInfinite(boolean isInfinite) {
        this.isInfinite = isInfinite;
        mRecyleAdapter.setLoop(isInfinite);
    }
    /**
     * Each MSG_WHAT message scrolls once and posts the next one, so auto-scroll keeps going until
     * stopAutoScroll removes the pending message; other message codes are ignored.
     */
    private class ScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            /** check if message is mine **/
            switch (msg.what) {
                case MSG_WHAT:
                    scrollOnce();
                    sendScrollMessage(interval);
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The masked action drops the pointer index bits so the comparisons below match the plain
        // action codes.
        final int action = MotionEventCompat.getActionMasked(ev);
        if(isStopScrollWhenTouch) {
            // A touch down during auto-scroll pauses it and returns true so this view keeps
            // receiving the gesture.
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                isStopByTouch = true;
                stopAutoScroll();
                super.onTouchEvent(ev);
                return true;
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
                // Resumes 2000 ms after the finger lifts or the gesture is cancelled.
                startAutoScroll(2000);
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Lengthens every scroll the pager starts by scrollFactor, default 2, so a 250 ms page change
     * takes 500 ms; the product is truncated to int.
     */
    class CustomDurationScroller extends Scroller {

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
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
        }
    }
    /**
     * Maps the position attribute 0 to 6 onto a constant; any other value falls back to
     * Center_Bottom, the same as 0.
     */
    public IndicatorPosition getIndicatorPosition(int position) {
        IndicatorPosition positionType;
        switch (position) {
            case 0:
                positionType = IndicatorPosition.Center_Bottom;
                break;
            case 1:
                positionType = IndicatorPosition.Center;
                break;
            case 2:
                positionType = IndicatorPosition.Center_Top;
                break;
            case 3:
                positionType = IndicatorPosition.Right_Bottom;
                break;
            case 4:
                positionType = IndicatorPosition.Right_Top;
                break;
            case 5:
                positionType = IndicatorPosition.Left_Bottom;
                break;
            case 6:
                positionType = IndicatorPosition.Left_Top;
                break;
            default:
                positionType = IndicatorPosition.Center_Bottom;
                break;
        }
        return positionType;
    }
    /**
     * Each constant pairs a name, returned by toString, with the Gravity flags that init applies
     * to the dot row.
     */
    public enum IndicatorPosition {

        Center("Center", Gravity.CENTER),
        Center_Bottom("Center_Bottom", Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM),
        Right_Bottom("Right_Bottom", Gravity.RIGHT | Gravity.BOTTOM),
        Left_Bottom("Left_Bottom", Gravity.LEFT | Gravity.BOTTOM),
        Center_Top("Center_Top", Gravity.CENTER_HORIZONTAL | Gravity.TOP),
        Right_Top("Right_Top", Gravity.RIGHT | Gravity.TOP),
        Left_Top("Left_Top", Gravity.LEFT | Gravity.TOP);

        private final String name;
        private final int style;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        IndicatorPosition(String name, int style) {
            this.name = name;
            this.style = style;
        }

        @Override
        public String toString() {
            return this.name;
        }
        public int getGravityStyle() {
            return this.style;
        }
    }

}
