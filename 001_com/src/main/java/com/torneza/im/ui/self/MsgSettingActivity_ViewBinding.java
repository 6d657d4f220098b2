/*
 * Wires MsgSettingActivity's three checkboxes to its fields when built from the activity and its
 * root view, and clears them again in unbind; the target reference is the binding's only state and
 * shows whether the binding is still live.
 */
package com.torneza.im.ui.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torneza.im.R;

/**
 * Binds the views of MsgSettingActivity.
 */
public class MsgSettingActivity_ViewBinding<T extends MsgSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MsgSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not a CheckBox, and the
    // quoted field name goes into that error.
    target.mCbvoice = Utils.findRequiredViewAsType(source, R.id.cb_voice, "field 'mCbvoice'", CheckBox.class);
    target.mCbvibration = Utils.findRequiredViewAsType(source, R.id.cb_vibration, "field 'mCbvibration'", CheckBox.class);
    target.mCbMsgFlow = Utils.findRequiredViewAsType(source, R.id.cb_msg_flow, "field 'mCbMsgFlow'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind must run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCbvoice = null;
    target.mCbvibration = null;
    target.mCbMsgFlow = null;

    this.target = null;
  }
}
