/*
 * Looks up the status bar height once and caches it in a static field.
 */
package com.prinono.libbusiness.util;

import com.prinono.libbusiness.R;
import com.prinono.libbusiness.config.BaseConfig;

import java.lang.reflect.Field;

/**
 * UI 相关工具类
 *
 */
public class UIUtils {

    private static int sStatusBarHeight = -1;

    /**
     * 获取statusbar 的高度
     */
    public static int getStatusBarHeight() {
        // -1 marks a height not yet measured, and any cached value of zero or more, including 0,
        // is returned directly.
        if (sStatusBarHeight >= 0) {
            return sStatusBarHeight;
        }

        int statusBarHeight = 0;
        try {
            Class<?> clz = Class.forName("com.android.internal.R$dimen");
            Field statusHeightField = clz.getField("status_bar_height");
            int x = (Integer) statusHeightField.get(null);
            statusBarHeight = BaseConfig.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            // If reflection can't read the system dimension, the library's own
            // statusbar_height_default resource is used instead.
            statusBarHeight = BaseConfig.getResources().getDimensionPixelSize(R.dimen.statusbar_height_default);
        }
        sStatusBarHeight = statusBarHeight;
        return sStatusBarHeight;
    }
}
