/*
 * Shows a text-entry dialog whose confirm button passes the typed text to an IDialog listener and
 * whose cancel button dismisses it. onCreate inflates the layout and attaches a MaxLengthWatcher
 * that trims the field to maxLen characters after each edit. Confirm does not dismiss the dialog,
 * so the listener decides whether to close it, for example only after checking the text.
 */
package com.torneza.newhouse.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class InputDialog extends Dialog {
    private IDialog mDialogListener;
    /**
     * Read only in onCreate, so setMaxLen must be called before the dialog is first shown to have
     * any effect; the default is 6.
     */
    private int maxLen = 6;

    public interface IDialog {
        void inputConfirm(String tags);
    }

    public InputDialog(Context context, IDialog listener) {
        super(context, R.style.dialog);
        mDialogListener = listener;
    }

    /**
     * 设置输入内容最大长度
     */
    public void setMaxLen(int maxLen) {
        this.maxLen = maxLen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);

        MyTextView sure = (MyTextView) findViewById(R.id.btn_sure);
        MyTextView cancel = (MyTextView) findViewById(R.id.btn_cancel);
        final EditText input = (EditText) findViewById(R.id.ed_input);
        limitEditTextLength(input, maxLen);
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // With no listener, a confirm tap only reaches the analytics call.
                if (mDialogListener != null) {
                    mDialogListener.inputConfirm(input.getText().toString());
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                dismiss();
            }
        });
    }

    private void limitEditTextLength(EditText et, int length) {
        et.addTextChangedListener(new MaxLengthWatcher(et, length));
    }

    /**
     * Inner class, so each instance belongs to an InputDialog; it keeps its own copy of the limit,
     * taken when it is attached.
     */
    public class MaxLengthWatcher implements TextWatcher {
        private int maxLen = 0;
        private android.widget.EditText editText = null;

        public MaxLengthWatcher(EditText editText, int maxLen) {
            this.editText = editText;
            this.maxLen = maxLen;
        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        /**
         * Reads the field's own text rather than s. When that text is longer than maxLen, it keeps
         * the first maxLen characters, so extra characters typed in the middle push the tail off,
         * and it restores the cursor clamped to the new length. For example, with maxLen 6,
         * pasting to get "abcdefgh" with the cursor at 8 gives "abcdef" with the cursor at 6.
         * setText fires this method again, but the shorter text then skips the branch, so the
         * recursion stops.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editText.getText();
            int len = editable.length();
            if (len > maxLen) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                // 截取新字符串
                String newStr = str.substring(0, maxLen);
                editText.setText(newStr);
                editable = editText.getText();
                // 新字符串的长度
                int newLen = editable.length();
                // 旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                Selection.setSelection(editable, selEndIndex);
            }
        }
    }
}
