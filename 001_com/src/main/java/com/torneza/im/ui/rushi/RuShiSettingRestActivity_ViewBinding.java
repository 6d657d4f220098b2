/*
 * Wires RuShiSettingRestActivity to its layout. The constructor looks up each required view by id
 * and casts it into the activity's field. For the six clickable views it also installs a
 * DebouncingOnClickListener that forwards to the matching handler. It keeps references to those
 * views so unbind can detach their listeners and null every bound field of the activity, after
 * which the binding cannot be used again.
 */
package com.torneza.im.ui.rushi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyCheckBox;

public class RuShiSettingRestActivity_ViewBinding<T extends RuShiSettingRestActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listeners; the save and back buttons have no activity
     * field, so these are the only references to them.
     */
    private View toggleSwitchView;
    private View setStartTimeView;
    private View setEndTimeView;
    private View silentStageView;
    private View saveClickView;
    private View backView;

    @UiThread
    public RuShiSettingRestActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cb_switch, "field 'vSwitch' and method 'toggleSwitch'");
        target.vSwitch = Utils.castView(view, R.id.cb_switch, "field 'vSwitch'", CheckBox.class);
        toggleSwitchView = view;
        // The debouncing listener ignores further clicks until the current one has been processed
        // on the main thread, so a quick double tap runs toggleSwitch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.toggleSwitch();
            }
        });
        target.vStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'vStartTime'", TextView.class);
        target.vEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'vEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_start_time_layout, "field 'vStartTimeLayout' and method 'setStartTime'");
        target.vStartTimeLayout = view;
        setStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.setStartTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_end_time_layout, "field 'vEndTimeLayout' and method 'setEndTime'");
        target.vEndTimeLayout = view;
        setEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.setEndTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_time_all_day, "field 'mAllDaySwitch' and method 'silentStage'");
        target.mAllDaySwitch = Utils.castView(view, R.id.cb_time_all_day, "field 'mAllDaySwitch'", MyCheckBox.class);
        silentStageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.silentStage();
            }
        });
        target.mAllDayDivider = Utils.findRequiredView(source, R.id.divider_time_all_day, "field 'mAllDayDivider'");
        target.mAllDayLayout = Utils.findRequiredView(source, R.id.ll_time_all_day, "field 'mAllDayLayout'");
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveClick'");
        saveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.saveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.vSwitch = null;
        target.vStartTime = null;
        target.vEndTime = null;
        target.vStartTimeLayout = null;
        target.vEndTimeLayout = null;
        target.mAllDaySwitch = null;
        target.mAllDayDivider = null;
        target.mAllDayLayout = null;
        toggleSwitchView.setOnClickListener(null);
        toggleSwitchView = null;
        setStartTimeView.setOnClickListener(null);
        setStartTimeView = null;
        setEndTimeView.setOnClickListener(null);
        setEndTimeView = null;
        silentStageView.setOnClickListener(null);
        silentStageView = null;
        saveClickView.setOnClickListener(null);
        saveClickView = null;
        backView.setOnClickListener(null);
        backView = null;
        this.target = null;
    }
}
