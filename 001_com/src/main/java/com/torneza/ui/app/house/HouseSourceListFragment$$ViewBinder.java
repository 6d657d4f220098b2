/*
 * Wires the fragment's three buy/rent toggle views to its fields and sends taps on the buy and
 * rent labels to its handlers. bind finds each view by id in the source and casts it into the
 * target field, then gives each of the two labels a click listener. unbind clears the same three
 * fields.
 */
package com.torneza.ui.app.house;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

public class HouseSourceListFragment$$ViewBinder<T extends HouseSourceListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_switch_mode, "field 'mLlSwitchMode'");
    target.mLlSwitchMode = finder.castView(view, R.id.ll_switch_mode, "field 'mLlSwitchMode'");
    view = finder.findRequiredView(source, R.id.tv_switch_buy, "field 'mTvSwitchBuy' and method 'onSwitvhBuyClick'");
    target.mTvSwitchBuy = finder.castView(view, R.id.tv_switch_buy, "field 'mTvSwitchBuy'");
    // DebouncingOnClickListener drops rapid repeat taps. doClick casts the tapped view back to
    // TextView to match the handler's parameter type.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSwitvhBuyClick(
            finder.<TextView>castParam(p0, "doClick", 0, "onSwitvhBuyClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_switch_rent, "field 'mTvSwichRent' and method 'onSwitchRentClick'");
    target.mTvSwichRent = finder.castView(view, R.id.tv_switch_rent, "field 'mTvSwichRent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSwitchRentClick(
            finder.<TextView>castParam(p0, "doClick", 0, "onSwitchRentClick", 0)
          );
        }
      });
  }

  /**
   * Clears exactly the fields bind set; the fragment's null check on mTvSwitchBuy in onSwitchMode
   * relies on this.
   */
  @Override public void unbind(T target) {
    target.mLlSwitchMode = null;
    target.mTvSwitchBuy = null;
    target.mTvSwichRent = null;
  }
}
