/*
 * Connects an activity of type ForgetPasswordActivity to the views of its layout and routes their
 * clicks to its handler methods. bind looks up each view by resource ID, casts it into the
 * matching target field, and attaches click listeners to six of the views. unbind only clears the
 * fields. bind must run after the content view is set, because each lookup requires the view to
 * exist in the source. unbind does not detach the listeners, so the views keep the references to
 * target that those listeners captured.
 */
package com.torneza.ui.app;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.im.R;

/**
 * Works with any subclass of the activity, so a subclass can reuse these bindings for the
 * inherited fields.
 */
public class ForgetPasswordActivity$$ViewBinder<T extends com.torneza.ui.app.ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView plus castView pair fills one field. Reusing the single local view
        // keeps the matching listener code next to its lookup.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.iv_line_1, "field 'mIvLine1'");
        target.mIvLine1 = finder.castView(view, R.id.iv_line_1, "field 'mIvLine1'");
        view = finder.findRequiredView(source, R.id.iv_line_2, "field 'mIvLine2'");
        target.mIvLine2 = finder.castView(view, R.id.iv_line_2, "field 'mIvLine2'");
        view = finder.findRequiredView(source, R.id.iv_circle_2, "field 'mIvCircle2'");
        target.mIvCircle2 = finder.castView(view, R.id.iv_circle_2, "field 'mIvCircle2'");
        view = finder.findRequiredView(source, R.id.iv_circle_3, "field 'mIvCircle3'");
        target.mIvCircle3 = finder.castView(view, R.id.iv_circle_3, "field 'mIvCircle3'");
        view = finder.findRequiredView(source, R.id.tv_title_step_2, "field 'mTvTitleStep2'");
        target.mTvTitleStep2 = finder.castView(view, R.id.tv_title_step_2, "field 'mTvTitleStep2'");
        view = finder.findRequiredView(source, R.id.lib_account_info_layout, "field 'mAccountInfoLayout'");
        target.mAccountInfoLayout = finder.castView(view, R.id.lib_account_info_layout, "field 'mAccountInfoLayout'");
        view = finder.findRequiredView(source, R.id.et_system_number, "field 'mEtSystemNumber'");
        target.mEtSystemNumber = finder.castView(view, R.id.et_system_number, "field 'mEtSystemNumber'");
        view = finder.findRequiredView(source, R.id.lib_id_confirmation_layout, "field 'mIdConfirmationLayout'");
        target.mIdConfirmationLayout = finder.castView(view, R.id.lib_id_confirmation_layout, "field 'mIdConfirmationLayout'");
        view = finder.findRequiredView(source, R.id.tv_user_system_number, "field 'mTvUserSystemNumber'");
        target.mTvUserSystemNumber = finder.castView(view, R.id.tv_user_system_number, "field 'mTvUserSystemNumber'");
        view = finder.findRequiredView(source, R.id.tv_mobile_number, "field 'mTvMobileNumber'");
        target.mTvMobileNumber = finder.castView(view, R.id.tv_mobile_number, "field 'mTvMobileNumber'");
        view = finder.findRequiredView(source, R.id.et_ems_confirm_number, "field 'mEtEmsConfirmNumber'");
        target.mEtEmsConfirmNumber = finder.castView(view, R.id.et_ems_confirm_number, "field 'mEtEmsConfirmNumber'");
        // The message mentions both a field and a method because this one view is stored in a
        // field and also receives a click handler.
        view = finder.findRequiredView(source, R.id.tv_get_sms_verify_code, "field 'mTvGetSmsVerifyCode' and method 'getSmsVerifyCode'");
        target.mTvGetSmsVerifyCode = finder.castView(view, R.id.tv_get_sms_verify_code, "field 'mTvGetSmsVerifyCode'");
        ((android.view.View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // DebouncingOnClickListener suppresses a second click that arrives before
                        // the pending one has been handled. A double tap therefore sends at most
                        // one SMS-code request.
                        target.getSmsVerifyCode(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.et_id_card_number, "field 'mEtIdCardNumber'");
        target.mEtIdCardNumber = finder.castView(view, R.id.et_id_card_number, "field 'mEtIdCardNumber'");
        view = finder.findRequiredView(source, R.id.tv_record_verify_code, "field 'mTvRecordVerifyCode' and method 'verifyRecordCode'");
        target.mTvRecordVerifyCode = finder.castView(view, R.id.tv_record_verify_code, "field 'mTvRecordVerifyCode'");
        ((android.view.View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // Only opens a confirmation dialog on the target. The voice-code request
                        // is sent from there.
                        target.verifyRecordCode(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_voice_verify, "field 'mLlVoiceVerify'");
        target.mLlVoiceVerify = finder.castView(view, R.id.ll_voice_verify, "field 'mLlVoiceVerify'");
        view = finder.findRequiredView(source, R.id.lib_reset_password_layout, "field 'mResetPasswordLayout'");
        target.mResetPasswordLayout = finder.castView(view, R.id.lib_reset_password_layout, "field 'mResetPasswordLayout'");
        view = finder.findRequiredView(source, R.id.et_input_new_password, "field 'mEtInputNewPassword'");
        target.mEtInputNewPassword = finder.castView(view, R.id.et_input_new_password, "field 'mEtInputNewPassword'");
        view = finder.findRequiredView(source, R.id.et_confirm_new_password, "field 'mEtConfirmNewPassword'");
        target.mEtConfirmNewPassword = finder.castView(view, R.id.et_confirm_new_password, "field 'mEtConfirmNewPassword'");
        // This view has no field, so only a listener is attached. The same applies to the next
        // three lookups.
        view = finder.findRequiredView(source, R.id.tv_next_step_1, "method 'goToNextOne'");
        ((android.view.View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.goToNextOne(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_next_step_2, "method 'goToNextTwo'");
        ((android.view.View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.goToNextTwo(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_complete, "method 'finishUpdatePassword'");
        ((android.view.View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.finishUpdatePassword(p0);
                    }
                });
        // Opens an informational dialog about a wrong mobile number. It sends no request.
        view = finder.findRequiredView(source, R.id.tv_mobile_not_right, "method 'toastMobileTips'");
        ((android.view.View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.toastMobileTips(p0);
                    }
                });
    }

    /**
     * Nulls exactly the nineteen fields that bind assigned and leaves every click listener in
     * place.
     */
    @Override
    public void unbind(T target) {
        // Once these are null, any click listener or async callback that still reaches a handler
        // reading one of these fields would throw NullPointerException.
        target.mTitleBar = null;
        target.mIvLine1 = null;
        target.mIvLine2 = null;
        target.mIvCircle2 = null;
        target.mIvCircle3 = null;
        target.mTvTitleStep2 = null;
        target.mAccountInfoLayout = null;
        target.mEtSystemNumber = null;
        target.mIdConfirmationLayout = null;
        target.mTvUserSystemNumber = null;
        target.mTvMobileNumber = null;
        target.mEtEmsConfirmNumber = null;
        target.mTvGetSmsVerifyCode = null;
        target.mEtIdCardNumber = null;
        target.mTvRecordVerifyCode = null;
        target.mLlVoiceVerify = null;
        target.mResetPasswordLayout = null;
        target.mEtInputNewPassword = null;
        target.mEtConfirmNewPassword = null;
    }
}
