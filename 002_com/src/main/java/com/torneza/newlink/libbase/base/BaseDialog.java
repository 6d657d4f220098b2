/*
 * Opens with the plug-in's dialog theme; setGravity also forces full width and content height, so
 * a size wanted besides the gravity needs setLayout called after setGravity.
 */
package com.torneza.newlink.libbase.base;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.torneza.newlink.libcore.util.ThemeHelper;

/**
 * A full-width dialog of one's own layout, placed by setGravity.
 */
public class BaseDialog extends SafeDialog {

    public BaseDialog(Context context) {
        super(context, ThemeHelper.getCurrentAppDialogTheme());
    }

    public void setLayout(int width, int height) {
        getWindow().setLayout(width, height);
    }

    public void setGravity(int gravity) {
        Window window = getWindow();
        window.setGravity(gravity);
        // Without this the window keeps the theme's size and the gravity has little visible
        // effect.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
