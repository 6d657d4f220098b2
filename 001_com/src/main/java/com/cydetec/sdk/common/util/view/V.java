/*
 * Casts the found view to whatever type the caller assigns it to; a wrong type fails at the
 * caller's assignment with ClassCastException, not inside these methods.
 */
package com.cydetec.sdk.common.util.view;

import android.app.Activity;
import android.view.View;

/**
 * View lookups without casts at the call site.
 */
public class V {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
