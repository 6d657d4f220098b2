/*
 * Stand-in for MPAndroidChart 2.x (not served by any registry; a chart renderer): the
 * chart's drawing area (only passed to value formatters).
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
