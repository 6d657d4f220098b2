package com.torneza.newlink.manager.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The head of a manager list: the period on the left, a count on the right and a summary line
 * below; a null text hides its line.
 */
public class ManagerHeadView extends LinearLayout {
    private final TextView mTvTime;
    private final TextView mTvRight;
    private final TextView mTvBottom;

    public ManagerHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout top = new LinearLayout(context);
        mTvTime = new TextView(context);
        mTvRight = new TextView(context);
        top.addView(mTvTime, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        top.addView(mTvRight);
        addView(top);
        mTvBottom = new TextView(context);
        addView(mTvBottom);
    }

    public void setText(String time, String right, String bottom) {
        show(mTvTime, time);
        show(mTvRight, right);
        show(mTvBottom, bottom);
    }

    public void updateRightStr(String right) {
        show(mTvRight, right);
    }

    private static void show(TextView tv, String text) {
        tv.setText(text);
        tv.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
