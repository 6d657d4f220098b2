/*
 * Shows and hides views. Hiding uses GONE, so a hidden view gives up its space in the layout, and
 * isVisible is true only for VISIBLE, never for INVISIBLE.
 */
package com.torneza.newlink.libbase.util;

import android.view.View;

public class VisibleUtil {

    public static void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void show(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
