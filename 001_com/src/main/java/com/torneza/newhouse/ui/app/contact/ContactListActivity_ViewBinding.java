/*
 * Connects three views of ContactListActivity to its fields and clears them again. The constructor
 * looks up each view in the source by id and required type and assigns it to the target. unbind
 * nulls the fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.torneza.newhouse.ui.app.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.cydetec.nuwa.Hack;

public class ContactListActivity_ViewBinding<T extends ContactListActivity> implements Unbinder {
  protected T target;

  static {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @UiThread
  public ContactListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another type; the quoted field
    // name goes into that error message.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_titile_name = Utils.findRequiredViewAsType(source, R.id.tv_titile_name, "field 'tv_titile_name'", MyTextView.class);
    target.ll_newhouse_select_search = Utils.findRequiredViewAsType(source, R.id.ll_newhouse_select_search, "field 'll_newhouse_select_search'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_back = null;
    target.tv_titile_name = null;
    target.ll_newhouse_select_search = null;

    this.target = null;
  }
}
