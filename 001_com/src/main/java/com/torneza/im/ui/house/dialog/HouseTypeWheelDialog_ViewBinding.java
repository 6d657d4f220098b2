/*
 * Binds the house-type wheel dialog's views to fields on the target dialog and sends clicks on its
 * confirm and cancel buttons to the target's handlers. The constructor finds each view in the
 * source view and assigns the title, the four wheel pickers and the confirm button to the target.
 * It keeps the two clickable views so unbind can detach their listeners. unbind clears everything
 * the constructor set, and a second unbind call throws.
 */
package com.torneza.im.ui.house.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.view.WheelStraightPicker;
import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class HouseTypeWheelDialog_ViewBinding<T extends HouseTypeWheelDialog> implements Unbinder {
    static {
        if (HouseTypeWheelDialog_ViewBinding.class == null) {
            System.out.println(Hack.class);
        }

    }

    /**
     * Holds the dialog until unbind runs; null afterwards means the bindings are already cleared.
     */
    protected T target;

    /**
     * These two views are kept only so unbind can remove their listeners. The cancel button has no
     * field on the target.
     */
    private View sureButtonView;
    private View cancelButtonView;

    @UiThread
    public HouseTypeWheelDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title_layout_title_tv, "field 'titleTv'", TextView.class);
        target.roomPicker = Utils.findRequiredViewAsType(source, R.id.dialog_wheel_house_layout_room_wp, "field 'roomPicker'", WheelStraightPicker.class);
        target.livingPicker = Utils.findRequiredViewAsType(source, R.id.dialog_wheel_house_layout_living_wp, "field 'livingPicker'", WheelStraightPicker.class);
        target.kitchenPicker = Utils.findRequiredViewAsType(source, R.id.dialog_wheel_house_layout_kitchen_wp, "field 'kitchenPicker'", WheelStraightPicker.class);
        target.toiletPicker = Utils.findRequiredViewAsType(source, R.id.dialog_wheel_house_layout_toilet_wp, "field 'toiletPicker'", WheelStraightPicker.class);
        // One lookup serves both the field and the click handler, so the description names both
        // for the error raised when the view is missing.
        View view = Utils.findRequiredView(source, R.id.dialog_title_layout_sure_btn, "field 'sureButton' and method 'onSureClick'");
        target.sureButton = Utils.castView(view, R.id.dialog_title_layout_sure_btn, "field 'sureButton'", TextView.class);
        sureButtonView = view;
        // The debouncing listener ignores repeated clicks that arrive in quick succession, so
        // onSureClick is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (HouseTypeWheelDialog_ViewBinding.class == null) {
                    System.out.println(Hack.class);
                }

            }

            @Override
            public void doClick(View p0) {
                target.onSureClick();
            }
        });
        // The cancel button is bound only for its click handler, so the target gets no field for
        // it.
        view = Utils.findRequiredView(source, R.id.dialog_title_layout_cancel_btn, "method 'onCancelClick'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (HouseTypeWheelDialog_ViewBinding.class == null) {
                    System.out.println(Hack.class);
                }

            }

            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice fails here instead of dereferencing the already-null button views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTv = null;
        target.roomPicker = null;
        target.livingPicker = null;
        target.kitchenPicker = null;
        target.toiletPicker = null;
        target.sureButton = null;

        // The anonymous listeners capture target, so clearing them stops the views from keeping
        // the dialog reachable after unbind.
        sureButtonView.setOnClickListener(null);
        sureButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;

        this.target = null;
    }
}
