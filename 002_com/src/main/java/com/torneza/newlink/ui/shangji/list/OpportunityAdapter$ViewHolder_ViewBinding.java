/*
 * Fills the four view fields of OpportunityAdapter.ViewHolder from a row view by id, and fails if
 * a required view is missing or has the wrong type. unbind nulls the same fields and drops the
 * holder reference.
 */
package com.torneza.newlink.ui.shangji.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.AdaptiveTextView;
import com.cydetec.common.ui.view.CommonTextView;

public class OpportunityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OpportunityAdapter.ViewHolder target;

  @UiThread
  public OpportunityAdapter$ViewHolder_ViewBinding(OpportunityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", AdaptiveTextView.class);
    target.mTvCustomerSrc = Utils.findRequiredViewAsType(source, R.id.tv_customer_src, "field 'mTvCustomerSrc'", CommonTextView.class);
    target.mTvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'mTvCall'", CommonTextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpportunityAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCustomerName = null;
    target.mTvCustomerSrc = null;
    target.mTvCall = null;
    target.mRoot = null;
  }
}
