/*
 * Pages through week or month calendars without visible end by offering 200000 pages and starting
 * at the middle one, START_POSTION, so the user can swipe about 100000 pages either way. setup
 * must run first: it stores the mode and cell adapter and installs CalendarAdapter, which builds
 * each CalendarView by shifting the current page's date by the distance between pages. mCurrView
 * is updated by setPrimaryItem and onPageSelected, and it is the reference point both for new
 * pages and for setDisplayDate, which re-dates the attached pages. Each page keeps its adapter
 * position as a view tag, and lookups by position read that tag back.
 */
package com.torneza.im.view.calendarview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cydetec.common.utils.base.DateUtil;
import com.prinono.libbusiness.util.LogUtil;

import java.util.Calendar;

public class CalendarPager extends ViewPager{

    private static final String TAG = "CalendarPager";
    /**
     * View tag key under which each page stores its adapter position.
     */
    private static final int TAG_POSITION = 286331154;
    private static final int START_POSTION = 100000;

    private CalendarView mCurrView;
    private int calendarMode;
    private CellAdapter cellAdapter;

    public CalendarPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarPager(Context context) {
        super(context);
    }


    public void setup(long date, int calendarMode, CellAdapter adapter){
        this.calendarMode = calendarMode;
        this.cellAdapter = adapter;
        // Keeps one page alive on each side, so only a few CalendarView children exist for
        // setDisplayDate and getViewAtPosition to scan.
        setOffscreenPageLimit(1);
        setAdapter(new CalendarAdapter(date));
        // Starts at the middle page so that swiping works in both directions.
        setCurrentItem(START_POSTION);
        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d(TAG, calendarMode + "onPageSelected >> position="+position);
                // Becomes null when the selected page is not yet among the children, because
                // getViewAtPosition returns null in that case.
                mCurrView = getViewAtPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Needs mCurrView, which is set once the pager has chosen a primary page. The new date is
     * compared with the selected day, or with the displayed day when no day is selected.
     */
    public void setDisplayDate(long date){
        long currDate = mCurrView.getSelectDate();
        if (currDate == 0){
            currDate = mCurrView.getDisplayDate();
        }
        // Same day: nothing to do. Month mode within the same month: only the current page changes
        // its day. Otherwise, every attached page is re-dated from date according to its distance
        // from the current item.
        if (DateUtil.isSameDay(currDate, date)){
            LogUtil.d(TAG, calendarMode + "setDisplayDate >> same day, skip it. ");
        } else if (calendarMode == CalendarView.MODE_MONTH && DateUtil.isSameMonth(date, currDate)){
            mCurrView.setDisplayDate(date);
        }else {
            CharSequence dateStr = DateFormat.format("yy-MM-dd", currDate);
            LogUtil.d(TAG, calendarMode + "setDisplayDate from "+dateStr+" to "
                    + DateFormat.format("yy-MM-dd", date) );
            int currPosition = getCurrentItem();
            int count = getChildCount();
            for (int i=0; i<count; i++){
                CalendarView child = (CalendarView) getChildAt(i);
                int itemPosition = getAdapter().getItemPosition(child);
                // Example in week mode: current item 100000 and a child at 100001 give offset 1,
                // so that child shows date plus one week.
                int offset = itemPosition - currPosition;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(date);
                if (calendarMode == CalendarView.MODE_WEEK) {
                    calendar.add(Calendar.WEEK_OF_MONTH, offset);
                }else{
                    calendar.add(Calendar.MONTH, offset);
                }
                child.setDisplayDate(calendar.getTimeInMillis());
            }
        }
    }

    public CalendarView getCurrView(){
        return mCurrView;
    }

    /**
     * Scans the attached children by their stored position tag and returns null when that position
     * is not attached.
     */
    public CalendarView getViewAtPosition(int position) {
        int count = getChildCount();

        for (int i=0; i < count; i++){
            View child = getChildAt(i);
            if (position == (Integer) child.getTag(TAG_POSITION)){
                return (CalendarView) child;
            }
        }
        return null;
    }

    private class CalendarAdapter extends PagerAdapter {

        private long displayDate;

        public CalendarAdapter(long date) {
            displayDate = date;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // A fixed large count that, together with the middle start position, makes the
            // calendar seem unbounded.
            return 200000;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = makeCalendarView(position);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(view, lp);
            view.setTag(TAG_POSITION, position);
            return view;
        }

        /**
         * ViewPager calls this for the page now in front; it keeps mCurrView as the anchor for
         * pages built later.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mCurrView = (CalendarView) object;
            LogUtil.d(TAG, calendarMode + "setPrimaryItem >>> " +
                    "mCurrView="+mCurrView);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Dates a new page relative to the current one; before any current page exists, it uses
         * START_POSTION and the date passed to the constructor. In month mode, position 99999
         * measured from 100000 shows one month earlier. Calendar clamps the day, so the 31st moved
         * into a 30-day month lands on the 30th.
         */
        private View makeCalendarView(int position) {
            int currPosition;
            if (mCurrView == null){
                currPosition = START_POSTION;
            }else {
                currPosition = getItemPosition(mCurrView);
            }
            long displayDate;
            if (mCurrView == null){
                displayDate = this.displayDate;
            }else {
                displayDate = mCurrView.getDisplayDate();
            }
            LogUtil.d(TAG, calendarMode + "instantiateItem >> makeCalendarView at position="+position +", currview position="
                    +currPosition +", currview date="+DateFormat.format("yy-MM-dd", displayDate));
            int offset = position - currPosition;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(displayDate);
            if (calendarMode == CalendarView.MODE_WEEK) {
                calendar.add(Calendar.WEEK_OF_MONTH, offset);
                Log.i(TAG, calendarMode + "create calendar view, date=" + DateFormat.format("yy-MM-dd", calendar.getTime()));
            }else {
                calendar.add(Calendar.MONTH, offset);
                Log.i(TAG, calendarMode + "create calendar view, date=" + DateFormat.format("yy-MM-dd", calendar.getTime()));
            }
            CalendarView calendarWeek = new CalendarView(getContext());
            calendarWeek.setDisplayMode(calendarMode);
            calendarWeek.setDisplayDate(calendar.getTimeInMillis());
            calendarWeek.setCellAdapter(cellAdapter);
            return calendarWeek;
        }


        /**
         * Returns the stored position, so existing pages keep their place when the adapter data
         * changes, and CalendarPager.setDisplayDate can read a child's position through this
         * method.
         */
        @Override
        public int getItemPosition(Object object) {
            Integer position = (Integer) ((View)object).getTag(TAG_POSITION);
            return position;
        }
    }
}
