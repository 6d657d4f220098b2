/*
 * Binds the six views of a VocationListAdapter row into the fields of its ItemHolder, and clears
 * them again on unbind.
 */
package com.torneza.im.ui.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class VocationListAdapter$ItemHolder_ViewBinding<T extends VocationListAdapter.ItemHolder> implements Unbinder {
  protected T target;

  static {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @UiThread
  public VocationListAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_mark_description, "field 'mTvDesc'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_mark_time, "field 'mTvTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_mark_title, "field 'mTvTitle'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_mark_type, "field 'mTvType'", TextView.class);
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLayoutContainer'", LinearLayout.class);
    target.mLlListTips = Utils.findRequiredViewAsType(source, R.id.ll_list_tips, "field 'mLlListTips'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version so that these fields are cleared too.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDesc = null;
    target.mTvTime = null;
    target.mTvTitle = null;
    target.mTvType = null;
    target.mLayoutContainer = null;
    target.mLlListTips = null;

    // Dropping target is what makes a repeated unbind throw.
    this.target = null;
  }
}
