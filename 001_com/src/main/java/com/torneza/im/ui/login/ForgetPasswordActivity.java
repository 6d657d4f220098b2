/*
 * Walks a user through a three-step password reset. Step one looks up the account's bound mobile
 * number from a system number. Step two confirms identity with an SMS or voice code plus an ID
 * card number. Step three sends the new password. Each step hides one LinearLayout, shows the next
 * and recolors the step indicator, but only when the reply passes the callback adapter's
 * dataCorrect flag. Inputs are kept in fields, so later requests reuse the system number from step
 * one and the code and ID number from step two. A Handler drives the SMS button's countdown, and
 * onDestroy cancels pending calls and queued ticks.
 */
package com.torneza.im.ui.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.login.model.UserUpdatePasswordBaseInfo;
import com.torneza.im.ui.self.UserApi;
import com.torneza.im.util.DialogUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyTextView;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MyProgressBar;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends FragmentActivity {

    @BindView(R.id.title_bar)
    LinkTitleBar mTitleBar;
    @BindView(R.id.iv_line_1)
    public ImageView mIvLine1;
    @BindView(R.id.iv_line_2)
    public ImageView mIvLine2;
    @BindView(R.id.iv_circle_2)
    public ImageView mIvCircle2;
    @BindView(R.id.iv_circle_3)
    public ImageView mIvCircle3;
    @BindView(R.id.tv_title_step_2)
    public MyTextView mTvTitleStep2;

    /**
     * The code moves forward from this layout to mIdConfirmationLayout and then to
     * mResetPasswordLayout, hiding the previous one each time.
     */
    @BindView(R.id.lib_account_info_layout)
    public LinearLayout mAccountInfoLayout;            //账号信息布局
    @BindView(R.id.et_system_number)
    public MyEditText mEtSystemNumber;

    @BindView(R.id.lib_id_confirmation_layout)
    public LinearLayout mIdConfirmationLayout;        //身份信息布局
    @BindView(R.id.tv_user_system_number)
    public MyTextView mTvUserSystemNumber;
    @BindView(R.id.tv_mobile_number)
    public MyTextView mTvMobileNumber;
    @BindView(R.id.et_ems_confirm_number)
    public MyEditText mEtEmsConfirmNumber;
    @BindView(R.id.tv_get_sms_verify_code)
    public MyTextView mTvGetSmsVerifyCode;
    @BindView(R.id.et_id_card_number)
    public MyEditText mEtIdCardNumber;
    @BindView(R.id.tv_record_verify_code)
    public MyTextView mTvRecordVerifyCode;
    @BindView(R.id.ll_voice_verify)
    public LinearLayout mLlVoiceVerify;          //语音验证布局

    @BindView(R.id.lib_reset_password_layout)
    public LinearLayout mResetPasswordLayout;    //重置密码布局
    @BindView(R.id.et_input_new_password)
    public MyEditText mEtInputNewPassword;
    @BindView(R.id.et_confirm_new_password)
    public MyEditText mEtConfirmNewPassword;


    /**
     * Seconds left on the SMS button. The Handler decrements it once per tick and sets it back to
     * 60 after the last tick, so a later SMS request starts again from 60.
     */
    private int mCountdown = 60;
    /**
     * Minimum length for the new password, checked in finishUpdatePassword before the two entries
     * are compared.
     */
    private final int PASSWORD_LENGH = 8;
    /**
     * Read in goToNextOne before the lookup request is sent. The SMS, voice, verify and reset
     * requests all send this same value unchanged.
     */
    private String mSystemNumber;
    private String mNewPassword;
    private String mVerifiedNewPassword;
    private String mSmsVerifyCode;
    private String mIdCardNumber;

    /**
     * Each message's arg1 is the mCountdown value captured when that message was scheduled.
     * Handling a message shows count - 1, queues the next tick one second later while mCountdown
     * is still above zero, and then decrements. Example: the tick that arrives when mCountdown is
     * 0 carries count 1. No further tick is queued, the button gets its normal text back, becomes
     * clickable again, and mCountdown returns to 60.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final int count = msg.arg1;
            mTvGetSmsVerifyCode.setText(getResources().getString(R.string.countdown_time) + (count - 1)
                    + getResources().getString(R.string.second));
            if (mCountdown > 0) {
                Message message = new Message();
                message.arg1 = mCountdown;
                mHandler.sendMessageDelayed(message, 1000);
            }
            mCountdown--;
            if (count == 1) {
                mTvGetSmsVerifyCode.setClickable(true);
                mTvGetSmsVerifyCode.setText(R.string.get_verify_code);
                mCountdown = 60;
            }
        }
    };

    /**
     * Each request is stored so that onDestroy can cancel it if it is still in flight.
     */
    private HttpCall<Result<UserUpdatePasswordBaseInfo>> mGetMobileCall;
    private HttpCall<Result> mGetSmsPasswordCall;
    private HttpCall<Result> mGetVoicePasswordCall;
    private HttpCall<Result> mGetVerifyPasswordCall;
    private HttpCall<Result> mResetPasswordCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Binding looks the annotated views up in the layout, so it must come after
        // setContentView.
        ButterKnife.bind(this);
    }

    /**
     * 第一步：根据系统号查询绑定的手机号
     *
     * @param v
     */
    @OnClick(R.id.tv_next_step_1)
    public void goToNextOne(View v) {
        // The network check comes before the input is read, so with no connection mSystemNumber
        // keeps its previous value.
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.toast(R.string.error_no_net);
        } else {
            mSystemNumber = mEtSystemNumber.getText().toString();
            if (StringUtil.isEmpty(mSystemNumber)) {
                ToastUtil.toast(R.string.username_input_prompt);
            } else {
                getUserMoibleNumber(mSystemNumber);
            }
        }
    }

    private void getUserMoibleNumber(String systemNumber) {
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        mGetMobileCall = ServiceGenerator.createService(UserApi.class).getMobileNumber(systemNumber);
        mGetMobileCall.enqueue(new LinkCallbackAdapter<Result<UserUpdatePasswordBaseInfo>>() {
            @Override
            public void onResponse(Result<UserUpdatePasswordBaseInfo> entity, Response<?> response,
                                   Throwable throwable) {
                super.onResponse(entity, response, throwable);
                progressBar.dismiss();
                if (dataCorrect) {
                    if (entity.data != null) {
                        UserUpdatePasswordBaseInfo mBaseInfo = entity.data;
                        mTvUserSystemNumber.setText(StringUtil.trim(mBaseInfo.usercode));
                        mTvMobileNumber.setText(getResources().getString(R.string.bind_mobile) + StringUtil.trim(mBaseInfo.mobile));
                        mAccountInfoLayout.setVisibility(View.GONE);
                        mIdConfirmationLayout.setVisibility(View.VISIBLE);
                        mIvLine1.setBackgroundResource(R.color.new_light_green);
                        mIvCircle2.setImageDrawable(UIUtils.getDrawable(R.drawable.btn_customer_corners));
                        mTvTitleStep2.setTextColor(getResources().getColor(R.color.new_light_green));
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_get_sms_verify_code)
    public void getSmsVerifyCode(View v) {
        // Disabled before the request so repeated taps do not send several codes; the countdown's
        // final tick, or a failed request, re-enables it.
        mTvGetSmsVerifyCode.setClickable(false);
        // The voice-code option is revealed as soon as an SMS is requested, whether or not that
        // request later succeeds.
        mLlVoiceVerify.setVisibility(View.VISIBLE);
        mGetSmsPasswordCall = ServiceGenerator.createService(LoginApi.class).getSmsPassword(mSystemNumber);
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        mGetSmsPasswordCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                progressBar.dismiss();
                // Only a successful send starts the countdown. Its first tick comes one second
                // later and carries the full mCountdown value.
                if (dataCorrect) {
                    Message msg = new Message();
                    msg.arg1 = mCountdown;
                    mHandler.sendMessageDelayed(msg, 1000);
                } else {
                    // On failure no countdown runs, so the button is made clickable again here.
                    mTvGetSmsVerifyCode.setClickable(true);
                }
            }
        });
    }

    @OnClick(R.id.tv_record_verify_code)
    public void verifyRecordCode(View v) {
        // The voice code is sent only after the user confirms the dialog; the cancel button just
        // closes it.
        new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt).setMessage(R.string.voice_code_send_prompt)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        dialog.dismiss();
                        sendVoiceAuthCode();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * The voice button is disabled while its request runs and re-enabled on any response,
     * successful or not. Unlike the SMS button, no countdown applies here.
     */
    private void sendVoiceAuthCode() {
        mTvRecordVerifyCode.setClickable(false);
        mLlVoiceVerify.setVisibility(View.VISIBLE);

        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        mGetVoicePasswordCall = ServiceGenerator.createService(LoginApi.class).getVoicePassword(mSystemNumber);
        mGetVoicePasswordCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                progressBar.dismiss();
                mTvRecordVerifyCode.setClickable(true);
            }
        });
    }

    @OnClick(R.id.tv_next_step_2)
    public void goToNextTwo(View v) {
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.toast(R.string.error_no_net);
        } else {
            mSmsVerifyCode = mEtEmsConfirmNumber.getText().toString();
            mIdCardNumber = mEtIdCardNumber.getText().toString();
            // The checks run in order: empty code first, then empty ID number, so only one toast
            // appears. The ID number's format is not checked here.
            if (StringUtil.isEmpty(mSmsVerifyCode)) {
                ToastUtil.toast(R.string.auth_code_prompt);
            } else if (StringUtil.isEmpty(mIdCardNumber)) {
                ToastUtil.toast(R.string.please_input_id_card_number);
            } else {
                // The code and ID number read just above are also kept in fields, so the reset
                // request in step three can send them again.
                mGetVerifyPasswordCall = ServiceGenerator.createService(LoginApi.class).verifyPassword(mSystemNumber, mSmsVerifyCode, mIdCardNumber);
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

    @OnClick(R.id.tv_complete)
    public void finishUpdatePassword(View v) {
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.toast(R.string.error_no_net);
        } else {
            mNewPassword = mEtInputNewPassword.getText().toString();
            mVerifiedNewPassword = mEtConfirmNewPassword.getText().toString();
            // Example: "abcdefg" (7 characters) gets the same toast as an empty entry, while
            // "abcdefgh" moves on to the match check. An empty confirmation entry then fails
            // equals.
            if (StringUtil.isEmpty(mNewPassword) || mNewPassword.length() < PASSWORD_LENGH) {
                ToastUtil.toast(R.string.password_can_not_less_than_eight);
            } else {
                if (!mNewPassword.equals(mVerifiedNewPassword)) {
                    ToastUtil.toast(R.string.passwords_not_equals);
                } else {
                    // Sends all four values. The code and ID number are the ones read at the last
                    // goToNextTwo click.
                    mResetPasswordCall = ServiceGenerator.createService(LoginApi.class).resetPassword(mSystemNumber, mSmsVerifyCode, mIdCardNumber, mNewPassword);
                    mResetPasswordCall.enqueue(new LinkCallbackAdapter<Result>() {
                        @Override
                        public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                            super.onResponse(entity, response, throwable);
                            if (dataCorrect) {
                                mIvCircle3.setImageDrawable(UIUtils.getDrawable(R.drawable.btn_customer_corners));
                                ToastUtil.toast(R.string.password_reset_finish);
                                //设置正确账户
                                BaseSharedPreferences.setUsername(mSystemNumber);
                                // The system number has just been saved as the stored username, so
                                // whatever reads BaseSharedPreferences after this screen closes
                                // sees this account.
                                finish();
                            }
                        }
                    });
                }
            }
        }
    }

    @OnClick({R.id.tv_mobile_not_right})
    public void toastMobileTips(View v) {
        DialogUtils.showDialog(this, getString(R.string.phone_wrong_prompt));
    }

    @Override
    protected void onDestroy() {
        // Cancelling the requests and clearing the Handler's queue keeps callbacks and countdown
        // ticks from touching views after the activity is gone. The null checks cover steps the
        // user never reached.
        super.onDestroy();
        //cancel the network call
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
        //safe release resource
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 身份证验证的正则表达式
     */
    public boolean isIdNum(String idNum) {
        // The pattern has two anchored alternatives: a 15-digit form, and an 18-character form
        // whose last character may be X. Both have fixed positions for the month and day. The
        // pattern is compiled on every call, and matches() requires the whole string to fit one
        // alternative, so trailing spaces fail.
        Pattern idNumPattern = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$|^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$");
        Matcher idNumMatcher = idNumPattern.matcher(idNum);
        boolean idNumValidity = idNumMatcher.matches();
        return idNumValidity;
    }

}
