/*
 * Keeps the reject-reason input exclusive, so that the two checkboxes and the free-text field
 * cancel each other out. Checking either box clears and unfocuses the text and unchecks the other
 * box. Typing text or focusing the field unchecks both boxes. If the text fails
 * Tools.isValidRejectReason, an out-of-range toast is shown. The class implements all three
 * listener types, so one instance can be attached to all three views.
 */
package com.torneza.ui.itf;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.torneza.im.R;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

/**
 * 添加带看被标注原因监听器
 */
public class RejectDialogListener implements CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnFocusChangeListener {

    private static final String TAG = "RejectDialogListener";
    private EditText mEdittext;
    private CheckBox mCheckboxOne;
    private CheckBox mCheckboxTwo;

    public RejectDialogListener(EditText edittext, CheckBox checkboxOne, CheckBox checkboxTwo) {
        mEdittext = edittext;
        mCheckboxOne = checkboxOne;
        mCheckboxTwo = checkboxTwo;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Clearing the text fires afterTextChanged, but the text is then empty, so the box
            // that was just checked stays checked.
            mEdittext.setText(null);
            mEdittext.clearFocus();
            if (buttonView.equals(mCheckboxOne)) {
                // Unchecking the other box calls this method again with isChecked false, which
                // does nothing, so the calls do not loop.
                mCheckboxTwo.setChecked(false);
            } else if (buttonView.equals(mCheckboxTwo)) {
                mCheckboxOne.setChecked(false);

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
        if (mEdittext.getEditableText().toString().length() > 0) {
            // Each uncheck calls onCheckedChanged with false, which returns without touching the
            // text, so the typing is kept.
            mCheckboxOne.setChecked(false);
            mCheckboxTwo.setChecked(false);
            if (!Tools.isValidRejectReason(mEdittext.getEditableText().toString())) {
                ToastUtil.toast(R.string.input_out_of_range);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            mCheckboxOne.setChecked(false);
            mCheckboxTwo.setChecked(false);
        }
    }
}
