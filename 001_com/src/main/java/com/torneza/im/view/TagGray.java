/*
 * Gray label tag that fills TagBase's hooks with the bg_gray_label drawable as background and
 * new_light_green as text colour, leaving setText empty.
 */
package com.torneza.im.view;

import android.content.Context;

import com.torneza.im.R;
import com.torneza.im.util.UIUtils;

public class TagGray extends TagBase {

    public TagGray(Context context) {
        super(context);
    }

    @Override
    public void setBackGround() {
        setBackgroundResource(R.drawable.bg_gray_label);
    }

    @Override
    public void setTextColor() {
        setTextColor(UIUtils.getColor(R.color.new_light_green));
    }

    @Override
    public void setText() {

    }

}
