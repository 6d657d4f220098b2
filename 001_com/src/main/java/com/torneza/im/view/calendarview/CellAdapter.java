package com.torneza.im.view.calendarview;

import android.view.View;

public interface CellAdapter {

    /**
     * cell view 展示调用
     * @param convertView 复用view
     */
    View createDayCell(CalendarView calendarView, View convertView, long date);

    /**
     * 回调
     */
    void onDayCellClick(long date, View view);
}
