/*
 * Drives a three-wheel year, month and day picker inside a given view, filling each WheelView from
 * a string list. When the year or month wheel moves, it rebuilds the month and day lists to fit
 * the selected year and month. setPicker must run before any other method, since it looks up the
 * wheels and installs the listeners. The lists passed in are cleared and refilled in place, so
 * they stay shared with the caller. With afterToday set, rebuilt lists leave out dates before
 * today.
 */
package com.torneza.im.widget.pickerview.lib;

import android.view.View;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.Calendar;

public class DateWheelOptions{
	private View view;
    /**
     * The year wheel sits in the options1 view, the month wheel in options2 and the day wheel in
     * options3; the field names, not the layout ids, give each wheel's role.
     */
    private WheelView monthOption;
    private WheelView dayOption;
    private WheelView yearOption;
    
    private ArrayList<String> mMonthItems;
    private ArrayList<String> mDayItems;
    private ArrayList<String> mYearItems;
    
    private ArrayWheelAdapter mMonthAdapter;
    private ArrayWheelAdapter mDayAdapter;
    private ArrayWheelAdapter mYearAdapter;

    public String mCurrentYear;

    static {if(Boolean.FALSE){System.out.println(Hack.class);};}
    
    public View getView() {
        return view;
    }
    public void setView(View view) {
        this.view = view;
    }


    public int screenheight;
    private boolean mIsTodayAfter;

    public DateWheelOptions(View view) {
        super();
        this.view = view;
        mIsTodayAfter=false;
        setView(view);
    }

    public DateWheelOptions(View view,boolean afterToday) {
        super();
        this.view = view;
        mIsTodayAfter=afterToday;
        setView(view);
    }



    /**
     * Shows only the month wheel; with no day list the day wheel is hidden, and with no year list
     * the year wheel gets no adapter.
     */
    public void setPicker(ArrayList<String> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<String> options1Items,
              ArrayList<String> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    /**
     * options1Items feed the month wheel, options2Items the day wheel and options3Items the year
     * wheel. Year and month strings must parse as integers, because the listeners read them with
     * Integer.valueOf.
     */
    public void setPicker(ArrayList<String> options1Items,
              ArrayList<String> options2Items,
              ArrayList<String> options3Items,
              boolean linkage) {
        
        this.mMonthItems = options1Items;
        this.mDayItems = options2Items;
        this.mYearItems = options3Items;
        
        // 选项1
        yearOption = (WheelView) view.findViewById(R.id.options1);
        yearOption.setVisibility(View.VISIBLE);
        // Without year items the year wheel gets no adapter, and the month wheel's listener
        // then leaves the day wheel as it is.
        if(mYearItems!=null){
            mYearAdapter=new ArrayWheelAdapter<String>(mYearItems);
            yearOption.setAdapter(mYearAdapter);
        }
        yearOption.setCurrentItem(0);


        
        // 选项2
        monthOption = (WheelView) view.findViewById(R.id.options2);
        monthOption.setVisibility(View.VISIBLE);
        mMonthAdapter=new ArrayWheelAdapter<String>(mMonthItems);
        monthOption.setAdapter(mMonthAdapter);
        monthOption.setCurrentItem(0);


        // 选项3
        mDayAdapter=new ArrayWheelAdapter<String>(mDayItems);
        dayOption = (WheelView) view.findViewById(R.id.options3);
        dayOption.setVisibility(View.VISIBLE);
        dayOption.setAdapter(mDayAdapter);
        dayOption.setCurrentItem(0);
        
        if(mDayItems == null){
        	dayOption.setVisibility(View.GONE);
        }

        // Runs when the month wheel changes: rebuilds the days for the new month and moves the day
        // wheel to its first entry, e.g. a non-leap February gives 1 to 28.
        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            static {if(Boolean.FALSE){System.out.println(Hack.class);};}

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Without day items getDaysList would call clear on a null list, so the rebuild is
                // skipped.
                if(mYearItems==null || mDayItems==null){
                    return;
                }
                getDaysList();
                dayOption.setAdapter(new ArrayWheelAdapter(mDayItems));
                dayOption.setCurrentItem(0);
            }
        };

        // Runs when the year wheel changes. The month wheel is reset to its first entry before
        // getDaysList, because that method reads the month at the wheel's current position.
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            static {if(Boolean.FALSE){System.out.println(Hack.class);};}

            public void onChanged(WheelView wheel, int oldValue, int newValue) {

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
        monthOption.addChangingListener(wheelListener_day);
        yearOption.addChangingListener(wheelListener_month);
        
        if(options2Items!=null && linkage){
            monthOption.addChangingListener(wheelListener_day);
        }
    }



