package com.torneza.im.view.calendarview;

import android.view.View;

public interface OnDayCellClickListener {

    /**
     * 单元格点击后，自行处理与其他view的关联
     * 若要根据日期展示view，请再做加工处理
     * @param cell 原来的cellview
     * @param calendarView 日期cell的容器view
     */
    void onClick(long date, View cell, View calendarView);
}
