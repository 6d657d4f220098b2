/*
 * Binds the tabLayout view into MyCustomerActivity's mTablayout field, searching from the window's
 * decor view when no root is given, and clears the field again on unbind. A required view missing
 * from the layout makes binding fail instead of leaving the field null.
 */
package com.torneza.newlink.ui.shangji.cbp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.torneza.newlink.R;

public class MyCustomerActivity_ViewBinding implements Unbinder {
  private MyCustomerActivity target;

  @UiThread
  public MyCustomerActivity_ViewBinding(MyCustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCustomerActivity_ViewBinding(MyCustomerActivity target, View source) {
    this.target = target;

    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTablayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCustomerActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
  }
}
