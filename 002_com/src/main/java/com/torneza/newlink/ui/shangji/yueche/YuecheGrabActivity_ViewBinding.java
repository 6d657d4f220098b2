/*
 * Binds the activity's tab layout field by id and clears it on unbind. The single-argument
 * constructor searches the window's decor view, so it must run after setContentView has put the
 * layout in place. A missing or wrongly typed view makes findRequiredViewAsType throw, and a
 * second unbind throws because target is already null.
 */
package com.torneza.newlink.ui.shangji.yueche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.torneza.newlink.R;

public class YuecheGrabActivity_ViewBinding implements Unbinder {
  private YuecheGrabActivity target;

  @UiThread
  public YuecheGrabActivity_ViewBinding(YuecheGrabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YuecheGrabActivity_ViewBinding(YuecheGrabActivity target, View source) {
    this.target = target;

    target.mYueCheTabLayout = Utils.findRequiredViewAsType(source, R.id.yueche_tab_layout, "field 'mYueCheTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YuecheGrabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYueCheTabLayout = null;
  }
}
