package com.cydetec.common.utils.device;

import android.content.Context;

/**
 * Unit conversions for the screen's density.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
