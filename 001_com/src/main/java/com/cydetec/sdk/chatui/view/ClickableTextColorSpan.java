/*
 * Draws a stretch of text in a fixed colour with an optional underline, and hands its clicks to a
 * listener that can be set after the span is built.
 */
package com.cydetec.sdk.chatui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable piece of text in its own colour, underlined or not.
 */
public class ClickableTextColorSpan extends ClickableSpan {
    private final int mColor;
    private final boolean mUnderline;
    private View.OnClickListener mOnClickListener;

    public ClickableTextColorSpan(int color, boolean underline) {
        mColor = color;
        mUnderline = underline;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With no listener set, a click on the span does nothing.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Not calling super here replaces ClickableSpan's default link colour and underline with
        // these two values.
        ds.setColor(mColor);
        ds.setUnderlineText(mUnderline);
    }
}
