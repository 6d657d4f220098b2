/*
 * Binds the two text views of a content row holder by id and clears them again. The constructor
 * fails fast through findRequiredViewAsType if either view is missing or has another type. unbind
 * nulls both fields so the holder no longer references the views, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.torneza.newlink.ui.shangji.yueche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class YuecheContentAdapter$ContentHolder_ViewBinding implements Unbinder {
  private YuecheContentAdapter.ContentHolder target;

  @UiThread
  public YuecheContentAdapter$ContentHolder_ViewBinding(YuecheContentAdapter.ContentHolder target,
      View source) {
    this.target = target;

    target.mContentKey = Utils.findRequiredViewAsType(source, R.id.content_key, "field 'mContentKey'", CommonTextView.class);
    target.mContentValue = Utils.findRequiredViewAsType(source, R.id.content_value, "field 'mContentValue'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YuecheContentAdapter.ContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentKey = null;
    target.mContentValue = null;
  }
}
