/*
 * Connects a CommissionRulePart's four view fields to views found by resource id under a source
 * view, and clears them again on unbind. The constructor casts each found view to its field's type
 * and fails if a required view is absent. unbind may run once, since it nulls the stored target
 * and a second call throws.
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

public class CommissionRulePart_ViewBinding implements Unbinder {
  /**
   * Holds the part only between construction and unbind; null marks the bindings as already
   * cleared.
   */
  private CommissionRulePart target;

  @UiThread
  public CommissionRulePart_ViewBinding(CommissionRulePart target, View source) {
    this.target = target;

    target.yongjinDetailMoreInfoLayout = Utils.findRequiredViewAsType(source, R.id.yongjin_detail_more_info_layout, "field 'yongjinDetailMoreInfoLayout'", RelativeLayout.class);
    target.tvYongjinRuleGroupExpense = Utils.findRequiredViewAsType(source, R.id.tv_yongjin_rule_group_expense, "field 'tvYongjinRuleGroupExpense'", CommonTextView.class);
    target.tvYongjinRulePostpostionExpense = Utils.findRequiredViewAsType(source, R.id.tv_yongjin_rule_postpostion_expense, "field 'tvYongjinRulePostpostionExpense'", CommonTextView.class);
    target.tvYongjinRuleAchievementRule = Utils.findRequiredViewAsType(source, R.id.tv_yongjin_rule_achievement_rule, "field 'tvYongjinRuleAchievementRule'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionRulePart target = this.target;
    // Guards against a second unbind. The target reference is dropped before the fields are
    // cleared, so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yongjinDetailMoreInfoLayout = null;
    target.tvYongjinRuleGroupExpense = null;
    target.tvYongjinRulePostpostionExpense = null;
    target.tvYongjinRuleAchievementRule = null;
  }
}
