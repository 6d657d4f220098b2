/*
 * Wires the rest-time screen for ButterKnife. bind finds the master switch, the start and end time
 * texts, their row layouts, the all-day box with its divider and row, and the save and back
 * buttons, and it assigns eight target fields. Click listeners send the switch to toggleSwitch,
 * the two rows to setStartTime and setEndTime, the all-day box to silentStage, and the buttons to
 * saveClick and back. unbind nulls all eight fields.
 */
package com.torneza.ui.app.rushi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;
import com.torneza.ui.view.MyCheckBox;
import com.cydetec.nuwa.Hack;

public class RuShiSettingRestActivity$$ViewBinder<T extends RuShiSettingRestActivity> implements ButterKnife.ViewBinder<T>
{
    static
    {
        // Boolean.FALSE unboxes to false, so the print never runs.
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }

    public RuShiSettingRestActivity$$ViewBinder()
    {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // If the layout lacks this id, binding fails here instead of leaving a null field for the
        // activity to hit later.
        View view = (View)finder.findRequiredView(source, R.id.cb_switch, "field 'vSwitch' and method 'toggleSwitch'");
        target.vSwitch = (CheckBox)finder.castView(view, R.id.cb_switch, "field 'vSwitch'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            static 
            {
                if (Boolean.FALSE)
                    System.out.println(Hack.class);
            }

            public void doClick(View view)
            {
                target.toggleSwitch();
            }

        });
        // The two time texts only get fields and no listener; taps on them reach the activity
        // through the row layouts bound below.
        view = (View)finder.findRequiredView(source, R.id.tv_start_time, "field 'vStartTime'");
        target.vStartTime = (TextView)finder.castView(view, R.id.tv_start_time, "field 'vStartTime'");
        view = (View)finder.findRequiredView(source, R.id.tv_end_time, "field 'vEndTime'");
        target.vEndTime = (TextView)finder.castView(view, R.id.tv_end_time, "field 'vEndTime'");
        view = (View)finder.findRequiredView(source, R.id.ll_start_time_layout, "field 'vStartTimeLayout' and method 'setStartTime'");
        // The row layouts are typed as plain View, so they are stored without a castView check.
        target.vStartTimeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            static 
            {
                if (Boolean.FALSE)
                    System.out.println(Hack.class);
            }

            public void doClick(View view)
            {
                target.setStartTime();
            }

        });
        view = (View)finder.findRequiredView(source, R.id.ll_end_time_layout, "field 'vEndTimeLayout' and method 'setEndTime'");
        target.vEndTimeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            static 
            {
                if (Boolean.FALSE)
                    System.out.println(Hack.class);
            }

            public void doClick(View view)
            {
                target.setEndTime();
            }

        });
        view = (View)finder.findRequiredView(source, R.id.cb_time_all_day, "field 'mAllDaySwitch' and method 'silentStage'");
        // The view at this id must be a MyCheckBox, or castView fails at bind time.
        target.mAllDaySwitch = (MyCheckBox)finder.castView(view, R.id.cb_time_all_day, "field 'mAllDaySwitch'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            static 
            {
                if (Boolean.FALSE)
                    System.out.println(Hack.class);
            }

            public void doClick(View view)
            {
                target.silentStage();
            }

        });
        // The divider and row use findRequiredView's result directly because their fields are
        // typed View.
        target.mAllDayDivider = (View)finder.findRequiredView(source, R.id.divider_time_all_day, "field 'mAllDayDivider'");
        target.mAllDayLayout = (View)finder.findRequiredView(source, R.id.ll_time_all_day, "field 'mAllDayLayout'");
        // The save button gets a listener only; the activity keeps no field for it.
        view = (View)finder.findRequiredView(source, R.id.btn_save, "method 'saveClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            static 
            {
                if (Boolean.FALSE)
                    System.out.println(Hack.class);
            }

            public void doClick(View view)
            {
                target.saveClick();
            }

        });
        view = (View)finder.findRequiredView(source, R.id.btn_back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            static 
            {
                if (Boolean.FALSE)
                    System.out.println(Hack.class);
            }

            public void doClick(View view)
            {
                target.back();
            }

        });
    }

    /**
     * Only fields are cleared; the listeners set in bind remain on the views.
     */
    public void unbind(T target)
    {
        target.vSwitch = null;
        target.vStartTime = null;
        target.vEndTime = null;
        target.vStartTimeLayout = null;
        target.vEndTimeLayout = null;
        target.mAllDaySwitch = null;
        target.mAllDayDivider = null;
        target.mAllDayLayout = null;
    }
}
