/*
 * Stand-in for MPAndroidChart 2.x (not served by any registry; a chart renderer): the
 * chart's legend. Only whether it shows is kept.
 */
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
