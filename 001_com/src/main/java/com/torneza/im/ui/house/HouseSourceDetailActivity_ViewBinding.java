/*
 * Binds two views of HouseSourceDetailActivity into its fields in the constructor and sets them
 * back to null in unbind, after which the binding can't be used again.
 */
package com.torneza.im.ui.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class HouseSourceDetailActivity_ViewBinding<T extends HouseSourceDetailActivity> implements Unbinder {
  protected T target;

  @UiThread public HouseSourceDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The id must exist and hold a view of the given type, or the lookup throws; the string names
    // the field in that error.
    target.mBtnGoContract = Utils.findRequiredViewAsType(source, R.id.btn_go_contact, "field 'mBtnGoContract'", LinearLayout.class);
    target.mCheckFollow = Utils.findRequiredViewAsType(source, R.id.cb_guanzhu, "field 'mCheckFollow'", CheckBox.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnGoContract = null;
    target.mCheckFollow = null;

    this.target = null;
  }
}
