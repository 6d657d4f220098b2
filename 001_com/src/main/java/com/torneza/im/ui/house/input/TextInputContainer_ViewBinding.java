/*
 * Looks up the single-line row's required mark, name, unit label and edit box under source and
 * stores them in the container's fields. Unbind nulls them and forgets the container. The four
 * lookups only read source, so their order does not matter. A missing id stops the constructor
 * with an exception.
 */
package com.torneza.im.ui.house.input;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torneza.im.R;

/**
 * Binds the views of TextInputContainer.
 */
public class TextInputContainer_ViewBinding<T extends TextInputContainer> implements Unbinder {
  protected T target;

  @UiThread
  public TextInputContainer_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvRequire = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'mTvRequire'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvRequire = null;
    target.mTvName = null;
    target.mTvUnit = null;
    target.mEtInput = null;

    // Cleared last, so the null check above rejects any later unbind.
    this.target = null;
  }
}
