/*
 * A settings screen for notification sound, vibration and auto-reply that keeps the
 * PersonalConfigSP singleton and the server in step. On create it binds views, restores the two
 * checkboxes from the prefs, then fetches the server's push settings, which overwrite the prefs
 * and the checkboxes. Each checkbox toggle writes its pref and then sends all five stored values
 * back to the server. Rows open the auto-reply, blocked list and password screens. Logout replaces
 * the task with the login screen.
 */
package com.torneza.im.ui.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.PersonalConfigSP;
import com.torneza.im.ui.login.UpdatePasswordActivity;
import com.torneza.im.ui.login.UserLoginActivity;
import com.torneza.im.ui.self.model.PushSettingVo;

import retrofit2.Response;

/**
 * 设置
 */
public class SettingsActivity extends BaseOldActivity implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Notification and auto-reply settings, mirrored between PersonalConfigSP and the server.
     */
    private LinearLayout btn_back;
    private CheckBox cb_voice;
    private CheckBox cb_vibration;
    private TextView tv_auto_reply_status;
    private RelativeLayout rl_auto_reply;
    private RelativeLayout rl_blocked_list;
    private RelativeLayout mRlUpdatePassword;

    /**
     * Kept as a field so onDestroy can cancel the fetch; the save calls are local to
     * savePushSetting, so they are never cancelled.
     */
    private HttpCall<Result<PushSettingVo>> mGetPushSettingCall;
    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy after super.onDestroy.
     */
    private Unbinder mUnbinder;

    /**
     * Bound through ButterKnife, not initView, so it only works once bind has run in onCreate.
     */
    @OnClick(R.id.tv_logout)
    void onLogoutClick() {
        logout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mUnbinder = ButterKnife.bind(this);

        // initView must run before getPushSetting because the fetch callback writes to cb_voice,
        // cb_vibration and tv_auto_reply_status, which initView assigns.
        initView();

        getPushSetting();
    }

    private void initView() {
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        cb_voice = (CheckBox) findViewById(R.id.cb_voice);
        cb_voice.setOnCheckedChangeListener(this);
        cb_vibration = (CheckBox) findViewById(R.id.cb_vibration);
        cb_vibration.setOnCheckedChangeListener(this);

        // The listeners are already set, so a setChecked that changes the state calls
        // onCheckedChanged and posts a save.
        cb_voice.setChecked(PersonalConfigSP.getInstance().getSoundSwitcher());
        // Conditional example: if both prefs are true and both boxes start unchecked, this step
        // enqueues two saves before the fetch below has returned.
        cb_vibration.setChecked(PersonalConfigSP.getInstance().getVibrateSwitcher());

        rl_auto_reply = (RelativeLayout) findViewById(R.id.rl_auto_reply);
        rl_auto_reply.setOnClickListener(this);
        rl_blocked_list = (RelativeLayout) findViewById(R.id.rl_blocked_list);
        rl_blocked_list.setOnClickListener(this);
        mRlUpdatePassword = (RelativeLayout) findViewById(R.id.rl_update_password);
        mRlUpdatePassword.setOnClickListener(this);

        tv_auto_reply_status = (TextView) findViewById(R.id.tv_auto_reply_status);
    }

    private void getPushSetting() {
        // A new service proxy is created for each request rather than shared with savePushSetting.
        UserApi service = ServiceGenerator.createService(UserApi.class);
        mGetPushSettingCall = service.getPushSetting();
        mGetPushSettingCall.enqueue(new LinkCallbackAdapter<Result<PushSettingVo>>() {
            @Override
            public void onResponse(Result<PushSettingVo> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // Only a correct result with non-null data changes anything; on failure or empty
                // data the prefs and boxes keep their local values.
                if (dataCorrect) {
                    if (result.data != null) {
                        PushSettingVo info = result.data;
                        // Server values overwrite the local prefs before the checkboxes are
                        // updated.
                        PersonalConfigSP.getInstance().setSoundSwitcher(info.sound);
                        PersonalConfigSP.getInstance().setVibrateSwitcher(info.shake);
                        PersonalConfigSP.getInstance().setAutoReplyTime(info.replyWait);
                        // The reply text is trimmed before it is stored, so later saves send the
                        // trimmed text.
                        PersonalConfigSP.getInstance().setAutoReplyContent(StringUtil.trim(info.replyContent));
                        PersonalConfigSP.getInstance().setAutoReplySwitcher(info.autoReply);
                        // Called after setAutoReplySwitcher so the label reflects the server's
                        // auto-reply flag.
                        updateReplyStatus();

                        // If a server value differs from the box, the listener writes it again and
                        // sends it back with savePushSetting.
                        cb_voice.setChecked(PersonalConfigSP.getInstance().getSoundSwitcher());
                        cb_vibration.setChecked(PersonalConfigSP.getInstance().getVibrateSwitcher());
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the auto-reply label from the pref each time this screen returns to the front.
        updateReplyStatus();
    }

    @Override
    protected void onDestroy() {
        // Cancel the pending fetch so its callback does not touch views after destroy.
        if (mGetPushSettingCall != null) {
            // Only the fetch is cancelled; a save already enqueued may still complete after the
            // screen closes.
            mGetPushSettingCall.cancel();
        }
        super.onDestroy();
        // Unbinding comes after super.onDestroy, so the bound views stay valid until the base
        // teardown has run.
        mUnbinder.unbind();
    }

    /**
     * Sends all five settings together from the prefs, so a caller must write its change to
     * PersonalConfigSP first. The reply is ignored.
     */
    private void savePushSetting() {
        // The values are read fresh from the prefs on each call, so the request carries the latest
        // state of all five settings, not just the one that changed.
        boolean autoReply = PersonalConfigSP.getInstance().getAutoReplySwitcher();
        boolean shake = PersonalConfigSP.getInstance().getVibrateSwitcher();
        boolean sound = PersonalConfigSP.getInstance().getSoundSwitcher();
        String replyContent = PersonalConfigSP.getInstance().getAutoReplyContent();
        int replyWait = PersonalConfigSP.getInstance().getAutoReplyTime();

        UserApi service = ServiceGenerator.createService(UserApi.class);
        // Arguments are passed in the order setPushSetting declares them: sound, shake, autoReply,
        // replyContent, replyWait.
        HttpCall<Result> mPushSettingCall = service.setPushSetting(sound, shake, autoReply, replyContent, replyWait);
        mPushSettingCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                if (dataCorrect) {
                }
            }
        });
    }

    /**
     * Depends on initView having assigned tv_auto_reply_status; it is reached from onResume and
     * the fetch callback, both after onCreate.
     */
    private void updateReplyStatus() {
        if (PersonalConfigSP.getInstance().getAutoReplySwitcher()) {
            // The label shows the opened or not-open string only from the auto-reply pref, not
            // from the reply time or content.
            tv_auto_reply_status.setText(getString(R.string.opened));
        } else {
            tv_auto_reply_status.setText(getString(R.string.not_open));
        }
    }

    // 退出
    private void logout() {
        Intent exitIntent = new Intent(this, UserLoginActivity.class);
        // Opens login in a new task and clears the current one, so Back cannot return to logged-in
        // screens.
        exitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passes an empty Bundle under the key intentData to the login screen.
        exitIntent.putExtra("intentData", new Bundle());
        startActivity(exitIntent);
        // Finishing here also removes this screen from the cleared task.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Views whose id matches no case are ignored.
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.rl_auto_reply:
                // No extras are passed; AutoReplyActivity can change the auto-reply pref, which
                // onResume then shows on return.
                IntentUtils.goToActivity(this, AutoReplyActivity.class, null);
                break;
            case R.id.rl_blocked_list:
                IntentUtils.goToActivity(this, BlockedListActivity.class, null);
                break;
            case R.id.rl_update_password:
                IntentUtils.goToActivity(this, UpdatePasswordActivity.class, null);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only cb_voice and cb_vibration register this listener. Each toggle writes one pref and
        // sends one full save, so two quick toggles send two requests.
        switch (buttonView.getId()) {
            case R.id.cb_voice:
                PersonalConfigSP.getInstance().setSoundSwitcher(isChecked);
                savePushSetting();
                break;
            case R.id.cb_vibration:
                PersonalConfigSP.getInstance().setVibrateSwitcher(isChecked);
                savePushSetting();
                break;
        }
    }

}
