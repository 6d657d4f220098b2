/*
 * Binds SaleReportFragment's views. The constructor assigns the required marquee view to
 * mMarqueeView and attaches debounced click listeners to the list icon and the list text. Both
 * listeners call onSaleReportLiatClick. Both clickable views are kept in fields so unbind can
 * remove their listeners. Unbind then clears the marquee field and the target.
 */
package com.torneza.im.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MarqueeView;

public class SaleReportFragment_ViewBinding<T extends SaleReportFragment> implements Unbinder {
  protected T target;

  private View ivSaleReportListView;

  private View tvSaleReportListView;

  @UiThread
  public SaleReportFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.mv_list, "field 'mMarqueeView'", MarqueeView.class);
    view = Utils.findRequiredView(source, R.id.iv_sale_report_list, "method 'onSaleReportLiatClick'");
    ivSaleReportListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaleReportLiatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale_report_list, "method 'onSaleReportLiatClick'");
    tvSaleReportListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaleReportLiatClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is set to null at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMarqueeView = null;

    ivSaleReportListView.setOnClickListener(null);
    ivSaleReportListView = null;
    tvSaleReportListView.setOnClickListener(null);
    tvSaleReportListView = null;

    this.target = null;
  }
}
