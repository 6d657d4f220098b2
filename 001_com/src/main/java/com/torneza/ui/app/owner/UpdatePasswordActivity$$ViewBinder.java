/*
 * Connects the password page's fields to its layout views by resource ID and wires the complete
 * button to finishUpdatePassword. bind finds each required view, casts it to the field's type and
 * stores it on the target. unbind clears the same seven fields so the page no longer holds those
 * views.
 */
package com.torneza.ui.app.owner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;
import com.torneza.ui.view.MyEditText;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.titlebar.LinkTitleBar;

public class UpdatePasswordActivity$$ViewBinder<T extends com.torneza.ui.app.owner.UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the ID, and
    // castView fails with the same description if the view is of the wrong type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.lib_reset_password_layout, "field 'mResetPasswordLayout'");
    target.mResetPasswordLayout = finder.castView(view, R.id.lib_reset_password_layout, "field 'mResetPasswordLayout'");
    view = finder.findRequiredView(source, R.id.et_input_old_password, "field 'mEtInputOldPassword'");
    target.mEtInputOldPassword = finder.castView(view, R.id.et_input_old_password, "field 'mEtInputOldPassword'");
    view = finder.findRequiredView(source, R.id.et_input_new_password, "field 'mEtInputNewPassword'");
    target.mEtInputNewPassword = finder.castView(view, R.id.et_input_new_password, "field 'mEtInputNewPassword'");
    view = finder.findRequiredView(source, R.id.et_confirm_new_password, "field 'mEtConfirmNewPassword'");
    target.mEtConfirmNewPassword = finder.castView(view, R.id.et_confirm_new_password, "field 'mEtConfirmNewPassword'");
    view = finder.findRequiredView(source, R.id.iv_divider_input_old_password, "field 'mIvDivider'");
    target.mIvDivider = finder.castView(view, R.id.iv_divider_input_old_password, "field 'mIvDivider'");
    view = finder.findRequiredView(source, R.id.tv_reset_password_system_number, "field 'mTvResetPasswordSystemNum'");
    target.mTvResetPasswordSystemNum = finder.castView(view, R.id.tv_reset_password_system_number, "field 'mTvResetPasswordSystemNum'");
    // The complete button is looked up but not stored in a field; only its listener refers to the
    // target.
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'finishUpdatePassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.finishUpdatePassword();
        }
      });
  }

  @Override public void unbind(T target) {
    // Releases the seven view references set in bind.
    target.mTitleBar = null;
    target.mResetPasswordLayout = null;
    target.mEtInputOldPassword = null;
    target.mEtInputNewPassword = null;
    target.mEtConfirmNewPassword = null;
    target.mIvDivider = null;
    target.mTvResetPasswordSystemNum = null;
  }
}
