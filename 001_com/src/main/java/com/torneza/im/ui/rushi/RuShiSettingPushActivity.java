/*
 * Settings screen for sound and vibration switches. After ButterKnife binds the views, initData
 * sets both checkboxes from the stored login info. Toggling either box writes the new value into
 * that stored info and into PersonalConfigSP. It then sends both current flags to the server
 * through RuShiApi.setPushTypeSwitch, showing a progress bar until the reply.
 */
package com.torneza.im.ui.rushi;

import android.os.Bundle;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.PersonalConfigSP;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.ui.self.model.PushSettingVo;
import com.torneza.im.util.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MyProgressBar;

import retrofit2.Response;

public class RuShiSettingPushActivity extends BaseOldActivity {
    @BindView(R.id.cb_switch_voice)
    CheckBox vSwitchVoice;

    @BindView(R.id.cb_switch_vibration)
    CheckBox vSwitchVibration;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rs_setting_notify);
        ButterKnife.bind(this);
        initData();
    }

    @OnClick(R.id.btn_back)
    void back() {
        finish();
    }

    @OnClick(R.id.cb_switch_voice)
    void toggleSwitchVoice() {
        // CompoundButton toggles its checked state before calling the click listener, so isChecked
        // already holds the new value.
        boolean enableSound = vSwitchVoice.isChecked();
        // Reads, changes and writes back the whole stored info. A null info or setting here throws
        // NullPointerException.
        AgentInfoVo info = BaseSharedPreferences.getLoginResultInfo();
        info.setting.sound = enableSound;
        BaseSharedPreferences.setLoginResultInfo(info);
        // 同时置换老sp中的字段
        PersonalConfigSP.getInstance().setSoundSwitcher(enableSound);
        // Sends both flags, not just the changed one, using the pair from the saved info.
        toggleSwitch(info.setting.sound, info.setting.shake);
    }

    @OnClick(R.id.cb_switch_vibration)
    void toggleSwitchVibration() {
        boolean enableShake = vSwitchVibration.isChecked();
        AgentInfoVo info = BaseSharedPreferences.getLoginResultInfo();
        info.setting.shake = enableShake;
        BaseSharedPreferences.setLoginResultInfo(info);
        // 同时置换老sp中的字段
        PersonalConfigSP.getInstance().setVibrateSwitcher(enableShake);
        toggleSwitch(info.setting.sound, info.setting.shake);
    }

    /**
     * Local storage is already updated before this request. The callback below only reports the
     * outcome.
     */
    private void toggleSwitch(boolean voice, boolean shake) {
        // Each request makes its own progress bar, and only its own callback dismisses it.
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();

        RuShiApi api = ServiceGenerator.createService(RuShiApi.class);
        HttpCall<Result> call = api.setPushTypeSwitch(voice, shake);
        call.enqueue(new LinkCallbackAdapter<Result>() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                // Once the activity is destroyed, all UI work is skipped, including dismissing the
                // bar.
                if (RuShiSettingPushActivity.this.isDestroyed()) return;
                progressBar.dismiss();
                if (result != null) {
                    ToastUtil.toast(R.string.save_setting_success);
                }

                // Each non-null argument shows its own toast, so one reply can produce more than
                // one toast.
                if (response != null) {
                    ToastUtil.toast(R.string.error_load_data_failed);
                }

                if (throwable != null) {
                    throwable.printStackTrace();
                    ToastUtil.toast(R.string.error_no_net);
                }
            }
        });
    }

    /**
     * Throws NullPointerException if no login info or setting is stored.
     */
    private void initData() {
        AgentInfoVo info = BaseSharedPreferences.getLoginResultInfo();
        PushSettingVo setting = info.setting;
        vSwitchVoice.setChecked(setting.sound);
        vSwitchVibration.setChecked(setting.shake);
    }
}
