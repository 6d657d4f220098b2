/*
 * Binds the activity's back button and title view under a root view and nulls both on unbind;
 * either lookup fails when its id is missing or has the wrong type, and a second unbind throws
 * IllegalStateException.
 */
package com.torneza.newlink.ui.agent.performance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class SettlementPerformanceThirdActivity_ViewBinding implements Unbinder {
  private SettlementPerformanceThirdActivity target;

  @UiThread
  public SettlementPerformanceThirdActivity_ViewBinding(
      SettlementPerformanceThirdActivity target) {
    // Defaults the root to the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementPerformanceThirdActivity_ViewBinding(SettlementPerformanceThirdActivity target,
      View source) {
    this.target = target;

    // Both views are required, and the back button must be a LinearLayout.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementPerformanceThirdActivity target = this.target;
    // target is null after the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
  }
}
