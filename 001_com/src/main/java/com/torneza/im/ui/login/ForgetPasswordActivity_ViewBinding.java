/*
 * Connects ForgetPasswordActivity's annotated fields and click methods to the views in an inflated
 * layout. The constructor looks up each view by id under source, casts it to the field's type and
 * assigns it to the target. For the six clickable views it also keeps the View and installs a
 * debouncing listener that forwards clicks to the matching activity method. unbind reverses all of
 * this: it nulls every target field, detaches the six listeners and clears target, so a second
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

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
    /**
     * A non-null value here means the bindings are live. unbind clears it last.
     */
    protected T target;
    /**
     * These View references are kept only so that unbind can remove the listeners it installed.
     */
    private View viewGetSmsVerifyCode;
    private View viewRecordVerifyCode;
    private View viewNextStepOne;
    private View viewNextStepTwo;
    private View viewComplete;
    private View viewMobileNotRight;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has a different type,
        // and the quoted text names the field in that error. The views are read from source, which
        // must already hold the inflated layout.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinkTitleBar.class);
        target.mIvLine1 = Utils.findRequiredViewAsType(source, R.id.iv_line_1, "field 'mIvLine1'", ImageView.class);
        target.mIvLine2 = Utils.findRequiredViewAsType(source, R.id.iv_line_2, "field 'mIvLine2'", ImageView.class);
        target.mIvCircle2 = Utils.findRequiredViewAsType(source, R.id.iv_circle_2, "field 'mIvCircle2'", ImageView.class);
        target.mIvCircle3 = Utils.findRequiredViewAsType(source, R.id.iv_circle_3, "field 'mIvCircle3'", ImageView.class);
        target.mTvTitleStep2 = Utils.findRequiredViewAsType(source, R.id.tv_title_step_2, "field 'mTvTitleStep2'", MyTextView.class);
        target.mAccountInfoLayout = Utils.findRequiredViewAsType(source, R.id.lib_account_info_layout, "field 'mAccountInfoLayout'", LinearLayout.class);
        target.mEtSystemNumber = Utils.findRequiredViewAsType(source, R.id.et_system_number, "field 'mEtSystemNumber'", MyEditText.class);
        target.mIdConfirmationLayout = Utils.findRequiredViewAsType(source, R.id.lib_id_confirmation_layout, "field 'mIdConfirmationLayout'", LinearLayout.class);
        target.mTvUserSystemNumber = Utils.findRequiredViewAsType(source, R.id.tv_user_system_number, "field 'mTvUserSystemNumber'", MyTextView.class);
        target.mTvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number, "field 'mTvMobileNumber'", MyTextView.class);
        target.mEtEmsConfirmNumber = Utils.findRequiredViewAsType(source, R.id.et_ems_confirm_number, "field 'mEtEmsConfirmNumber'", MyEditText.class);
        // The SMS button is looked up once as a plain View so the same object can both be cast
        // into the field and receive the listener. That is why its description names both the
        // field and the method.
        View view = Utils.findRequiredView(source, R.id.tv_get_sms_verify_code, "field 'mTvGetSmsVerifyCode' and method 'getSmsVerifyCode'");
        target.mTvGetSmsVerifyCode = Utils.castView(view, R.id.tv_get_sms_verify_code, "field 'mTvGetSmsVerifyCode'", MyTextView.class);
        viewGetSmsVerifyCode = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession and calls doClick
        // for the rest. Here doClick forwards to getSmsVerifyCode on the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getSmsVerifyCode(p0);
            }
        });
        target.mEtIdCardNumber = Utils.findRequiredViewAsType(source, R.id.et_id_card_number, "field 'mEtIdCardNumber'", MyEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_record_verify_code, "field 'mTvRecordVerifyCode' and method 'verifyRecordCode'");
        target.mTvRecordVerifyCode = Utils.castView(view, R.id.tv_record_verify_code, "field 'mTvRecordVerifyCode'", MyTextView.class);
        viewRecordVerifyCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verifyRecordCode(p0);
            }
        });
        target.mLlVoiceVerify = Utils.findRequiredViewAsType(source, R.id.ll_voice_verify, "field 'mLlVoiceVerify'", LinearLayout.class);
        target.mResetPasswordLayout = Utils.findRequiredViewAsType(source, R.id.lib_reset_password_layout, "field 'mResetPasswordLayout'", LinearLayout.class);
        target.mEtInputNewPassword = Utils.findRequiredViewAsType(source, R.id.et_input_new_password, "field 'mEtInputNewPassword'", MyEditText.class);
        target.mEtConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_password, "field 'mEtConfirmNewPassword'", MyEditText.class);
        // The four step and tip buttons have no field in the activity, only a click method. For
        // each of them just the View is kept, so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_next_step_1, "method 'goToNextOne'");
        viewNextStepOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToNextOne(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next_step_2, "method 'goToNextTwo'");
        viewNextStepTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToNextTwo(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'finishUpdatePassword'");
        viewComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishUpdatePassword(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mobile_not_right, "method 'toastMobileTips'");
        viewMobileNotRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toastMobileTips(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local variable before the check. A second call finds it already
        // null and throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

        // Removing each listener drops that anonymous listener's reference to target, so the views
        // no longer keep the activity reachable.
        viewGetSmsVerifyCode.setOnClickListener(null);
        viewGetSmsVerifyCode = null;
        viewRecordVerifyCode.setOnClickListener(null);
        viewRecordVerifyCode = null;
        viewNextStepOne.setOnClickListener(null);
        viewNextStepOne = null;
        viewNextStepTwo.setOnClickListener(null);
        viewNextStepTwo = null;
        viewComplete.setOnClickListener(null);
        viewComplete = null;
        viewMobileNotRight.setOnClickListener(null);
        viewMobileNotRight = null;

        // This runs after every field and listener is cleared, and it is what makes a repeated
        // unbind fail at the check above.
        this.target = null;
    }
}
