/*
 * Binds each view field of the adapter's row holder to its view in an inflated row, and later
 * clears those fields. The constructor looks up every field by resource id in the source view
 * through ButterKnife's required-view helpers, which throw when an id is absent or has the wrong
 * type. unbind nulls the same fields and drops the stored holder, so it can run only once per
 * binding.
 */
package com.torneza.newlink.ui.agent.performance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;

public class PerformanceReportAreaAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private PerformanceReportAreaAdapter.ViewHolder target;

  /**
   * Each lookup searches the source view's hierarchy for one id. The quoted field name is used
   * only in the error message raised when that view is missing.
   */
  @UiThread
  public PerformanceReportAreaAdapter$ViewHolder_ViewBinding(PerformanceReportAreaAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvPerformanceSalary = Utils.findRequiredViewAsType(source, R.id.tv_performance_salary, "field 'mTvPerformanceSalary'", CommonTextView.class);
    target.mRtvReport = Utils.findRequiredViewAsType(source, R.id.rtv_report, "field 'mRtvReport'", RoundTextView.class);
    target.mLinearReportPerformance = Utils.findRequiredViewAsType(source, R.id.linear_report_performance, "field 'mLinearReportPerformance'", LinearLayout.class);
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", CommonTextView.class);
    target.mLinearPrompt = Utils.findRequiredViewAsType(source, R.id.linear_prompt, "field 'mLinearPrompt'", LinearLayout.class);
    target.mTvDealAgents = Utils.findRequiredViewAsType(source, R.id.tv_deal_agents, "field 'mTvDealAgents'", CommonTextView.class);
    target.mTvDealAgentsTitle = Utils.findRequiredViewAsType(source, R.id.tv_deal_agents_title, "field 'mTvDealAgentsTitle'", CommonTextView.class);
    target.mLlDealAgents = Utils.findRequiredViewAsType(source, R.id.ll_deal_agents, "field 'mLlDealAgents'", LinearLayout.class);
    target.mTvDealCustomer = Utils.findRequiredViewAsType(source, R.id.tv_deal_customer, "field 'mTvDealCustomer'", CommonTextView.class);
    target.mTvDealProject = Utils.findRequiredViewAsType(source, R.id.tv_deal_project, "field 'mTvDealProject'", CommonTextView.class);
    target.mTvDealHouseMoney = Utils.findRequiredViewAsType(source, R.id.tv_deal_house_money, "field 'mTvDealHouseMoney'", CommonTextView.class);
    target.mTvDealRoom = Utils.findRequiredViewAsType(source, R.id.tv_deal_room, "field 'mTvDealRoom'", CommonTextView.class);
    target.mTvDealDate = Utils.findRequiredViewAsType(source, R.id.tv_deal_date, "field 'mTvDealDate'", CommonTextView.class);
    target.mTvCardTime = Utils.findRequiredViewAsType(source, R.id.tv_card_time, "field 'mTvCardTime'", CommonTextView.class);
    target.mTvReportTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_titlee, "field 'mTvReportTitle'", CommonTextView.class);
    target.mTvReportTitleeTwice = Utils.findRequiredViewAsType(source, R.id.tv_report_titlee_twice, "field 'mTvReportTitleeTwice'", CommonTextView.class);
    target.mTvPerformanceSalaryTwice = Utils.findRequiredViewAsType(source, R.id.tv_performance_salary_twice, "field 'mTvPerformanceSalaryTwice'", CommonTextView.class);
    target.mLinearTitleTwice = Utils.findRequiredViewAsType(source, R.id.linear_title_twice, "field 'mLinearTitleTwice'", LinearLayout.class);
    target.mTvRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'mTvRejectReason'", CommonTextView.class);
    // The divider is bound as a plain View, so no type check is made for it, unlike the typed
    // lookups around it.
    target.mDividerPrompt = Utils.findRequiredView(source, R.id.divider_prompt, "field 'mDividerPrompt'");
    target.mTvDealChannelAgents = Utils.findRequiredViewAsType(source, R.id.tv_deal_channel_agents, "field 'mTvDealChannelAgents'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceReportAreaAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a repeat call fails with an exception instead
    // of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Nulling each field releases the holder's references to the row views. This list must name
    // the same fields the constructor assigns, or some views stay referenced.
    target.mTvPerformanceSalary = null;
    target.mRtvReport = null;
    target.mLinearReportPerformance = null;
    target.mTvPrompt = null;
    target.mLinearPrompt = null;
    target.mTvDealAgents = null;
    target.mTvDealAgentsTitle = null;
    target.mLlDealAgents = null;
    target.mTvDealCustomer = null;
    target.mTvDealProject = null;
    target.mTvDealHouseMoney = null;
    target.mTvDealRoom = null;
    target.mTvDealDate = null;
    target.mTvCardTime = null;
    target.mTvReportTitle = null;
    target.mTvReportTitleeTwice = null;
    target.mTvPerformanceSalaryTwice = null;
    target.mLinearTitleTwice = null;
    target.mTvRejectReason = null;
    target.mDividerPrompt = null;
    target.mTvDealChannelAgents = null;
  }
}
