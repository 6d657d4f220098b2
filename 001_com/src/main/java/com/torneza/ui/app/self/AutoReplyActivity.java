/*
 * Lets the user turn auto reply on or off, pick its wait time in minutes and edit its text, then
 * sends these settings to the server. Each change is written to PersonalConfigSP at once: the
 * switch in onCheckedChanged, the minutes on each step button press, and the text whenever it
 * passes validation. savePushSetting then reads every value back from PersonalConfigSP, together
 * with the vibrate and sound switches, so the text must be stored locally before the request is
 * built. The save button and the finish state of the edit button both use saveAutoReplyContent for
 * validation.
 */
package com.torneza.ui.app.self;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.config.PersonalConfigSP;
import com.torneza.im.R;
import com.torneza.io.service.UserApi;
import com.torneza.model.response.Result;
import com.torneza.ui.base.BaseActivity;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

import retrofit2.Response;

public class AutoReplyActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener {

    private CheckBox cb_reply;
    private LinearLayout ll_auto_reply;
    private LinearLayout btn_back;
    private TextView btn_edit;
    private EditText et_reply_content;
    private TextView tv_auto_reply_min;
    private boolean mIsCanEdit = false;
    private TextView btn_save;
    private ImageView btn_sub_min;
    private ImageView btn_add_min;
    /**
     * Read once when the activity is created. The step buttons change this copy and write each new
     * value back through updateReplyMin.
     */
    private int mAutoReplyTime = PersonalConfigSP.getInstance().getAutoReplyTime();
    private String mAutoReplyContent = PersonalConfigSP.getInstance().getAutoReplyContent();
    private TextView tv_num;
    /**
     * Shown as the limit in the character counter; the same 70 is checked in saveAutoReplyContent.
     */
    private static final int TOTAL_NUM = 70;

