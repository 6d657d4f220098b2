/*
 * Shows a dialog with a text field and Confirm and Cancel buttons, limiting the input length to
 * maxLen (12 by default). While the user types, non-empty text that fails the length check shows a
 * toast. Confirm checks the text again and hands it, with the dialog, to the IDialog listener.
 * Cancel dismisses without telling the listener.
 */
package com.torneza.im.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.torneza.im.R;
import com.torneza.im.util.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class InputDialog extends Dialog {

    private int maxLen = 12;
    private IDialog mDialogListener;

    public InputDialog(Context context, IDialog dialogListener) {
        super(context, R.style.dialog);
        mDialogListener = dialogListener;
    }

    /**
     * maxLen is read whenever a check runs, so changing it after onCreate still affects later
     * checks.
     */
    public void setMaxLen(int maxLen) {
        this.maxLen = maxLen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        final MyTextView sure = (MyTextView) findViewById(R.id.btn_sure);
        final MyTextView cancel = (MyTextView) findViewById(R.id.btn_cancel);
        final EditText input = (EditText) findViewById(R.id.ed_input);
        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is not flagged while typing, but Confirm still checks it.
                if (s.toString().length() > 0 && !StringUtil.isValidLength(s.toString(), maxLen)) {
                    ToastUtil.toast(R.string.input_out_of_range);
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                if (!StringUtil.isValidLength(input.getEditableText().toString(), maxLen)) {
                    ToastUtil.toast(R.string.input_out_of_range);
                } else if (mDialogListener != null) {
                    // Confirm does not dismiss the dialog; the listener gets the dialog so it can
                    // close it.
                    mDialogListener.inputConfirm(InputDialog.this, input.getText().toString());
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                InputDialog.this.dismiss();
            }
        });
    }

    public interface IDialog {
        void inputConfirm(Dialog dialog, String input);
    }

}
