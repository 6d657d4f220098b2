/*
 * Binds CustomerRulePart's layout field and three text view fields to views looked up by id under
 * the given source view, and nulls them on unbind. Every lookup is required, so a layout missing
 * any of these ids fails during construction. unbind may run only once.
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

public class CustomerRulePart_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here makes a repeated unbind throw IllegalStateException.
   */
  private CustomerRulePart target;

  @UiThread
  public CustomerRulePart_ViewBinding(CustomerRulePart target, View source) {
    this.target = target;

    target.customerRuleMoreInfoLayout = Utils.findRequiredViewAsType(source, R.id.customer_rule_more_info_layout, "field 'customerRuleMoreInfoLayout'", RelativeLayout.class);
    target.tvDaikanTime = Utils.findRequiredViewAsType(source, R.id.tv_daikan_time, "field 'tvDaikanTime'", CommonTextView.class);
    target.tvBaobeiTime = Utils.findRequiredViewAsType(source, R.id.tv_baobei_time, "field 'tvBaobeiTime'", CommonTextView.class);
    target.tvBaobeiCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_baobei_complete_num, "field 'tvBaobeiCompleteNum'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerRulePart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the part's hold on the old views, and any later use of them fails
    // at once instead of writing to a stale layout.
    target.customerRuleMoreInfoLayout = null;
    target.tvDaikanTime = null;
    target.tvBaobeiTime = null;
    target.tvBaobeiCompleteNum = null;
  }
}
