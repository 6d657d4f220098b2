/*
 * ButterKnife binding for the selection activity. The constructor looks up each annotated view by
 * id inside the given root, or the window's decor view by default, and stores it in the activity's
 * field.
 */
package com.torneza.newlink.ui.house.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseSelectPicActivity_ViewBinding implements Unbinder {
  private NewHouseSelectPicActivity target;

  @UiThread
  public NewHouseSelectPicActivity_ViewBinding(NewHouseSelectPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHouseSelectPicActivity_ViewBinding(NewHouseSelectPicActivity target, View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.tv_bar_left, "field 'mBtnLeft'", CommonTextView.class);
    target.mBarBack = Utils.findRequiredView(source, R.id.img_bar_back, "field 'mBarBack'");
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mBtnSave'", CommonTextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHouseSelectPicActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mBtnLeft = null;
    target.mBarBack = null;
    target.mBtnSave = null;
    target.mTabLayout = null;
  }
}
