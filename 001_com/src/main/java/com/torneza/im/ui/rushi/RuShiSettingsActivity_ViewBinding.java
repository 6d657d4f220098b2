/*
 * Binds the settings screen's views to its activity: the constructor looks up the push-switch
 * checkbox and four clickable views in the given layout. It stores the checkbox in the activity's
 * vPushSwitch field and gives each of the five views a debouncing click listener that calls one
 * activity method. References to those views are kept so that unbind can detach every listener and
 * null the field.
 */
package com.torneza.im.ui.rushi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class RuShiSettingsActivity_ViewBinding<T extends RuShiSettingsActivity> implements Unbinder {
    protected T target;

    /**
     * Each field holds one clicked view so that unbind can remove its listener.
     */
    private View view2131690407;
    private View view2131689726;
    private View view2131690405;
    private View view2131690406;
    private View view2131690408;

    @UiThread
    public RuShiSettingsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails fast with the quoted description when the id is absent from the
        // layout. The same checkbox serves as the bound field and as the click source for
        // togglePushSwitch.
        view = Utils.findRequiredView(source, R.id.cb_switch, "field 'vPushSwitch' and method 'togglePushSwitch'");
        target.vPushSwitch = Utils.castView(view, R.id.cb_switch, "field 'vPushSwitch'", CheckBox.class);
        view2131690407 = view;
        // The debouncing listener ignores a click that comes too soon after the previous one, so a
        // double tap triggers the action only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.togglePushSwitch();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        view2131689726 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_push_switch, "method 'toPushSetting'");
        view2131690405 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPushSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_rest_switch, "method 'toRestSetting'");
        view2131690406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRestSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onLogoutClick'");
        view2131690408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoutClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws here, because the null target marks bindings already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vPushSwitch = null;

        view2131690407.setOnClickListener(null);
        view2131690407 = null;
        view2131689726.setOnClickListener(null);
        view2131689726 = null;
        view2131690405.setOnClickListener(null);
        view2131690405 = null;
        view2131690406.setOnClickListener(null);
        view2131690406 = null;
        view2131690408.setOnClickListener(null);
        view2131690408 = null;

        // The target is cleared last; later calls fail at the check above.
        this.target = null;
    }
}
