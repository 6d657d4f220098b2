/*
 * Lets a signed-in user change their password. The screen shows the stored account code, and
 * tapping complete checks the three password fields on the device before anything is sent. Only
 * when every check passes does it send the account code, the old password and the new password to
 * the modify-password service. On a successful reply it shows a toast and reopens the login screen
 * in a fresh task, so the user signs in again. The pending request is kept in a field so it can be
 * cancelled when the page is destroyed.
 */
package com.torneza.im.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyTextView;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

import retrofit2.Response;

/**
 * @comment 修改重置密码统一页面
 */
public class UpdatePasswordActivity extends FragmentActivity {

    @BindView(R.id.title_bar)
    LinkTitleBar mTitleBar;
    @BindView(R.id.lib_reset_password_layout)
    public LinearLayout mResetPasswordLayout;
    @BindView(R.id.et_input_old_password)
    public MyEditText mEtInputOldPassword;
    @BindView(R.id.et_input_new_password)
    public MyEditText mEtInputNewPassword;
    @BindView(R.id.et_confirm_new_password)
    public MyEditText mEtConfirmNewPassword;
    @BindView(R.id.iv_divider_input_old_password)
    public ImageView mIvDivider;
    @BindView(R.id.tv_reset_password_system_number)
    public MyTextView mTvResetPasswordSystemNum;

    //是否是修改密码页面  reset是重置
    private boolean mIsUpdatePasswordPage = true;
    /**
     * Kept only so onDestroy can cancel a request that is still pending; each tap that passes
     * validation replaces it.
     */
    private HttpCall<Result> mResetPasswordCall;
    /**
     * Minimum length for both the old and the new password: a 7-character entry is rejected and an
     * 8-character one passes this check.
     */
    private final int PASSWORD_LENGH = 8;

    private String mSystemNum;
    /**
     * The three fields are read again on every tap, so these hold the values from the latest
     * attempt only.
     */
    private String mOldPassword;
    private String mNewPassword;
    private String mVerifiedNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        // Binding must run before initView, which uses the bound views.
        ButterKnife.bind(this);

        // The account code is the stored user name (the login screen stores it before it opens
        // this page for an expired password). It is shown on screen and sent as the account in
        // the modify request.
        mSystemNum = BaseSharedPreferences.getUsername();
        initView();
    }

    private void initView() {
        // Makes the reset layout, the account label and both password inputs visible, and fills
        // the label with the account code; the divider ends visible.
        mResetPasswordLayout.setVisibility(View.VISIBLE);
        mTvResetPasswordSystemNum.setVisibility(View.VISIBLE);
        mTvResetPasswordSystemNum.setText(mSystemNum);
        mEtInputNewPassword.setVisibility(View.VISIBLE);
        mIvDivider.setVisibility(View.GONE);

        mEtInputOldPassword.setVisibility(View.VISIBLE);
        mIvDivider.setVisibility(View.VISIBLE);

        // The flag starts true and nothing in this class changes it, so the update-password title
        // is the one set.
        if (mIsUpdatePasswordPage) {
            mTitleBar.setTitleText(getResources().getString(R.string.update_password));
        }else {
            mTitleBar.setTitleText(getResources().getString(R.string.reset_password));
        }
    }

    @OnClick(R.id.tv_complete)
    public void finishUpdatePassword(){
        // Connectivity is checked first, so an offline tap gives a no-network toast and no field
        // is read.
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.toast(R.string.error_no_net);
            return;
        }

        mOldPassword = mEtInputOldPassword.getText().toString();
        mNewPassword = mEtInputNewPassword.getText().toString();
        mVerifiedNewPassword = mEtConfirmNewPassword.getText().toString();

        // Each check shows one toast and returns, so the user sees only the first problem, in this
        // order: empty old, empty new, empty confirmation, short old, short new, new same as old,
        // confirmation mismatch.
        if (StringUtil.isEmpty(mOldPassword)) {
            ToastUtil.toast(R.string.please_input_old_password);
            return;
        }
        if (StringUtil.isEmpty(mNewPassword)) {
            ToastUtil.toast(R.string.please_input_new_password);
            return;
        }
        if (StringUtil.isEmpty(mVerifiedNewPassword)) {
            ToastUtil.toast(R.string.please_confirm_new_password);
            return;
        }
        if(mOldPassword.length() < PASSWORD_LENGH) {
            ToastUtil.toast(R.string.password_can_not_less_than_eight);
            return;
        }

        if(mNewPassword.length() < PASSWORD_LENGH) {
            ToastUtil.toast(R.string.password_can_not_less_than_eight);
            return;
        }
        // Example: an old and a new password that are both "abcd1234" pass the length rule but are
        // stopped here.
        if (mOldPassword.equals(mNewPassword)) {
            ToastUtil.toast(R.string.passwords_not_equals);
            return;
        }
        if(!mNewPassword.equals(mVerifiedNewPassword)) {
            ToastUtil.toast(R.string.two_password_not_equal);
            return;
        }

        // The confirmation value is sent as the new password; by this point it equals
        // mNewPassword.
        mResetPasswordCall = ServiceGenerator.createService(LoginApi.class).modifyPassword(mSystemNum,mOldPassword,mVerifiedNewPassword);
        mResetPasswordCall.enqueue(new LinkCallbackAdapter<Result>(){
            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // dataCorrect is a field inherited from the callback adapter and is read after
                // super.onResponse has handled the reply; any other outcome does nothing more
                // here.
                if (dataCorrect) {
                    ToastUtil.toast(getResources().getString(R.string.update_password_sucess));
                    logout();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any modify request still pending when the page is destroyed.
        if (mResetPasswordCall != null)
            mResetPasswordCall.cancel();
    }

    /**
     * 登出
     */
    private void logout() {
        Intent intent = new Intent(this, UserLoginActivity.class);
        // CLEAR_TASK together with NEW_TASK drops every activity in the current task, so Back from
        // the login screen cannot return to this page or to the screens behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = new Bundle();
        intent.putExtra("intentData", bundle);
        startActivity(intent);
        finish();
    }
}
