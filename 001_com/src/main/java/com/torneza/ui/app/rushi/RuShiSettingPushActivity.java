/*
 * Lets the user switch notification sound and vibration on or off. onCreate inflates the layout
 * and binds the views, then initData sets both boxes from the setting in the stored login info.
 * Each toggle reads the box's new state and writes it into the stored login info and into
 * PersonalConfigSP. toggleSwitch then sends both current flags to the server and shows a toast for
 * the reply while a progress bar is up.
 */
package com.torneza.ui.app.rushi;

import android.os.Bundle;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.config.PersonalConfigSP;
import com.torneza.im.R;
import com.torneza.io.service.RuShiApi;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.PushSettingVo;
import com.torneza.model.response.Result;
import com.torneza.ui.base.BaseActivity;
import com.torneza.util.ToastUtil;

import retrofit2.Response;

/**
 * @Package: com.torneza.ui.app.rushi
 * @Description: 推送设置：包括声音和震动
 */
public class RuShiSettingPushActivity extends BaseActivity {
    @Bind(R.id.cb_switch_voice)
    CheckBox vSwitchVoice;
    @Bind(R.id.cb_switch_vibration)
    CheckBox vSwitchVibration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rs_setting_notify);
        // Binding must come before initData, which reads vSwitchVoice and vSwitchVibration.
        ButterKnife.bind(this);
        initData();
    }

    @OnClick(R.id.btn_back)
    void back() {
        finish();
    }

    @OnClick(R.id.cb_switch_voice)
    void toggleSwitchVoice() {
        // CompoundButton flips its own state before the click listener runs, so isChecked already
        // holds the new value.
        boolean isOpen = vSwitchVoice.isChecked();

        AgentInfoVo agentInfoVo = mSharedPreferencesFactory.getLoginResultInfo();
        agentInfoVo.setting.sound = isOpen;
        mSharedPreferencesFactory.setLoginResultInfo(agentInfoVo);
        PersonalConfigSP.getInstance().setSoundSwitcher(isOpen);

        // Both flags are sent from the just-updated stored info, so the switch that was not
        // touched keeps its saved value on the server.
        toggleSwitch(agentInfoVo.setting.sound, agentInfoVo.setting.shake);
    }

    @OnClick(R.id.cb_switch_vibration)
    void toggleSwitchVibration() {
        boolean isOpen = vSwitchVibration.isChecked();

        AgentInfoVo agentInfoVo = mSharedPreferencesFactory.getLoginResultInfo();
        agentInfoVo.setting.shake = isOpen;
        mSharedPreferencesFactory.setLoginResultInfo(agentInfoVo);
        PersonalConfigSP.getInstance().setVibrateSwitcher(isOpen);

        toggleSwitch(agentInfoVo.setting.sound, agentInfoVo.setting.shake);
    }


    /**
     * 切换开关按钮回调
     *
     * @param isSound 是否声音
     * @param isShake 是否震动
     */
    private void toggleSwitch(boolean isSound, boolean isShake) {
        mProgressBar.show();
        RuShiApi service = ServiceGenerator.createService(RuShiApi.class);
        LinkCall<Result> call = service.setPushTypeSwitch(isSound, isShake);
        // Each non-null argument raises its own toast, checked one after another, and the progress
        // bar is dismissed on every path.
        call.enqueue(new LinkCallbackAdapter<Result>() {

            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                if (entity != null) {
                    ToastUtil.toast(R.string.save_setting_success);
                }
                if (response != null) {
                    ToastUtil.toast(R.string.error_load_data_failed);
                }
                if (throwable != null) {
                    throwable.printStackTrace();
                    ToastUtil.toast(R.string.error_no_net);
                }
                mProgressBar.dismiss();
            }
        });
    }


    private void initData() {
        AgentInfoVo agentInfoVo = mSharedPreferencesFactory.getLoginResultInfo();
        // initData needs stored login info whose setting object is non-null.
        PushSettingVo setting = agentInfoVo.setting;
        vSwitchVoice.setChecked(setting.sound);
        vSwitchVibration.setChecked(setting.shake);
    }


}
