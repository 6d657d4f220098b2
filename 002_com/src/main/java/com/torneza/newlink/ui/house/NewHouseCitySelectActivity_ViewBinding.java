/*
 * Wires NewHouseCitySelectActivity's three view fields to the views with matching ids, and unbind
 * clears them again. Each lookup requires the view to exist and to have the declared type, so a
 * layout without one of these ids fails at bind time, not later.
 */
package com.torneza.newlink.ui.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseCitySelectActivity_ViewBinding implements Unbinder {
  private NewHouseCitySelectActivity target;

  @UiThread
  public NewHouseCitySelectActivity_ViewBinding(NewHouseCitySelectActivity target) {
    // With no root given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHouseCitySelectActivity_ViewBinding(NewHouseCitySelectActivity target, View source) {
    this.target = target;

    // The string names the field for the error message ButterKnife raises when the view is missing
    // or has the wrong type.
    target.mTvCurrentCity = Utils.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mTvCurrentCity'", CommonTextView.class);
    target.mNewhouseCityList = Utils.findRequiredViewAsType(source, R.id.newhouse_city_list, "field 'mNewhouseCityList'", ListView.class);
    target.mTvGone = Utils.findRequiredViewAsType(source, R.id.tv_gone, "field 'mTvGone'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHouseCitySelectActivity target = this.target;
    // Binding state is single-use: a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCurrentCity = null;
    target.mNewhouseCityList = null;
    target.mTvGone = null;
  }
}
