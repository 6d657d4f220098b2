/*
 * Binds five view fields of a LinkTitleBar to child views of source, found by id, and clears them
 * again in unbind. Utils.findRequiredViewAsType throws, naming the field, if a view is missing or
 * has the wrong type.
 */
package com.prinono.libbusiness.widget.titlebar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinono.libbusiness.R;

public class LinkTitleBar_ViewBinding<T extends LinkTitleBar> implements Unbinder {
  protected T target;

  @UiThread
  public LinkTitleBar_ViewBinding(T target, View source) {
    this.target = target;

    target.mLeftView = Utils.findRequiredViewAsType(source, R.id.left, "field 'mLeftView'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.right, "field 'mRightView'", TextView.class);
    target.mSubRightView = Utils.findRequiredViewAsType(source, R.id.sub_right, "field 'mSubRightView'", TextView.class);
    target.mSubRightRootView = Utils.findRequiredViewAsType(source, R.id.sub_right_root, "field 'mSubRightRootView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftView = null;
    target.mTitle = null;
    target.mRightView = null;
    target.mSubRightView = null;
    target.mSubRightRootView = null;

    // Clearing target drops this object's reference to the title bar.
    this.target = null;
  }
}
