/*
 * Binds the activity's back button, content layout, title and grid fields from a source view, and
 * sets them to null on unbind(). The constructor resolves all four at once, and unbind() can run
 * only once.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyExpandGridView;
import com.torneza.im.view.MyTextView;
import com.cydetec.nuwa.Hack;

public class DealNewsAllLikeActivity_ViewBinding<T extends DealNewsAllLikeActivity> implements Unbinder {
  protected T target;

  static {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @UiThread
  public DealNewsAllLikeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view has another type, naming the
    // field in the message.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", MyTextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContent'", LinearLayout.class);
    target.mAllLikeTitle = Utils.findRequiredViewAsType(source, R.id.all_like_title, "field 'mAllLikeTitle'", MyTextView.class);
    target.mIconGrid = Utils.findRequiredViewAsType(source, R.id.icon_grid, "field 'mIconGrid'", MyExpandGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind() fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnBack = null;
    target.mContent = null;
    target.mAllLikeTitle = null;
    target.mIconGrid = null;

    this.target = null;
  }
}
