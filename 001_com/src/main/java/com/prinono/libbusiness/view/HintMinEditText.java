/*
 * Keeps the input field from shrinking below the width it had just before its first text change,
 * for example while only its hint was showing.
 */
package com.prinono.libbusiness.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 第一次输入前把当前宽度设为最小宽度,使输入框不会窄于显示提示文字时的宽度
 */
public class HintMinEditText extends EditText {

    public HintMinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs only once, just before the first change: the current laid-out width becomes
                // the minimum, then the watcher removes itself and later edits keep that minimum.
                setMinWidth(getWidth());
                removeTextChangedListener(this);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        addTextChangedListener(textWatcher);
    }
}
