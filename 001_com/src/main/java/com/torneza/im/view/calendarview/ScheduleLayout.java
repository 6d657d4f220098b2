/*
 * Hosts a month pager, a week pager and a schedule list, and lets a vertical drag slide the month
 * grid between expanded and collapsed behind the week row. mScrollDistance is the shared state: 0
 * means fully expanded and mMaxScrollDistance (week height minus month height, so negative) means
 * collapsed. Touch handlers and the Scroller animation in computeScroll change mScrollDistance,
 * and each change calls populate(), which moves the month and list and toggles the week row.
 * onLayout must run before any drag, since it sets the range that both touch methods clamp
 * against.
 */
package com.torneza.im.view.calendarview;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.Scroller;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.util.LogUtil;

import java.text.SimpleDateFormat;

public class ScheduleLayout extends ViewGroup {

    private static final String TAG = "ScheduleLayout";

    CalendarPager vCalendarMonth;
    CalendarPager vCalendarWeek;
    View vScheduleList;

    private Scroller mScroller;

    /**
     * Minimum drag distance for a fling.
     */
    private static final int MIN_DISTANCE_FOR_FLING = 25; // dips

    /**
     * 移动的的最长动画时间
     */
    private static final int MAX_SETTLE_DURATION = 180;

    /**
     * Used only to format dates in debug log lines.
     */
    SimpleDateFormat format = new SimpleDateFormat("MMdd");

    /**
     * ID of the active pointer, used to read the velocity of the current gesture.
     */
    private int mActivePointerId;

    /**
     * 标记是否第1次layout
     */
    private boolean mFirstLayout = true;

    /**
     * 手指按下时的Y坐标
     */
    private float mFirstMotionY;
    /**
     * 上一次移动事件的Y坐标
     */
    private float mLastMotionY;
    /**
     * Holds the plain scaled touch slop from ViewConfiguration, not a squared value; it is
     * compared directly against pixel distances.
     */
    private int mTouchSlopSquare;
    private int mMinimumFlingVelocity;
    private int mMaximumFlingVelocity;
    /**
     * Minimum drag distance for a fling, converted to pixels; for example, 25 dips at density 2
     * gives 50 px.
     */
    private int mFlingDistance;

    /**
     * A fifth of the scroll range; a release that moved less than this and was not a fling snaps
     * back to where the drag began.
     */
    private float mMinAutoScrollDistance;

    /**
     * True from the start of a settle animation until computeScroll sees the Scroller finish;
     * while set, both touch methods swallow every event.
     */
    private boolean mAutoScrolling;


    private VelocityTracker mVelocityTracker;


    /**
     * Collapsed offset, recomputed on each layout; for example, a 50 px week row and a 300 px
     * month give -250.
     */
    private int mMaxScrollDistance;
    /**
     * Current month offset from the week row's top, kept within mMaxScrollDistance through 0.
     */
    private int mScrollDistance;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ScheduleLayout(Context context) {
        super(context);
        init(context);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScheduleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context ctx) {
        float density = ctx.getResources().getDisplayMetrics().density;

        final ViewConfiguration configuration = ViewConfiguration.get(ctx);
        mTouchSlopSquare = configuration.getScaledTouchSlop();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mFlingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
        LogUtil.d(TAG, "mTouchSlopSquare=" + mTouchSlopSquare
                + ", mFlingDistance=" + mFlingDistance
                + ", mMinimumFlingVelocity=" + mMinimumFlingVelocity
                + ", mMaximumFlingVelocity=" + mMaximumFlingVelocity);

        mScroller = new Scroller(ctx, new LinearInterpolator());
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.d(TAG, "onAttachedToWindow");

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtil.d(TAG, "onWindowFocusChanged");

    }

