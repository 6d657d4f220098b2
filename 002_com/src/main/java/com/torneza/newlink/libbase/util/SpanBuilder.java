/*
 * Wraps one text in a SpannableStringBuilder, and each styling call adds one more span over the
 * whole text. The calls chain until build hands out the builder, and SpanHelper then appends these
 * pieces one after another.
 */
package com.torneza.newlink.libbase.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

/**
 * One piece of styled text: SpanBuilder.span(text).color(c).absoluteSize(s, dip).build().
 */
public class SpanBuilder {

    /**
     * Receives the plain text of the piece that was tapped.
     */
    public interface OnClickListener {
        void onClick(CharSequence span);
    }

    private final SpannableStringBuilder mText;

    private SpanBuilder(CharSequence text) {
        mText = new SpannableStringBuilder(text == null ? "" : text);
    }

    public static SpanBuilder span(CharSequence text) {
        return new SpanBuilder(text);
    }

    public SpanBuilder color(int color) {
        return set(new ForegroundColorSpan(color));
    }

    public SpanBuilder absoluteSize(int size, boolean dip) {
        return set(new AbsoluteSizeSpan(size, dip));
    }

    public SpanBuilder bold() {
        return set(new StyleSpan(Typeface.BOLD));
    }

    /** The text is clickable once its TextView has a LinkMovementMethod (SpanHelper sets it). */
    public SpanBuilder click(final OnClickListener listener) {
        // Takes the text as a String at this moment, so the listener gets the characters without
        // their spans.
        final CharSequence text = mText.toString();
        return set(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(text);
            }

            // The empty override keeps the clickable text free of the default link look, which is
            // an underline and the link color.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        });
    }

    /** As click, the text underlined where underline is given. */
    public SpanBuilder click(final OnClickListener listener, final boolean underline) {
        final CharSequence text = mText.toString();
        return set(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(text);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(underline);
            }
        });
    }

    /**
     * Returns the builder itself, not a copy, so any later styling call on this SpanBuilder also
     * changes the text already handed out.
     */
    public SpannableStringBuilder build() {
        return mText;
    }

    private SpanBuilder set(Object span) {
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at either end does not take on the
        // style.
        mText.setSpan(span, 0, mText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
