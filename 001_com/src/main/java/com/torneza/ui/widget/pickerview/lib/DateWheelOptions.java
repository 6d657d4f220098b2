/*
 * Drives three linked wheels for picking a year, month and day, filled from string lists the
 * caller passes to setPicker. setPicker must run before any other wheel method, because it looks
 * up the wheels in the held view and attaches the change listeners. The lists are kept by
 * reference and cleared and refilled in place, so the caller's lists change too. When both year
 * and day lists exist, scrolling the year rebuilds months and days, and scrolling the month
 * rebuilds days.
 */
package com.torneza.ui.widget.pickerview.lib;

import android.view.View;

import com.torneza.im.R;

import java.util.ArrayList;
import java.util.Calendar;

public class DateWheelOptions {
    private WheelView yearOption;
    private WheelView monthOption;
    private WheelView dayOption;

    public int screenheight;
    public String mCurrentYear;

    private String[] m31DaysList;
    /**
     * When true, rebuilt lists leave out months and days before today while the current year (and
     * month) is selected; only the constructors set it.
     */
    private boolean mIsTodayAfter;

    // Month数据
    private ArrayList<String> mMonthItems;
    private ArrayWheelAdapter mMonthAdapter;

    // Day数据
    private ArrayList<String> mDayItems;
    private ArrayWheelAdapter mDayAdapter;

    // Year数据
    private ArrayList<String> mYearItems;
    private ArrayWheelAdapter mYearAdapter;
    private View view;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public DateWheelOptions(View view) {
        super();
        this.view = view;
        mIsTodayAfter = false;
        setView(view);
    }

    public DateWheelOptions(View view, boolean todayOnward) {
        super();
        this.view = view;
        mIsTodayAfter = todayOnward;
        setView(view);
    }

    public void setPicker(ArrayList<String> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<String> options1Items, ArrayList<String> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    /**
     * The first list fills the months, the second the days and the third the years, while the
     * layout holds the year wheel under options1, month under options2 and day under options3. A
     * null year list leaves the year wheel without an adapter, and a null day list hides the day
     * wheel.
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<String> options2Items,
                          ArrayList<String> options3Items, boolean linkage) {
        mMonthItems = options1Items;
        mDayItems = options2Items;
        mYearItems = options3Items;

        // 初始化Year
        yearOption = (WheelView) view.findViewById(R.id.options1);
        yearOption.setVisibility(View.VISIBLE);
        if (mYearItems != null) {
            mYearAdapter = new ArrayWheelAdapter<String>(mYearItems);
            yearOption.setAdapter(mYearAdapter);
        }
        yearOption.setCurrentItem(0);


        // 初始化Month
        monthOption = (WheelView) view.findViewById(R.id.options2);
        monthOption.setVisibility(View.VISIBLE);
        mMonthAdapter = new ArrayWheelAdapter<String>(mMonthItems);
        monthOption.setAdapter(mMonthAdapter);
        monthOption.setCurrentItem(0);

        // 初始化Day
        mDayAdapter = new ArrayWheelAdapter<String>(mDayItems);
        dayOption = (WheelView) view.findViewById(R.id.options3);
        dayOption.setVisibility(View.VISIBLE);
        dayOption.setAdapter(mDayAdapter);
        dayOption.setCurrentItem(0);
        if (mDayItems == null) {
            dayOption.setVisibility(View.GONE);
        }

        OnWheelChangedListener monthWheelListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Rebuilds the days for the selected year and month and gives the day wheel a
                // fresh adapter reset to the first day; the month list is not touched.
                getDaysList();
                dayOption.setAdapter(new ArrayWheelAdapter<String>(mDayItems));
                dayOption.setCurrentItem(0);
            }
        };

        OnWheelChangedListener yearWheelListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Months are rebuilt and the month wheel reset to index 0 before days are rebuilt,
                // because getDaysList reads the month at the month wheel's current index;
                // reversing the steps would size the days for a stale month.
                getMonthList();
                mMonthAdapter.updateData(mMonthItems);
                monthOption.setAdapter(mMonthAdapter);
                monthOption.setCurrentItem(0);
                getDaysList();
                mDayAdapter.updateData(mDayItems);
                dayOption.setAdapter(mDayAdapter);
                dayOption.setCurrentItem(0);
            }
        };

        // Listeners are attached only when years and days both exist, since getDaysList parses the
        // selected year and refills the day list.
        if (mYearItems != null && mDayItems != null) {
            monthOption.addChangingListener(monthWheelListener);
            yearOption.addChangingListener(yearWheelListener);
        }

        if (mYearItems != null && options2Items != null && linkage) {
            monthOption.addChangingListener(monthWheelListener);
        }
    }

    /**
     * Without mIsTodayAfter the month list is left as is. Calendar.MONTH counts from 0, so if the
     * current year is selected and the clock is in the third month (index 2) the loop yields "3"
     * to "12"; any other year yields "1" to "12".
     */
    private void getMonthList() {
        int monthItem = 0;
        if (mIsTodayAfter) {
            //只能选择今天之后时，当年只列出本月及之后的月份
            Calendar c = Calendar.getInstance();
            if (isCurrentYear()) {
                monthItem = c.get(Calendar.MONTH);
            }
            mMonthItems.clear();
            for (int i = monthItem + 1; i <= 12; i++) {
                mMonthItems.add(String.valueOf(i));
            }
        }

    }

    private boolean isLastDayOfCurrentMonth() {
        boolean tempBoolean = false;
        Calendar c = Calendar.getInstance();
        if (isCurrentYear() && isCurrentYearMonth()) {
            if (c.get(Calendar.DAY_OF_MONTH) == c.getActualMaximum(Calendar.MONTH)) {
                tempBoolean = true;
            }
        }
        return tempBoolean;
    }

    private boolean isCurrentYear() {
        boolean tempBoolean = false;
        // Integer.valueOf throws NumberFormatException if the selected year item is not a plain
        // number.
        int yearItem = Integer.valueOf(mYearItems.get(yearOption.getCurrentItem()));
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        if (yearItem == year) {
            tempBoolean = true;
        }
        return tempBoolean;
    }

    private boolean isCurrentYearMonth() {
        boolean tempBoolean = false;
        if (isCurrentYear()) {
            int monthItem = Integer.valueOf(mMonthItems.get(monthOption.getCurrentItem()));
            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH);
            if (month + 1 == monthItem) {
                tempBoolean = true;
            }
        }
        return tempBoolean;
    }

