/*
 * Treats null text as empty in the constructor and in append(CharSequence), so text built from
 * values that may be missing adds nothing for them.
 */
package com.cydetec.sdk.chatui.util;

import android.text.SpannableStringBuilder;

/**
 * A SpannableStringBuilder that takes null text as empty.
 */
public class SafeSpannableStringBuilder extends SpannableStringBuilder {
    public SafeSpannableStringBuilder() {
        super();
    }

    public SafeSpannableStringBuilder(CharSequence text) {
        super(text == null ? "" : text);
    }

    @Override
    public SafeSpannableStringBuilder append(CharSequence text) {
        super.append(text == null ? "" : text);
        return this;
    }
}
