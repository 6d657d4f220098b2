/*
 * Pie chart view preset for the loan result screen: all three constructors apply the same look
 * through initPieChartView, and setPieData only passes the data on to the chart. The hollow
 * center, hidden legend, slice labels and empty description leave all text to the surrounding
 * views.
 */
package com.torneza.ui.app.calculator;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

public class SecondHouseLoanReferPieChart extends PieChart {
    public SecondHouseLoanReferPieChart(Context context) {
        super(context);
        initPieChartView();
    }

    public SecondHouseLoanReferPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPieChartView();
    }

    public SecondHouseLoanReferPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPieChartView();
    }

    public void initPieChartView() {
        setHoleRadius(55f);
        setTransparentCircleRadius(55f);
        setDrawHoleEnabled(true);
        setDrawCenterText(false);
        setRotationAngle(60);
        setDrawingCacheEnabled(true);
        setRotationEnabled(true);
        setDrawSliceText(false);
        setDescription("");
        Legend mLegend = getLegend();
        mLegend.setEnabled(false);
        // A coefficient close to 1 lets the chart keep spinning longer after a fling; touch
        // rotation is enabled above.
        setDragDecelerationFrictionCoef(0.95f);
    }

    public void setPieData(PieData pieData) {
        setData(pieData);
    }
}
