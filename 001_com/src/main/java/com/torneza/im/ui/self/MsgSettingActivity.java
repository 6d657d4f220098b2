/*
 * Shows three checkboxes for message sound, vibration and the floating message window, loading
 * each from PersonalConfigSP and writing changes back. The floating window box goes through
 * changeFlowMsgSwitch, which stores true only when FlowMsgManager.requestDrawOverLays returns
 * true. onResume runs that check again, so coming back from the permission screen updates the box,
 * and onActivityResult turns it on once the overlay permission is granted.
 */
package com.torneza.im.ui.self;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.config.PersonalConfigSP;
import com.torneza.im.ui.message.presenter.FlowMsgManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseActivity;

public class MsgSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MsgSettingActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.cb_voice)
    CheckBox mCbvoice;
    @BindView(R.id.cb_vibration)
    CheckBox mCbvibration;
    @BindView(R.id.cb_msg_flow)
    CheckBox mCbMsgFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_settings);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        // Listeners are set before the stored values, so a value that differs from the layout
        // default fires onCheckedChanged, which stores the same value again.
        mCbvoice.setOnCheckedChangeListener(this);
        mCbvibration.setOnCheckedChangeListener(this);
        mCbMsgFlow.setOnCheckedChangeListener(this);

        mCbvoice.setChecked(PersonalConfigSP.getInstance().getSoundSwitcher());
        mCbvibration.setChecked(PersonalConfigSP.getInstance().getVibrateSwitcher());

        changeFlowMsgSwitch(PersonalConfigSP.getInstance().getFlowMsgSwitcher());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked);
        switch (buttonView.getId()) {
            case R.id.cb_voice:
                PersonalConfigSP.getInstance().setSoundSwitcher(isChecked);
                break;
            case R.id.cb_vibration:
                PersonalConfigSP.getInstance().setVibrateSwitcher(isChecked);
                break;
            case R.id.cb_msg_flow:
                changeFlowMsgSwitch(isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the permission each time the screen returns, so a box left checked without the
        // permission is turned off.
        changeFlowMsgSwitch(mCbMsgFlow.isChecked());
    }

    /**
     * 处理浮窗开关的状态，权限的申请
     */
    private void changeFlowMsgSwitch(boolean checkboxState) {
        // The permission is only requested when turning on. If it is refused, setChecked(false)
        // fires onCheckedChanged again, which stores false once more and then stops because the
        // box no longer changes.
        if (checkboxState && FlowMsgManager.requestDrawOverLays(this)) {
            PersonalConfigSP.getInstance().setFlowMsgSwitcher(true);
            mCbMsgFlow.setChecked(true);
        } else {
            PersonalConfigSP.getInstance().setFlowMsgSwitcher(false);
            mCbMsgFlow.setChecked(false);
        }
    }

    @TargetApi(23)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FlowMsgManager.OVERLAY_PERMISSION_REQ_CODE) { // 处理浮窗权限
            // Only a granted permission changes anything here; a refusal keeps whatever state
            // onResume sets.
            if (Settings.canDrawOverlays(this)) {
                PersonalConfigSP.getInstance().setFlowMsgSwitcher(true);
                mCbMsgFlow.setChecked(true);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
