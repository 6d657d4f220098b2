/*
 * TextView that draws itself rotated about its center. When inflated from XML it uses the app
 * typeface and optional fake bold, and it widens line spacing each time text is set.
 */
package com.torneza.im.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;

public class MyTextView extends TextView{
    private int degrees;
    /**
     * Namespace for the raw rotate attribute, which is read outside the styleable array.
     */
    private static final String NAMESPACE = "http://www.ywlx.net/apk/res/easymobi";
    // 旋转角度控制属性
    private static final String ATTR_ROTATE = "rotate";
    // 默认旋转角度
    private static final int DEFAULTVALUE_DEGREES = 0;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A failing typeface lookup is only printed and the default typeface stays.
        try {
            this.setTypeface(MyApplication.getInstance().getTypeface());
        }catch (Exception e) {
            e.printStackTrace();
        }
        if(attrs != null) {
            // A missing rotate attribute gives 0 degrees, which draws the text upright.
            degrees = attrs.getAttributeIntValue(NAMESPACE, ATTR_ROTATE, DEFAULTVALUE_DEGREES);
            TypedArray typeArr = this.getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
            boolean isBold = typeArr.getBoolean(R.styleable.MyTextView_isBold, false);
            if(isBold) {
                this.getPaint().setFakeBoldText(true);
            }
            typeArr.recycle();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Rotation is applied before super draws, so the text comes out turned; the pivot uses
        // integer halves, e.g. 101 px wide pivots at 50.
        canvas.rotate( degrees, this.getMeasuredWidth()/2, this.getMeasuredHeight()/2);
        super.onDraw(canvas);
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Adds 5 dp of extra line spacing, converted to pixels, on every setText call, including
        // those TextView makes while constructing.
        int lineSpace = 5;
        UIUtils.setTextViewLineExtra(this, DensityUtil.dip2px(this.getContext(), lineSpace), 1f);
    }
}
