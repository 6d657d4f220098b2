/*
 * Marks a customer as invalid. The user picks a reason from four radio buttons split across two
 * groups and may type a remark, whose trimmed length is shown against 200. Submitting opens a
 * confirmation dialog with request code 2. Confirming sends one of two tasks. If there was no
 * "info" extra, a customer-invalid request is built from the "name" extra and its answer comes
 * back to this activity's onPostResult. Otherwise the passed info object is filled in and sent
 * with its own inline listener. Any task still running is cancelled in onDestroy.
 */
package com.torneza.newhouse.ui.app.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.util.EventBusManager;
import com.torneza.im.util.ToastUtil;
import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.dialog.fragment.SimpleDialogFragment;
import com.torneza.newhouse.dialog.itf.IPositiveButtonDialogListener;
import com.torneza.newhouse.io.net.NewHouseCusHelperInvalidTask;
import com.torneza.newhouse.io.net.NewHouseCustomInvalidTask;
import com.torneza.newhouse.model.event.CloseDetailEvent;
import com.torneza.newhouse.model.request.NewHouseCusHelperInvalidInfo;
import com.torneza.newhouse.model.request.NewHouseCustomInvalidRequest;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.view.MyProgressBar;

import org.greenrobot.eventbus.EventBus;

public class MarkInvalidationActivity extends BaseOldActivity implements RadioGroup.OnCheckedChangeListener, TextWatcher, OnPostResultListener<BaseResultInfo>,
        IPositiveButtonDialogListener, View.OnClickListener {

    /**
     * Used only as the denominator in the remark counter. The remark length is not checked against
     * it here.
     */
    private static final int TOTAL_NUM = 200;
    private Handler mHandler;
    private RadioGroup radioGrp1;
    private RadioGroup radioGrp2;
    private RadioButton radioButton;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButton4;
    private LinearLayout btnSubmit;
    private EditText et_remark;
    private TextView tv_num;
    /**
     * Read from the "info" extra. Whether it is null decides which request saveRemark sends, which
     * dialog message is shown, and whether success posts the close and refresh events.
     */
    private NewHouseCusHelperInvalidInfo mCusHelperReqInfo;

    /**
     * The same request object is filled again on each submit, so later values replace earlier
     * ones.
     */
    private NewHouseCustomInvalidRequest mRequestInfo = new NewHouseCustomInvalidRequest();
    private NewHouseCustomInvalidTask mCustomInvalidTask;
    private NewHouseCusHelperInvalidTask cusHelperInvalidTask;
    private String mCustomId;
    /**
     * Set to the first cause string in onCreate. Submitting without touching any radio button
     * therefore still sends a reason.
     */
    private String mReason;
    /**
     * Guard against reentry. onCheckedChanged clears the other group, and that clear calls this
     * same listener again.
     */
    private boolean mChangedGroup = false;
    private MyProgressBar mProgressBar;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle extras) {
        mCustomId = extras.getString("name");
        mCusHelperReqInfo = (NewHouseCusHelperInvalidInfo) extras.getSerializable("info");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHandler = new Handler();
        mProgressBar = new MyProgressBar(this);
        setContentView(R.layout.activity_newhouse_markinvalidation);
        initView();
        intListeners();
        // Set after the views are built, as the default for when no radio change has happened yet.
        mReason = getString(R.string.mark_invalidation_cause_1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mCustomInvalidTask != null) {
            mCustomInvalidTask.cancel(true);
        }
        if (cusHelperInvalidTask != null) {
            cusHelperInvalidTask.cancel(true);
        }
    }

    private void initView() {
        radioGrp1 = (RadioGroup) findViewByIdExt(R.id.radioGrp1);
        radioGrp2 = (RadioGroup) findViewByIdExt(R.id.radioGrp2);

        radioButton = (RadioButton) findViewByIdExt(R.id.radioButton);
        radioButton2 = (RadioButton) findViewByIdExt(R.id.radioButton2);
        radioButton3 = (RadioButton) findViewByIdExt(R.id.radioButton3);
        radioButton4 = (RadioButton) findViewByIdExt(R.id.radioButton4);

        btnSubmit = (LinearLayout) findViewByIdExt(R.id.btnSubmit);
        et_remark = (EditText) findViewByIdExt(R.id.et_remark);
        tv_num = (TextView) findViewByIdExt(R.id.tv_num);

    }

    private void intListeners() {
        radioGrp1.setOnCheckedChangeListener(this);
        radioGrp2.setOnCheckedChangeListener(this);

        findViewByIdExt(R.id.btn_back).setOnClickListener(this);
        et_remark.addTextChangedListener(this);
        // The watcher is added before this setText, so the setText runs afterTextChanged and the
        // counter starts at "0/200".
        et_remark.setText("");
        btnSubmit.setOnClickListener(this);
    }

    //单选
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // clearCheck on the other group calls this listener again for that group. Because the flag
        // is already true, that nested call does nothing. Checking a button in one group therefore
        // clears the other group and still leaves mReason as the checked button's text.
        if (!mChangedGroup) {
            mChangedGroup = true;
            if (group == radioGrp1) {
                radioGrp2.clearCheck();
            } else if (group == radioGrp2) {
                radioGrp1.clearCheck();
            }

            // The id is read from the group instead of using checkedId. An id that is not one of
            // the four buttons leaves mReason unchanged.
            int checkedRadioButtonId = group.getCheckedRadioButtonId();
            switch (checkedRadioButtonId) {
                case R.id.radioButton:
                    mReason = radioButton.getText().toString();
                    break;
                case R.id.radioButton2:
                    mReason = radioButton2.getText().toString();
                    break;
                case R.id.radioButton3:
                    mReason = radioButton3.getText().toString();
                    break;
                case R.id.radioButton4:
                    mReason = radioButton4.getText().toString();
                    break;
                default:

                    break;
            }
            mChangedGroup = false;
        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btnSubmit:
                showPromptDialog();
                break;
            default:
                break;
        }
    }

    private void saveRemark() {
        // Both request paths send the trimmed remark as "extra". An empty remark is sent as "".
        String remark = StringUtil.trim(et_remark.getText().toString());

        // The progress bar is dismissed in each result branch of whichever listener answers.
        mProgressBar.show();
        // 客户无效
        if (mCusHelperReqInfo == null) {
            mRequestInfo.customerId = mCustomId;
            mRequestInfo.reason = mReason;
            mRequestInfo.extra = remark;
            mCustomInvalidTask = new NewHouseCustomInvalidTask(mRequestInfo, this);
            mCustomInvalidTask.execute();
            //保护期
        } else {
            mCusHelperReqInfo.reason = mReason;
            mCusHelperReqInfo.extra = remark;

            // This listener shows a fixed toast and finishes without a result intent or events.
            // That differs from onPostResult.
            cusHelperInvalidTask = new NewHouseCusHelperInvalidTask(mCusHelperReqInfo,
                    new OnPostResultListener<BaseResultInfo>() {
                        @Override
                        public void onPostResult(BaseResultInfo result) {
                            mProgressBar.dismiss();
                            // errorno 0 counts as success. A null result or any other code only
                            // shows the busy message and the screen stays open.
                            if (result != null && result.errorno == 0) {
                                ToastUtil.toast("已标为无效");
                                finish();
                            } else {
                                ToastUtil.toast(getString(R.string.newhouse_net_busy));
                            }
                        }
                    });
            cusHelperInvalidTask.execute();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String remark = StringUtil.trim(et_remark.getText().toString());
        // The count uses trimmed text, so "  abc " shows "3/200".
        tv_num.setText(remark.length() + "/" + TOTAL_NUM);
    }

    @Override
    public void onPostResult(BaseResultInfo result) {
        if (result != null) {
            if (result.errorno == 0) {
                // On success the progress bar stays up for 1000 ms. After that the caller gets
                // RESULT_OK with "data" set to true.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.dismiss();
                        Intent it = new Intent();
                        it.putExtra("data", true);
                        setResult(RESULT_OK, it);
                        finish();

                        // Only the plain customer path closes the detail screen and refreshes the
                        // list through the event bus.
                        if (mCusHelperReqInfo == null) {
                            //关闭客户详情
                            EventBus.getDefault().post(new CloseDetailEvent());
                            //刷新客户列表
                            EventBusManager.handleCustomerRefresh();
                        }
                    }
                }, 1000);

            } else {
                mProgressBar.dismiss();
                // A non-zero errorno shows the server's trimmed error text. A null result falls to
                // the generic load-failure message.
                ToastUtil.toast(StringUtil.trim(result.error));
            }
        } else {
            mProgressBar.dismiss();
            ToastUtil.toast(R.string.error_load_data_failed);
        }

    }

    private void showPromptDialog() {
        String msg = "";
        if (mCusHelperReqInfo == null) {
            msg = getString(R.string.dialog_invalid_prompt_msg);
        } else {
            msg = getString(R.string.dialog_invalid_cus_msg);
        }
        // Request code 2 must match the case in onPositiveButtonClicked, or confirming does
        // nothing.
        SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setMessage(msg)
                .setPositiveButtonText(getString(R.string.newhouse_ok))
                .setNegativeButtonText(getString(R.string.newhouse_cancel))
                .setRequestCode(2)
                .show();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case 2:
                // Confirming the dialog is the only way saveRemark is reached.
                saveRemark();
                break;

            default:
                break;
        }
    }
}
