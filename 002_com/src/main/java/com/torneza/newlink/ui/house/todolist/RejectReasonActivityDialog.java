package com.torneza.newlink.ui.house.todolist;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.util.ToastUtil;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;

/**
 * Activity laid out as a dialog that collects a rejection reason. It shows a live character count
 * and caps the input at 10 characters. Cancel closes it without setting a result. Submit with
 * non-empty text returns RESULT_OK with the reason under "data" and the caller's "from" extra
 * echoed back. The view fields are filled by ButterKnife from the generated binding class.
 */
public class RejectReasonActivityDialog extends PluginFragmentActivity implements View.OnClickListener {

    @BindView(R.id.ll_reject)
    public RelativeLayout rejectLayout;

    @BindView(R.id.cancel_reject)
    public TextView rejectCancel;

    @BindView(R.id.submit_reject)
    public TextView rejectSubmit;

    @BindView(R.id.reason_reject)
    public EditText rejectReason;

    @BindView(R.id.count_reason)
    public TextView rejectCount;
    private String mBusinessId;


    public RejectReasonActivityDialog() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the window and its views
        // are created.
        setTheme(ThemeHelper.getCurrentAppTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reject_reason_dialog);
        // Must come after setContentView, because the binding looks the views up in the window's
        // decor view.
        ButterKnife.bind(this);
        initRejectLayout();
    }

    private void initRejectLayout() {
        // Clicks on the outer layout reach onClick, which acts only on the cancel and submit ids,
        // so they do nothing further.
        rejectLayout.setOnClickListener(this);
        // LengthFilter(10) rejects typed input past 10 characters and cuts longer pasted text down
        // to 10.
        rejectReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        rejectReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Fills the reject_count string with the current length, for example 3 after
                // typing "abc".
                rejectCount.setText(getString(R.string.reject_count, length));
            }
        });
        rejectCancel.setOnClickListener(this);
        rejectSubmit.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_reject) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            finish();
        } else if (v.getId() == R.id.submit_reject) {
            String reason = rejectReason.getText().toString();
            // Only empty text is rejected. Text made only of spaces passes and is returned.
            if (TextUtils.isEmpty(reason)) {
                ToastUtil.toast("驳回原因不能为空，请填写1～10个字");
                return;
            }
            Intent intent = new Intent();
            // Echoes the "from" extra it was started with, which is null if absent, so the caller
            // can match the result to its request.
            intent.putExtra("from", getIntent().getStringExtra("from"));
            intent.putExtra("data", reason);
            setResult(RESULT_OK, intent);
            finish();

        }


    }
}
