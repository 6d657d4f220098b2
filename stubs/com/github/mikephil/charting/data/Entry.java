/*
 * Stand-in for MPAndroidChart 2.x (not served by any registry; a chart renderer): one
 * value of a data set, with the index of its x label.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }
}
