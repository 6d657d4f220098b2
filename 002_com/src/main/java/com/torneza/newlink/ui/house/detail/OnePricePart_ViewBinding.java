/*
 * Connects OnePricePart's view fields to the views found by id in a source view, and clears them
 * again. The constructor fills each field through Utils.findRequiredViewAsType, which fails if a
 * view is missing or has another type, and unbind sets every field back to null.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.HorizontalListView;
import com.cydetec.common.ui.view.CommonTextView;

public class OnePricePart_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings have already been cleared.
   */
  private OnePricePart target;

  @UiThread
  public OnePricePart_ViewBinding(OnePricePart target, View source) {
    this.target = target;

    // The quoted field name is what the failure message names when this id is absent or has the
    // wrong type.
    target.btnEntryDongtaiXiaokong = Utils.findRequiredViewAsType(source, R.id.btn_entry_dongtai_xiaokong, "field 'btnEntryDongtaiXiaokong'", CommonTextView.class);
    target.tvCanSellCount = Utils.findRequiredViewAsType(source, R.id.tv_can_sell_count, "field 'tvCanSellCount'", CommonTextView.class);
    target.tvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tvAllCount'", CommonTextView.class);
    target.tvYesterdaySellCount = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_sell_count, "field 'tvYesterdaySellCount'", CommonTextView.class);
    target.tvWeekSellCount = Utils.findRequiredViewAsType(source, R.id.tv_week_sell_count, "field 'tvWeekSellCount'", CommonTextView.class);
    target.tvMonthSellCount = Utils.findRequiredViewAsType(source, R.id.tv_month_sell_count, "field 'tvMonthSellCount'", CommonTextView.class);
    target.llOnpriceHeader = Utils.findRequiredViewAsType(source, R.id.ll_onprice_header, "field 'llOnpriceHeader'", LinearLayout.class);
    target.tvNewhouseOnepriceAllHouse = Utils.findRequiredViewAsType(source, R.id.tv_newhouse_oneprice_all_house, "field 'tvNewhouseOnepriceAllHouse'", CommonTextView.class);
    target.onPriceListView = Utils.findRequiredViewAsType(source, R.id.new_house_oneprice_horizontal_listview, "field 'onPriceListView'", HorizontalListView.class);
  }

  /**
   * Can run only once: the first call clears target and every field, and a second call finds
   * target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    OnePricePart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEntryDongtaiXiaokong = null;
    target.tvCanSellCount = null;
    target.tvAllCount = null;
    target.tvYesterdaySellCount = null;
    target.tvWeekSellCount = null;
    target.tvMonthSellCount = null;
    target.llOnpriceHeader = null;
    target.tvNewhouseOnepriceAllHouse = null;
    target.onPriceListView = null;
  }
}
