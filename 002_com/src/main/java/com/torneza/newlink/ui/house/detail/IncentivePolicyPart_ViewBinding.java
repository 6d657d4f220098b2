/*
 * Looks up this policy part's two view fields by id in the source view and sets them on the
 * target; unbind clears them again. unbind nulls the stored target first, so a second call throws
 * IllegalStateException.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class IncentivePolicyPart_ViewBinding implements Unbinder {
  private IncentivePolicyPart target;

  @UiThread
  public IncentivePolicyPart_ViewBinding(IncentivePolicyPart target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an IllegalStateException naming the quoted field if the id
    // is missing or the view is not of the requested class.
    target.encouragesPolicyMoreInfoLayout = Utils.findRequiredViewAsType(source, R.id.encourages_policy_more_info_layout, "field 'encouragesPolicyMoreInfoLayout'", RelativeLayout.class);
    target.tvEncouragePolicyDetail = Utils.findRequiredViewAsType(source, R.id.tv_encourage_policy_detail, "field 'tvEncouragePolicyDetail'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncentivePolicyPart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.encouragesPolicyMoreInfoLayout = null;
    target.tvEncouragePolicyDetail = null;
  }
}
