/*
 * Stand-in for MPAndroidChart 2.x (not served by any registry; a chart renderer): a
 * pie chart's x labels and its data set. The text settings are taken and not used.
 */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.List;

public class PieData {
    private final List<String> xVals;
    private final PieDataSet dataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColors(List<Integer> colors) {
    }

    public void setValueTypeface(Typeface typeface) {
    }
}
