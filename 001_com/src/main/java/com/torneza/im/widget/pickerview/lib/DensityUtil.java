/*
 * Scales by the display density and adds 0.5 before truncating, which rounds positive results; 3dp
 * at density 1.5 gives 4.5 + 0.5, so 5px.
 */
package com.torneza.im.widget.pickerview.lib;

import android.content.Context;

/**
 * dp and px conversions.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
