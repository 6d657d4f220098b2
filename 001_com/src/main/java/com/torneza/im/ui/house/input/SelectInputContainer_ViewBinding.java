/*
 * Copies the select row's name label, chosen-value text, unit and required mark from the inflated
 * source into the container's fields, and clears them in unbind. Construct it only after the row's
 * layout is in source. Unbind works once: it nulls target, and a second call throws.
 */
package com.torneza.im.ui.house.input;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torneza.im.R;

/**
 * Binds the views of SelectInputContainer.
 */
public class SelectInputContainer_ViewBinding<T extends SelectInputContainer> implements Unbinder {
  protected T target;

  @UiThread
  public SelectInputContainer_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source, and the message names the field it was
    // for.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'mTvSelect'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.mTvRequire = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'mTvRequire'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvSelect = null;
    target.mTvUnit = null;
    target.mTvRequire = null;

    this.target = null;
  }
}
