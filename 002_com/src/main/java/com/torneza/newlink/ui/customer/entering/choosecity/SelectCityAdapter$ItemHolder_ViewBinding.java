/*
 * Fills an ItemHolder's index label, city name and divider from a row view, and clears them on
 * unbind. Each lookup requires the id to be present in source, and tvIndex and tvContactName must
 * also be CommonTextView instances.
 */
package com.torneza.newlink.ui.customer.entering.choosecity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class SelectCityAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SelectCityAdapter.ItemHolder target;

  @UiThread
  public SelectCityAdapter$ItemHolder_ViewBinding(SelectCityAdapter.ItemHolder target, View source) {
    this.target = target;

    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", CommonTextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", CommonTextView.class);
    // The divider is looked up as a plain View, so no type check is made.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityAdapter.ItemHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndex = null;
    target.tvContactName = null;
    target.divider = null;
  }
}
