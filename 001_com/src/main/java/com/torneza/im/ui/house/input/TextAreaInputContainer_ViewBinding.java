/*
 * Finds the text-area row's required mark, name label, edit box and length-limit label by id under
 * source and stores them in the container's fields. Unbind sets each back to null and drops the
 * container. Build it only once the row's layout is inflated. After unbind the binding is spent,
 * and calling unbind again throws IllegalStateException.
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
 * Binds the views of TextAreaInputContainer.
 */
public class TextAreaInputContainer_ViewBinding<T extends TextAreaInputContainer> implements Unbinder {
  protected T target;

  @UiThread
  public TextAreaInputContainer_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvRequire = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'mTvRequire'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    // The layout id tv_input_limit feeds mTvLimit. Renaming the view in the layout means changing
    // this id, not the field.
    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.tv_input_limit, "field 'mTvLimit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvRequire = null;
    target.mTvName = null;
    target.mEtInput = null;
    target.mTvLimit = null;

    this.target = null;
  }
}
