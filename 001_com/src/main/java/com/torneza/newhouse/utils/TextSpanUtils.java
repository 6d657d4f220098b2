/*
 * Makes a TextView's text bold by wrapping the whole string in one bold StyleSpan and setting it
 * back on the view.
 */
package com.torneza.newhouse.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.cydetec.nuwa.Hack;

public class TextSpanUtils {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void bold(TextView textView) {
        if (null != textView) {
            // toString drops any spans already on the text, so earlier styling is replaced by
            // plain bold text.
            String text = textView.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                Spannable word = new SpannableString(text);
                word.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setText(word);
            }
        }
    }

    public static void bold(TextView textView, String text) {
        // A null view or empty text leaves the view as it is rather than clearing it.
        if (null != textView && !TextUtils.isEmpty(text)) {
            Spannable word = new SpannableString(text);
            word.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(word);
        }
    }
}
