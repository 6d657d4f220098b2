/*
 * Edits one saved phrase, adding it when the passed request has an empty id and updating it
 * otherwise. goToEditUsefulExpression packs the request into the bundle under "info" and starts
 * this screen for REQUEST_CODE, and initIntentData reads it back. The text watcher keeps the save
 * button and the character counter current. On a successful save the screen returns REQUEST_CODE
 * as its result code, which UsefulExpressionActivity checks before refetching, and onDestroy
 * cancels any pending call.
 */
package com.torneza.ui.app.message;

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
import com.torneza.io.service.ImApi;
import com.torneza.model.bean.UsefulExpressionRequestInfo;
import com.torneza.model.response.Result;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.IntentListener;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import retrofit2.Response;

/**
 * 常用语编辑
 */
public class UsefulExpressionEditActivity extends BaseActivity implements TextWatcher {
    private TextView tv_title;
    private TextView tv_save;
    private EditText et_content;
    private TextView tv_num;

    private UsefulExpressionRequestInfo mRequestInfo;
    /**
     * Upper bound on the trimmed phrase length, enforced when saving and also shown as the
     * counter's denominator.
     */
    private static final int TOTAL_NUM = 80;
    /**
     * Used both as the request code that starts this screen and as the result code sent back on
     * success.
     */
    public static final int REQUEST_CODE = 111;

    private LinkCall<Result> mEditCall;

    @Override
    protected void initIntentData(Bundle bundle) {
        mRequestInfo = (UsefulExpressionRequestInfo) bundle.getSerializable("info");
        // Without a request there is nothing to edit, so the screen finishes.
        if (mRequestInfo == null) {
            finish();
        }
    }

    public static void goToEditUsefulExpression(IntentListener listener, UsefulExpressionRequestInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        listener.goToOthersForResult(UsefulExpressionEditActivity.class, bundle, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useful_expression_edit);
        init();
        findViewByIdExt(R.id.ll_cancel).setOnClickListener(this);
        tv_save.setOnClickListener(this);
        // The watcher is attached before setText so afterTextChanged runs for the initial phrase
        // and sets the save button and counter.
        et_content.addTextChangedListener(this);
        et_content.setText(Tools.trim(mRequestInfo.phrase));
        // The cursor goes to the end; the text was already trimmed, so the trimmed length equals
        // its full length.
        et_content.setSelection(Tools.trim(et_content.getText().toString()).length());
        tv_title.setText(Tools.isEmpty(mRequestInfo.id) ? R.string.add_useful_expressions : R.string.modify_useful_expressions);
    }

    @Override
    protected void onDestroy() {
        if (mEditCall != null) {
            mEditCall.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        tv_title = (TextView) findViewByIdExt(R.id.tv_title);
        tv_save = (TextView) findViewByIdExt(R.id.tv_save);
        et_content = (EditText) findViewByIdExt(R.id.et_content);
        tv_num = (TextView) findViewByIdExt(R.id.tv_num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                editUsefulExpression();
                break;

            case R.id.ll_cancel:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 添加/修改常用语
     */
    private void editUsefulExpression() {
        String content = Tools.trim(et_content.getText().toString());
        // Length is checked after trimming. Example: 81 characters show the limit message and
        // nothing is sent, while 80 are saved.
        if (content.length() > TOTAL_NUM) {
            ToastUtil.toast(R.string.useful_expression_input_limit);
        } else {
            mProgressBar.show();
            // The trimmed text is written back into the request before it is turned into a map for
            // the call.
            mRequestInfo.phrase = content;

            ImApi service = ServiceGenerator.createService(ImApi.class);
            // An empty id means a new phrase, which is added; otherwise the existing one is
            // updated.
            if (Tools.isEmpty(mRequestInfo.id)) {
                mEditCall = service.addUsefulExpression(Tools.parseBean2Map(mRequestInfo));
            } else {
                mEditCall = service.setUsefulExpression(Tools.parseBean2Map(mRequestInfo));
            }
            mEditCall.enqueue(new LinkCallbackAdapter<Result>() {
                @Override
                public void onResponse(Result result, Response<?> response, Throwable throwable) {
                    super.onResponse(result, response, throwable);
                    mProgressBar.dismiss();
                    if (dataCorrect) {
                        // Success returns REQUEST_CODE as the result code so the list screen
                        // refetches, and the toast again picks add or modify by the id.
                        backForResult(null, null, REQUEST_CODE);
                        ToastUtil.toast(Tools.isEmpty(mRequestInfo.id) ? R.string.add_useful_expressions_succeed : R.string.modify_useful_expressions_succeed);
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
        // Save is enabled only when the trimmed text is non-empty, but the counter shows the
        // untrimmed length. Example: "hi  " enables save and shows 4/80.
        String content = Tools.trim(et_content.getText().toString());
        tv_save.setEnabled(!Tools.isEmpty(content));
        tv_num.setText(et_content.getText().toString().length() + "/" + TOTAL_NUM);
    }

}
