package com.torneza.newlink.ui.customer.invalid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

/**
 * Binds the reason checkbox of one MarkInvalidationAdapter row to its holder and clears it again
 * on unbind. A second unbind throws because the target is already null.
 */
public class MarkInvalidationAdapter$InvalidHolder_ViewBinding implements Unbinder {
  private MarkInvalidationAdapter.InvalidHolder target;

  @UiThread
  public MarkInvalidationAdapter$InvalidHolder_ViewBinding(MarkInvalidationAdapter.InvalidHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view there is not a CheckBox.
    target.mInvalidReasonButton = Utils.findRequiredViewAsType(source, R.id.invalid_reason_radiobutton, "field 'mInvalidReasonButton'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkInvalidationAdapter.InvalidHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvalidReasonButton = null;
  }
}
