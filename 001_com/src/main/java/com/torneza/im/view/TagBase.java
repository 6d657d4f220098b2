/*
 * Base for small tag labels. The constructor sets the app typeface, a 12 sp size, padding,
 * centring and a 5 dp left margin, and calls the three abstract hooks for text, background and
 * colour.
 */
package com.torneza.im.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;

/**
 * 自定义标签TextView，子类设置背景、文字和文字颜色
 */
public abstract class TagBase extends TextView {

    protected LinearLayout.LayoutParams params;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TagBase(Context context) {
        super(context);
        setTypeface(MyApplication.getInstance().getTypeface());
        setTextSize(12);
        // These hooks run inside this constructor, before the subclass's own field initializers,
        // so they must not depend on subclass fields.
        setText();
        setBackGround();
        // 7 dp left and right and 3 dp top and bottom, converted to pixels for this context.
        setPadding(DensityUtil.dip2px(context, 7), DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 7), DensityUtil.dip2px(context, 3));
        setGravity(Gravity.CENTER);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtil.dip2px(context, 5), 0, 0, 0);
        setTextColor();
        setLayoutParams(params);
    }

    public abstract void setBackGround();

    public abstract void setText();

    public abstract void setTextColor();
}
