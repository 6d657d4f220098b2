/*
 * Holds one wheel entry: the picker shows text, while timeStr (a date or a half-hour time),
 * position and the isCurrDay flag are what the picker logic reads.
 */
package com.torneza.newhouse.view.dayweekhalfhour;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * des 年月日 周 时:分 格式
 */
public class DayWeekHalfHourTimeInfo implements IPickerViewData {

    public String text;//展示的日期
    public int position;//列表的index
    public String timeStr;//日期的字符串
    public boolean isCurrDay; //是不是今天

    public DayWeekHalfHourTimeInfo(String text, String timeStr) {
        this.text = text;
        this.timeStr = timeStr;
    }

    public DayWeekHalfHourTimeInfo() {
    }

    @Override
    public String getPickerViewText() {
        return text;
    }
}
