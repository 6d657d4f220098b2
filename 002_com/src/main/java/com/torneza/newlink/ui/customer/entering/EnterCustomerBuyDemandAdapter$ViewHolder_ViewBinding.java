/*
 * Wires an EnterCustomerBuyDemandAdapter.ViewHolder to one inflated demand-card layout by finding
 * each child view by resource id and storing it in the matching holder field. It also clears every
 * field again on unbind. The constructor must run first, once per holder. unbind() may then be
 * called exactly once, and a second call throws. Every lookup is required, so a layout missing any
 * of these ids fails at bind time rather than leaving a null field to be hit later in getView.
 */
package com.torneza.newlink.ui.customer.entering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyRadioGroup;
import com.cydetec.common.ui.view.CommonTextView;

/**
 * Implements ButterKnife's Unbinder for the adapter's ViewHolder, and is what
 * ButterKnife.bind(this, view) in the holder's constructor resolves to.
 */
public class EnterCustomerBuyDemandAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind(), which is how a repeated unbind is detected.
   */
  private EnterCustomerBuyDemandAdapter.ViewHolder target;

  /**
   * Runs on the UI thread and assigns all forty view fields from the given root; any failed lookup
   * throws before the constructor finishes.
   */
  @UiThread
  public EnterCustomerBuyDemandAdapter$ViewHolder_ViewBinding(EnterCustomerBuyDemandAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted description only feeds ButterKnife's error message, raised when the id is absent
    // from the layout or the view is not of the requested class.
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", CommonTextView.class);
    target.mTvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'mTvRoomNum'", CommonTextView.class);
    target.mEtAreaLow = Utils.findRequiredViewAsType(source, R.id.et_area_low, "field 'mEtAreaLow'", MyEditText.class);
    target.mEtAreaHigh = Utils.findRequiredViewAsType(source, R.id.et_area_high, "field 'mEtAreaHigh'", MyEditText.class);
    target.mEtPriceLow = Utils.findRequiredViewAsType(source, R.id.et_price_low, "field 'mEtPriceLow'", MyEditText.class);
    target.mEtPriceHigh = Utils.findRequiredViewAsType(source, R.id.et_price_high, "field 'mEtPriceHigh'", MyEditText.class);
    target.etDownpaymentLow = Utils.findRequiredViewAsType(source, R.id.et_downpayment_low, "field 'etDownpaymentLow'", MyEditText.class);
    target.etDownpaymentHigh = Utils.findRequiredViewAsType(source, R.id.et_downpayment_high, "field 'etDownpaymentHigh'", MyEditText.class);
    target.mTvPaymentType = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'mTvPaymentType'", CommonTextView.class);
    target.mTvDecoration = Utils.findRequiredViewAsType(source, R.id.tv_decoration, "field 'mTvDecoration'", CommonTextView.class);
    target.mTvTowards = Utils.findRequiredViewAsType(source, R.id.tv_towards, "field 'mTvTowards'", CommonTextView.class);
    target.mTvIntentHouse = Utils.findRequiredViewAsType(source, R.id.tv_intent_houses, "field 'mTvIntentHouse'", CommonTextView.class);
    target.mTvFloors = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'mTvFloors'", CommonTextView.class);
    target.mTvPropertys = Utils.findRequiredViewAsType(source, R.id.tv_property_type, "field 'mTvPropertys'", CommonTextView.class);
    target.mTvZhiyePurpose = Utils.findRequiredViewAsType(source, R.id.tv_zhiye_purpose, "field 'mTvZhiyePurpose'", CommonTextView.class);
    target.mTvSubmitType = Utils.findRequiredViewAsType(source, R.id.tv_submit_type, "field 'mTvSubmitType'", CommonTextView.class);
    target.mTvRunzuSelect = Utils.findRequiredViewAsType(source, R.id.tv_runzu_select, "field 'mTvRunzuSelect'", CommonTextView.class);
    target.mLlOpenPack = Utils.findRequiredViewAsType(source, R.id.ll_open_pack, "field 'mLlOpenPack'", LinearLayout.class);
    target.mTvCustomerOpenPackUp = Utils.findRequiredViewAsType(source, R.id.tv_customer_open_pack_up, "field 'mTvCustomerOpenPackUp'", CommonTextView.class);
    target.mTvRequestTitle = Utils.findRequiredViewAsType(source, R.id.tv_request_title, "field 'mTvRequestTitle'", CommonTextView.class);
    target.mBtnAddMoreInfo = Utils.findRequiredViewAsType(source, R.id.btn_add_more_info, "field 'mBtnAddMoreInfo'", CommonTextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.flSubway = Utils.findRequiredViewAsType(source, R.id.fl_subway, "field 'flSubway'", FrameLayout.class);
    target.tvSubway = Utils.findRequiredViewAsType(source, R.id.tv_subway, "field 'tvSubway'", TextView.class);
    target.flHuxing = Utils.findRequiredViewAsType(source, R.id.fl_huxing, "field 'flHuxing'", FrameLayout.class);
    target.tvHuxing = Utils.findRequiredViewAsType(source, R.id.tv_huxing, "field 'tvHuxing'", TextView.class);
    target.llVisitTime = Utils.findRequiredViewAsType(source, R.id.ll_visit_time, "field 'llVisitTime'", FrameLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    // Uses the untyped lookup because the field is declared as a plain View, so no cast is needed.
    target.rlSelectCarDemand = Utils.findRequiredView(source, R.id.rl_select_car_demand, "field 'rlSelectCarDemand'");
    target.rgCarDemand = Utils.findRequiredViewAsType(source, R.id.rg_car_demand, "field 'rgCarDemand'", MyRadioGroup.class);
    target.flShangchePosition = Utils.findRequiredViewAsType(source, R.id.fl_shangche_position, "field 'flShangchePosition'", LinearLayout.class);
    target.etShangchePosition = Utils.findRequiredViewAsType(source, R.id.et_shangche_position, "field 'etShangchePosition'", EditText.class);
    target.llSuggest = Utils.findRequiredViewAsType(source, R.id.ll_suggest, "field 'llSuggest'", LinearLayout.class);
    target.ll_remark2 = Utils.findRequiredViewAsType(source, R.id.ll_remark2, "field 'll_remark2'", LinearLayout.class);
    target.etSuggest = Utils.findRequiredViewAsType(source, R.id.et_suggest, "field 'etSuggest'", EditText.class);
    target.et_remark2 = Utils.findRequiredViewAsType(source, R.id.et_remark2, "field 'et_remark2'", EditText.class);
    target.tvSuggestNum = Utils.findRequiredViewAsType(source, R.id.tv_suggest_num, "field 'tvSuggestNum'", TextView.class);
    target.tvSuggestNum2 = Utils.findRequiredViewAsType(source, R.id.tv_suggest_num2, "field 'tvSuggestNum2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the holder can still be cleared after the binding's own
    // reference is dropped.
    EnterCustomerBuyDemandAdapter.ViewHolder target = this.target;
    // A null target means unbind() already ran, so a second call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binding's link to the holder before clearing fields, so the binding no longer
    // reaches the holder.
    this.target = null;

    // Nulling each field releases the holder's references to the views of the layout it was bound
    // to.
    target.mTvLocation = null;
    target.mTvRoomNum = null;
    target.mEtAreaLow = null;
    target.mEtAreaHigh = null;
    target.mEtPriceLow = null;
    target.mEtPriceHigh = null;
    target.etDownpaymentLow = null;
    target.etDownpaymentHigh = null;
    target.mTvPaymentType = null;
    target.mTvDecoration = null;
    target.mTvTowards = null;
    target.mTvIntentHouse = null;
    target.mTvFloors = null;
    target.mTvPropertys = null;
    target.mTvZhiyePurpose = null;
    target.mTvSubmitType = null;
    target.mTvRunzuSelect = null;
    target.mLlOpenPack = null;
    target.mTvCustomerOpenPackUp = null;
    target.mTvRequestTitle = null;
    target.mBtnAddMoreInfo = null;
    target.llCity = null;
    target.tvCity = null;
    target.flSubway = null;
    target.tvSubway = null;
    target.flHuxing = null;
    target.tvHuxing = null;
    target.llVisitTime = null;
    target.tvStartTime = null;
    target.rlSelectCarDemand = null;
    target.rgCarDemand = null;
    target.flShangchePosition = null;
    target.etShangchePosition = null;
    target.llSuggest = null;
    target.ll_remark2 = null;
    target.etSuggest = null;
    target.et_remark2 = null;
    target.tvSuggestNum = null;
    target.tvSuggestNum2 = null;
  }
}
