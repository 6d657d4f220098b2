/*
 * Stacks three views built in code: the image filling the cell, a dark translucent state cover
 * over it, and a small remove button at the top right. The adapter sets the picture through
 * getImageView, shows or hides the remove button, binds its click and calls setState on each bind.
 * setUploadProgress lets the code running the upload replace the cover text with a percent.
 */
package com.torneza.newlink.libbase.common.uploadimage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One image of an UploadImageAdapter, square, with its upload state over it: the progress while
 * it goes, a retry hint when it failed; and a remove button where it can be taken away.
 */
public class UploadImageView extends FrameLayout {
    private final ImageView mImageView;
    private final TextView mStateView;
    private final TextView mDeleteView;

    public UploadImageView(Context context) {
        this(context, null);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setBackgroundColor(0xFFEEEEEE);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStateView = new TextView(context);
        mStateView.setGravity(Gravity.CENTER);
        mStateView.setTextColor(Color.WHITE);
        mStateView.setBackgroundColor(0x99000000);
        mStateView.setVisibility(GONE);
        addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDeleteView = new TextView(context);
        mDeleteView.setText("×");
        mDeleteView.setTextColor(Color.WHITE);
        mDeleteView.setBackgroundColor(0xCC000000);
        mDeleteView.setGravity(Gravity.CENTER);
        mDeleteView.setVisibility(GONE);
        // Fixed at 60 by 60 pixels in the top right corner and added last, so it sits above the
        // cover.
        addView(mDeleteView, new LayoutParams(60, 60, Gravity.TOP | Gravity.RIGHT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the width spec for the height too, so the cell is always square whatever height the
        // grid offers.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getDeleteView() {
        return mDeleteView;
    }

    /**
     * Waiting and uploading show the same text; success and any unknown state hide the cover.
     */
    public void setState(int state) {
        switch (state) {
            case UploadImageBean.STATE_WAIT:
            case UploadImageBean.STATE_UPLOADING:
                mStateView.setText("上传中");
                mStateView.setVisibility(VISIBLE);
                break;
            case UploadImageBean.STATE_FAIL:
                mStateView.setText("上传失败\n点击重试");
                mStateView.setVisibility(VISIBLE);
                break;
            default:
                mStateView.setVisibility(GONE);
                break;
        }
    }

    public void setUploadProgress(long progress, long max, boolean done) {
        // Once done, or when the size is unknown (max of 0 or less), the text is left as it is,
        // which also avoids dividing by zero.
        if (done || max <= 0) {
            return;
        }
        // Integer percent, multiplied before dividing: 512 of 2048 gives 25%.
        mStateView.setText(progress * 100 / max + "%");
        mStateView.setVisibility(VISIBLE);
    }
}
