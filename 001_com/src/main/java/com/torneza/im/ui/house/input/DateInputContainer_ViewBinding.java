/*
 * Fills DateInputContainer's four text fields (name, required mark, selected value and unit) from
 * its root view, and clears them on unbind. Each lookup throws, naming its field, if the id is
 * missing or is not a TextView, so all four ids must exist in the container's layout.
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
 * Binds the views of DateInputContainer.
 */
public class DateInputContainer_ViewBinding<T extends DateInputContainer> implements Unbinder {
  protected T target;

  @UiThread
  public DateInputContainer_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvRequire = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'mTvRequire'", TextView.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'mTvSelect'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvRequire = null;
    target.mTvSelect = null;
    target.mTvUnit = null;

    this.target = null;
  }
}
