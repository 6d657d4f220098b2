/*
 * Fills the five view fields of RejectReasonActivityDialog by looking up their ids under a root
 * view, and clears them again in unbind. findRequiredViewAsType fails if a view is missing or has
 * a different type, so the layout must contain all five ids.
 */
package com.torneza.newlink.ui.house.todolist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class RejectReasonActivityDialog_ViewBinding implements Unbinder {
  private RejectReasonActivityDialog target;

  @UiThread
  public RejectReasonActivityDialog_ViewBinding(RejectReasonActivityDialog target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RejectReasonActivityDialog_ViewBinding(RejectReasonActivityDialog target, View source) {
    this.target = target;

    target.rejectLayout = Utils.findRequiredViewAsType(source, R.id.ll_reject, "field 'rejectLayout'", RelativeLayout.class);
    target.rejectCancel = Utils.findRequiredViewAsType(source, R.id.cancel_reject, "field 'rejectCancel'", TextView.class);
    target.rejectSubmit = Utils.findRequiredViewAsType(source, R.id.submit_reject, "field 'rejectSubmit'", TextView.class);
    target.rejectReason = Utils.findRequiredViewAsType(source, R.id.reason_reject, "field 'rejectReason'", EditText.class);
    target.rejectCount = Utils.findRequiredViewAsType(source, R.id.count_reason, "field 'rejectCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RejectReasonActivityDialog target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a later unbind fails before touching any fields.
    this.target = null;

    target.rejectLayout = null;
    target.rejectCancel = null;
    target.rejectSubmit = null;
    target.rejectReason = null;
    target.rejectCount = null;
  }
}