    /**
     * Measures the children; the list gets the height left below the week row.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Expects children with the ids calendar_week and calendar_list, since both are
        // dereferenced after the loop.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        for (int i = 0, size = getChildCount(); i < size; ++i) {
            final View child = getChildAt(i);
            switch (child.getId()) {
                case R.id.calendar_month:
                    vCalendarMonth = (CalendarPager) child;
                    break;
                case R.id.calendar_week:
                    vCalendarWeek = (CalendarPager) child;
                    break;
                case R.id.calendar_list:
                    vScheduleList = child;
                    // Skips the generic measure so the list is measured only once, below, with its
                    // own height.
                    continue;
                default:
                    break;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        Log.d(TAG, "onMeasure >>> , specHeight >>> " + height + ", weekHeight=" + vCalendarWeek.getMeasuredHeight());
        // The list gets exactly the full height minus the week row, so it fills the space below
        // the grid when collapsed; for example, 800 minus 50 gives 750.
        int listHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height - vCalendarWeek.getMeasuredHeight(), MeasureSpec.EXACTLY);
        measureChild(vScheduleList, widthMeasureSpec, listHeightMeasureSpec);

        setMeasuredDimension(getDefaultSize(width, widthMeasureSpec), getDefaultSize(height, heightMeasureSpec));

    }

    /**
     * 月视图和列表由populate()铺设，其余子视图放在顶部
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        Log.d(TAG, "onLayout, changed=" + changed + ", l|t|r|b=" + l + "|" + t + "|" + r + "|" + b);

        //除了列表和月视图之外的ui
        for (int i = 0, size = getChildCount(); i < size; ++i) {
            View child = getChildAt(i);
            if (child.getId() != R.id.calendar_list && child.getId() != R.id.calendar_month) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }

        mMaxScrollDistance = vCalendarWeek.getMeasuredHeight() - vCalendarMonth.getMeasuredHeight();
        // Only the first layout starts collapsed; later layouts keep the user's current offset.
        if (mFirstLayout) {
            mScrollDistance = mMaxScrollDistance;
        }
        mMinAutoScrollDistance = Math.abs(mMaxScrollDistance / 5);

        mFirstLayout = false;

        populate();

    }

    /**
     * Places the month grid mScrollDistance below the week row's top, and the list from the
     * month's bottom down to this layout's bottom. It then picks the month cell matching the week
     * pager's date, falling back to the month's last child, to decide whether the week row should
     * cover it.
     */
    private void populate() {

        int dy = mScrollDistance;
        int left = vCalendarWeek.getLeft();
        int top = vCalendarWeek.getTop() + dy;
        int bottom = top + vCalendarMonth.getMeasuredHeight();
        vCalendarMonth.layout(left, top, left + vCalendarMonth.getMeasuredWidth(), bottom);
        vScheduleList.layout(left, bottom, left + vScheduleList.getMeasuredWidth(), getMeasuredHeight());

        CalendarView currWeekView = vCalendarWeek.getCurrView();
        CalendarView currMonthView = vCalendarMonth.getCurrView();
        if (currWeekView == null || currMonthView == null) {
            return;
        }
        long currWeekDate = currWeekView.getDisplayDate();
        View selectDay = currMonthView.getViewAtDate(currWeekDate);
        if (selectDay == null) {
            selectDay = currMonthView.getChildAt(currMonthView.getChildCount() - 1);
        }

        //选中日在本布局中的top
        int selectDayTop = selectDay == null ? 0 : selectDay.getTop() + top;
        int weekTop = vCalendarWeek.getTop();

        // tag key holding the cell's date
        long date = (long) selectDay.getTag(0x11111111);
        LogUtil.d(TAG, "selectDay=" + format.format(date) + ", currWeek=" + format.format(currWeekDate)
                + ", selectDayTop=" + selectDayTop + ", weekTop=" + weekTop);

        //选中日所在行未被周视图遮挡时，隐藏周视图
        int visibility = selectDayTop < weekTop || (selectDayTop == weekTop && selectDay.getTop() != 0) ? View.VISIBLE : View.INVISIBLE;
        vCalendarWeek.setVisibility(visibility);

    }

