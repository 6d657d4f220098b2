/*
 * Base for small label tags: a 12sp centred TextView in the app typeface with 7dp horizontal and
 * 3dp vertical padding and a 5dp left margin. Its text, background and text colour come from three
 * hooks that subclasses implement.
 */
package com.torneza.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.util.DensityUtil;

public abstract class TagBase extends TextView{
    protected android.widget.LinearLayout.LayoutParams params;

    public TagBase(Context context) {
        super(context);
        setTypeface(MyApplication.getInstance().getTypeface());
        setTextSize(12);
        // These hooks run inside this constructor, before any subclass field initializer or
        // constructor body, so they cannot rely on subclass state.
        setText();
        setBackGround();
        setPadding(DensityUtil.dip2px(context, 7), 
                    DensityUtil.dip2px(context, 3), 
                    DensityUtil.dip2px(context, 7), 
                    DensityUtil.dip2px(context, 3)); 
        setGravity(Gravity.CENTER);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        
        params.setMargins(DensityUtil.dip2px(context, 5), 0, 0, 0);
        setTextColor();
        setLayoutParams(params);
    }
    public abstract void setText();
    public abstract void setBackGround();
    public abstract void setTextColor();
}
