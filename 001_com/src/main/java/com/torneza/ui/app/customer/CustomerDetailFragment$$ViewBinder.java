/*
 * Looks up every widget of CustomerDetailFragment's layout by resource id inside a source view,
 * casts it to the type of the matching fragment field and stores it there, then clears those same
 * fields in unbind. bind has to run before the fragment touches any of these fields, and after
 * unbind they are all null again. Each lookup passes a text naming its target field, so a missing
 * view or a wrong type can be reported against that field.
 */
package com.torneza.ui.app.customer;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

/**
 * Generic over T, so one binder serves CustomerDetailFragment and any subclass. It assigns the
 * package-private fields directly, which only works because it sits in the same package.
 */
public class CustomerDetailFragment$$ViewBinder<T extends CustomerDetailFragment> implements ButterKnife.ViewBinder<T> {
  static {
    if (Boolean.FALSE) System.out.println(Hack.class);
  }

  /**
   * Every field takes two steps. findRequiredView treats a missing id as an error instead of
   * returning null, and castView converts the plain View to the field's declared type. The lookups
   * follow field order, so a failure part-way leaves the earlier fields already assigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Example trace: the view with id tv_customer_name is found in source, cast to MyTextView and
    // stored in tvCustomerName. If the layout lacks that id, the call fails with the field name in
    // its message.
    view = (View) finder.findRequiredView(source, R.id.tv_customer_name, "field 'tvCustomerName'");
    target.tvCustomerName = finder.castView(view, R.id.tv_customer_name, "field 'tvCustomerName'");
    view = (View) finder.findRequiredView(source, R.id.iv_star_1, "field 'ivStar1'");
    target.ivStar1 = finder.castView(view, R.id.iv_star_1, "field 'ivStar1'");
    view = (View) finder.findRequiredView(source, R.id.iv_star_2, "field 'ivStar2'");
    target.ivStar2 = finder.castView(view, R.id.iv_star_2, "field 'ivStar2'");
    view = (View) finder.findRequiredView(source, R.id.iv_star_3, "field 'ivStar3'");
    target.ivStar3 = finder.castView(view, R.id.iv_star_3, "field 'ivStar3'");
    view = (View) finder.findRequiredView(source, R.id.tv_maintainer_name, "field 'tvMaintainerName'");
    target.tvMaintainerName = finder.castView(view, R.id.tv_maintainer_name, "field 'tvMaintainerName'");
    view = (View) finder.findRequiredView(source, R.id.tv_customer_code, "field 'tvCustomerCode'");
    target.tvCustomerCode = finder.castView(view, R.id.tv_customer_code, "field 'tvCustomerCode'");
    view = (View) finder.findRequiredView(source, R.id.tv_linkman_name, "field 'tvLinkmanName'");
    target.tvLinkmanName = finder.castView(view, R.id.tv_linkman_name, "field 'tvLinkmanName'");
    view = (View) finder.findRequiredView(source, R.id.btn_call_linkman, "field 'btnCallLinkman'");
    target.btnCallLinkman = finder.castView(view, R.id.btn_call_linkman, "field 'btnCallLinkman'");
    // llLinkmanInfo is declared as a RelativeLayout, so the view with id ll_linkman_info must
    // really be one for castView to succeed.
    view = (View) finder.findRequiredView(source, R.id.ll_linkman_info, "field 'llLinkmanInfo'");
    target.llLinkmanInfo = finder.castView(view, R.id.ll_linkman_info, "field 'llLinkmanInfo'");
    view = (View) finder.findRequiredView(source, R.id.tv_delegate_time, "field 'tvDelegateTime'");
    target.tvDelegateTime = finder.castView(view, R.id.tv_delegate_time, "field 'tvDelegateTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_maintainer_time, "field 'tvMaintainerTime'");
    target.tvMaintainerTime = finder.castView(view, R.id.tv_maintainer_time, "field 'tvMaintainerTime'");
    view = (View) finder.findRequiredView(source, R.id.ll_label_container, "field 'llLabelContainer'");
    target.llLabelContainer = finder.castView(view, R.id.ll_label_container, "field 'llLabelContainer'");
    view = (View) finder.findRequiredView(source, R.id.ll_remand_container, "field 'llRemandContainer'");
    target.llRemandContainer = finder.castView(view, R.id.ll_remand_container, "field 'llRemandContainer'");
    view = (View) finder.findRequiredView(source, R.id.btn_see_more, "field 'btnSeeMore'");
    target.btnSeeMore = finder.castView(view, R.id.btn_see_more, "field 'btnSeeMore'");
    view = (View) finder.findRequiredView(source, R.id.tv_strength, "field 'tvStrength'");
    target.tvStrength = finder.castView(view, R.id.tv_strength, "field 'tvStrength'");
    view = (View) finder.findRequiredView(source, R.id.tv_current_rank, "field 'tvCurrentRank'");
    target.tvCurrentRank = finder.castView(view, R.id.tv_current_rank, "field 'tvCurrentRank'");
    view = (View) finder.findRequiredView(source, R.id.tv_total_rank, "field 'tvTotalRank'");
    target.tvTotalRank = finder.castView(view, R.id.tv_total_rank, "field 'tvTotalRank'");
    view = (View) finder.findRequiredView(source, R.id.tv_customer_reading_status, "field 'tvCustomerReadingStatus'");
    target.tvCustomerReadingStatus = finder.castView(view, R.id.tv_customer_reading_status, "field 'tvCustomerReadingStatus'");
    // This cast yields a ProgressBar. The fragment later sets its max and progress and measures
    // its width.
    view = (View) finder.findRequiredView(source, R.id.pb_customer_reading, "field 'pbCustomerReading'");
    target.pbCustomerReading = finder.castView(view, R.id.pb_customer_reading, "field 'pbCustomerReading'");
    view = (View) finder.findRequiredView(source, R.id.tv_remark_content, "field 'tvRemarkContent'");
    target.tvRemarkContent = finder.castView(view, R.id.tv_remark_content, "field 'tvRemarkContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_remark_name, "field 'tvRemarkName'");
    target.tvRemarkName = finder.castView(view, R.id.tv_remark_name, "field 'tvRemarkName'");
    view = (View) finder.findRequiredView(source, R.id.tv_remark_date, "field 'tvRemarkDate'");
    target.tvRemarkDate = finder.castView(view, R.id.tv_remark_date, "field 'tvRemarkDate'");
    view = (View) finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = (View) finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    view = (View) finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    view = (View) finder.findRequiredView(source, R.id.ll_customer_demand, "field 'llCustomerDemand'");
    target.llCustomerDemand = finder.castView(view, R.id.ll_customer_demand, "field 'llCustomerDemand'");
    view = (View) finder.findRequiredView(source, R.id.ll_customer_reading, "field 'llCustomerReading'");
    target.llCustomerReading = finder.castView(view, R.id.ll_customer_reading, "field 'llCustomerReading'");
    view = (View) finder.findRequiredView(source, R.id.ll_customer_remark, "field 'llCustomerRemark'");
    target.llCustomerRemark = finder.castView(view, R.id.ll_customer_remark, "field 'llCustomerRemark'");
  }

  /**
   * Sets to null each of the 28 fields that bind assigned, so the fragment stops referencing views
   * from a hierarchy it no longer shows. Code that runs after this, such as a late network
   * callback, would find these fields null.
   */
  @Override
  public void unbind(final T target) {
    target.tvCustomerName = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.tvMaintainerName = null;
    target.tvCustomerCode = null;
    target.tvLinkmanName = null;
    target.btnCallLinkman = null;
    target.llLinkmanInfo = null;
    target.tvDelegateTime = null;
    target.tvMaintainerTime = null;
    target.llLabelContainer = null;
    target.llRemandContainer = null;
    target.btnSeeMore = null;
    target.tvStrength = null;
    target.tvCurrentRank = null;
    target.tvTotalRank = null;
    target.tvCustomerReadingStatus = null;
    target.pbCustomerReading = null;
    target.tvRemarkContent = null;
    target.tvRemarkName = null;
    target.tvRemarkDate = null;
    target.llContent = null;
    target.llNoData = null;
    target.llLoading = null;
    target.llCustomerDemand = null;
    target.llCustomerReading = null;
    target.llCustomerRemark = null;
  }
}
