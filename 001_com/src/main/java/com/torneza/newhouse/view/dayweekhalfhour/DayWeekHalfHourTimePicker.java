/*
 * Implements a two-wheel dialog for choosing a viewing day and a half-hour time. The day wheel
 * uses DayWeekHalfHourTimeAdapter. The hour wheel shares one ArrayWheelAdapter that switches
 * between today's remaining times and the full list of times whenever a day is selected.
 * setTimeData must run before setDateData, because setDateData selects item 0 and that fills the
 * hour adapter. On submit, the listener gets the selected day's date string and time string.
 */
package com.torneza.newhouse.view.dayweekhalfhour;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.torneza.im.R;

import java.util.ArrayList;

/**
 * 预约看房时间选择器
 */
public class DayWeekHalfHourTimePicker extends BasePickerView implements View.OnClickListener, OnItemSelectedListener {

    public static final int VISIBLE_COUNT = 5;

    private ArrayList<DayWeekHalfHourTimeInfo> mCurrList;
    private ArrayList<DayWeekHalfHourTimeInfo> mTimeList;

    private OnTimeSelectListener mTimeSelectListener;

    private View mBtnSubmit;
    private WheelView mDayWheel;
    private WheelView mHourWheel;
    @Nullable
    private DayWeekHalfHourTimeAdapter mTimeAdapter;
    @Nullable
    private ArrayWheelAdapter<DayWeekHalfHourTimeInfo> mHourAdapter;

    public DayWeekHalfHourTimePicker(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_report_timepicker, contentContainer);
        // -----确定和取消按钮
        mBtnSubmit = findViewById(R.id.btnSubmit);
        mBtnSubmit.setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        setCancelable(true);
        // ----日期
        mDayWheel = (WheelView) findViewById(R.id.day);
        // Passes an empty Rect as the maximum text size for the day wheel.
        mDayWheel.setMaxTextRect(new Rect());
        mDayWheel.setCyclic(false);
        mDayWheel.setOnItemSelectedListener(this);
        // ----时间
        mHourWheel = (WheelView) findViewById(R.id.hour);
        mHourWheel.setCyclic(false);
    }

    /**
     * 重置列表选中项为第一个
     */
    public void resetSelectItem() {
        // Only the day wheel is reset; the hour wheel follows the next onItemSelected call.
        mDayWheel.setCurrentItem(0);
    }

    /**
     * 初始化时间数据集合
     */
    public void setTimeData(ArrayList<DayWeekHalfHourTimeInfo> currList, ArrayList<DayWeekHalfHourTimeInfo> timeList) {
        // Creates a fresh hour adapter every time; the wheel receives it only in the next
        // onItemSelected call.
        mHourAdapter = new ArrayWheelAdapter<>(VISIBLE_COUNT);
        mCurrList = currList;
        mTimeList = timeList;
    }

    /**
     * 初始化日期数据
     */
    public void setDateData(long startDate, int offset) {
        mTimeAdapter = new DayWeekHalfHourTimeAdapter(startDate, offset);
        mDayWheel.setAdapter(mTimeAdapter);
        // Loads the hour wheel for the first day, since the wheel does not report a selection
        // until the user scrolls.
        onItemSelected(0);
    }

    /**
     * 模拟点击提交 然后回调给 listener
     */
    public void invokeOnTimeSelect() {
        // Runs the same path as a tap on the submit button, so the dialog is also dismissed.
        onClick(mBtnSubmit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                if (mTimeSelectListener != null && mTimeAdapter != null && mHourAdapter != null) {
                    // Reads the items under the current wheel positions from both adapters;
                    // nothing is sent unless the listener and both adapters are set.
                    mTimeSelectListener.onTimeSelect(mTimeAdapter.getItem(mDayWheel.getCurrentItem()).timeStr,
                            mHourAdapter.getItem(mHourWheel.getCurrentItem()).timeStr);
                }
                // Dismisses on submit whether or not the listener was called.
                dismiss();
                break;
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemSelected(int index) {
        //选中的是今天时 使用今天剩余的时间
        if (mCurrList != null && mTimeAdapter.getItem(index).isCurrDay) {
            mHourAdapter.setData(mCurrList);
            mHourWheel.setCurrentItem(0);
        } else {
            mHourAdapter.setData(mTimeList);
        }
        mHourWheel.setAdapter(mHourAdapter);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.mTimeSelectListener = timeSelectListener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(String date, String time);
    }
}
