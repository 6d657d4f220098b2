/*
 * Settings screen for chat auto-reply: an on/off switch, a wait time between 1 and 10 minutes, and
 * a reply text of up to 70 characters. The time and text are written to PersonalConfigSP as soon
 * as they change, while the switch is written there only after the server accepts a save. The save
 * button first checks and normalizes the text through saveAutoReplyContent, and only if that
 * passes sends the sound, vibrate, auto-reply, content and wait settings to the server. The edit
 * button toggles whether the text can be edited, and it leaves edit mode only when the text is
 * valid.
 */
package com.torneza.im.ui.self;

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

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.PersonalConfigSP;
import com.torneza.im.util.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MyProgressBar;

import retrofit2.Response;

public class AutoReplyActivity extends BaseOldActivity 
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /** 最大输入字数 */
    private static final int TOTAL_NUM = 70;
    private CheckBox cb_reply;
    private TextView tv_auto_reply_min;
    private ImageView btn_sub_min, btn_add_min;
    private EditText et_reply_content;
    private LinearLayout btn_back, ll_auto_reply;
    private TextView tv_num, btn_save, btn_edit;
    /**
     * Starts false and is flipped only by setReplyContent.
     */
    private boolean mIsCanEdit = false;
    /** 自动回复时间 */
    private int mAutoReplyTime = PersonalConfigSP.getInstance().getAutoReplyTime();
    /** 自动回复内容 */
    private String mAutoReplyContent = PersonalConfigSP.getInstance().getAutoReplyContent();
    /** 自动回复开关 */
    private boolean mIsAutoReply;
    /**
     * Kept in a field so onDestroy can cancel a save that is still in flight.
     */
    private HttpCall<Result> mPushSettingCall;

    static {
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
        tv_auto_reply_min = (TextView) findViewById(R.id.tv_auto_reply_min);
        et_reply_content = (EditText) findViewById(R.id.et_reply_content);
        tv_num = (TextView) findViewById(R.id.tv_num);
        // tv_auto_reply_min, et_reply_content and tv_num must be assigned before this call,
        // because initReplyData writes to all three and also stores both values back into
        // PersonalConfigSP.
        initReplyData(mAutoReplyTime, mAutoReplyContent);

        ll_auto_reply = (LinearLayout) findViewById(R.id.ll_auto_reply);
        // The switch starts from the stored value, and the options area is shown only when it is
        // on.
        mIsAutoReply = PersonalConfigSP.getInstance().getAutoReplySwitcher();
        ll_auto_reply.setVisibility(mIsAutoReply ? View.VISIBLE : View.GONE);

        btn_edit = (TextView) findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(this);

        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        btn_save = (TextView) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // The server save runs only when the text check passes; text over the limit stops
                // it with a toast.
                if (saveAutoReplyContent()) {
                    savePushSetting();
                }
            }
        });
        cb_reply = (CheckBox) findViewById(R.id.cb_reply);
        // The listener is attached before setChecked, so restoring the stored state also runs
        // onCheckedChanged when the value differs from the layout's initial state.
        cb_reply.setOnCheckedChangeListener(this);
        cb_reply.setChecked(PersonalConfigSP.getInstance().getAutoReplySwitcher());

        btn_sub_min = (ImageView) findViewById(R.id.btn_sub_min);
        btn_sub_min.setOnClickListener(this);
        btn_add_min = (ImageView) findViewById(R.id.btn_add_min);
        btn_add_min.setOnClickListener(this);

        // The watcher is attached after initReplyData, so the first setText does not pass through
        // it; that is why tv_num is set by hand at startup.
        et_reply_content.addTextChangedListener(mReplyContentWatcher);
    }

    private void initReplyData(int autoReplyTime, String autoReplyContent) {
        updateReplyMin(autoReplyTime);
        updateReplyContent(autoReplyContent);
        // The counter shows the current length against the limit, for example "12/70".
        tv_num.setText(et_reply_content.getText().toString().length() + "/" + TOTAL_NUM);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.btn_edit:
            setReplyContent();
            break;
        case R.id.btn_sub_min:
            // The wait time is bounded to 1–10: at 1 minus does nothing, and at 10 plus does
            // nothing. Each step is written to PersonalConfigSP at once through updateReplyMin.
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

    /** 设置回复内容 */
    private void setReplyContent() {
        // Outside edit mode this always switches into it. In edit mode it leaves only if the text
        // is valid; for example, 75 characters shows a toast and the field stays editable.
        if (!mIsCanEdit || saveAutoReplyContent()) {
            mIsCanEdit = !mIsCanEdit;
            updateEditBtn(mIsCanEdit);
        }
    }

    /** 设置编辑和保存按钮状态 */
    private void updateEditBtn(boolean isCanEdit) {
        et_reply_content.setEnabled(isCanEdit);
        btn_edit.setText(isCanEdit ? getString(R.string.finish) : getString(R.string.modify));
    }

    private boolean saveAutoReplyContent() {
        boolean canSave = true;
        // Text that is blank after trimming is replaced by the default reply, and the save still
        // counts as valid.
        if (StringUtil.isEmpty(StringUtil.trim(et_reply_content.getText().toString()))) {
            updateReplyContent(getString(R.string.chat_reply_content_default));
        } else {
            // The length check uses the untrimmed text, so 68 characters plus 5 trailing spaces
            // (73) is refused, even though the trimmed text that would be stored is 68 long.
            if (et_reply_content.getText().toString().length() <= TOTAL_NUM) {
                updateReplyContent(StringUtil.trim(et_reply_content.getText().toString()));
            } else {
                ToastUtil.toast(R.string.useful_expression_input_limit);
                canSave = false;
            }
        }
        return canSave;
    }

    /**
     * 设置回复内容
     * @param replyContent
     */
    private void updateReplyContent(String replyContent) {
        // Once the watcher is attached, this setText also updates the counter through
        // afterTextChanged. The text is then persisted at once.
        et_reply_content.setText(replyContent);
        PersonalConfigSP.getInstance().setAutoReplyContent(replyContent);
    }

    /**
     * 设置自动回复时间描述
     * @param minute
     */
    private void updateReplyMin(int minute) {
        // The label comes from the minute_unit resource formatted with the number, and the value
        // is persisted right away.
        tv_auto_reply_min.setText(getString(R.string.minute_unit, minute));
        PersonalConfigSP.getInstance().setAutoReplyTime(minute);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked);
        switch (buttonView.getId()) {
        case R.id.cb_reply:
            // This changes only the field and the visibility; the stored switch is updated only
            // after a successful server save.
            mIsAutoReply = isChecked;
            ll_auto_reply.setVisibility(isChecked ? 
                    View.VISIBLE : View.GONE);
            break;
        default:
            break;
        }
    }

    /** 保存推送设置 */
    private void savePushSetting() {
        // The content and wait time are read back from PersonalConfigSP, where
        // saveAutoReplyContent and updateReplyMin have just written them.
        boolean autoReply = mIsAutoReply;
        boolean shake = PersonalConfigSP.getInstance().getVibrateSwitcher();
        boolean sound = PersonalConfigSP.getInstance().getSoundSwitcher();
        String replyContent = PersonalConfigSP.getInstance().getAutoReplyContent();
        int replyWait = PersonalConfigSP.getInstance().getAutoReplyTime();
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        UserApi service = ServiceGenerator.createService(UserApi.class);
        mPushSettingCall = service.setPushSetting(sound, shake, autoReply,
                replyContent, replyWait);
        mPushSettingCall.enqueue(new LinkCallbackAdapter<Result>(){
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onResponse(
                    Result entity,
                    Response<?> response,
                    Throwable throwable) {
                super.onResponse(entity, response, throwable);
                progressBar.dismiss();
                // If the save fails, only the progress bar is dismissed: the stored switch keeps
                // its old value, while the time and text are already stored.
                if (dataCorrect) {
                    // This writes the field's value at response time, not the autoReply value
                    // captured when the request was sent.
                    PersonalConfigSP.getInstance().setAutoReplySwitcher(mIsAutoReply);
                    ToastUtil.toast(R.string.save_setting_success);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight save when the screen is destroyed.
        if (mPushSettingCall != null) {
            mPushSettingCall.cancel();
        }
    }

    TextWatcher mReplyContentWatcher = new TextWatcher() {
        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The count includes spaces and is not trimmed, matching the untrimmed length check in
            // saveAutoReplyContent.
            tv_num.setText(s.toString().length()+"/"+TOTAL_NUM);
        }
    };
}
