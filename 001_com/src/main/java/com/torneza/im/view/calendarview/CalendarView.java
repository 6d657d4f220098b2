/*
 * Lays out a grid of day cells: one row of 7 in week mode, or 6 rows of 7 in month mode, with each
 * row starting on Monday. A CellAdapter supplies the cells: addOrUpdateCells asks it for one view
 * per day, tags each view with its date under TAG_DATE, and gives newly added views a click
 * handler that records the selected date and reports the click to the adapter. Nothing is built
 * until both an adapter and a non-zero display date are set; setCellAdapter and setDisplayMode
 * clear and rebuild the grid, while setDisplayDate rebuilds only when the day changes. onMeasure
 * divides the available space evenly among cells and dividers, and onLayout places the cells in
 * the same order.
 */
package com.torneza.im.view.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.LogUtil;

import java.util.Calendar;

public class CalendarView extends ViewGroup {
    public static final int MODE_WEEK = 0;
    public static final int MODE_MONTH = 1;

    private static final int DAYS_IN_WEEK = 7;
    private static final int WEEKS_IN_MONTH = 6;
    private static final String TAG = "CalendarView";
    static final int TAG_DATE = 286331153;
    /**
     * Initial value only, because init always overwrites it from the styled attribute.
     */
    private int mMode = MODE_MONTH;

    private long mSelectDate;
    private int dividerSize, dividerColor;
    private long dispalyDate;

    private CellAdapter cellAdapter;

