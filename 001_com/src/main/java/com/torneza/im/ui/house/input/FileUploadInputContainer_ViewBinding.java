/*
 * Assigns FileUploadInputContainer's name and subtitle TextViews from tv_name and tv_sub_title
 * under its root, and nulls them on unbind. A missing id or wrong view class makes the constructor
 * throw with the field's name.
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
 * Binds the views of FileUploadInputContainer.
 */
public class FileUploadInputContainer_ViewBinding<T extends FileUploadInputContainer> implements Unbinder {
  protected T target;

  @UiThread
  public FileUploadInputContainer_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSub'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvSub = null;

    this.target = null;
  }
}
