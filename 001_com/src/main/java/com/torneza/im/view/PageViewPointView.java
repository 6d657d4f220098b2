/*
 * One indicator dot: a FrameLayout holding an ImageView sized 8 dp square with 4 dp margins.
 * setSelected switches its background between a pressed and a normal drawable, and
 * MyScrollPageView builds one dot per page.
 */
package com.torneza.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torneza.im.R;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;

public class PageViewPointView extends FrameLayout {

    public static final int VIEW_DIP_SIZE = 8;
    public static final int VIEW_DIP_MARGIN = 4;
    /** xml dip to px **/
    private int viewSize;
    private int margin;
    private ImageView point;
    /**
     * Index 0 is used for the selected state and index 1 for the normal one.
     */
    private static final int[] BGS = {
            R.drawable.pageview_pointer_pressed, R.drawable.pageview_pointer_normal };

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PageViewPointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PageViewPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageViewPointView(Context context) {
        super(context);
        init();
    }

    private void init() {
        point = new ImageView(getContext());
        viewSize = DensityUtil.dip2px(getContext(), VIEW_DIP_SIZE);
        margin = DensityUtil.dip2px(getContext(), VIEW_DIP_MARGIN);
        this.addView(point);
        // addView gives the image default FrameLayout params, which are edited in place; at
        // density 2 the dot is 16 px with 8 px margins, taking 32 px each way.
        LayoutParams parasParams = (LayoutParams) point.getLayoutParams();
        parasParams.height = viewSize;
        parasParams.width = viewSize;
        parasParams.setMargins(margin, margin, margin, margin);
        // Dots start in the normal state.
        point.setBackgroundResource(BGS[1]);
    }

    @Override
    public void draw(Canvas canvas) {

        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setSelected(boolean flag) {
        if (flag) {
            point.setBackgroundResource(BGS[0]);
        } else {
            point.setBackgroundResource(BGS[1]);
        }
    }
}
