/*
 * Edits and uploads a free-text remark for either a customer or a potential customer, chosen by
 * the type extra. The launchers store the id and type in the extras, which initIntentData reads
 * back. startActivity sets no type, so the type falls back to TYPE_CUSTOMER. Each text change
 * updates whether save is enabled and what the character counter shows. saveRemark trims the text,
 * rejects anything over 200 characters and sends it through the matching CustomerApi call. A
 * correct response sets RESULT_OK and closes the screen; leaving with unsaved text asks for
 * confirmation first.
 */
package com.torneza.im.ui.customer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MyProgressBar;

import retrofit2.Response;

public class WriteCustomerRemarkActivity extends BaseOldActivity implements TextWatcher, View.OnClickListener {

    private static final String KEY_TYPE = "type";

    /**
     * The limit shown in the counter, which reads as length/200.
     */
    private static final int TOTAL_NUM = 200;

    public static final int REQUEST_CODE = 123;

    /**
     * The type values choose between the two upload calls in saveRemark.
     */
    public static final int TYPE_CUSTOMER = 0;
    public static final int TYPE_POTENTIAL_CUSTOMER = 1;

    private TextView btn_save;
    private EditText et_remark;

    private String mCustomerId;
    private TextView tv_num;
    private int mType;
    /**
     * Kept in a field so onDestroy can cancel an upload that is still pending.
     */
    private HttpCall<Result> mWriteRemarkCall;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startActivityForResult(Activity activity,
                                              String customerId, int requestCode, int type) {
        Intent intent = new Intent(activity, WriteCustomerRemarkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", customerId);
        bundle.putInt(KEY_TYPE, type);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Context context,
                                     String customerId) {
        Intent intent = new Intent(context, WriteCustomerRemarkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", customerId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        mCustomerId = bundle.getString("id");
        // A missing type falls back to TYPE_CUSTOMER, which is the case for every launch through
        // startActivity.
        mType = bundle.getInt(KEY_TYPE, TYPE_CUSTOMER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_write_remark);
        init();
        findViewById(R.id.btn_back).setOnClickListener(this);
        btn_save.setOnClickListener(this);
        et_remark.addTextChangedListener(this);
        // Setting empty text fires afterTextChanged once. That disables save and shows 0/200
        // before the user types anything.
        et_remark.setText("");
    }

    @Override
    protected void onDestroy() {
        if (mWriteRemarkCall != null) {
            // Cancels a pending upload when the screen goes away.
            mWriteRemarkCall.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        et_remark = (EditText) findViewById(R.id.et_remark);
        btn_save = (TextView) findViewById(R.id.btn_save);
        tv_num = findViewByIdExt(R.id.tv_num);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_save:
                saveRemark();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Trimming makes whitespace-only input count as empty, so such a screen closes without
        // asking.
        String remark = StringUtil.trim(et_remark.getText().toString());
        if (StringUtil.isEmpty(remark)) {
            finish();
        } else {
            MyAlertDialog dialog = new MyAlertDialog(this);
            dialog.setIcon(R.drawable.icon_alert_prompt)
                    .setMessage(R.string.remark_exit_prompt)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    public void saveRemark() {
        String remark = StringUtil.trim(et_remark.getText().toString());
        // The length is checked after trimming. So 200 characters plus surrounding spaces are
        // accepted, while 201 characters bring up the limit toast.
        if (remark.length() > 200) {
            ToastUtil.toast(R.string.useful_expression_input_limit);
        } else {
            // 开始上传备注
            final MyProgressBar progressBar = new MyProgressBar(this);
            progressBar.show();
            CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
            // The type picks the API call; a type other than the two constants sends no request.
            if (mType == TYPE_CUSTOMER) {
                mWriteRemarkCall = service.setCustomerRemark(mCustomerId, remark);
            } else if (mType == TYPE_POTENTIAL_CUSTOMER) {
                mWriteRemarkCall = service.uploadPotentialRemark(mCustomerId, remark);
            }
            if (mWriteRemarkCall != null) {
                mWriteRemarkCall.enqueue(new LinkCallbackAdapter<Result>() {
                    @Override
                    public void onResponse(Result result, Response<?> response, Throwable throwable) {
                        // The progress bar is dismissed whatever the outcome. After
                        // super.onResponse runs, dataCorrect decides whether the screen closes.
                        super.onResponse(result, response, throwable);
                        progressBar.dismiss();
                        if (dataCorrect) {
                            // Tells the opener that a remark was saved; the remark list, for
                            // example, then refreshes.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
            }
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
        // This checks the raw text, so whitespace alone is enough to enable save.
        btn_save.setEnabled(!StringUtil.isEmpty(et_remark.getText().toString()));
        // The counter uses the untrimmed length, so 15 typed characters show as 15/200.
        tv_num.setText(et_remark.getText().toString().length() + "/" + TOTAL_NUM);
    }
}
