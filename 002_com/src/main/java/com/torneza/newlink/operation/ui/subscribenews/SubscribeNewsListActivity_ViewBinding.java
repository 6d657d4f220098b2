/*
 * Binds the five title-bar and likes-banner views of the news list activity into its fields by
 * resource id, and nulls them on unbind. When no source view is given, lookups start from the
 * window's decor view. unbind may be called only once, and a second call throws.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.operation.R;
import com.cydetec.common.ui.view.CommonTextView;

public class SubscribeNewsListActivity_ViewBinding implements Unbinder {
  private SubscribeNewsListActivity target;

  @UiThread
  public SubscribeNewsListActivity_ViewBinding(SubscribeNewsListActivity target) {
    // The decor view is the root of the whole window, so views anywhere in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeNewsListActivity_ViewBinding(SubscribeNewsListActivity target, View source) {
    this.target = target;

    // mBtnBack is declared as a plain View, so it is looked up without a class check.
    target.mBtnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CommonTextView.class);
    target.mTvMy = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mTvMy'", CommonTextView.class);
    target.mIncreasedLayout = Utils.findRequiredViewAsType(source, R.id.increased_like_layout, "field 'mIncreasedLayout'", FrameLayout.class);
    target.mTvIncreasedLike = Utils.findRequiredViewAsType(source, R.id.tv_increased_like, "field 'mTvIncreasedLike'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeNewsListActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTvMy = null;
    target.mIncreasedLayout = null;
    target.mTvIncreasedLike = null;
  }
}
