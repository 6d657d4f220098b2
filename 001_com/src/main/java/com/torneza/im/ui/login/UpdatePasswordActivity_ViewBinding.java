/*
 * Assigns UpdatePasswordActivity's title bar, reset-password layout, three password boxes,
 * old-password divider and system-number text by id, and routes taps on tv_complete to
 * finishUpdatePassword. Build it after the activity's content view is set. Unbind clears each
 * field, detaches the click listener and drops the activity; it may run only once, since a second
 * call throws.
 */
package com.torneza.im.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyTextView;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

/**
 * Binds UpdatePasswordActivity's views and its complete button.
 */
public class UpdatePasswordActivity_ViewBinding<T extends UpdatePasswordActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove the click listener, because the activity has no field for
     * this view.
     */
    private View viewComplete;

    @UiThread
    public UpdatePasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinkTitleBar.class);
        target.mResetPasswordLayout = Utils.findRequiredViewAsType(source, R.id.lib_reset_password_layout, "field 'mResetPasswordLayout'", LinearLayout.class);
        target.mEtInputOldPassword = Utils.findRequiredViewAsType(source, R.id.et_input_old_password, "field 'mEtInputOldPassword'", MyEditText.class);
        target.mEtInputNewPassword = Utils.findRequiredViewAsType(source, R.id.et_input_new_password, "field 'mEtInputNewPassword'", MyEditText.class);
        target.mEtConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_password, "field 'mEtConfirmNewPassword'", MyEditText.class);
        target.mIvDivider = Utils.findRequiredViewAsType(source, R.id.iv_divider_input_old_password, "field 'mIvDivider'", ImageView.class);
        target.mTvResetPasswordSystemNum = Utils.findRequiredViewAsType(source, R.id.tv_reset_password_system_number, "field 'mTvResetPasswordSystemNum'", MyTextView.class);
        viewComplete = Utils.findRequiredView(source, R.id.tv_complete, "method 'finishUpdatePassword'");
        // ButterKnife's debouncing listener ignores further taps until the main thread handles its
        // next message, so a quick double tap calls finishUpdatePassword once.
        viewComplete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This uses the final constructor argument, not this.target, so it would still
                // reach the activity after unbind nulls the field. That is why unbind removes the
                // listener.
                target.finishUpdatePassword();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitleBar = null;
        target.mResetPasswordLayout = null;
        target.mEtInputOldPassword = null;
        target.mEtInputNewPassword = null;
        target.mEtConfirmNewPassword = null;
        target.mIvDivider = null;
        target.mTvResetPasswordSystemNum = null;
        viewComplete.setOnClickListener(null);
        viewComplete = null;
        this.target = null;
    }
}
