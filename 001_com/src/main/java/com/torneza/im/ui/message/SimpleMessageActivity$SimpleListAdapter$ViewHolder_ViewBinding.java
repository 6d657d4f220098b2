/*
 * Binds the three TextViews of a message row holder to tv_type, tv_timestamp and tv_content in the
 * row; findRequiredViewAsType fails if a view is missing or has another type. unbind clears those
 * fields and drops the target.
 */
package com.torneza.im.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class SimpleMessageActivity$SimpleListAdapter$ViewHolder_ViewBinding<T extends SimpleMessageActivity.SimpleListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SimpleMessageActivity$SimpleListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mType'", TextView.class);
    target.mTimeStamp = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'mTimeStamp'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mType = null;
    target.mTimeStamp = null;
    target.mContent = null;

    this.target = null;
  }
}
