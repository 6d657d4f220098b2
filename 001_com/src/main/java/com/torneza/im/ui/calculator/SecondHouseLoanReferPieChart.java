/*
 * A pie chart preset for the loan result screen as a ring. It has a 55% hole, no center text,
 * slice labels or legend, an empty description, and can be rotated by hand. All three constructors
 * apply the same settings through `initPieChartView`, so an instance made from code and one
 * inflated from XML look the same. `setPieData` hands data to the chart.
 */
package com.torneza.im.ui.calculator;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.cydetec.nuwa.Hack;

public class SecondHouseLoanReferPieChart extends PieChart {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SecondHouseLoanReferPieChart(Context context) {
        super(context);
        initPieChartView();
    }

    public SecondHouseLoanReferPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPieChartView();
    }

    public SecondHouseLoanReferPieChart(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
        initPieChartView();
    }

    /**
     * It is public and can be called again, but it only resets the fixed settings and does not
     * change the data already set.
     */
    public void initPieChartView() {
        setHoleRadius(55f);  //设置半径
        setTransparentCircleRadius(55f);
        setDrawHoleEnabled(true);
        // 环形图中间空白处不绘制文字
        setDrawCenterText(false);
        setRotationAngle(60); // 初始旋转角度
        setDrawingCacheEnabled(true);
        setRotationEnabled(true);  //可以手动旋转
        setDrawSliceText(false); // 不绘制各部分的文字

        setDescription("");
        Legend mLegend = getLegend();  // 隐藏图例
        mLegend.setEnabled(false);
        // A coefficient of 0.95 makes a hand-spun chart slow down gradually rather than stopping
        // at once.
        setDragDecelerationFrictionCoef(0.95f);
    }

    /**
     * This delegates to `setData`, and `LoanResultInfoAcivity.initData` calls it before it starts
     * the animation.
     */
    public void setPieData(PieData pieData) {
        this.setData(pieData);
    }
}
