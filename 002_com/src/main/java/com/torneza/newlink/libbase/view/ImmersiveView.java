package com.torneza.newlink.libbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar as high as the status bar, for a screen that draws under it.
 */
public class ImmersiveView extends View {

    public ImmersiveView(Context context) {
        this(context, null);
    }

    public ImmersiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