    /**
     * Changes the list only under the before-today limit. Calendar.MONTH is zero-based, so in
     * April (3) the current year yields 4 to 12, starting at the current month; any other year
     * gives 1 to 12.
     */
    private void getMonthList() {
        if(mIsTodayAfter){
            int startMonth=0;
            Calendar c = Calendar.getInstance();
            if(isCurrentYear()){
                //判断是否为本年
                startMonth=c.get(Calendar.MONTH);
            }
            mMonthItems.clear();
            for (int i = (startMonth+1); i <= 12; i++) {
                mMonthItems.add(String.valueOf(i));

            }
        }
    }

    /**
     * 判断是否为当月的最后一天
     */
    private boolean isLastDayOfCurrentMonth() {
        return isCurrentYear() && isCurrentYearMonth() && Calendar.getInstance().get(Calendar.DATE) == Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }


    /**
     * 判断item位置的年是不是等于当前年
     */
    private boolean isCurrentYear(){
        // Year items must be numeric strings, or Integer.valueOf throws.
        int selectYear = Integer.valueOf(mYearItems.get(yearOption.getCurrentItem()));
        Calendar c = Calendar.getInstance();
        int todayYear = c.get(Calendar.YEAR);
        return selectYear == todayYear;
    }

    /**
     * 判断item选择的年月是不是等于当前的年月
     */
    private boolean isCurrentYearMonth(){
        boolean result=false;
        if(isCurrentYear()){
            int selectMonth= Integer.valueOf(mMonthItems.get(monthOption.getCurrentItem()));
            Calendar c = Calendar.getInstance();
            int currentMonth = c.get(Calendar.MONTH);
            // Adds one because Calendar.MONTH counts January as 0, while the month items are
            // 1-based.
            result=((currentMonth+1) == selectMonth);
        }
        return result;
    }

    /**
     * Under the before-today limit, in the current year and month, the list starts at today's day.
     * For example, on the 15th of a 30-day month it yields 15 to 30; otherwise it runs from 1 to
     * the month's length.
     */
    private void getDaysList(){
        int startDay=1;
        if(isCurrentYearMonth() && mIsTodayAfter){
            Calendar c = Calendar.getInstance();
            startDay=c.get(Calendar.DAY_OF_MONTH);
        }

        int selectYear= Integer.valueOf(mYearItems.get(yearOption.getCurrentItem()));
        int selectMonth= Integer.valueOf(mMonthItems.get(monthOption.getCurrentItem()));

        int totalDays = getDays(selectYear,selectMonth);
        mDayItems.clear();
        for(int i=startDay;i<=totalDays;i++){
            mDayItems.add(String.valueOf(i));
        }
    }

    /**
     * Applies the Gregorian leap rule: February has 29 days in years divisible by 4 but not by
     * 100, or divisible by 400. A month outside 1 to 12 returns 0, which leaves the day list
     * empty.
     */
    private int getDays(int year,int month){
        int totalDay=0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                totalDay=31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                totalDay=30;
                break;
            case 2:
                if(year%4==0&&year%100!=0||(year%400==0)){
                    totalDay=29;
                }else{
                    totalDay=28;
                }
                break;
        }

        return totalDay;
    }

    /**
     * 设置选项的单位
     */
    public void setLabels(String label1, String label2, String label3) {
        // label1 goes to the month wheel, label2 to the day wheel and label3 to the year wheel; a
        // null label leaves that wheel unchanged.
        if (label1 != null)
            monthOption.setLabel(label1);
        if (label2 != null)
            dayOption.setLabel(label2);
        if (label3 != null)
            yearOption.setLabel(label3);
    }

    /**
     * 设置是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        monthOption.setCyclic(cyclic);
        dayOption.setCyclic(cyclic);
        yearOption.setCyclic(cyclic);
    }

    /**
     * Positions come back as month, day, year, the same order setCurrentItems takes.
     */
    public int[] getCurrentItems() {
        int[] currentItems = new int[3];
        currentItems[0] = monthOption.getCurrentItem();
        currentItems[1] = dayOption.getCurrentItem();
        currentItems[2] = yearOption.getCurrentItem();
        return currentItems;
    }

    /**
     * option1 is the month position, option2 the day and option3 the year; the year is set first.
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        yearOption.setCurrentItem(option3);
        monthOption.setCurrentItem(option1);
        dayOption.setCurrentItem(option2);
    }
}
