/*
 * Looks up the activity's three bound views by id, assigns them to its fields, and clears them
 * again on unbind.
 */
package com.torneza.newlink.ui.shangji.taojin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.torneza.newlink.R;

public class TaojinLibraryActivity_ViewBinding implements Unbinder {
  private TaojinLibraryActivity target;

  @UiThread
  public TaojinLibraryActivity_ViewBinding(TaojinLibraryActivity target) {
    // The one-argument form searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaojinLibraryActivity_ViewBinding(TaojinLibraryActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type; the quoted text names
    // the field in that error.
    target.mTaojinTabLayoutFl = Utils.findRequiredViewAsType(source, R.id.taojin_tablayout_fl, "field 'mTaojinTabLayoutFl'", FrameLayout.class);
    target.mTaojinTabLayout = Utils.findRequiredViewAsType(source, R.id.taojin_tablayout_ctl, "field 'mTaojinTabLayout'", CommonTabLayout.class);
    target.mTabLayoutDivider = Utils.findRequiredView(source, R.id.taojin_tablayout_divider, "field 'mTabLayoutDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaojinLibraryActivity target = this.target;
    // A second unbind throws; target is nulled first, so a repeated call always ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTaojinTabLayoutFl = null;
    target.mTaojinTabLayout = null;
    target.mTabLayoutDivider = null;
  }
}
