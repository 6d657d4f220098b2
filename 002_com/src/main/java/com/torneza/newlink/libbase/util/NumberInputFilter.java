/*
 * Checks each edit by building the whole text the field would hold afterwards. Returning ""
 * refuses the edit, and returning null keeps it. An edit is refused when the result has the wrong
 * shape or its absolute value reaches max.
 */
package com.torneza.newlink.libbase.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets into a field only a number below max with at most digits decimals (negative ones only if
 * allowed).
 */
public class NumberInputFilter implements InputFilter {
    private final double mMax;
    private final int mDigits;
    private final boolean mAllowNegative;

    public NumberInputFilter(double max, int digits, boolean allowNegative) {
        mMax = max;
        mDigits = digits;
        mAllowNegative = allowNegative;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || (mAllowNegative && result.equals("-"))) {
            return null;
        }
        // With digits 2 and negatives allowed, the pattern is -?\d*(\.\d{0,2})?, so "-3.14" passes
        // and "3.141" fails; with digits 0 no decimal point is allowed.
        String pattern = (mAllowNegative ? "-?" : "") + "\\d*" + (mDigits > 0 ? "(\\.\\d{0," + mDigits + "})?" : "");
        if (!result.matches(pattern)) {
            return "";
        }
        try {
            // The comparison is strict, so with max 100 the text "100" is refused. "." passes the
            // pattern but fails to parse, and the catch keeps it so that digits can follow.
            return Math.abs(Double.parseDouble(result)) < mMax ? null : "";
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
