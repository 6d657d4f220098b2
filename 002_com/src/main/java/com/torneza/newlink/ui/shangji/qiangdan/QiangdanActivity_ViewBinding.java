/*
 * Finds the activity's four views in a given root view and assigns them to its fields, failing if
 * an id is missing or has the wrong type. unbind nulls the same fields so the views are released.
 */
package com.torneza.newlink.ui.shangji.qiangdan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.torneza.newlink.R;

public class QiangdanActivity_ViewBinding implements Unbinder {
  private QiangdanActivity target;

  @UiThread
  public QiangdanActivity_ViewBinding(QiangdanActivity target) {
    // Uses the window's decor view as the root, so all four ids must be found in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QiangdanActivity_ViewBinding(QiangdanActivity target, View source) {
    this.target = target;

    target.mTaojinTabLayoutFl = Utils.findRequiredViewAsType(source, R.id.taojin_tablayout_fl, "field 'mTaojinTabLayoutFl'", FrameLayout.class);
    target.mTaojinTabLayout = Utils.findRequiredViewAsType(source, R.id.taojin_tablayout_ctl, "field 'mTaojinTabLayout'", CommonTabLayout.class);
    target.mTabLayoutDivider = Utils.findRequiredView(source, R.id.taojin_tablayout_divider, "field 'mTabLayoutDivider'");
    target.tv_isgrab = Utils.findRequiredViewAsType(source, R.id.tv_isgrab, "field 'tv_isgrab'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QiangdanActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTaojinTabLayoutFl = null;
    target.mTaojinTabLayout = null;
    target.mTabLayoutDivider = null;
    target.tv_isgrab = null;
  }
}
