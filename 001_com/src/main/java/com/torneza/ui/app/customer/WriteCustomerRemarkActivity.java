/*
 * Lets the user write a free-text remark for one customer and save it to the server. Both static
 * starters pack the customer id into a Bundle under "intentData", and initIntentData reads it back
 * from there. A TextWatcher keeps the character counter and the save button in step with the text.
 * Save checks a length limit, sends the trimmed remark, and on success returns RESULT_CODE to the
 * caller. Leaving with unsaved text asks for confirmation first.
 */
package com.torneza.ui.app.customer;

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

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.CustomerApi;
import com.torneza.model.response.Result;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

import retrofit2.Response;

public class WriteCustomerRemarkActivity extends BaseActivity implements TextWatcher {

    public static final int REQUEST_CODE = 123;
    /**
     * Result code passed to backForResult after a successful save; it equals REQUEST_CODE, both
     * 123.
     */
    public static final int RESULT_CODE = 123;

    private EditText et_remark;
    private TextView btn_save;
    private TextView tv_num;
    private String mCustomerId;
    private LinkCall<Result> mWriteRemarkCall;

    private final static int TOTAL_NUM = 200;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Launches for a result so the caller can receive RESULT_CODE after a save. The "id" key must
     * match the one read in initIntentData.
     */
    public static void startActivityForResult(Activity activity, String customerId, int requestCode) {
        Intent intent = new Intent(activity, WriteCustomerRemarkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", customerId);
        intent.putExtra("intentData", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Context context, String customerId) {
        Intent intent = new Intent(context, WriteCustomerRemarkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", customerId);
        intent.putExtra("intentData", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // Reads the id packed by either starter; getString gives null when the key is absent.
        mCustomerId = bundle.getString("id");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_write_remark);
        init();
        findViewById(R.id.btn_back).setOnClickListener(this);
        btn_save.setOnClickListener(this);

        // Setting empty text after the watcher is attached runs afterTextChanged once, so the save
        // button starts disabled and the counter shows 0/200.
        et_remark.addTextChangedListener(this);
        et_remark.setText("");
    }

    @Override
    protected void onDestroy() {
        // Cancels a save still pending when the screen is destroyed; the call is null if save was
        // never pressed.
        if (mWriteRemarkCall != null) {
            mWriteRemarkCall.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        et_remark = (EditText) findViewById(R.id.et_remark);
        btn_save = (TextView) findViewById(R.id.btn_save);
        tv_num = (TextView) findViewByIdExt(R.id.tv_num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Back goes through onBackPressed so the unsaved-text check applies.
                onBackPressed();
                break;

            case R.id.btn_save:
                saveRemark();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Text made only of whitespace trims to empty, so it closes without asking.
        String remark = Tools.trim(et_remark.getText().toString());
        if (Tools.isEmpty(remark)) {
            finish();
        } else {
            // Confirming closes the screen without saving; cancel only dismisses the dialog and
            // keeps the text.
            new MyAlertDialog(this)
                    .setIcon(R.drawable.icon_alert_prompt)
                    .setMessage(R.string.remark_exit_prompt)
                    .setPositiveButton(R.string.sure,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                    WriteCustomerRemarkActivity.this.finish();
                                }
                            })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            }).show();

        }
    }

    public void saveRemark() {
        String remark = Tools.trim(et_remark.getText().toString());

        // Length comes from Tools.getChineseLength, halved with integer division. Above 200 only a
        // toast is shown and nothing is sent.
        if (Tools.getChineseLength(remark)/2 > 200){
            ToastUtil.toast(R.string.useful_expression_input_limit);
        }else {

            // Progress is dismissed in the callback whatever the outcome. On failure the screen
            // stays open with the text kept.
            mProgressBar.show();
            CustomerApi service = ServiceGenerator.createService(CustomerApi.class);

            mWriteRemarkCall = service.setCustomerRemark(mCustomerId, remark);
            mWriteRemarkCall.enqueue(new LinkCallbackAdapter<Result>() {
                @Override
                public void onResponse(Result result, Response<?> response, Throwable throwable) {
                    super.onResponse(result, response, throwable);
                    mProgressBar.dismiss();
                    if (dataCorrect) {
                        backForResult(null, null, RESULT_CODE);
                    }
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Save is enabled for any text Tools.isEmpty does not treat as empty, checked on the
        // untrimmed text.
        btn_save.setEnabled(!Tools.isEmpty(et_remark.getText().toString()));
        // Raw length including spaces and line breaks, e.g. " ab" shows 3/200; this counter does
        // not block input.
        tv_num.setText(et_remark.getText().toString().length()+"/200");
    }


}
