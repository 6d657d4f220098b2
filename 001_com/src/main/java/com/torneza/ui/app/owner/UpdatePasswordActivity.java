package com.torneza.ui.app.owner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.Service.location.LocationMonitorService;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.UserApi;
import com.torneza.model.response.Result;
import com.torneza.ui.app.UserLoginActivity;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.MyEditText;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.titlebar.LinkTitleBar;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import retrofit2.Response;

/**
 * @comment 修改重置密码统一页面
 */
public class UpdatePasswordActivity extends BaseActivity{

    /**
     * Fields are assigned by ButterKnife.bind in onCreate and stay null until then. They cannot be
     * private, because the binder writes them directly.
     */
    @Bind(R.id.title_bar)
    LinkTitleBar mTitleBar;
    @Bind(R.id.lib_reset_password_layout)
    public LinearLayout mResetPasswordLayout;
    @Bind(R.id.et_input_old_password)
    public MyEditText mEtInputOldPassword;
    @Bind(R.id.et_input_new_password)
    public MyEditText mEtInputNewPassword;
    @Bind(R.id.et_confirm_new_password)
    public MyEditText mEtConfirmNewPassword;
    @Bind(R.id.iv_divider_input_old_password)
    public ImageView mIvDivider;
    @Bind(R.id.tv_reset_password_system_number)
    public MyTextView mTvResetPasswordSystemNum;

    //是否是修改密码页面  reset是重置
    private boolean mIsUpdatePasswordPage = true;
    /**
     * Holds the only modify request. It stays null until the complete button passes every check,
     * and onDestroy cancels it.
     */
    private LinkCall<Result> mResetPasswordCall;
    /**
     * Minimum length, checked on the old and new passwords. The confirmation is covered because it
     * must equal the new one.
     */
    private final int PASSWORD_LENGH = 8;

    private String mSystemNum;
    private String mOldPassword;
    private String mNewPassword;
    private String mVerifiedNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        // The account code is read once from the stored login result. It is shown on screen and
        // sent as the account in the modify request.
        mSystemNum = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo().usercode;
        initView();
    }

    private void initView() {
        mResetPasswordLayout.setVisibility(View.VISIBLE);
        mTvResetPasswordSystemNum.setVisibility(View.VISIBLE);
        mTvResetPasswordSystemNum.setText(mSystemNum);
        mEtInputNewPassword.setVisibility(View.VISIBLE);
        mIvDivider.setVisibility(View.GONE);

        mEtInputOldPassword.setVisibility(View.VISIBLE);
        mIvDivider.setVisibility(View.VISIBLE);

        if (mIsUpdatePasswordPage) {
            mTitleBar.setTitleText(getResources().getString(R.string.update_password));
        }else {
            mTitleBar.setTitleText(getResources().getString(R.string.reset_password));
        }
    }

    @OnClick(R.id.tv_complete)
    public void finishUpdatePassword(){
        // Checks stop at the first failure, so only one toast shows. The order is network, empty
        // fields, length, old differs from new, then confirmation matches.
        if (!Tools.isConnectNet(this)) {
            ToastUtil.toast(R.string.error_no_net);
            return;
        }

        mOldPassword = mEtInputOldPassword.getText().toString();
        mNewPassword = mEtInputNewPassword.getText().toString();
        mVerifiedNewPassword = mEtConfirmNewPassword.getText().toString();

        if (Tools.isEmpty(mOldPassword)) {
            ToastUtil.toast(R.string.please_input_old_password);
            return;
        }
        if (Tools.isEmpty(mNewPassword)) {
            ToastUtil.toast(R.string.please_input_new_password);
            return;
        }
        if (Tools.isEmpty(mVerifiedNewPassword)) {
            ToastUtil.toast(R.string.please_confirm_new_password);
            return;
        }
        // A 7-character password is rejected and an 8-character one passes.
        if(mOldPassword.length() < PASSWORD_LENGH) {
            ToastUtil.toast(R.string.password_can_not_less_than_eight);
            return;
        }

        if(mNewPassword.length() < PASSWORD_LENGH) {
            ToastUtil.toast(R.string.password_can_not_less_than_eight);
            return;
        }
        if (mOldPassword.equals(mNewPassword)) {
            ToastUtil.toast(R.string.passwords_not_equals);
            return;
        }
        if(!mNewPassword.equals(mVerifiedNewPassword)) {
            ToastUtil.toast(R.string.two_password_not_equal);
            return;
        }

        // The confirmation is sent as the new password. By this point it equals mNewPassword.
        mResetPasswordCall = ServiceGenerator.createService(UserApi.class).modifyPassword(mSystemNum,mOldPassword,mVerifiedNewPassword);
        mResetPasswordCall.enqueue(new LinkCallbackAdapter<Result>(){
            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // Only success is acted on here. It toasts, then signs the user out.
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
        // Null when the user never submitted.
        if (mResetPasswordCall != null)
            mResetPasswordCall.cancel();
    }

    /**
     * 登出
     */
    private void logout() {
        Intent intent = new Intent(this, UserLoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, leaving the login screen
        // alone on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = new Bundle();
        // The login screen receives an empty bundle under intentData.
        intent.putExtra("intentData", bundle);
        startActivity(intent);
        // The location service is stopped as part of signing out, before this page finishes.
        stopService(new Intent(this, LocationMonitorService.class));
        finish();
    }
}
