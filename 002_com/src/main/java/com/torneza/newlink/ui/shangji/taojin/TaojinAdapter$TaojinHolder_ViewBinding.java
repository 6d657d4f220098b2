/*
 * Binds a TaojinHolder's fields to views in the item layout and sends clicks on four of those
 * views to the holder's OnClick, then undoes both in unbind. The constructor looks up each view by
 * id under source and casts it to the field's type. It keeps the four clickable views in fields so
 * that unbind can later detach their listeners. An instance can be unbound once; the cleared
 * target marks it as spent, so a second unbind throws.
 */
package com.torneza.newlink.ui.shangji.taojin;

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

/**
 * One binding per holder; it owns the listeners it installed and is the only place they are
 * removed.
 */
public class TaojinAdapter$TaojinHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; set to null by unbind, and that null is what makes a
   * second unbind fail.
   */
  private TaojinAdapter.TaojinHolder target;

  /**
   * Kept only so unbind can remove the click listener attached here; the other three view fields
   * exist for the same reason.
   */
  private android.view.View imTvClickView;

  private android.view.View phoneTvClickView;

  private android.view.View addPrivateTvClickView;

  private android.view.View markInvalidTvClickView;

  /**
   * Every lookup is required: if an id is missing from source or the view has another type, the
   * library throws, and the quoted description names the field and method involved.
   */
  @UiThread
  public TaojinAdapter$TaojinHolder_ViewBinding(TaojinAdapter.TaojinHolder target, View source) {
    this.target = target;

    // Reused for each of the four clickable views, which must both be cast into a holder field and
    // get a listener.
    View view;
    target.mTaojinProjectNameTv = Utils.findRequiredViewAsType(source, R.id.taojin_project_name, "field 'mTaojinProjectNameTv'", CommonTextView.class);
    target.mTaojinCountDownLayout = Utils.findRequiredViewAsType(source, R.id.taojin_count_down_layout, "field 'mTaojinCountDownLayout'", LinearLayout.class);
    target.mTaojinCountDownMinuteTv = Utils.findRequiredViewAsType(source, R.id.taojin_count_down_minute_tv, "field 'mTaojinCountDownMinuteTv'", CommonTextView.class);
    target.mTaojinCountDownSecondTv = Utils.findRequiredViewAsType(source, R.id.taojin_count_down_second_tv, "field 'mTaojinCountDownSecondTv'", CommonTextView.class);
    target.mTaojinCountDownType = Utils.findRequiredViewAsType(source, R.id.taojin_count_down_type, "field 'mTaojinCountDownType'", CommonTextView.class);
    target.mTaojinContactLayout = Utils.findRequiredViewAsType(source, R.id.taojin_contact_layout, "field 'mTaojinContactLayout'", LinearLayout.class);
    // findRequiredView and castView are used separately here, not findRequiredViewAsType, because
    // the raw view is needed again for the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.taojin_im_tv, "field 'mTaojinIMTv' and method 'OnClick'");
    target.mTaojinIMTv = Utils.castView(view, R.id.taojin_im_tv, "field 'mTaojinIMTv'", CommonTextView.class);
    imTvClickView = view;
    // The debouncing listener collapses a quick burst of taps into one doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same target.OnClick, which tells the buttons apart by view
        // id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taojin_phone_tv, "field 'mTaojinPhoneTv' and method 'OnClick'");
    target.mTaojinPhoneTv = Utils.castView(view, R.id.taojin_phone_tv, "field 'mTaojinPhoneTv'", CommonTextView.class);
    phoneTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTaojinIntentTipTv = Utils.findRequiredViewAsType(source, R.id.taojin_intent_tip_tv, "field 'mTaojinIntentTipTv'", CommonTextView.class);
    target.mTaojinProjectIntentTv = Utils.findRequiredViewAsType(source, R.id.taojin_project_intent_tv, "field 'mTaojinProjectIntentTv'", CommonTextView.class);
    target.mTaojinTipsTipTv = Utils.findRequiredViewAsType(source, R.id.taojin_tips_tip, "field 'mTaojinTipsTipTv'", CommonTextView.class);
    target.mTaojinDemandTipTv = Utils.findRequiredViewAsType(source, R.id.taojin_demand_tip_tv, "field 'mTaojinDemandTipTv'", CommonTextView.class);
    target.mTaojinProjectDemandTv = Utils.findRequiredViewAsType(source, R.id.taojin_demand_desc_tv, "field 'mTaojinProjectDemandTv'", CommonTextView.class);
    target.mTaojinTipsTv = Utils.findRequiredViewAsType(source, R.id.taojin_tips_tv, "field 'mTaojinTipsTv'", CommonTextView.class);
    target.mTaojinCustomerTypeTv = Utils.findRequiredViewAsType(source, R.id.taojin_customer_type_tv, "field 'mTaojinCustomerTypeTv'", CommonTextView.class);
    target.mTaojinSendDateTv = Utils.findRequiredViewAsType(source, R.id.taojin_send_date_tv, "field 'mTaojinSendDateTv'", CommonTextView.class);
    target.mTaojinStatusImg = Utils.findRequiredViewAsType(source, R.id.taojin_status_img, "field 'mTaojinStatusImg'", ImageView.class);
    target.mTaojinTipsLayout = Utils.findRequiredViewAsType(source, R.id.taojin_tips_layout, "field 'mTaojinTipsLayout'", LinearLayout.class);
    target.mTaojinDemandLayout = Utils.findRequiredViewAsType(source, R.id.taojin_demand_layout, "field 'mTaojinDemandLayout'", LinearLayout.class);
    target.mTaojinIntentLayout = Utils.findRequiredViewAsType(source, R.id.taojin_intent_layout, "field 'mTaojinIntentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.taojin_add_private_tv, "field 'mTaojinAddPrivateTv' and method 'OnClick'");
    target.mTaojinAddPrivateTv = Utils.castView(view, R.id.taojin_add_private_tv, "field 'mTaojinAddPrivateTv'", CommonTextView.class);
    addPrivateTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taojin_mark_invalid_tv, "field 'mTaojinMarkInvalidTv' and method 'OnClick'");
    target.mTaojinMarkInvalidTv = Utils.castView(view, R.id.taojin_mark_invalid_tv, "field 'mTaojinMarkInvalidTv'", CommonTextView.class);
    markInvalidTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llCustomerSource = Utils.findRequiredViewAsType(source, R.id.ll_customer_source, "field 'llCustomerSource'", LinearLayout.class);
    target.tvSourceTitle = Utils.findRequiredViewAsType(source, R.id.tv_source_title, "field 'tvSourceTitle'", TextView.class);
    target.tvCustomerSource = Utils.findRequiredViewAsType(source, R.id.tv_customer_source, "field 'tvCustomerSource'", TextView.class);
    target.tvMask = Utils.findRequiredViewAsType(source, R.id.tv_mask, "field 'tvMask'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared so the holder's fields can still be reset
    // below.
    TaojinAdapter.TaojinHolder target = this.target;
    // Reaching this with a null target means unbind already ran on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the holder's fields drops its references to the item views; any later use of them
    // by the holder would hit null.
    target.mTaojinProjectNameTv = null;
    target.mTaojinCountDownLayout = null;
    target.mTaojinCountDownMinuteTv = null;
    target.mTaojinCountDownSecondTv = null;
    target.mTaojinCountDownType = null;
    target.mTaojinContactLayout = null;
    target.mTaojinIMTv = null;
    target.mTaojinPhoneTv = null;
    target.mTaojinIntentTipTv = null;
    target.mTaojinProjectIntentTv = null;
    target.mTaojinTipsTipTv = null;
    target.mTaojinDemandTipTv = null;
    target.mTaojinProjectDemandTv = null;
    target.mTaojinTipsTv = null;
    target.mTaojinCustomerTypeTv = null;
    target.mTaojinSendDateTv = null;
    target.mTaojinStatusImg = null;
    target.mTaojinTipsLayout = null;
    target.mTaojinDemandLayout = null;
    target.mTaojinIntentLayout = null;
    target.mTaojinAddPrivateTv = null;
    target.mTaojinMarkInvalidTv = null;
    target.llCustomerSource = null;
    target.tvSourceTitle = null;
    target.tvCustomerSource = null;
    target.tvMask = null;
    target.tvTips = null;

    // Removing the listener ends the view's reference to the anonymous listener, which in turn
    // references the holder.
    imTvClickView.setOnClickListener(null);
    imTvClickView = null;
    phoneTvClickView.setOnClickListener(null);
    phoneTvClickView = null;
    addPrivateTvClickView.setOnClickListener(null);
    addPrivateTvClickView = null;
    markInvalidTvClickView.setOnClickListener(null);
    markInvalidTvClickView = null;
  }
}
