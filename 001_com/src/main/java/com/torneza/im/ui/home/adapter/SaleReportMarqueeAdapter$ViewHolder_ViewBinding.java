/*
 * Binds the marquee row's text view into the holder's mTvContent field and clears it again. The
 * constructor looks the view up by id and throws if it is missing or is not a TextView. unbind
 * nulls both the field and its own target, so calling it a second time throws
 * IllegalStateException.
 */
package com.torneza.im.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class SaleReportMarqueeAdapter$ViewHolder_ViewBinding<T extends SaleReportMarqueeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  static {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @UiThread
  public SaleReportMarqueeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_sale_report_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvContent = null;
    this.target = null;
  }
}
