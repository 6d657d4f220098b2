/*
 * Runs a three-step password reset: look up the account, verify identity with an SMS or voice code
 * plus an ID card number, then set a new password. Each step sends an asynchronous request through
 * a UserApi service. When the response is judged correct (dataCorrect from LinkCallbackAdapter),
 * the step hides its layout, shows the next one and recolours the step indicators. mSystemNumber,
 * captured in step one, is reused by every later request, and the code and ID number from step two
 * are sent again with the new password. onDestroy cancels all outstanding calls and clears the SMS
 * countdown messages.
 */
package com.torneza.ui.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.UserApi;
import com.torneza.model.bean.UserUpdatePasswordBaseInfo;
import com.torneza.model.response.Result;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.MyEditText;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.titlebar.LinkTitleBar;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.DialogUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

/**
 * Views are injected by ButterKnife in onCreate. mProgressBar and mSharedPreferencesFactory are
 * not declared here, so they come from BaseActivity.
 */
public class ForgetPasswordActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    LinkTitleBar mTitleBar;

    @Bind(R.id.iv_line_1)
    public ImageView mIvLine1;

    @Bind(R.id.iv_line_2)
    public ImageView mIvLine2;

    @Bind(R.id.iv_circle_2)
    public ImageView mIvCircle2;

    @Bind(R.id.iv_circle_3)
    public ImageView mIvCircle3;

    @Bind(R.id.tv_title_step_2)
    public MyTextView mTvTitleStep2;

    /**
     * 验证账号步骤布局
     */
    @Bind(R.id.lib_account_info_layout)
    public LinearLayout mAccountInfoLayout;

    /**
     * 用户输入的系统账号
     */
    @Bind(R.id.et_system_number)
    public MyEditText mEtSystemNumber;

    /**
     * 进行身份验证步骤布局
     */
    @Bind(R.id.lib_id_confirmation_layout)
    public LinearLayout mIdConfirmationLayout;


    @Bind(R.id.tv_user_system_number)
    public MyTextView mTvUserSystemNumber;

    @Bind(R.id.tv_mobile_number)
    public MyTextView mTvMobileNumber;

    @Bind(R.id.et_ems_confirm_number)
    public MyEditText mEtEmsConfirmNumber;

    @Bind(R.id.tv_get_sms_verify_code)
    public MyTextView mTvGetSmsVerifyCode;

    @Bind(R.id.et_id_card_number)
    public MyEditText mEtIdCardNumber;

    @Bind(R.id.tv_record_verify_code)
    public MyTextView mTvRecordVerifyCode;

    @Bind(R.id.ll_voice_verify)
    public LinearLayout mLlVoiceVerify;

    /**
     * 修改密码步骤布局
     */
    @Bind(R.id.lib_reset_password_layout)
    public LinearLayout mResetPasswordLayout;

    /**
     * 输入新密码
     */
    @Bind(R.id.et_input_new_password)
    public MyEditText mEtInputNewPassword;

    /**
     * 验证新密码
     */
    @Bind(R.id.et_confirm_new_password)
    public MyEditText mEtConfirmNewPassword;


    /**
     * Is null until step one is submitted with a non-empty value. The SMS and voice-code requests
     * read it without checking.
     */
    private String mSystemNumber;

    private String mSmsVerifyCode;

    private String mIdCardNumber;

    private String mNewPassword;

    private String mVerifiedNewPassword;

    /**
     * 获取用户手机号请求
     */
    private LinkCall<Result<UserUpdatePasswordBaseInfo>> mGetMobileCall;

    /**
     * 获取短信验证码请求
     */
    private LinkCall<Result> mGetSmsPasswordCall;

    /**
     * 获取语音验证码请求
     */
    private LinkCall<Result> mGetVoicePasswordCall;

    /**
     * 验证短信验证码和身份证号码请求
     */
    private LinkCall<Result> mGetVerifyPasswordCall;

    /**
     * 重置密码请求
     */
    private LinkCall<Result> mResetPasswordCall;

    /**
     * Holds the seconds remaining before the SMS button unlocks. The handler restores it to 60 at
     * the end of each countdown.
     */
    private int mCountdown = 60;

    /**
     * Sets the minimum length for a new password. A value of 8 rejects "abc1234" (7 characters)
     * and accepts "abc12345".
     */
    private final int PASSWORD_LENGH = 8;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Must run after setContentView, because the generated binder requires every bound view to
        // already exist in the layout.
        ButterKnife.bind(this);
    }

    /**
     * Step one. It checks connectivity first, then requires a non-empty account before asking the
     * server for the bound mobile number.
     */
    @OnClick(R.id.tv_next_step_1)
    public void goToNextOne(View v) {
        if (!Tools.isConnectNet(this)) {
            ToastUtil.toast(R.string.error_no_net);
        } else {
            // Stores the input as typed, without trimming. An account of "  " is therefore not
            // empty here and is sent to the server as it stands.
            mSystemNumber = mEtSystemNumber.getText().toString();
            if (Tools.isEmpty(mSystemNumber)) {
                ToastUtil.toast(R.string.username_input_prompt);
            } else {
                getUserMoibleNumber(mSystemNumber);
            }
        }
    }

    /**
     * 获取用户的手机号
     *
     * @param systemNumber 用户系统账号
     */
    private void getUserMoibleNumber(String systemNumber) {
        // The progress bar is dismissed in the callback whether or not the lookup succeeds. Only a
        // correct response with non-null data advances the screen.
        mProgressBar.show();
        mGetMobileCall = ServiceGenerator.createService(UserApi.class).getMobileNumber(systemNumber);
        mGetMobileCall.enqueue(new LinkCallbackAdapter<Result<UserUpdatePasswordBaseInfo>>() {
            @Override
            public void onResponse(Result<UserUpdatePasswordBaseInfo> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                mProgressBar.dismiss();
                // Tests entity.data for null before dereferencing it, so a correct but empty
                // result leaves the user on step one.
                if (dataCorrect && entity.data != null) {
                    UserUpdatePasswordBaseInfo mBaseInfo = entity.data;
                    mTvUserSystemNumber.setText(Tools.trim(mBaseInfo.usercode));
                    mTvMobileNumber.setText(getResources().getString(R.string.bind_mobile) + Tools.trim(mBaseInfo.mobile));
                    // Swaps step one's layout for step two's and turns the first connector, second
                    // circle and second title green.
                    mAccountInfoLayout.setVisibility(View.GONE);
                    mIdConfirmationLayout.setVisibility(View.VISIBLE);
                    mIvLine1.setBackgroundResource(R.color.new_light_green);
                    mIvCircle2.setImageDrawable(UIUtils.getDrawable(R.drawable.btn_customer_corners));
                    mTvTitleStep2.setTextColor(getResources().getColor(R.color.new_light_green));
                }
            }
        });
    }

    /**
     * Locks the button until the countdown ends, and shows the voice-code option at the same time.
     */
    @OnClick(R.id.tv_get_sms_verify_code)
    public void getSmsVerifyCode(View v) {
        mTvGetSmsVerifyCode.setClickable(false);
        mLlVoiceVerify.setVisibility(View.VISIBLE);
        mGetSmsPasswordCall = ServiceGenerator.createService(UserApi.class).getSmsPassword(mSystemNumber);
        mProgressBar.show();
        mGetSmsPasswordCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                mProgressBar.dismiss();
                // Starts the countdown only on success. The first message fires after one second
                // and carries the current mCountdown (60).
                if (dataCorrect) {
                    Message msg = new Message();
                    msg.arg1 = mCountdown;
                    mHandler.sendMessageDelayed(msg, 1000);
                }

            }
        });
    }

    /**
     * Asks for confirmation before requesting a voice code. Cancel just closes the dialog.
     */
    @OnClick(R.id.tv_record_verify_code)
    public void verifyRecordCode(View v) {
        new MyAlertDialog(this)
                .setIcon(R.drawable.icon_alert_prompt)
                .setMessage(R.string.voice_code_send_prompt)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendVoiceAuthCode();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Locks the voice button only while the request is in flight. It is unlocked in the callback
     * whatever the outcome.
     */
    private void sendVoiceAuthCode() {
        mTvRecordVerifyCode.setClickable(false);
        mLlVoiceVerify.setVisibility(View.VISIBLE);
        mProgressBar.show();
        mGetVoicePasswordCall = ServiceGenerator.createService(UserApi.class).getVoicePassword(mSystemNumber);
        mGetVoicePasswordCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                mProgressBar.dismiss();
                mTvRecordVerifyCode.setClickable(true);
            }
        });
    }

    /**
     * Step two. The code is checked before the ID number, so only the first missing value is
     * reported. This request shows no progress bar.
     */
    @OnClick(R.id.tv_next_step_2)
    public void goToNextTwo(View v) {
        if (!Tools.isConnectNet(this)) {
            ToastUtil.toast(R.string.error_no_net);
        } else {
            mSmsVerifyCode = mEtEmsConfirmNumber.getText().toString();
            mIdCardNumber = mEtIdCardNumber.getText().toString();
            if (Tools.isEmpty(mSmsVerifyCode)) {
                ToastUtil.toast(R.string.auth_code_prompt);
            } else if (Tools.isEmpty(mIdCardNumber)) {
                ToastUtil.toast(R.string.please_input_id_card_number);
            } else {
                // Sends the account from step one together with the code and ID number. A correct
                // response swaps the layouts and greens the second connector.
                mGetVerifyPasswordCall = ServiceGenerator.createService(UserApi.class).verifyPassword(mSystemNumber, mSmsVerifyCode, mIdCardNumber);
                mGetVerifyPasswordCall.enqueue(new LinkCallbackAdapter<Result>() {
                    @Override
                    public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                        super.onResponse(entity, response, throwable);
                        if (dataCorrect) {
                            mIdConfirmationLayout.setVisibility(View.GONE);
                            mResetPasswordLayout.setVisibility(View.VISIBLE);
                            mIvLine2.setBackgroundResource(R.color.new_light_green);
                        }
                    }
                });
            }
        }
    }

    /**
     * Step three. A password that is empty or shorter than PASSWORD_LENGH fails first. Then both
     * entries must match exactly, with case counting and no trimming.
     */
    @OnClick(R.id.tv_complete)
    public void finishUpdatePassword(View v) {
        if (!Tools.isConnectNet(this)) {
            ToastUtil.toast(R.string.error_no_net);
        } else {
            mNewPassword = mEtInputNewPassword.getText().toString();
            mVerifiedNewPassword = mEtConfirmNewPassword.getText().toString();
            if (Tools.isEmpty(mNewPassword) || mNewPassword.length() < PASSWORD_LENGH) {
                ToastUtil.toast(R.string.password_can_not_less_than_eight);
            } else {
                if (!mNewPassword.equals(mVerifiedNewPassword)) {
                    ToastUtil.toast(R.string.passwords_not_equals);
                } else {
                    // Resends the code and ID number already checked in step two with the new
                    // password, so those fields must still hold the values that were verified.
                    mResetPasswordCall = ServiceGenerator.createService(UserApi.class).resetPassword(mSystemNumber, mSmsVerifyCode, mIdCardNumber, mNewPassword);
                    mResetPasswordCall.enqueue(new LinkCallbackAdapter<Result>() {
                        @Override
                        public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                            super.onResponse(entity, response, throwable);
                            if (dataCorrect) {
                                mIvCircle3.setImageDrawable(UIUtils.getDrawable(R.drawable.btn_customer_corners));
                                ToastUtil.toast(R.string.password_reset_finish);
                                // Stores the account as the saved username before closing, so it
                                // can be reused after the reset.
                                mSharedPreferencesFactory.setUsername(mSystemNumber);
                                finish();
                            }
                        }
                    });
                }
            }
        }
    }

    @OnClick(R.id.tv_mobile_not_right)
    public void toastMobileTips(View v) {
        DialogUtils.showDialog(this, getString(R.string.phone_wrong_prompt));
    }

    /**
     * Cancels each call that has been created, so that no callback touches views after
     * destruction. A null field means that step was never reached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGetMobileCall != null) {
            mGetMobileCall.cancel();
        }
        if (mGetSmsPasswordCall != null) {
            mGetSmsPasswordCall.cancel();
        }
        if (mGetVoicePasswordCall != null) {
            mGetVoicePasswordCall.cancel();
        }
        if (mGetVerifyPasswordCall != null) {
            mGetVerifyPasswordCall.cancel();
        }
        if (mResetPasswordCall != null) {
            mResetPasswordCall.cancel();
        }
        // Passing null removes every pending countdown message for this handler, which stops the
        // chain.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * 短信验证码倒计时，每秒刷新一次按钮文字
     */
    private Handler mHandler = new Handler() {
        // Each message is queued one second after the previous one is handled. arg1 carries
        // mCountdown as it was before the decrement below, and the button shows arg1 minus one.
        @Override
        public void handleMessage(Message msg) {
            int count = msg.arg1;
            mTvGetSmsVerifyCode.setText(getResources().getString(R.string.countdown_time) + (count - 1) + getResources().getString(R.string.second));
            // A new message is queued only while mCountdown is still positive. When it has reached
            // 0 the chain ends after this message.
            if (mCountdown > 0) {
                Message message = new Message();
                message.arg1 = mCountdown;
                mHandler.sendMessageDelayed(message, 1000);
            }
            mCountdown--;
            // The message whose arg1 is 1 ends the cycle. It unlocks the button, restores its
            // label and sets mCountdown back to 60 for the next request.
            if (count == 1) {
                mTvGetSmsVerifyCode.setClickable(true);
                mTvGetSmsVerifyCode.setText(R.string.get_verify_code);
                mCountdown = 60;
            }
        }
    };

    /**
     * 判断身份证号码是否合法
     */
    public boolean isIdNum(String idNum) {
        // Accepts either a 15-character form (a leading non-zero digit, 7 more digits, a month
        // 00–12, a day 00–31, 3 digits) or an 18-character form (6 digits with a leading non-zero
        // digit, a 4-digit year starting 1–9, month, day, 3 digits, then a digit or X). For
        // example, a 15-digit value whose month part is 13 fails.
        final String regex = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$|^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$";
        Pattern idNumPattern = Pattern.compile(regex);
        Matcher idNumMatcher = idNumPattern.matcher(idNum);
        boolean idNumValidity;
        // matches() must cover the whole input, so any extra leading or trailing characters make
        // the result false.
        if (idNumMatcher.matches()) {
            idNumValidity = true;
        } else {
            idNumValidity = false;
        }
        return idNumValidity;
    }
}
