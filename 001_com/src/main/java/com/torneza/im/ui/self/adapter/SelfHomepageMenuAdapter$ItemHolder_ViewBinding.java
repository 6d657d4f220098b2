/*
 * Binds the four menu-row views into the fields of a SelfHomepageMenuAdapter.ItemHolder by
 * resource id. unbind later nulls those fields and drops the target, so a binding can be cleared
 * only once.
 */
package com.torneza.im.ui.self.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class SelfHomepageMenuAdapter$ItemHolder_ViewBinding<T extends SelfHomepageMenuAdapter.ItemHolder>  implements Unbinder {
  protected T target;

  @UiThread
  public SelfHomepageMenuAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when a view with that id and type
    // is not found in the source view.
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.rl_menu_view, "field 'menuLayout'", RelativeLayout.class);
    target.menuImg = Utils.findRequiredViewAsType(source, R.id.iv_menu_img, "field 'menuImg'", ImageView.class);
    target.menuTitle = Utils.findRequiredViewAsType(source, R.id.tv_menu_title, "field 'menuTitle'", TextView.class);
    target.menuNew = Utils.findRequiredViewAsType(source, R.id.tv_menu_new, "field 'menuNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call throws this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuLayout = null;
    target.menuImg = null;
    target.menuTitle = null;
    target.menuNew = null;

    this.target = null;
  }
}
