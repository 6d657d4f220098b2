/*
 * Connects HousePaperDetailActivity's annotated view fields to views found by ID in a source view,
 * and routes the commit view's click to onCommitClick through a debouncing listener. unbind
 * reverses this by clearing every field, removing the click listener and dropping the target, and
 * a second unbind throws IllegalStateException.
 */
package com.torneza.im.ui.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

public class HousePaperDetailActivity_ViewBinding<T extends HousePaperDetailActivity> implements Unbinder {
  protected T target;

  private View tvCommitView;

  @UiThread
  public HousePaperDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing ID or a view of the wrong type makes these lookups fail, and the quoted field text
    // is used to name the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinkTitleBar.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_layout, "field 'mInputLayout'", ViewGroup.class);
    target.mSubmitLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mSubmitLayout'", ViewGroup.class);
    target.mPicLayout = Utils.findRequiredViewAsType(source, R.id.fl_pic_layout, "field 'mPicLayout'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onCommitClick'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    // The commit view is kept here so that unbind can remove its click listener later.
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitClick();
      }
    });
    target.mTvException = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'mTvException'", TextView.class);
    target.mTvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'mTvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mInputLayout = null;
    target.mSubmitLayout = null;
    target.mPicLayout = null;
    target.mTvCommit = null;
    target.mTvException = null;
    target.mTvHelp = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    this.target = null;
  }
}
