/*
 * Binds DiscountHousePart's header layout, count text and RecyclerView by id, and routes header
 * clicks to the part's OnClick method. The clickable view is kept in specialPriceView so that
 * unbind can detach its listener after nulling the part's fields. unbind is one-shot and throws if
 * called again.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class DiscountHousePart_ViewBinding implements Unbinder {
  private DiscountHousePart target;

  /**
   * Kept apart from the target's field, because unbind clears the target's fields before it
   * removes the click listener.
   */
  private View specialPriceView;

  @UiThread
  public DiscountHousePart_ViewBinding(final DiscountHousePart target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tib_specialprice, "field 'mTibSpecialPriceRl' and method 'OnClick'");
    target.mTibSpecialPriceRl = Utils.castView(view, R.id.tib_specialprice, "field 'mTibSpecialPriceRl'", RelativeLayout.class);
    specialPriceView = view;
    // DebouncingOnClickListener ignores a second click that arrives before handling of the
    // previous click has finished within the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mCheapHouseCountTv = Utils.findRequiredViewAsType(source, R.id.tv_cheap_house_count, "field 'mCheapHouseCountTv'", CommonTextView.class);
    target.mCheapHouseRecyclerView = Utils.findRequiredViewAsType(source, R.id.newhouse_detail_cheap_house_listview, "field 'mCheapHouseRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountHousePart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTibSpecialPriceRl = null;
    target.mCheapHouseCountTv = null;
    target.mCheapHouseRecyclerView = null;

    specialPriceView.setOnClickListener(null);
    specialPriceView = null;
  }
}
