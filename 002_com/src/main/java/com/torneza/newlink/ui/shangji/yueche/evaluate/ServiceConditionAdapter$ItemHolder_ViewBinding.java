/*
 * Connects an ItemHolder to its two text views by id and later detaches them. ButterKnife.bind in
 * the holder's constructor creates it, and unbind may be called only once.
 */
package com.torneza.newlink.ui.shangji.yueche.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class ServiceConditionAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ServiceConditionAdapter.ItemHolder target;

  @UiThread
  public ServiceConditionAdapter$ItemHolder_ViewBinding(ServiceConditionAdapter.ItemHolder target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or of this type; the quoted field name goes
    // into that message.
    target.tvVisitProject = Utils.findRequiredViewAsType(source, R.id.tv_visit_project, "field 'tvVisitProject'", TextView.class);
    target.tvVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'tvVisitTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceConditionAdapter.ItemHolder target = this.target;
    // A second unbind fails here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVisitProject = null;
    target.tvVisitTime = null;
  }
}
