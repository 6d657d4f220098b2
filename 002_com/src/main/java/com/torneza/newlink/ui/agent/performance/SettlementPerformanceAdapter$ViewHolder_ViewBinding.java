/*
 * Fills the four views of a SettlementPerformanceAdapter.ViewHolder from one inflated row view and
 * nulls them again on unbind. A lookup fails if its id is missing or has the wrong type, and
 * unbind throws IllegalStateException when called twice.
 */
package com.torneza.newlink.ui.agent.performance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class SettlementPerformanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private SettlementPerformanceAdapter.ViewHolder target;

  @UiThread
  public SettlementPerformanceAdapter$ViewHolder_ViewBinding(
      SettlementPerformanceAdapter.ViewHolder target, View source) {
    // The source is the row view passed in, so the ids are looked up only inside that row.
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", CommonTextView.class);
    target.mMiddlePerfrmanceText = Utils.findRequiredViewAsType(source, R.id.middle_perfrmance_text, "field 'mMiddlePerfrmanceText'", CommonTextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", CommonTextView.class);
    // The arrow is typed ImageView, matching the visibility toggling in getView.
    target.mImCountArrow = Utils.findRequiredViewAsType(source, R.id.im_count_arrow, "field 'mImCountArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementPerformanceAdapter.ViewHolder target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mMiddlePerfrmanceText = null;
    target.mCount = null;
    target.mImCountArrow = null;
  }
}
