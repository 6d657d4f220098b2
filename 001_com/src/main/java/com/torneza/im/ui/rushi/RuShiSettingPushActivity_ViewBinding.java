/*
 * Connects RuShiSettingPushActivity to its layout. The constructor finds the voice and vibration
 * checkboxes and stores them in the activity's fields. It gives each box a debounced click
 * listener that calls the matching toggle method, and wires the back button to back. Each view
 * with a listener is kept so unbind can detach it. unbind clears the fields and the listeners and
 * throws if called a second time.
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
import com.cydetec.nuwa.Hack;

public class RuShiSettingPushActivity_ViewBinding<T extends RuShiSettingPushActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear their click listeners.
     */
    private View switchVoiceView;
    private View switchVibrationView;
    private View backView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public RuShiSettingPushActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One view serves as both the field and the click source. findRequiredView throws if the
        // id is missing, and castView throws if the view is not a CheckBox.
        view = Utils.findRequiredView(source, R.id.cb_switch_voice, "field 'vSwitchVoice' and method 'toggleSwitchVoice'");
        target.vSwitchVoice = Utils.castView(view, R.id.cb_switch_voice, "field 'vSwitchVoice'", CheckBox.class);
        switchVoiceView = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread runs the
        // re-enable posted after the previous click. So two taps handled in the same pass call
        // toggleSwitchVoice once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.toggleSwitchVoice();
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_switch_vibration, "field 'vSwitchVibration' and method 'toggleSwitchVibration'");
        target.vSwitchVibration = Utils.castView(view, R.id.cb_switch_vibration, "field 'vSwitchVibration'", CheckBox.class);
        switchVibrationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.toggleSwitchVibration();
            }
        });
        // back needs only the click, so no field is assigned for btn_back.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind. target is cleared last, after the views are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vSwitchVoice = null;
        target.vSwitchVibration = null;

        // The anonymous listeners hold target, so detaching them stops these views from keeping
        // the activity referenced.
        switchVoiceView.setOnClickListener(null);
        switchVoiceView = null;
        switchVibrationView.setOnClickListener(null);
        switchVibrationView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
