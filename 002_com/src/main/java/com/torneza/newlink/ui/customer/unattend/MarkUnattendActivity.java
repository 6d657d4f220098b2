/*
 * Lets the user pick a number of days from a list dialog, type a remark, and submit a request
 * marking a customer as not followed up. The customer id comes from the launching bundle. The
 * chosen list index is kept in mPos and turned into a day count only at submit time. Submitting
 * first asks for confirmation, then sends the fields of mRequestInfo. On success the activity
 * returns RESULT_OK with attend_status under "data" and finishes; failures are shown as toasts. An
 * in-flight request is cancelled before a new one starts and when the activity is destroyed.
 */
package com.torneza.newlink.ui.customer.unattend;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.ui.customer.model.request.CustomUnattendRequest;
import com.torneza.newlink.ui.work.report.NewReportItemView;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MarkUnattendActivity extends BaseActivity implements TextWatcher {
    private static final String TAG = MarkUnattendActivity.class.getSimpleName();

    /**
     * These two values are what the caller receives as the "data" extra of the result intent.
     */
    public static final int SHOW_UNATTEND = 0; //添加不跟进
    public static final int SHOW_CANCEL_UNATTEND = 1;   //取消不跟进
    /**
     * Used only as the denominator in the counter text; the typed length is never capped in this
     * class.
     */
    private static final int TOTAL_NUM = 200;

    private String mCustomId;
    private CustomUnattendRequest mRequestInfo = new CustomUnattendRequest();

    private EditText et_remark;
    private TextView tv_num;
    private NewReportItemView customer;
    private LinearLayout btnSubmit;

    /**
     * Sent back as the result extra; nothing in this class changes it from its initial value.
     */
    private int attend_status = SHOW_CANCEL_UNATTEND;

    //客户不跟进
    private HttpCall<Result> mCustomUnattendCall;
    /**
     * Zero-based index of the chosen day option, starting at the first entry; it also picks which
     * entry is pre-selected when the dialog reopens.
     */
    private int mPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records a page-view event tagged with whatever mCustomId holds at this point.
        DigStatisticsManager.savePvEventWithAction("cust/detail/unfollow", new DigActionParams.Builder()
                .put("customerid", mCustomId).build());

        setContentView(R.layout.activity_newhouse_markunattend);
        initView();
    }

    @Override
    protected void initIntentData(Bundle paramBundle) {
        // The customer id is read from the bundle's "name" key.
        mCustomId = paramBundle.getString("name");
    }

    private void initView() {
        setTitle(R.string.mark_unattend_title);

        btnSubmit = (LinearLayout) findViewByIdExt(R.id.btnSubmit);
        et_remark = (EditText) findViewByIdExt(R.id.et_remark);
        tv_num = (TextView) findViewByIdExt(R.id.tv_num);
        customer = (NewReportItemView) findViewByIdExt(R.id.customer);
        customer.setOnClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(this);
        et_remark.addTextChangedListener(this);
        // Setting text fires afterTextChanged, so the counter reads "0/200" from the start.
        et_remark.setText("");

        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on views other than these three ids are ignored.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btnSubmit:
                showPromptDialog();
                break;
            case R.id.customer:
                showDaySelDialog();
                break;
        }
    }

    //保存客户添加或者取消不跟进
    private void saveRemark() {
        // The trimmed remark may be empty and is sent as is.
        String remark = StringUtil.trim(et_remark.getText().toString());

        mProgressBar.show();

        //添加保存备注参数
        mRequestInfo.customerId = mCustomId;
        // Days is one more than the chosen index: the first option sends 1 and the third sends 3.
        mRequestInfo.days = mPos + 1;
        mRequestInfo.reason = remark;
        // The earlier call is cancelled so only the latest request's response can close the screen
        // or show a toast.
        if (mCustomUnattendCall != null) {
            mCustomUnattendCall.cancel();
        }
        final Map<String, String> params = RequestMapGenerateUtil.getBodyParams(mRequestInfo);
        mCustomUnattendCall = ApiClient.create(CustomerApi.DetailApi.class).setCustomUnattend
                (params);
        // The progress bar is dismissed on every response path here, and errno 0 is the only case
        // treated as success.
        mCustomUnattendCall.enqueue(new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                mProgressBar.dismiss();
                if (response != null) {
                    if (response.errno == 0) {
                        ToastUtil.toast(mContext, getString(R.string.unfollow_success));

                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("data", attend_status);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else {
                        ToastUtil.toast(mContext, StringUtil.trim(response.error));
                    }
                } else {
                    ToastUtil.toast(mContext, R.string.something_wrong);
                }
            }
        });
    }

    //显示日期信息选择框
    private void showDaySelDialog() {
        // The options come from a string array resource, and initDialog casts each entry to
        // String.
        List<?> dataList = Arrays.asList(UIUtil.getStringArray(mContext, R.array
                .newhouse_unattend_daysel_value));
        initDialog(mPos, dataList);
    }

    private void initDialog(int pos, List<?> data) {
        // Each entry keeps its list index as its id and is marked selected when that index equals
        // pos.
        List<ChooseDialogInfo> infos = new ArrayList<>(data.size());
        for (int i = 0; i < data.size(); i++) {
            infos.add(new ChooseDialogInfo(null, i == pos, (String) data.get(i), i));
        }
        ChooseDialog mChooseDialog = new ChooseDialog(this)
                .setData(infos)
                .setNoLimitIndex(0)   //无限制state(全部)
                .setMaxItemCount(4);
        mChooseDialog.setOnSingleItemClickListener(new ChooseDialog
                .OnSingleItemClickListener() {

            @Override
            public void onSingleItemClick(ChooseDialog dialog, int position,
                                          ChooseDialogInfo data, boolean
                                                  clickNoLimit) {
                // Only mPos changes here; mRequestInfo.days keeps its old value until saveRemark
                // runs, so the logged days can lag the new selection.
                mPos = position;
                customer.setText2String(data.text);
                LogUtil.d(TAG, " days " + mRequestInfo.days);
            }

        });
        mChooseDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence input, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter uses the trimmed length, so leading and trailing spaces don't count: "  ab "
        // shows "2/200".
        String input = StringUtil.trim(et_remark.getText().toString());
        int inputNum = input.length();
        tv_num.setText(inputNum + "/" + TOTAL_NUM);
    }

    private void showPromptDialog() {
        // The request is sent only from the positive button; the negative button just closes the
        // dialog.
        new MyAlertDialog(this).setMessage(R.string.dialog_unattend_promt_msg).
                setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveRemark();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a late callback from acting on an activity that has already been
        // destroyed.
        if (mCustomUnattendCall != null) {
            mCustomUnattendCall.cancel();
        }
    }
}
