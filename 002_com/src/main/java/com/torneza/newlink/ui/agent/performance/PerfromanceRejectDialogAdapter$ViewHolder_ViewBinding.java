/*
 * Binds a PerfromanceRejectDialogAdapter.ViewHolder to one row by looking up its result text and
 * icon by id. unbind nulls both fields and throws if called a second time.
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

public class PerfromanceRejectDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PerfromanceRejectDialogAdapter.ViewHolder target;

  @UiThread
  public PerfromanceRejectDialogAdapter$ViewHolder_ViewBinding(
      PerfromanceRejectDialogAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup fail with the field's name in its
    // message.
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", CommonTextView.class);
    target.mIvPerformance = Utils.findRequiredViewAsType(source, R.id.iv_performance, "field 'mIvPerformance'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfromanceRejectDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvResult = null;
    target.mIvPerformance = null;
  }
}
