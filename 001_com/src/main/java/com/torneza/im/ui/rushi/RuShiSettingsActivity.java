/*
 * Top-level settings screen. The push checkbox is filled from the login info cached in
 * BaseSharedPreferences. Clicking it sends the new state to the server and, on a non-null result,
 * writes it back into that cache. Two rows open the push and rest sub-screens, and logout replaces
 * the whole task with the login screen.
 */
package com.torneza.im.ui.rushi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.login.UserLoginActivity;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;

import retrofit2.Response;

public class RuShiSettingsActivity extends BaseOldActivity {
    @BindView(R.id.cb_switch)
    CheckBox vPushSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rs_setting);
        ButterKnife.bind(this);
        initData();
    }

    @OnClick(R.id.btn_back)
    void back() {
        finish();
    }

    @OnClick(R.id.ll_push_switch)
    void toPushSetting() {
        IntentUtils.goToActivity(RuShiSettingsActivity.this, RuShiSettingPushActivity.class, null);
    }

    @OnClick(R.id.ll_rest_switch)
    void toRestSetting() {
        IntentUtils.goToActivity(RuShiSettingsActivity.this, RuShiSettingRestActivity.class, null);
    }

    @OnClick(R.id.cb_switch)
    void togglePushSwitch() {
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        // The click has already toggled the box, so this is the requested state; it is captured as
        // final for use in the callback.
        final boolean checked = vPushSwitch.isChecked();

        // The cached login info is read once before the request, and the same object is updated
        // and stored again in the callback, so it and its setting must be non-null.
        final AgentInfoVo agentInfoVo = BaseSharedPreferences.getLoginResultInfo();
        RuShiApi service = ServiceGenerator.createService(RuShiApi.class);
        HttpCall<Result> call = service.setPushSwitch(checked);
        call.enqueue(new LinkCallbackAdapter<Result>() {

            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                // Any non-null entity counts as success, without looking at its error code, and
                // each non-null argument shows its own toast.
                if (entity != null) {
                    agentInfoVo.setting.status = checked;
                    BaseSharedPreferences.setLoginResultInfo(agentInfoVo);
                    ToastUtil.toast(R.string.save_setting_success);
                }
                if (response != null) {
                    ToastUtil.toast(R.string.error_load_data_failed);
                }
                if (throwable != null) {
                    throwable.printStackTrace();
                    ToastUtil.toast(R.string.error_no_net);
                }
                progressBar.dismiss();
            }
        });
    }

    private void initData() {
        // Expects cached login info with a setting to exist; the checkbox mirrors its stored
        // status.
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getLoginResultInfo();
        vPushSwitch.setChecked(agentInfoVo.setting.status);
    }

    @OnClick(R.id.tv_logout)
    void onLogoutClick() {
        logout();
    }

    // 退出登录
    private void logout(){
        // 跳转到登录页面，并添加标志，清空其它Activity
        Intent intent = new Intent(this, UserLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // 退出当前页面
        finish();
    }
}
