/*
 * A single indicator dot: a FrameLayout holding one ImageView of fixed dp size with a margin on
 * each side. Its background switches between a selected and a normal drawable.
 */
package com.cydetec.common.ui.view;

import android.content.Context;
import android.support.annotation.Size;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cydetec.common.ui.R;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;

/**
 * 一个圆点按钮
 */
@SuppressWarnings("unused")
public class PageViewPointView extends FrameLayout {
    private static final int VIEW_DIP_SIZE = 5;
    private static final int VIEW_DIP_MARGIN = 4;
    /**
     * Index 0 is the selected drawable and index 1 the normal one.
     */
    private static final int[] BGS = new int[] { R.drawable.pageview_pointer_pressed, R.drawable.pageview_pointer_normal };

    private int[] mBgs = BGS;
    private int mViewDipSize = VIEW_DIP_SIZE;
    private ImageView mIVPoint;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PageViewPointView(Context context) {
        super(context);
        init();
    }

    public PageViewPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageViewPointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 指定背景和圆圈大小
     *
     * @param backgounds 两个背景 pressed and normal
     * @param viewDipSize 设置圆圈大小
     */
    public PageViewPointView(Context context, @Size(2) int[] backgounds, int viewDipSize) {
        super(context);
        mBgs = backgounds;
        // Both fields are set before init, which reads them for the size and the first background.
        // The array needs at least two entries.
        mViewDipSize = viewDipSize;
        init();
    }

    private void init() {
        mIVPoint = new ImageView(getContext());
        int size = DensityUtil.dip2px(getContext(), mViewDipSize);
        int margin = DensityUtil.dip2px(getContext(), VIEW_DIP_MARGIN);
        // addView gives the child default FrameLayout params, so they can be read and resized
        // right after.
        addView(mIVPoint);

        LayoutParams parasParams = (FrameLayout.LayoutParams) mIVPoint.getLayoutParams();
        parasParams.height = size;
        parasParams.width = size;
        parasParams.setMargins(margin, margin, margin, margin);
        // Every dot starts as not selected.
        mIVPoint.setBackgroundResource(mBgs[1]);
    }

    @Override
    public void setSelected(boolean selected) {
        // super is not called, so the frame's own selected state stays as it was and only the
        // dot's background changes.
        mIVPoint.setBackgroundResource(selected ? mBgs[0] : mBgs[1]);
    }

}