    /**
     * Holds the most recent save request so that onDestroy can cancel it.
     */
    private LinkCall<Result> mPushSettingCall;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs and the block only refers to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_auto_reply);
        initView();
    }

    private void initView() {
        cb_reply = (CheckBox) findViewById(R.id.cb_reply);
        ll_auto_reply = (LinearLayout) findViewById(R.id.ll_auto_reply);
        btn_edit = (TextView) findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(this);
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        et_reply_content = (EditText) findViewById(R.id.et_reply_content);
        tv_auto_reply_min = (TextView) findViewById(R.id.tv_auto_reply_min);
        btn_save = (TextView) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only a non-empty text of at most 70 characters is sent. Otherwise a toast is
                // shown and no request is made.
                if (saveAutoReplyContent()) { // 保存输入的内容
                    savePushSetting();
                }
            }
        });
        // The listener is attached before setChecked, so restoring the stored switch also sets the
        // panel visibility whenever that value differs from the box's initial state.
        cb_reply.setOnCheckedChangeListener(this);
        cb_reply.setChecked(PersonalConfigSP.getInstance().getAutoReplySwitcher());
        btn_sub_min = (ImageView) findViewById(R.id.btn_sub_min);
        btn_sub_min.setOnClickListener(this);
        btn_add_min = (ImageView) findViewById(R.id.btn_add_min);
        btn_add_min.setOnClickListener(this);
        tv_num = (TextView) findViewById(R.id.tv_num);
        // Writes the loaded values straight back to PersonalConfigSP through the update helpers,
        // and sets the counter before the watcher is attached.
        initReplyData(mAutoReplyTime, mAutoReplyContent);

        et_reply_content.addTextChangedListener(mReplyContentWatcher);
    }

    private void initReplyData(int replyMin, String replyContent) {
        updateReplyMin(replyMin);
        updateReplyContent(replyContent);
        // The counter is computed from the field after setText. For example, a stored text of 12
        // characters shows 12/70.
        tv_num.setText(et_reply_content.getText().toString().length() + "/" + TOTAL_NUM);
    }

    /**
     * Keeps the counter current as the user types. It counts the untrimmed text, including spaces.
     */
    TextWatcher mReplyContentWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            tv_num.setText(s.toString().length() + "/" + TOTAL_NUM);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.btn_edit:
            setReplyContent();
            break;
        case R.id.btn_sub_min:
            // Minus stops at 1 and plus stops at 10, so a minus press at 1 or a plus press at 10
            // changes nothing.
            if (mAutoReplyTime > 1) {
                mAutoReplyTime--;
                updateReplyMin(mAutoReplyTime);
            }
            break;
        case R.id.btn_add_min:
            if (mAutoReplyTime < 10) {
                mAutoReplyTime++;
                updateReplyMin(mAutoReplyTime);
            }
            break;
        default:
            break;
        }
    }

    /**
     * 设置按钮点击时
     */
    private void setReplyContent() {
        // Leaving edit mode requires the text to pass validation first. On failure the field stays
        // editable and the button keeps its finish label.
        if (mIsCanEdit) {
            if (!saveAutoReplyContent()) // 保存输入的内容
                return;
        }
        mIsCanEdit = !mIsCanEdit;
        updateEditBtn(mIsCanEdit);
    }

    /**
     * 更新Edit按钮显示内容
     */
    private void updateEditBtn(boolean state) {
        et_reply_content.setEnabled(state);
        btn_edit.setText(state ? getString(R.string.finish) : getString(R.string.modify));
    }

    /**
     * 检查是否能save
     */
    private boolean saveAutoReplyContent() {
        boolean isCanSave = false;
        // The empty check uses the trimmed text but the length check uses the raw text, so "  abc
        // " passes with length 7 and is saved as "abc".
        if (Tools.isEmpty(Tools.trim(et_reply_content.getText().toString()))) {
            ToastUtil.toast(R.string.input_not_empty);
        } else if (et_reply_content.getText().toString().length() > 70) {
            ToastUtil.toast(R.string.useful_expression_input_limit);
        } else {
            // Replaces the field with the trimmed text, which also updates the counter through the
            // watcher.
            updateReplyContent(Tools.trim(et_reply_content.getText().toString()));
            isCanSave = true;
        }
        return isCanSave;
    }

    /**
     * 更新回复内容
     */
    private void updateReplyContent(String replyContent) {
        et_reply_content.setText(replyContent);
        PersonalConfigSP.getInstance().setAutoReplyContent(replyContent);
    }

    /**
     * 更新回复时间
     */
    private void updateReplyMin(int replyMin) {
        // minute_unit is a format string that takes the minute count as its argument.
        tv_auto_reply_min.setText(getString(R.string.minute_unit, replyMin));
        PersonalConfigSP.getInstance().setAutoReplyTime(replyMin);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.cb_reply:
            // Written immediately, before any save request. The settings panel is hidden while
            // auto reply is off.
            PersonalConfigSP.getInstance().setAutoReplySwitcher(isChecked);
            ll_auto_reply.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            break;

        default:
            break;
        }
    }


    /**
     * 保存PushSetting
     */
    private void savePushSetting() {
        // The auto reply switch is sent as the doNotDisturb argument of setPushSetting.
        boolean doNotDisturb = PersonalConfigSP.getInstance()
                .getAutoReplySwitcher();
        boolean vibrate = PersonalConfigSP.getInstance().getVibrateSwitcher();
        boolean sound = PersonalConfigSP.getInstance().getSoundSwitcher();
        String autoReplyContent = PersonalConfigSP.getInstance()
                .getAutoReplyContent();
        int autoReplyWaitTime = PersonalConfigSP.getInstance().getAutoReplyTime();
        // The progress dialog is shown before enqueueing and dismissed in the callback whatever
        // the outcome. Only a correct result shows the success toast.
        mProgressBar.show();
        UserApi userApi = ServiceGenerator.createService(UserApi.class);
        mPushSettingCall = userApi.setPushSetting(sound, vibrate, doNotDisturb, autoReplyContent, autoReplyWaitTime);
        mPushSettingCall.enqueue(new LinkCallbackAdapter<Result>() {

            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                // dataCorrect is read only after super.onResponse has run.
                super.onResponse(entity, response, throwable);
                mProgressBar.dismiss();
                if (dataCorrect) {
                    ToastUtil.toast(R.string.save_setting_success);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until the first save, so leaving without saving skips the cancel.
        if (mPushSettingCall != null) {
            mPushSettingCall.cancel();
        }
    }
}
