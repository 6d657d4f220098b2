/*
 * Connects the @BindView fields of PuzzleShareActivity to views in a given root, and later
 * disconnects them. The constructor finds each required view by id, checks its type and assigns it
 * to the target. unbind nulls the same fields and drops the target, so it can run only once.
 */
package com.torneza.im.ui.puzzle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

public class PuzzleShareActivity_ViewBinding<T extends PuzzleShareActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PuzzleShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the stated type; the quoted
    // field name is used in that error.
    target.mShareWechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'mShareWechat'", TextView.class);
    target.mShareCircle = Utils.findRequiredViewAsType(source, R.id.wechat_circle, "field 'mShareCircle'", TextView.class);
    target.mShareQQ = Utils.findRequiredViewAsType(source, R.id.qq, "field 'mShareQQ'", TextView.class);
    target.mShareQzone = Utils.findRequiredViewAsType(source, R.id.qzone, "field 'mShareQzone'", TextView.class);
    target.mShareWeibo = Utils.findRequiredViewAsType(source, R.id.weibo, "field 'mShareWeibo'", TextView.class);
    target.mShareLink = Utils.findRequiredViewAsType(source, R.id.link, "field 'mShareLink'", TextView.class);
    target.mBtnAddContinue = Utils.findRequiredViewAsType(source, R.id.btn_add_continue, "field 'mBtnAddContinue'", TextView.class);
    target.mLinkTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mLinkTitleBar'", LinkTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShareWechat = null;
    target.mShareCircle = null;
    target.mShareQQ = null;
    target.mShareQzone = null;
    target.mShareWeibo = null;
    target.mShareLink = null;
    target.mBtnAddContinue = null;
    target.mLinkTitleBar = null;

    this.target = null;
  }
}
