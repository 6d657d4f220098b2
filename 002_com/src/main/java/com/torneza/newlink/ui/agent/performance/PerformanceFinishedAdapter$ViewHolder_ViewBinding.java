/*
 * Wires a PerformanceFinishedAdapter.ViewHolder to one inflated row. The constructor looks up five
 * views by id and stores them in the holder's fields, and unbind sets those fields back to null.
 * findRequiredViewAsType fails when a view is missing or has another type, and its message names
 * the field.
 */
package com.torneza.newlink.ui.agent.performance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.im.view.fulllist.FullListView;

public class PerformanceFinishedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PerformanceFinishedAdapter.ViewHolder target;

  @UiThread
  public PerformanceFinishedAdapter$ViewHolder_ViewBinding(PerformanceFinishedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvFinishedYear = Utils.findRequiredViewAsType(source, R.id.tv_finished_year, "field 'mTvFinishedYear'", TextView.class);
    target.mTvFinishedPerformance = Utils.findRequiredViewAsType(source, R.id.tv_finished_performance, "field 'mTvFinishedPerformance'", TextView.class);
    target.mTvFinishedOpen = Utils.findRequiredViewAsType(source, R.id.tv_finished_open, "field 'mTvFinishedOpen'", TextView.class);
    target.mMonthLayout = Utils.findRequiredViewAsType(source, R.id.month_layout, "field 'mMonthLayout'", LinearLayout.class);
    target.mMonthListView = Utils.findRequiredViewAsType(source, R.id.month_listview, "field 'mMonthListView'", FullListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceFinishedAdapter.ViewHolder target = this.target;
    // unbind works only once: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFinishedYear = null;
    target.mTvFinishedPerformance = null;
    target.mTvFinishedOpen = null;
    target.mMonthLayout = null;
    target.mMonthListView = null;
  }
}
