/*
 * Lets the user type a customer remark or a follow-up note, submit it, and report the outcome to
 * the screen that opened it. initIntentData reads the mode code and customer id. Follow-up mode
 * caps input at 50 characters and also reads a register id; the remark modes cap it at 200. Each
 * mode creates only the request object it will later fill. saveRemark posts the trimmed text
 * through the matching API call and finishes with RESULT_OK on success. Only follow-up mode and
 * FROM_REMARK put their request object into the result. Leaving with unsaved text asks for
 * confirmation, and onDestroy cancels any pending call.
 */
package com.torneza.newlink.ui.customer.detail.remark;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.request.CustomFollowInfoRequest;
import com.torneza.newlink.ui.customer.model.request.CustomRemarkRequest;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.util.Map;

/**
 * 客户版写备注
 */
@Route("lianjialink://xinxuan/customer/genjin")
public class WriteCustomRemarkActivity extends BaseActivity implements TextWatcher {
    /**
     * Maximum input lengths: 200 for remark modes, 50 for follow-up notes.
     */
    private static final int TOTAL_NUM_200 = 200;
    private static final int TOTAL_NUM_50 = 50;

    /**
     * Mode codes read from the "from" bundle key; they choose the length limit, title, hint,
     * analytics event and API call.
     */
    public static final int FROM_REMARK = 0;
    public static final int FROM_FOLLOWUP = 1;
    public static final int FROM_REMARK_LIST = 2;
    public static final int FROM_CUSTOMER_FEEDBACK = 3;
    public static final int FROM_CUSTOMER_LIST = 4;

    private TextView tv_title;
    /**
     * 可输入的最大限制
     */
    private int TOTAL_NUM = TOTAL_NUM_200;
    private EditText et_remark;
    private TextView btn_save;
    private TextView tv_num;

    private int mFrom;

    // 客户id
    private String mCustomId;

    /**
     * Registration id taken from the "data" key, only in follow-up mode.
     */
    private String mRegisterId;

    /**
     * Pending submit calls, cancelled again by a second submit or by onDestroy.
     */
    private HttpCall<Result> mWriteRemarkCall;
    private HttpCall<Result> mWriteFollowInfoCall;

    private CustomRemarkRequest mRemarkRequestInfo;

    private CustomFollowInfoRequest mFollowRequestInfo;

    /**
     * Result extra key under which the filled request object is returned.
     */
    public static final String CUSTOM_REMARK_KEY = "custom_remark";

