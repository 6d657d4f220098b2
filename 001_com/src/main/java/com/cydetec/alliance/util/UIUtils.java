/*
 * Converts density-independent pixels to pixels by handing off to DensityUtil.
 */
package com.cydetec.alliance.util;

import android.content.Context;

import com.cydetec.common.utils.device.DensityUtil;

public class UIUtils {

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
