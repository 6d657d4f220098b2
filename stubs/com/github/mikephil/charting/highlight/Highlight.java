/*
 * Stand-in for MPAndroidChart 2.x (not served by any registry; a chart renderer): a
 * highlighted value (only passed as null here).
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
