/*
 * Connects MarkInvalidationActivity's annotated fields to the views in its layout and routes taps
 * on the submit and back buttons to the activity's onClick. The constructor looks up every view
 * and fails if one is missing. It keeps both button references so that unbind can clear their
 * listeners and null each bound field.
 */
package com.torneza.newlink.ui.customer.invalid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class MarkInvalidationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null here and throws.
   */
  private MarkInvalidationActivity target;

  /**
   * Holds the submit button so unbind can remove its listener.
   */
  private View view2131492950;

  /**
   * Holds the back button for the same reason.
   */
  private View view2131492958;

  @UiThread
  public MarkInvalidationActivity_ViewBinding(MarkInvalidationActivity target) {
    // Uses the window's decor view as the root for every lookup, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkInvalidationActivity_ViewBinding(final MarkInvalidationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, naming the
    // field in the message.
    target.mInvalidReasonRecycler = Utils.findRequiredViewAsType(source, R.id.rlv_invalid_reason, "field 'mInvalidReasonRecycler'", RecyclerView.class);
    target.mInvalidRemarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mInvalidRemarkEt'", EditText.class);
    target.mInvalidNumTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mInvalidNumTv'", TextView.class);
    target.cbRule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'cbRule'", CheckBox.class);
    target.tvNoticeInvalid = Utils.findRequiredViewAsType(source, R.id.tv_notice_invalid, "field 'tvNoticeInvalid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    view2131492950 = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131492958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkInvalidationActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvalidReasonRecycler = null;
    target.mInvalidRemarkEt = null;
    target.mInvalidNumTv = null;
    target.cbRule = null;
    target.tvNoticeInvalid = null;

    // Removing the listeners drops their references to the activity.
    view2131492950.setOnClickListener(null);
    view2131492950 = null;
    view2131492958.setOnClickListener(null);
    view2131492958 = null;
  }
}
