/*
 * Wires the push-settings screen for ButterKnife. bind finds the voice check box, the vibration
 * check box and the back button in the given source. It stores the two boxes in the target's
 * fields and sets click listeners that call the target's toggleSwitchVoice, toggleSwitchVibration
 * and back. unbind clears only the two stored fields, and the listeners stay on the views.
 */
package com.torneza.ui.app.rushi;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class RuShiSettingPushActivity$$ViewBinder<T extends RuShiSettingPushActivity> implements ButterKnife.ViewBinder<T>
{
    static
    {
        // Boolean.FALSE unboxes to false, so the print never runs and the block has no effect at
        // run time.
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }

    public RuShiSettingPushActivity$$ViewBinder()
    {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // findRequiredView makes a layout without this id fail here, at bind time; the string
        // names the field and method for that failure message.
        View view = (View)finder.findRequiredView(source, R.id.cb_switch_voice, "field 'vSwitchVoice' and method 'toggleSwitchVoice'");
        target.vSwitchVoice = (CheckBox)finder.castView(view, R.id.cb_switch_voice, "field 'vSwitchVoice'");
        // DebouncingOnClickListener hands the click to doClick, which forwards it to the target's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {

            static 
            {
                if (Boolean.FALSE)
                    System.out.println(Hack.class);
            }

            public void doClick(View view)
            {
                target.toggleSwitchVoice();
            }

        });
        view = (View)finder.findRequiredView(source, R.id.cb_switch_vibration, "field 'vSwitchVibration' and method 'toggleSwitchVibration'");
        target.vSwitchVibration = (CheckBox)finder.castView(view, R.id.cb_switch_vibration, "field 'vSwitchVibration'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            static 
            {
                if (Boolean.FALSE)
                    System.out.println(Hack.class);
            }

            public void doClick(View view)
            {
                target.toggleSwitchVibration();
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

    public void unbind(T target)
    {
        target.vSwitchVoice = null;
        target.vSwitchVibration = null;
    }
}