    public CalendarView(Context context) {
        super(context);
        init(null, 0);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Reads mode, divider size and divider color from the calendar styleable; without attributes,
     * the defaults are month mode and a divider size of 0.
     */
    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.calendar, defStyle, 0);
        mMode = a.getInt(R.styleable.calendar_calendarMode, MODE_MONTH);
        dividerSize = a.getDimensionPixelSize(R.styleable.calendar_calendarDividerSize, 0);
        dividerColor = a.getResourceId(R.styleable.calendar_calendarDividerColor, Color.BLACK);
        a.recycle();

    }


    /**
     * Each child is measured at an exact per-cell size derived from the parent's spec, and the row
     * sums and dividers give the content size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int rows;
        if (mMode == MODE_WEEK){
            rows = 1;
        }else {
            rows = WEEKS_IN_MONTH;
        }

        int wmode = MeasureSpec.getMode(widthMeasureSpec);
        int wsize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpec = widthMeasureSpec;
        switch (wmode){
            // we should make child view not to exceed the parent view
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                // Example: width 720 with divider 6 gives 720 - 6*6 = 684, so each cell is exactly
                // round(684/7) = 98 px wide. An UNSPECIFIED width is passed to the cells
                // unchanged.
                int maxw = wsize - dividerSize * (DAYS_IN_WEEK -1);
                int cellMaxW = Math.round((float)maxw / DAYS_IN_WEEK);
                widthSpec = MeasureSpec.makeMeasureSpec(cellMaxW, MeasureSpec.EXACTLY);
                break;
        }

        int hmode = MeasureSpec.getMode(heightMeasureSpec);
        int hsize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpec = heightMeasureSpec;
        switch(hmode){
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                // Example in month mode: height 600 with divider 6 gives 600 - 30 = 570. The
                // integer division 570/6 = 95 happens before rounding, so each row is 95 px.
                int maxh = hsize - dividerSize * (rows-1);
                int rowMaxH = Math.round(maxh / rows);
                heightSpec = MeasureSpec.makeMeasureSpec(rowMaxH, MeasureSpec.EXACTLY);
                break;
        }

        int w = 0, h = 0;
        int i=0;
        int rowWidth = 0, rowHeight = 0;
        int count = getChildCount();
        for (; i < count; i++) {
            View cellView = getChildAt(i);
            if (cellView == null){
                break;
            }
            measureChild(cellView, widthSpec, heightSpec);
            // Each multiple of 7 starts a new row, so the previous row's width and its tallest
            // height are added to the totals first.
            if (i%DAYS_IN_WEEK == 0){
                w = Math.max(w, rowWidth);
                h+=rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += cellView.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, cellView.getMeasuredHeight());
        }
        w = Math.max(w, rowWidth);
        h += rowHeight;
        int contentWidth = w + dividerSize * (DAYS_IN_WEEK -1);
        int contentHeight = h + dividerSize * (rows -1);

        //math select biggest. meet the requirement of the content size
        w = Math.max(wsize, contentWidth);
        h = Math.max(hsize, contentHeight);
        setMeasuredDimension(w, h);
    }

    private String getSpecName(int mode) {
        String s;
        switch(mode){
            case MeasureSpec.AT_MOST:
                s = "AT_MOST";
                break;
            case MeasureSpec.UNSPECIFIED:
                s = "UNSPECIFIED";
                break;
            case MeasureSpec.EXACTLY:
                s = "EXACTLY";
                break;
            default:
                s = "unknow";
                break;
        }
        return s;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0, top = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            // Wraps after every 7 cells; the next row's top moves down by the height of that row's
            // first cell plus the divider.
            if (i > 0 && i%7 == 0){
                left = 0;
                top += childH + dividerSize;
            }
            child.layout(left, top, left + childW, top + childH);
            left += childW + dividerSize;
        }
    }

    /**
     * Walks 7 or 42 consecutive days from the first displayed Monday, passing the child at each
     * index as convertView. If the adapter returns that same view, it is only retagged. A
     * different view gets MATCH_PARENT params when it has none, receives the click handler and is
     * added.
     */
    private void addOrUpdateCells() {
        if (cellAdapter == null || dispalyDate == 0){
            // nothing to show until both the adapter and the date are set
            return;
        }
        int viewCount = DAYS_IN_WEEK;
        if (mMode == MODE_MONTH){
            viewCount = DAYS_IN_WEEK * WEEKS_IN_MONTH;
        }
        Calendar date = getDisplayFirstDay();
        for (int i = 0; i < viewCount; i++) {
            long time = date.getTimeInMillis();
            View convertView = getChildAt(i);
            final View dayCellView = cellAdapter.createDayCell(this, convertView, time);
            if (dayCellView != null){
                dayCellView.setTag(TAG_DATE, time);
                // The day advances only when the adapter returned a cell.
                date.add(Calendar.DATE, 1);
            }
            if (dayCellView != convertView){
                ViewGroup.LayoutParams lp = dayCellView.getLayoutParams();
                if (lp == null){
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    dayCellView.setLayoutParams(lp);
                }
                dayCellView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //插入夜莺代码
                        AnalyticsEventsBridge.onViewClick(v);
                        // Reads the date from the tag rather than from a captured value, so a
                        // reused cell reports the date of its latest retagging.
                        long date = (long) v.getTag(TAG_DATE);
                        cellAdapter.onDayCellClick(date, v);
                        mSelectDate = date;
                        LogUtil.d(TAG, "mMode="+mMode+",set selected item="+ DateFormat.format("yy-MM-dd", date));
                    }
                });
                addView(dayCellView, lp);
            }
        }
    }

    /**
     * Returns the Monday on or before the display date; in month mode it counts from the 1st of
     * that month, and in week mode from the display date itself.
     */
    private Calendar getDisplayFirstDay() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dispalyDate);
        // weeks start on monday
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        if (mMode == MODE_MONTH){
            cal.set(Calendar.DATE, 1);
        }
        // DAY_OF_WEEK counts Sunday as 1. Subtracting 1 and mapping Sunday's 0 to 7 numbers Monday
        // to Sunday as 1 to 7, and moving back by week - 1 days reaches Monday. Example: a month
        // starting on a Wednesday gives 4 - 1 = 3, so the offset is -2.
        int week = cal.get(Calendar.DAY_OF_WEEK);
        week -= 1;
        // sunday
        if (week == 0){
            week = 7;
        }
        int offerset = 1 - week;
        cal.add(Calendar.DATE, offerset);
        LogUtil.d(TAG, "mMode="+mMode+", displayDate=" + DateFormat.format("yyyy-MM-dd",
                dispalyDate)+", displayFirstDay="+DateFormat.format("yyyy-MM-dd", cal));
        return cal;
    }

    /**
     * Compares each child's calendar day with time and returns null when no cell shows that day.
     * Every child must carry a TAG_DATE tag.
     */
    public View getViewAtDate(long time) {
        View child;
        long d;
        int count = getChildCount();
        for (int i=0; i<count;i++){
            child = getChildAt(i);
            d = (long) child.getTag(TAG_DATE);
            if (DateUtil.isSameDay(d, time)){
                return child;
            }
        }
        return null;
    }

    public void setSelectDate(long date) {
        this.mSelectDate = date;
    }

    public long getSelectDate() {
        return mSelectDate;
    }

    /**
     * Replacing the adapter discards all cells, so the new adapter builds every cell from scratch.
     */
    public void setCellAdapter(CellAdapter cellAdapter) {
        this.cellAdapter = cellAdapter;
        removeAllViews();
        addOrUpdateCells();
        requestLayout();
    }

    /**
     * The value is read in onMeasure and onLayout; no relayout is requested here.
     */
    public void setDividerSize(int size) {
        this.dividerSize = size;
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
    }

    /**
     * A date of 0 is ignored. Otherwise the grid is rebuilt only when nothing is displayed yet or
     * when the new day differs from the selected day (or from the displayed day, if none is
     * selected). Existing cells are passed back to the adapter for reuse, and no layout is
     * requested.
     */
    public void setDisplayDate(long date) {
        if (date == 0){
            return;
        }
        long currDate = mSelectDate;
        if (currDate == 0){
            currDate = dispalyDate;
        }
        if (dispalyDate == 0 || !DateUtil.isSameDay(date, currDate)){
            dispalyDate = date;
            addOrUpdateCells();
        }
    }

    public long getDisplayDate() {
        return dispalyDate;
    }

    public void setDisplayMode(int mode) {
        mMode = mode;
        removeAllViews();
        addOrUpdateCells();
        requestLayout();
    }

    /**
     * Reads the date tag that addOrUpdateCells set, so the view must be one of this grid's cells.
     */
    public long getDateOnView(View cell) {
        return (long) cell.getTag(TAG_DATE);
    }
}
