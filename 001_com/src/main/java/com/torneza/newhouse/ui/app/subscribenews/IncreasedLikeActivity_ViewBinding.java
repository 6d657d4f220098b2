/*
 * Binds only IncreasedLikeActivity's back button from a source view and clears it on unbind(),
 * which may run only once.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.cydetec.nuwa.Hack;

public class IncreasedLikeActivity_ViewBinding<T extends IncreasedLikeActivity> implements Unbinder {
  protected T target;

  static {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @UiThread
  public IncreasedLikeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if btn_back is missing from source or is not a MyTextView.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnBack = null;

    this.target = null;
  }
}
