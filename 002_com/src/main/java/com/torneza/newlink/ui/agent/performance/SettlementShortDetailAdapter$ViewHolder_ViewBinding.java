/*
 * Generated ButterKnife binding for the adapter's ViewHolder, which fills the holder's view fields
 * when a list row is inflated and clears them on unbind. The constructor looks each field up by id
 * in the row's root view. The unbind method nulls the same nineteen fields and can run only once
 * per binding.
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

/**
 * One instance is created per ViewHolder, when ViewHolder's constructor calls ButterKnife.bind on
 * the inflated row.
 */
public class SettlementShortDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind. Unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SettlementShortDetailAdapter.ViewHolder target;

  @UiThread
  public SettlementShortDetailAdapter$ViewHolder_ViewBinding(SettlementShortDetailAdapter.ViewHolder target,
      View source) {
    // The target is stored before the lookups so that unbind can later clear the same object.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given class. The quoted field name appears only in that error message.
    target.mTvReportTitlee = Utils.findRequiredViewAsType(source, R.id.tv_report_titlee, "field 'mTvReportTitlee'", CommonTextView.class);
    target.mTvPerformanceSalary = Utils.findRequiredViewAsType(source, R.id.tv_performance_salary, "field 'mTvPerformanceSalary'", CommonTextView.class);
    target.mRtvReport = Utils.findRequiredViewAsType(source, R.id.rtv_report, "field 'mRtvReport'", RoundTextView.class);
    target.mLinearReportPerformance = Utils.findRequiredViewAsType(source, R.id.linear_report_performance, "field 'mLinearReportPerformance'", LinearLayout.class);
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", CommonTextView.class);
    target.mLinearPrompt = Utils.findRequiredViewAsType(source, R.id.linear_prompt, "field 'mLinearPrompt'", LinearLayout.class);
    // This uses the untyped lookup because mDividerPrompt is declared as a plain View, so no cast
    // is needed.
    target.mDividerPrompt = Utils.findRequiredView(source, R.id.divider_prompt, "field 'mDividerPrompt'");
    target.mTvRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'mTvRejectReason'", CommonTextView.class);
    target.mTvReportTitleeTwice = Utils.findRequiredViewAsType(source, R.id.tv_report_titlee_twice, "field 'mTvReportTitleeTwice'", CommonTextView.class);
    target.mTvPerformanceSalaryTwice = Utils.findRequiredViewAsType(source, R.id.tv_performance_salary_twice, "field 'mTvPerformanceSalaryTwice'", CommonTextView.class);
    target.mLinearTitleTwice = Utils.findRequiredViewAsType(source, R.id.linear_title_twice, "field 'mLinearTitleTwice'", LinearLayout.class);
    target.mTvDealChannelAgents = Utils.findRequiredViewAsType(source, R.id.tv_deal_channel_agents, "field 'mTvDealChannelAgents'", CommonTextView.class);
    target.mTvDealAgents = Utils.findRequiredViewAsType(source, R.id.tv_deal_agents, "field 'mTvDealAgents'", CommonTextView.class);
    target.mTvDealCustomer = Utils.findRequiredViewAsType(source, R.id.tv_deal_customer, "field 'mTvDealCustomer'", CommonTextView.class);
    target.mTvDealProject = Utils.findRequiredViewAsType(source, R.id.tv_deal_project, "field 'mTvDealProject'", CommonTextView.class);
    target.mTvDealHouseMoney = Utils.findRequiredViewAsType(source, R.id.tv_deal_house_money, "field 'mTvDealHouseMoney'", CommonTextView.class);
    target.mTvDealRoom = Utils.findRequiredViewAsType(source, R.id.tv_deal_room, "field 'mTvDealRoom'", CommonTextView.class);
    target.mTvDealDate = Utils.findRequiredViewAsType(source, R.id.tv_deal_date, "field 'mTvDealDate'", CommonTextView.class);
    target.mTvCardTime = Utils.findRequiredViewAsType(source, R.id.tv_card_time, "field 'mTvCardTime'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementShortDetailAdapter.ViewHolder target = this.target;
    // A second call fails fast instead of silently nulling a holder that may already be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder no longer keeps its views
    // alive.
    target.mTvReportTitlee = null;
    target.mTvPerformanceSalary = null;
    target.mRtvReport = null;
    target.mLinearReportPerformance = null;
    target.mTvPrompt = null;
    target.mLinearPrompt = null;
    target.mDividerPrompt = null;
    target.mTvRejectReason = null;
    target.mTvReportTitleeTwice = null;
    target.mTvPerformanceSalaryTwice = null;
    target.mLinearTitleTwice = null;
    target.mTvDealChannelAgents = null;
    target.mTvDealAgents = null;
    target.mTvDealCustomer = null;
    target.mTvDealProject = null;
    target.mTvDealHouseMoney = null;
    target.mTvDealRoom = null;
    target.mTvDealDate = null;
    target.mTvCardTime = null;
  }
}
