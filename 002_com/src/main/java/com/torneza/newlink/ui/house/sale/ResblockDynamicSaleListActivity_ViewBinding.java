/*
 * Binds the activity's four view fields by id, searching the window's decor view when no source
 * view is given, and clears them again on unbind. Each lookup requires a view with that id and
 * type; the label string names the field in the error raised when the view is missing or of
 * another type.
 */
package com.torneza.newlink.ui.house.sale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.filterbar.FilterBarLayout;

public class ResblockDynamicSaleListActivity_ViewBinding implements Unbinder {
  private ResblockDynamicSaleListActivity target;

  @UiThread
  public ResblockDynamicSaleListActivity_ViewBinding(ResblockDynamicSaleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResblockDynamicSaleListActivity_ViewBinding(ResblockDynamicSaleListActivity target,
      View source) {
    // The target is kept so that unbind can null the same fields later.
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", LinearLayout.class);
    target.mFilterbarLayout = Utils.findRequiredViewAsType(source, R.id.filterbar_layout, "field 'mFilterbarLayout'", FilterBarLayout.class);
    target.mLvFilter = Utils.findRequiredViewAsType(source, R.id.lv_filter, "field 'mLvFilter'", ListView.class);
    target.mFlPanel = Utils.findRequiredViewAsType(source, R.id.fl_panel, "field 'mFlPanel'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResblockDynamicSaleListActivity target = this.target;
    // Unbinding twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mFilterbarLayout = null;
    target.mLvFilter = null;
    target.mFlPanel = null;
  }
}
