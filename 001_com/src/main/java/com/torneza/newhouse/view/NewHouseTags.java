/*
 * TextView drawn as a small tag label. Each constructor sets the app typeface and builds
 * LinearLayout params with a fixed dp height, wrap-content width and a right margin only. onDraw
 * replaces normal text drawing with a single line centered both ways.
 */
package com.torneza.newhouse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.cydetec.common.utils.device.DensityUtil;

public class NewHouseTags extends TextView {

    private Paint paint;
    private float textCenterX;
    private float textBaselineY;
    private int viewWidth, viewHeight;
    private Paint.FontMetrics fm;

    public NewHouseTags(Context context) {
        super(context);
        // This constructor uses fixed values: 12 size, green text, a 20 dp height and a 6 dp right
        // margin.
        this.setTypeface(MyApplication.getInstance().getTypeface());
        setTextSize(12);
        setBackgroundResource(R.drawable.bg_newhouse_tag);
        setTextColor(Color.parseColor("#41bc6a"));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 20));
        params.setMargins(0, 0, DensityUtil.dip2px(context, 6), 0);
        setLayoutParams(params);
    }

    public NewHouseTags(Context context, int height, int marginRight, int textSize, int backGround, int textColor) {
        super(context);
        this.setTypeface(MyApplication.getInstance().getTypeface());
        setTextSize(textSize);
        setBackgroundResource(backGround);
        // textColor is a color resource id resolved through UIUtils, not a color value.
        setTextColor(UIUtils.getColor(textColor));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, height));
        params.setMargins(0, 0, DensityUtil.dip2px(context, marginRight), 0);
        setLayoutParams(params);
    }

    public NewHouseTags(Context context, int resId, int height, int marginRight) {
        super(context);
        this.setTypeface(MyApplication.getInstance().getTypeface());
        // Takes size and color from a text appearance style instead of separate arguments.
        setTextAppearance(context, resId);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, height));
        params.setMargins(0, 0, DensityUtil.dip2px(context, marginRight), 0);
        setLayoutParams(params);
    }

    /**
     * Skips super.onDraw, so the normal TextView layout is never drawn. The background still comes
     * from View.draw before onDraw, and the text is drawn as one unwrapped line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        paint = this.getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        setTextLocation();
        canvas.drawText(getText().toString(), textCenterX, textBaselineY, paint);
    }

    private void setTextLocation() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        fm = paint.getFontMetrics();
        // Places the middle of the ascent-descent box at half the height. For example, height 40,
        // ascent -20 and descent 5 give 20 - 5 + 12.5 = 27.5, so the glyphs span 7.5 to 32.5,
        // centered on 20. viewHeight / 2 is integer division, so an odd height of 41 uses 20.
        float textCenterVerticalBaselineY = viewHeight / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
        textCenterX = viewWidth / 2f;
        textBaselineY = textCenterVerticalBaselineY;
    }

}
