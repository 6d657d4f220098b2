/*
 * EditText that cuts typed decimals to at most two fraction digits and puts a 0 before a leading
 * dot. All the work happens in one TextWatcher added in the three-argument constructor; the other
 * constructors delegate to it.
 */
package com.torneza.newlink.ui.agent.performance;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 功    能：小数点保留两位
 */
public class LimitEditText extends EditText {

    public LimitEditText(Context context) {
        this(context, null);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusableInTouchMode(true);

        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // Only the first dot is examined; posDot is -1 when there is none, and then
                // neither branch runs.
                int posDot = temp.indexOf(".");
                // 保证0.xx 要输入0,才能输入.
                if (posDot == 0) {
                    // Changing s here calls afterTextChanged again, and on that pass the dot is at
                    // index 1, so nothing more is inserted. Typing "." gives "0.".
                    s.insert(0, "0");
                }
                // 保证小数点位数为2
                if (posDot > 0) {
                    // Example: "1.234" has posDot 1 and 3 fraction digits, so delete(4, 5) removes
                    // the third digit, leaving "1.23". Each pass removes one character, but every
                    // delete re-enters this watcher, so a pasted "1.2345" becomes "1.235" and then
                    // "1.23".
                    if (temp.length() - posDot - 1 > 2) {// 小数位超出两位
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });
    }

}