    /**
     * Starts at today's day only when todayOnward is set and the current year and month are
     * selected; on the 15th of a 30-day current month this lists "15" to "30", otherwise "1" to
     * the month length.
     */
    private void getDaysList() {
        int dayItem = 1;
        if (isCurrentYearMonth() && mIsTodayAfter) {
            Calendar c = Calendar.getInstance();
            dayItem = c.get(Calendar.DAY_OF_MONTH);
        }
        int yearItem = Integer.valueOf(mYearItems.get(yearOption.getCurrentItem()));
        int mothItem = Integer.valueOf(mMonthItems.get(monthOption.getCurrentItem()));
        int days = getDays(yearItem, mothItem);
        mDayItems.clear();
        for (int i = dayItem; i <= days; i++) {
            mDayItems.add(String.valueOf(i));
        }
    }

    /**
     * A year divisible by 4 but not 100, or divisible by 400, gives February 29 days. A month
     * outside 1 to 12 matches no case and returns 0, which leaves the day list empty.
     */
    private int getDays(int year, int month) {
        int retDays = 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                retDays = 31;
                break;
            case 2:
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    retDays = 29;
                    break;
                } else {
                    retDays = 28;
                    break;
                }
            case 4:
            case 6:
            case 9:
            case 11:
                retDays = 30;
                break;
        }
        return retDays;
    }

    /**
     * label1 labels the month wheel, label2 the day wheel and label3 the year wheel; a null leaves
     * that label unchanged.
     */
    public void setLabels(String label1, String label2, String label3) {
        if (label1 != null)
            monthOption.setLabel(label1);
        if (label2 != null)
            dayOption.setLabel(label2);
        if (label3 != null)
            yearOption.setLabel(label3);
    }

    public void setCyclic(boolean cyclic) {
        monthOption.setCyclic(cyclic);
        dayOption.setCyclic(cyclic);
        yearOption.setCyclic(cyclic);
    }

    /**
     * Returns indices, not values, in month, day, year order, the same order setCurrentItems
     * takes.
     */
    public int[] getCurrentItems() {
        int[] currentItems = new int[3];
        currentItems[0] = monthOption.getCurrentItem();
        currentItems[1] = dayOption.getCurrentItem();
        currentItems[2] = yearOption.getCurrentItem();
        return currentItems;
    }

    /**
     * Applied year first, then month, then day, the direction in which the change listeners
     * rebuild dependent wheels.
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        yearOption.setCurrentItem(option3);
        monthOption.setCurrentItem(option1);
        dayOption.setCurrentItem(option2);
    }

}