    /**
     * This method JUST determines whether we want to intercept the motion.
     * If we return true, onMotionEvent will be called and we do the actual
     * scrolling there.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(mAutoScrolling) {
            return true;
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mLastMotionY = y;
                mFirstMotionY = y;
                // Stored so the release handler reads the velocity of this pointer.
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float yDiff = y - mFirstMotionY;
                final float yDiffAbs = Math.abs(yDiff);

                // Takes over only when the drag has moved at least the touch slop from the down
                // point and can still move the grid. That means down while the list is at its top
                // and the grid is not fully expanded, or up while the grid is not fully collapsed;
                // otherwise the list keeps the events.
                if (yDiffAbs >= mTouchSlopSquare // 距离大于touchSlop，视为触发拖动
                        // 当上滑距离已经达到最大距离又继续上滑时，让子panel的contentview响应事件；下滑方向同理
                        && ((yDiff > 0 && getListScrollY() == 0 && mScrollDistance < 0)
                        || (yDiff < 0 && mScrollDistance > mMaxScrollDistance))) {
                    // Resetting here makes the first move in onTouchEvent start from this point
                    // rather than jump by the slop.
                    mLastMotionY = y;
                    return true;
                }
                break;
            }

        }

        return false;
    }

    /**
     * 拖动时移动月视图和列表，松手后自动滚动到展开或收起
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(mAutoScrolling) {
            return true;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // Scroll to follow the pointer as it moves
                int dy = (int) (y - mLastMotionY);

                mScrollDistance += dy;
                // Clamps to the range; for example, with max -250, an offset of -240 moved by -30
                // stays at -250.
                mScrollDistance = Math.min(0, Math.max(mScrollDistance, mMaxScrollDistance));

                populate();
                mLastMotionY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // The direction comes from the whole gesture since the down event, not from the
                // last move.
                boolean autoScrollUp = mLastMotionY - mFirstMotionY < 0;
                float deltaY = Math.abs(mLastMotionY - mFirstMotionY);

                // Compute the pointer velocity.
                final VelocityTracker velocityTracker = mVelocityTracker;
                velocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                float initialVelocity = velocityTracker.getYVelocity(mActivePointerId);
                // 1下滑距离未达到最小距离
                // 2下滑速度未达到最小速度
                if (deltaY < mMinAutoScrollDistance && !isFling(deltaY, initialVelocity)) {
                    autoScrollUp = !autoScrollUp;
                }

                startAutoScrollIfNeed(autoScrollUp, initialVelocity);

                break;
        }

        return true;
    }

    private boolean isFling(float deltaY, float velocity) {
        // Both conditions are required: the drag must exceed mFlingDistance and the speed must
        // exceed the system minimum fling velocity.
        return deltaY > mFlingDistance && Math.abs(velocity) > mMinimumFlingVelocity;
    }


    @Override
    public void computeScroll() {
        // Each frame copies the Scroller's Y into mScrollDistance and relays out the children,
        // then asks for the next frame.
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            mScrollDistance = mScroller.getCurrY();
            populate();

            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            mAutoScrolling = false;
        }
    }

    /**
     * Animates to the collapsed offset when up is true and to 0 otherwise. The animation is always
     * started and always sets mAutoScrolling.
     */
    private void startAutoScrollIfNeed(boolean up, float velocity) {
        mAutoScrolling = true;
        // auto scroll
        final int currentY = mScrollDistance;

        int dy = up ? mMaxScrollDistance - currentY : -currentY;

        // Start the Scroller to do the scrolling
        int duration = 100;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            // Time to cover dy at the release speed; for example, dy -200 at 2000 px/s gives 100
            // ms, while 500 px/s gives 400 ms, which is capped to 180.
            duration = Math.round(1000 * Math.abs(dy / velocity));
        }
        duration = Math.min(duration, MAX_SETTLE_DURATION);

        LogUtil.d(TAG, "startAutoScroll >>> duration=" + duration + ",dy=" + dy);
        mScroller.startScroll(0, mScrollDistance, 0, dy, duration);

        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Estimates how far the inner ListView with id list has scrolled from the first visible
     * child's offset, which assumes rows of equal height. An empty list yields 0.
     */
    private int getListScrollY() {
        ListView lv = (ListView) vScheduleList.findViewById(R.id.list);
        View c = lv.getChildAt(0);
        int scrollY = 0;
        if (c != null) {
            int firstVisiblePosition = lv.getFirstVisiblePosition();
            int top = c.getTop();
            scrollY = -top + firstVisiblePosition * c.getHeight();
        }
        return scrollY;
    }

}
