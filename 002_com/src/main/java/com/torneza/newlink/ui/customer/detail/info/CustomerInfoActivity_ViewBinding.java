/*
 * Connects CustomerInfoActivity's annotated fields and its onViewClicked handler to the views in a
 * layout. The constructor looks up each view by id and sets debouncing listeners on tv_share,
 * tv_create and tv_consult, all of which call onViewClicked. Those three views are kept in fields
 * so that unbind can remove their listeners. unbind nulls every field it set and can only succeed
 * once.
 */
package com.torneza.newlink.ui.customer.detail.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.TagLayout;
import com.torneza.im.view.fulllist.FullListView;
import com.cydetec.common.ui.view.CommonTextView;

public class CustomerInfoActivity_ViewBinding implements Unbinder {
  private CustomerInfoActivity target;

  private View tvShareView;
  private View tvCreateView;
  private View tvConsultView;

  @UiThread
  public CustomerInfoActivity_ViewBinding(CustomerInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerInfoActivity_ViewBinding(final CustomerInfoActivity target, View source) {
    this.target = target;

    // view is reused for each of the three clickable lookups, and each result is saved in its own
    // field before the next lookup replaces it.
    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type. The quoted
    // text names the field in that error.
    target.mBtnEdit = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mBtnEdit'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", FullListView.class);
    target.mLLNoDemand = Utils.findRequiredView(source, R.id.ll_no_demand, "field 'mLLNoDemand'");
    target.mDividerNoDemand = Utils.findRequiredView(source, R.id.divider_no_demand, "field 'mDividerNoDemand'");
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", CommonTextView.class);
    target.mTvCustomerSex = Utils.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'mTvCustomerSex'", CommonTextView.class);
    target.tvIntention = Utils.findRequiredViewAsType(source, R.id.tv_intention, "field 'tvIntention'", TextView.class);
    target.mTaglayout = Utils.findRequiredViewAsType(source, R.id.taglayout, "field 'mTaglayout'", TagLayout.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", CommonTextView.class);
    target.mTvEntrusttime = Utils.findRequiredViewAsType(source, R.id.tv_entrusttime, "field 'mTvEntrusttime'", CommonTextView.class);
    target.tvOnlineConsultant = Utils.findRequiredViewAsType(source, R.id.tv_online_consultant, "field 'tvOnlineConsultant'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", CommonTextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", CommonTextView.class);
    target.mTvBackpersonname = Utils.findRequiredViewAsType(source, R.id.tv_backpersonname, "field 'mTvBackpersonname'", CommonTextView.class);
    target.mTvBackpersonphone = Utils.findRequiredViewAsType(source, R.id.tv_backpersonphone, "field 'mTvBackpersonphone'", CommonTextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", CommonTextView.class);
    target.mTvMaritalStatus = Utils.findRequiredViewAsType(source, R.id.tv_maritalStatus, "field 'mTvMaritalStatus'", CommonTextView.class);
    target.mTvHasRetired = Utils.findRequiredViewAsType(source, R.id.tv_hasRetired, "field 'mTvHasRetired'", CommonTextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", CommonTextView.class);
    target.mTvHouseState = Utils.findRequiredViewAsType(source, R.id.tv_house_state, "field 'mTvHouseState'", CommonTextView.class);
    target.mTvBuyQuality = Utils.findRequiredViewAsType(source, R.id.tv_buy_quality, "field 'mTvBuyQuality'", CommonTextView.class);
    target.dividerZhiye = Utils.findRequiredView(source, R.id.divider_zhiye, "field 'dividerZhiye'");
    // tv_share is both a field and a click target, so it is found once as a plain View, then cast
    // for the field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", RoundTextView.class);
    tvShareView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap sends only one
    // call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llZhiyeReport = Utils.findRequiredViewAsType(source, R.id.ll_zhiye_report, "field 'llZhiyeReport'", LinearLayout.class);
    // tv_create and tv_consult have no field in the activity. Only their click listeners are
    // bound, and the views are kept so the listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onViewClicked'");
    tvCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consult, "method 'onViewClicked'");
    tvConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target also serves as the bound flag: a second call to unbind finds it null and throws
    // IllegalStateException.
    CustomerInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnEdit = null;
    target.mTitle = null;
    target.mList = null;
    target.mLLNoDemand = null;
    target.mDividerNoDemand = null;
    target.mTvCustomerName = null;
    target.mTvCustomerSex = null;
    target.tvIntention = null;
    target.mTaglayout = null;
    target.mTvNumber = null;
    target.mTvEntrusttime = null;
    target.tvOnlineConsultant = null;
    target.mTvPhone = null;
    target.tvWechat = null;
    target.mTvBackpersonname = null;
    target.mTvBackpersonphone = null;
    target.mTvAge = null;
    target.mTvMaritalStatus = null;
    target.mTvHasRetired = null;
    target.mTvAddress = null;
    target.mTvHouseState = null;
    target.mTvBuyQuality = null;
    target.dividerZhiye = null;
    target.tvShare = null;
    target.llZhiyeReport = null;

    // Removing the listeners releases the anonymous classes, which hold a reference to the
    // activity through target.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
    tvConsultView.setOnClickListener(null);
    tvConsultView = null;
  }
}
