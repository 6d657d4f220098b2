/*
 * Keeps two check boxes and one text field mutually exclusive. Ticking a box unticks the other and
 * also empties and unfocuses the field, while typing into the field or focusing it unticks both
 * boxes. A single instance serves as the check-change listener, the text watcher and the focus
 * listener, and it works on the three views passed to its constructor. When
 * StringUtil.isValidLength rejects non-empty text for the limit 18, a toast warns the user, but
 * the text stays in the field.
 */
package com.torneza.itf;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.torneza.im.R;
import com.torneza.im.util.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class RejectDialogListener implements CompoundButton.OnCheckedChangeListener, TextWatcher , View.OnFocusChangeListener{

    private static final String TAG = "RejectDialogListener";
    private EditText mEdittext;
    private CheckBox mCheckboxOne;
    private CheckBox mCheckboxTwo;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RejectDialogListener(EditText edittext, CheckBox checkboxOne, CheckBox checkboxTwo) {
        mEdittext = edittext;
        mCheckboxOne = checkboxOne;
        mCheckboxTwo = checkboxTwo;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked);
        // Only a tick acts. Clearing the text and unticking the other box both fire listeners
        // again, but with empty text or with isChecked false, so nothing loops.
        if(isChecked){
            mEdittext.setText(null);
            mEdittext.clearFocus();
            if(buttonView.equals(mCheckboxOne))
                mCheckboxTwo.setChecked(false);
            else if(buttonView.equals(mCheckboxTwo))
                mCheckboxOne.setChecked(false);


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
        if(mEdittext.getEditableText().toString().length()>0){
            mCheckboxOne.setChecked(false);
            mCheckboxTwo.setChecked(false);

            //不宜太长
            if(!StringUtil.isValidLength(mEdittext.getEditableText().toString(),18)){
                ToastUtil.toast(R.string.input_out_of_range);
            }
        }


    }

    /**
     * Focus alone unticks both boxes, even before anything is typed; losing focus changes nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            mCheckboxOne.setChecked(false);
            mCheckboxTwo.setChecked(false);
        }
    }

}
