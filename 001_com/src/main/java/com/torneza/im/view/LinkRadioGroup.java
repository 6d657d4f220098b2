/*
 * Fills a RadioGroup with buttons built from parallel arrays of titles and view ids, each button
 * made from a shared item layout.
 */
package com.torneza.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torneza.im.R;

public class LinkRadioGroup extends RadioGroup {

    public LinkRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadioButtons(String[] radioTitles, int[] radioIds) {
        addRadioButtons(radioTitles, radioIds);
    }

    private void addRadioButtons(String[] radioTitles, int[] radioIds) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // radioIds must have at least as many entries as radioTitles, since it is indexed by the
        // same i.
        for (int i = 0; i < radioTitles.length; i++) {
            // It is inflated with attachToRoot false so that the layout's params are used while
            // addView does the attaching.
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radio_button_item, this, false);
            radioButton.setText(radioTitles[i]);
            int resBg;
            // The first button gets the left-edge background, the last the right-edge one and the
            // rest the middle one. With three titles that is left, mid, right; a single button
            // gets left because index 0 is checked first.
            if (i == 0) {
                resBg = R.drawable.radio_btn_left_selector;
            } else if (i == radioTitles.length - 1) {
                resBg = R.drawable.radio_btn_right_selector;
            } else {
                resBg = R.drawable.radio_btn_mid_selector;
            }
            radioButton.setBackgroundResource(resBg);
            radioButton.setId(radioIds[i]);
            addView(radioButton);
        }
    }
}
