/*
 * Dialog anchored to the bottom of the screen with a transparent background and the AnimBottom
 * window animation. Every setContentView variant wraps the content in a container inflated from
 * bottom_sheet_layout and places it in that layout's bottom_sheet_container frame. When the theme
 * allows closing on outside touch, a listener on the container cancels the dialog on a press that
 * lands outside the content's visible area. show() stretches the window to full width after it is
 * shown.
 */
package com.torneza.newlink.libcore.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.view.MotionEventCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.torneza.newlink.libbase.base.SafeDialog;
import com.torneza.newlink.libcore.R;

public class BottomSheetDialog extends SafeDialog {

    private Context context;

    public BottomSheetDialog(final Context context) {
        super(context);

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.AnimBottom);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // All three overrides funnel into wrapInBottomSheet: a layout id is passed with a null
        // view, and a view is passed with id 0.
        super.setContentView(wrapInBottomSheet(layoutResID, null, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapInBottomSheet(0, view, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapInBottomSheet(0, view, params));
    }

    private View wrapInBottomSheet(int layoutResId, View view, ViewGroup.LayoutParams params) {
        FrameLayout container = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.bottom_sheet_layout, null);
        if (layoutResId != 0 && view == null) {
            // The layout id is used only when no view was given. Inflating against container with
            // attachToRoot false gives the view layout params from that parent without adding it
            // there.
            view = getLayoutInflater().inflate(layoutResId, container, false);
        }

        final FrameLayout frameLayout = (FrameLayout) container.findViewById(R.id.bottom_sheet_container);
        if (params == null) {
            frameLayout.addView(view);
        } else {
            frameLayout.addView(view, params);
        }

        // Touches outside the content view's visible area cancel the dialog
        final Rect rect = new Rect();
        // Decided once, when the content is wrapped, from the theme's value at that moment.
        if (shouldWindowCloseOnTouchOutside()) {
            final View finalView = view;
            container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean isShowing = isShowing();
                    float x = event.getRawX();
                    float y = event.getRawY();

                    // getGlobalVisibleRect fills rect in screen coordinates, matching
                    // getRawX/getRawY. For content spanning y 1200 to 1920, a press at y 800 falls
                    // outside and cancels the dialog.
                    finalView.getGlobalVisibleRect(rect);
                    boolean isClickInContent = rect.left <= x && rect.right >= x && rect.top <= y && rect.bottom >= y;

                    Integer a = MotionEventCompat.getActionMasked(event);
                    // 0 is MotionEvent.ACTION_DOWN, so only the initial press can cancel;
                    // returning false lets every other event through.
                    if (isShowing && a.equals(0) && !isClickInContent) {
                        cancel();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        return container;
    }

    /**
     * same as {@link android.app.Dialog#shouldWindowCloseOnTouchOutside}
     */
    private boolean shouldWindowCloseOnTouchOutside() {
        // Before API 11 the answer is true. Later, an unresolved attribute gives false, and a
        // resolved one gives true when its data is nonzero.
        if (Build.VERSION.SDK_INT < 11) {
            return true;
        } else {
            TypedValue value = new TypedValue();
            return !context.getTheme().resolveAttribute(android.R.attr.windowCloseOnTouchOutside, value, true) ? false : value.data != 0;
        }
    }

    @Override
    public void show() {
        super.show();

        // The attributes are applied after super.show(), so MATCH_PARENT width and bottom gravity
        // override what the window had when shown.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window != null ? window.getAttributes() : null;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

}
