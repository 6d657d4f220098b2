/*
 * Tag variant with the gray label drawable and light green text; its setText hook is empty, so it
 * shows no text unless text is set later.
 */
package com.torneza.ui.view;

import android.content.Context;

import com.torneza.im.R;
import com.torneza.util.UIUtils;

public class TagGray extends TagBase {

    public TagGray(Context context) {
        super(context);
    }

    public void setBackGround()
    {
        setBackgroundResource(R.drawable.bg_gray_label);
    }

	@Override
	public void setText() {
		
	}

    @Override
    public void setTextColor() {
        this.setTextColor(UIUtils.getColor(R.color.new_light_green));
    }


}
