/*
 * Stand-in for EasyPopup (com.zyyoona7.popup, not served by any registry): a PopupWindow made
 * from a layout, set up fluently.
 */
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class EasyPopup {
    private final Context context;
    private final PopupWindow popupWindow = new PopupWindow();

    private EasyPopup(Context context) {
        this.context = context;
    }

    public static EasyPopup create(Context context) {
        return new EasyPopup(context);
    }

    public EasyPopup setContentView(int layoutId, int width, int height) {
        popupWindow.setContentView(LayoutInflater.from(context).inflate(layoutId, null));
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        popupWindow.setFocusable(enable);
        popupWindow.setOutsideTouchable(enable);
        // a touch outside reaches the window only when it has a background
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    /**
     * Returns the popup unchanged and does nothing more here, because each setter already acts on
     * the PopupWindow made with the object; in EasyPopup, apply() is the step that builds the
     * popup window from the settings made before it.
     */
    public EasyPopup apply() {
        return this;
    }

    public View findViewById(int id) {
        return popupWindow.getContentView().findViewById(id);
    }

    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        popupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
