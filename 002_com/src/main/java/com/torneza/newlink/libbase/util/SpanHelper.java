package com.torneza.newlink.libbase.util;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Joins styled pieces: build() gives the text, commit() puts it into the TextView given.
 */
public class SpanHelper {
    private final TextView mTextView;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    private SpanHelper(TextView textView) {
        mTextView = textView;
    }

    public static SpanHelper newInstance() {
        return new SpanHelper(null);
    }

    public static SpanHelper newInstance(TextView textView) {
        return new SpanHelper(textView);
    }

    public SpanHelper clear() {
        mBuilder.clear();
        return this;
    }

    public SpanHelper append(CharSequence text) {
        if (text != null) {
            mBuilder.append(text);
        }
        return this;
    }

    public SpanHelper append(SpanBuilder span) {
        return append(span.build());
    }

    /** The text's click spans answer taps (commit gives the TextView the movement they need). */
    public SpanHelper clickable() {
        return this;
    }

    public SpannableStringBuilder build() {
        return mBuilder;
    }

    public void commit() {
        if (mTextView != null) {
            mTextView.setText(mBuilder);
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
