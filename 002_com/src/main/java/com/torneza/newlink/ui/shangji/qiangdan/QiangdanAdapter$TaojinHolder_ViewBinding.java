/*
 * Connects a TaojinHolder to its row layout. The constructor looks up each required child view in
 * source, stores it in the holder's fields, and wires four of those views to the holder's OnClick;
 * unbind undoes both steps. The four clickable views are also kept in this object's own fields so
 * unbind can still detach their listeners after the holder's fields are cleared. If a view is
 * missing or has the wrong type, the lookup fails in the constructor and the message names the
 * field. Bind once per holder and unbind at most once.
 */
package com.torneza.newlink.ui.shangji.qiangdan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class QiangdanAdapter$TaojinHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private QiangdanAdapter.TaojinHolder target;

  /**
   * Kept separately from target.mTaojinPhoneTv so its listener can still be removed after unbind
   * has nulled the holder field.
   */
  private View taojinPhoneTvView;

  private View tvQiangdanView;

  private View taojinAddPrivateTvView;

  private View taojinMarkInvalidTvView;

  @UiThread
  public QiangdanAdapter$TaojinHolder_ViewBinding(final QiangdanAdapter.TaojinHolder target,
      View source) {
    this.target = target;

    View view;
    target.taojin_project_from_tv = Utils.findRequiredViewAsType(source, R.id.taojin_project_from_tv, "field 'taojin_project_from_tv'", CommonTextView.class);
    target.mTaojinProjectNameTv = Utils.findRequiredViewAsType(source, R.id.taojin_project_name, "field 'mTaojinProjectNameTv'", CommonTextView.class);
    target.mTaojinContactLayout = Utils.findRequiredViewAsType(source, R.id.taojin_contact_layout, "field 'mTaojinContactLayout'", LinearLayout.class);
    // Looked up as a plain View first because this view serves both a field and a click method;
    // castView then checks its type before it is stored.
    view = Utils.findRequiredView(source, R.id.taojin_phone_tv, "field 'mTaojinPhoneTv' and method 'OnClick'");
    target.mTaojinPhoneTv = Utils.castView(view, R.id.taojin_phone_tv, "field 'mTaojinPhoneTv'", CommonTextView.class);
    taojinPhoneTvView = view;
    // Debounced listener, so a burst of quick taps reaches OnClick once. All four wired views end
    // in the same OnClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Same pattern as the phone view: field, kept reference and debounced click routed to OnClick.
    view = Utils.findRequiredView(source, R.id.tv_qiangdan, "field 'tv_qiangdan' and method 'OnClick'");
    target.tv_qiangdan = Utils.castView(view, R.id.tv_qiangdan, "field 'tv_qiangdan'", CommonTextView.class);
    tvQiangdanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mTaojinProjectIntentTv = Utils.findRequiredViewAsType(source, R.id.taojin_project_intent_tv, "field 'mTaojinProjectIntentTv'", CommonTextView.class);
    target.mTaojinTipsTipTv = Utils.findRequiredViewAsType(source, R.id.taojin_tips_tip, "field 'mTaojinTipsTipTv'", CommonTextView.class);
    target.mTaojinProjectDemandTv = Utils.findRequiredViewAsType(source, R.id.taojin_demand_desc_tv, "field 'mTaojinProjectDemandTv'", CommonTextView.class);
    target.mTaojinTipsTv = Utils.findRequiredViewAsType(source, R.id.taojin_tips_tv, "field 'mTaojinTipsTv'", CommonTextView.class);
    target.mTaojinStatusImg = Utils.findRequiredViewAsType(source, R.id.taojin_status_img, "field 'mTaojinStatusImg'", ImageView.class);
    target.mTaojinTipsLayout = Utils.findRequiredViewAsType(source, R.id.taojin_tips_layout, "field 'mTaojinTipsLayout'", LinearLayout.class);
    target.mTaojinDemandLayout = Utils.findRequiredViewAsType(source, R.id.taojin_demand_layout, "field 'mTaojinDemandLayout'", LinearLayout.class);
    target.mTaojinIntentLayout = Utils.findRequiredViewAsType(source, R.id.taojin_intent_layout, "field 'mTaojinIntentLayout'", LinearLayout.class);
    // The add-private and mark-invalid views are wired the same way, so OnClick must handle their
    // ids too.
    view = Utils.findRequiredView(source, R.id.taojin_add_private_tv, "field 'mTaojinAddPrivateTv' and method 'OnClick'");
    target.mTaojinAddPrivateTv = Utils.castView(view, R.id.taojin_add_private_tv, "field 'mTaojinAddPrivateTv'", CommonTextView.class);
    taojinAddPrivateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.taojin_mark_invalid_tv, "field 'mTaojinMarkInvalidTv' and method 'OnClick'");
    target.mTaojinMarkInvalidTv = Utils.castView(view, R.id.taojin_mark_invalid_tv, "field 'mTaojinMarkInvalidTv'", CommonTextView.class);
    taojinMarkInvalidTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.llCustomerSource = Utils.findRequiredViewAsType(source, R.id.ll_customer_source, "field 'llCustomerSource'", LinearLayout.class);
    target.tvSourceTitle = Utils.findRequiredViewAsType(source, R.id.tv_source_title, "field 'tvSourceTitle'", TextView.class);
    target.tvCustomerSource = Utils.findRequiredViewAsType(source, R.id.tv_customer_source, "field 'tvCustomerSource'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QiangdanAdapter.TaojinHolder target = this.target;
    // A second call throws here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails the check above.
    this.target = null;

    target.taojin_project_from_tv = null;
    target.mTaojinProjectNameTv = null;
    target.mTaojinContactLayout = null;
    target.mTaojinPhoneTv = null;
    target.tv_qiangdan = null;
    target.mTaojinProjectIntentTv = null;
    target.mTaojinTipsTipTv = null;
    target.mTaojinProjectDemandTv = null;
    target.mTaojinTipsTv = null;
    target.mTaojinStatusImg = null;
    target.mTaojinTipsLayout = null;
    target.mTaojinDemandLayout = null;
    target.mTaojinIntentLayout = null;
    target.mTaojinAddPrivateTv = null;
    target.mTaojinMarkInvalidTv = null;
    target.llCustomerSource = null;
    target.tvSourceTitle = null;
    target.tvCustomerSource = null;
    target.ll_content = null;

    // Removing the listeners drops the anonymous listeners' references to target, so the row views
    // no longer reach the holder.
    taojinPhoneTvView.setOnClickListener(null);
    taojinPhoneTvView = null;
    tvQiangdanView.setOnClickListener(null);
    tvQiangdanView = null;
    taojinAddPrivateTvView.setOnClickListener(null);
    taojinAddPrivateTvView = null;
    taojinMarkInvalidTvView.setOnClickListener(null);
    taojinMarkInvalidTvView = null;
  }
}
