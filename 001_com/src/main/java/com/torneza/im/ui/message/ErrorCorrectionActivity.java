/*
 * Lets the user edit and submit a correction text for a message, then hands the outcome back to
 * the caller. startActivity launches this screen for a result, passing the message id and the
 * starting text. initView fills the editor and keeps a length counter in step with it. Commit
 * sends the trimmed text through ImApi.setImageFeedback, and on success a dialog marks the text as
 * committed before leaving. Every exit goes through onBackPressed, which returns RESULT_CODE with
 * the unsent draft, or with an empty string after a successful commit.
 */
package com.torneza.im.ui.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.ui.newim.ImApi;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseLinkActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

import retrofit2.Response;

public class ErrorCorrectionActivity extends BaseLinkActivity {

    /**
     * Used only as the denominator of the counter, for example "12/100"; the code here does not
     * stop input at this length.
     */
    private static final int TOTLE_NUMBER = 100;
    private String mMessageId;
    private String mEditContent;

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_num)
    TextView mTvNumber;
    @BindView(R.id.title_bar)
    LinkTitleBar mTitleBar;

    private HttpCall<Result> mImageFeedbackCall;
    public static final int REQUEST_CODE = 1001;
    public static final int RESULT_CODE = 1002;
    /**
     * Set only from the success dialog; it makes onBackPressed return an empty "info" instead of
     * the draft.
     */
    private boolean mIsCommit = false;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @OnClick(R.id.btn_commit)
    void onCommitClick() {
        // Whitespace-only text counts as empty and only shows a toast. Otherwise the trimmed text
        // is sent, so leading and trailing spaces are never submitted.
        if (!StringUtil.isEmpty(StringUtil.trim(mEtContent.getText().toString()))) {
            setImageFeedback(StringUtil.trim(mEtContent.getText().toString()));
        } else {
            ToastUtil.toast(R.string.input_not_empty);
        }
    }

    /**
     * The caller gets the outcome in onActivityResult under REQUEST_CODE, with RESULT_CODE and an
     * "info" extra.
     */
    public static void startActivity(Activity activity, String id, String data) {
        Intent intent = new Intent(activity, ErrorCorrectionActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_error_correction;
    }

    @Override
    protected HttpCall<Result> getLinkCall() {
        return null;
    }

    @Override
    protected void initView(View view) {
        // Reads the two extras put by startActivity.
        mMessageId = getIntent().getExtras().getString("id");
        mEditContent = getIntent().getExtras().getString("data");
        mEtContent.setText(mEditContent);
        // Puts the cursor after the prefilled text.
        mEtContent.setSelection(mEtContent.getText().toString().length());
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from the whole text on each edit; typing one character after "abc"
                // shows "4/100".
                mTvNumber.setText(s.toString().length() + "/" + TOTLE_NUMBER);
            }
        });
        // Sets the first counter value for the prefilled text, because the watcher was added after
        // setText and only reacts to later edits.
        mTvNumber.setText(mEtContent.getText().toString().length() + "/" + TOTLE_NUMBER);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The title bar's left button and system back both end here, so the caller always gets
        // RESULT_CODE, with "info" holding the current editor text or "" once committed.
        Intent intent = new Intent();
        intent.setClass(this, GalleryActivity.class);
        intent.putExtra("info", mIsCommit ? "" : mEtContent.getText().toString());
        setResult(RESULT_CODE, intent);
        finish();
    }

    @Override
    protected void fillView(Object data) {

    }

    @Override
    protected void onDestroy() {
        if (mImageFeedbackCall != null) {
            mImageFeedbackCall.cancel();
        }
        super.onDestroy();
    }

    private void setImageFeedback(String content) {
        ImApi service = ServiceGenerator.createService(ImApi.class);
        mImageFeedbackCall = service.setImageFeedback(mMessageId, content);
        // dataCorrect is read after super.onResponse has handled the response. When it is false,
        // no dialog is shown here and the user stays on the screen.
        mImageFeedbackCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result body, Response<?> response, Throwable error) {
                super.onResponse(body, response, error);
                if (dataCorrect) {
                    MyAlertDialog dialog = new MyAlertDialog(ErrorCorrectionActivity.this);
                    dialog.setIcon(R.drawable.icon_alert_success).setMessage(R.string.error_correction_commit_success).setPositiveButton(R.string.i_know_2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                            dialog.dismiss();
                            // Set before onBackPressed so that the returned "info" is empty.
                            mIsCommit = true;
                            onBackPressed();
                        }
                    }).show();
                    // Taps outside the dialog do not close it, so after success the user leaves
                    // through the button.
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
        });
    }
}
