/*
 * Settings screen for push notifications: the switch starts from the setting cached in the stored
 * login info. The back, notify and rest rows finish the screen or open the push and rest settings
 * screens. Toggling the switch sends its new state to the server, and once a result entity
 * arrives, that state is written back into the cached login info.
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
import com.torneza.im.R;
import com.torneza.io.service.RuShiApi;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.response.Result;
import com.torneza.ui.base.BaseActivity;
import com.torneza.util.ToastUtil;

import retrofit2.Response;

public class RuShiSettingsActivity extends BaseActivity{
	@Bind(R.id.cb_switch)
	CheckBox vPushSwitch;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rs_setting);
		// Binding must come before initData, which reads vPushSwitch.
		ButterKnife.bind(this);
		
		initData();
		
	}
	
	@OnClick(R.id.btn_back)
    void back() {
		finish();
	}
	
	@OnClick(R.id.tv_notify)
    void toPushSetting() {
		goToOthers(RuShiSettingPushActivity.class);
	}
	
	@OnClick(R.id.tv_rest)
	void toRestSetting(){
		goToOthers(RuShiSettingRestActivity.class);
	}
	
	@OnClick(R.id.cb_switch)
	void togglePushSwitch(){
		mProgressBar.show();
		// The CheckBox has already flipped when the click is delivered, so this is the state being
		// requested.
		final boolean checked = vPushSwitch.isChecked();
		final AgentInfoVo agentInfoVo = mSharedPreferencesFactory.getLoginResultInfo();
		RuShiApi service = ServiceGenerator.createService(RuShiApi.class);
		LinkCall<Result> call = service.setPushSwitch(checked);
		call.enqueue(new LinkCallbackAdapter<Result>() {

			@Override
			public void onResponse(Result entity, Response<?> response, Throwable throwable) {
				if(entity!=null){
					agentInfoVo.setting.status = checked;
					mSharedPreferencesFactory.setLoginResultInfo(agentInfoVo);
					ToastUtil.toast(R.string.save_setting_success);
				}
				if(response!=null){
					ToastUtil.toast(R.string.error_load_data_failed);
				}
				if(throwable!=null){
					throwable.printStackTrace();
					ToastUtil.toast(R.string.error_no_net);
				}
				// The progress bar shown at the start is dismissed on every outcome.
				mProgressBar.dismiss();
			}
		});
	}
	
	private void initData() {
		AgentInfoVo agentInfoVo = mSharedPreferencesFactory.getLoginResultInfo();
		vPushSwitch.setChecked(agentInfoVo.setting.status);
		
	}

}
