/*
 * Links a row holder to the views in one inflated item layout. The constructor looks up each view
 * by id and stores it in the matching holder field. unbind clears those fields and the stored
 * holder. The holder's constructor calls ButterKnife.bind, which builds this object.
 */
package com.torneza.newlink.ui.customer.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;

public class ReceiveRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that marks the bindings as cleared.
   */
  private ReceiveRecommendAdapter.ViewHolder target;

  @UiThread
  public ReceiveRecommendAdapter$ViewHolder_ViewBinding(ReceiveRecommendAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name goes into that error message.
    target.mBtnAddPrivate = Utils.findRequiredViewAsType(source, R.id.btn_add_private, "field 'mBtnAddPrivate'", RoundTextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", CommonTextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", RoundTextView.class);
    target.mTvReferrer = Utils.findRequiredViewAsType(source, R.id.tv_referrer, "field 'mTvReferrer'", CommonTextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", CommonTextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", CommonTextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveRecommendAdapter.ViewHolder target = this.target;
    // A second unbind call fails here rather than silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAddPrivate = null;
    target.mTvName = null;
    target.mTvSource = null;
    target.mTvReferrer = null;
    target.mTvReason = null;
    target.mTvTime = null;
    target.mTvStatus = null;
  }
}
