/*
 * Leaves beforeTextChanged and onTextChanged empty, so a subclass implements only the String form
 * of afterTextChanged, which the Editable form calls after each change.
 */
package com.torneza.newlink.libbase.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that hands on the text after each change, trimmed unless built with false.
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    private final boolean mTrim;

    public SimpleTextWatcher() {
        this(true);
    }

    public SimpleTextWatcher(boolean trim) {
        mTrim = trim;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With trimming on, "  ab " arrives as "ab" and text made only of spaces arrives as "".
        afterTextChanged(mTrim ? s.toString().trim() : s.toString());
    }

    public abstract void afterTextChanged(String text);
}