    @Override
    protected void initIntentData(Bundle bundle) {
        mFrom = bundle.getInt("from");
        mCustomId = bundle.getString("customerId");
        // A code outside 0 to 4 creates neither request object and keeps the 200 limit.
        if (mFrom == FROM_REMARK || mFrom == FROM_REMARK_LIST || mFrom == FROM_CUSTOMER_FEEDBACK || mFrom == FROM_CUSTOMER_LIST) {
            TOTAL_NUM = TOTAL_NUM_200;
            mRemarkRequestInfo = new CustomRemarkRequest();
        } else if (mFrom == FROM_FOLLOWUP) {
            TOTAL_NUM = TOTAL_NUM_50;
            mRegisterId = bundle.getString("data"); // 跟进的登记id
            mFollowRequestInfo = new CustomFollowInfoRequest();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Page-view events differ by mode; the list modes record only the common event below.
        if (mFrom == FROM_FOLLOWUP) {
            DigStatisticsManager.savePvEventWithAction("cust/detail/progmark", new DigActionParams.Builder().put("customerid", mCustomId)
                    .put("registerid", mRegisterId)
                    .build());
        } else if (mFrom == FROM_REMARK) {
            DigStatisticsManager.savePvEventWithAction("cust/detail/remark", new DigActionParams.Builder().put("customerid", mCustomId).build());
        } else if (mFrom == FROM_CUSTOMER_FEEDBACK) {

        }

        setContentView(R.layout.activity_newhouse_custom_write_remark);
        initView();
        initListeners();


        // Recorded for every mode, in addition to any mode event above.
        DigStatisticsManager.savePvEventWithAction("customer_comment", null);
    }

    private void initView() {
        et_remark = findViewByIdExt(R.id.et_remark);
        // LengthFilter caps both typed and pasted text, so TOTAL_NUM must be set before initView
        // runs.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TOTAL_NUM)});
        btn_save = findViewByIdExt(R.id.tv_bar_right);
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setText(R.string.save);
        tv_num = findViewByIdExt(R.id.tv_num);
        tv_title = findViewByIdExt(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        // FROM_REMARK and FROM_REMARK_LIST share a title; the feedback and customer-list modes
        // also set their own hints.
        if (mFrom == FROM_REMARK) {
            tv_title.setText(getString(R.string.newhouse_write_remark));
        } else if (mFrom == FROM_FOLLOWUP) {
            tv_title.setText(getString(R.string.write_follow_txt));
        } else if (mFrom == FROM_REMARK_LIST) {
            tv_title.setText(getString(R.string.newhouse_write_remark));
        } else if (mFrom == FROM_CUSTOMER_FEEDBACK) {
            tv_title.setText("回访跟进");
            et_remark.setHint("提交客户备注完成回访");
        } else if (mFrom == FROM_CUSTOMER_LIST) {
            tv_title.setText("跟进备注");
            et_remark.setHint("请输入");
        }
    }

    private void initListeners() {
        // Both buttons use the activity as their click listener and are told apart by id in
        // onClick.
        findViewById(R.id.btn_back).setOnClickListener(this);
        btn_save.setOnClickListener(this);

        et_remark.addTextChangedListener(this);

        // Setting the text after the watcher is added triggers afterTextChanged once, so the
        // screen starts with save disabled and the counter at "0/200", or "0/50" in follow-up
        // mode.
        et_remark.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_bar_right:
                saveRemark();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Text that is only whitespace counts as empty, so the screen closes without a prompt.
        if (StringUtil.isEmpty(StringUtil.trim(et_remark.getText().toString()))) {
            finish();
        } else {
            new MyAlertDialog(this).setSubTitle(R.string.prompt)
                    .setMessage(R.string.remark_exit_prompt).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    public void saveRemark() {
        // The trimmed text is sent. The progress bar is shown before the branch below and
        // dismissed in each callback.
        String content = StringUtil.trim(et_remark.getText().toString());
        mProgressBar.show(getString(R.string.newhouse_loading));
        if (mFrom == FROM_FOLLOWUP) {
            mFollowRequestInfo.content = content;
            mFollowRequestInfo.registerId = mRegisterId;
            mFollowRequestInfo.customerId = mCustomId;
            // Cancels a previous follow-up call, so a double tap leaves only one request pending.
            if (mWriteFollowInfoCall != null) {
                mWriteFollowInfoCall.cancel();
            }

            Map<String, String> params = RequestMapGenerateUtil.getBodyParams(mFollowRequestInfo);

            mWriteFollowInfoCall = ApiClient.create(CustomerApi.DetailApi.class)
                    .setCustomFollowInfo(params);

            mWriteFollowInfoCall.enqueue(new SimpleCallback<Result>() {
                @Override
                public void onResponse(HttpCall<Result> call, Result response) {
                    mProgressBar.dismiss();

                    if (response != null) {
                        // errno 0 means success; the request object, holding content, register id
                        // and customer id, is returned under CUSTOM_REMARK_KEY.
                        if (response.errno == 0) {
                            Intent intent = new Intent();
                            intent.putExtra(CUSTOM_REMARK_KEY, mFollowRequestInfo);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // On failure the trimmed server error text is shown and the screen
                            // stays open so the user can try again.
                            ToastUtil.toast(mContext, StringUtil.trim(response.error));
                        }
                    } else {
                        ToastUtil.toast(mContext, R.string.something_wrong);
                    }
                }
            });
        } else if (mFrom == FROM_REMARK || mFrom == FROM_REMARK_LIST || mFrom == FROM_CUSTOMER_LIST || mFrom == FROM_CUSTOMER_FEEDBACK) {
            mRemarkRequestInfo.customerId = mCustomId;
            mRemarkRequestInfo.content = content;

            // 取消还在进行中的请求
            if (mWriteRemarkCall != null) {
                mWriteRemarkCall.cancel();
            }
            Map<String, String> params = RequestMapGenerateUtil.getBodyParams(mRemarkRequestInfo);

            mWriteRemarkCall = ApiClient.create(CustomerApi.DetailApi.class).setCustomRemark(params);
            mWriteRemarkCall.enqueue(new SimpleCallback<Result>(){
                @Override
                public void onResponse(HttpCall<Result> call, Result response) {
                    mProgressBar.dismiss();
                    // In remark modes, success is decided by the callback's isSuccess() rather
                    // than by reading errno directly.
                    if (isSuccess()) {
                        // Only FROM_REMARK gets the request object back; the other remark modes
                        // get a plain RESULT_OK.
                        if (mFrom == FROM_REMARK) {
                            Intent intent = new Intent();
                            intent.putExtra(CUSTOM_REMARK_KEY, mRemarkRequestInfo);
                            setResult(RESULT_OK, intent);
                        } else {
                            setResult(RESULT_OK);
                        }
                        finish();
                    } else {
                        // The toast text comes from Result.getErrorMsg, given the response and the
                        // something_wrong string.
                        ToastUtil.toast(mContext, Result.getErrorMsg(response, mContext.getResources().getString(R.string.something_wrong)));
                    }
                }
            });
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
        // Save is enabled from the untrimmed text, but the counter shows the trimmed length; for
        // example, "  ab " enables save and shows "2/200".
        btn_save.setEnabled(!StringUtil.isEmpty(et_remark.getText().toString()));
        tv_num.setText(StringUtil.trim(et_remark.getText().toString()).length() + "/" + TOTAL_NUM);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both calls are cancelled, since either mode could have started one.
        if (mWriteRemarkCall != null) {
            mWriteRemarkCall.cancel();
        }

        if (mWriteFollowInfoCall != null) {
            mWriteFollowInfoCall.cancel();
        }
    }
}
