/*
 * A text span that shows a blue, non-underlined link and, when clicked, reports the click to
 * analytics before passing it to the given listener.
 */
package com.torneza.im.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class MyClickableSpan extends ClickableSpan implements View.OnClickListener{

    private final View.OnClickListener mListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MyClickableSpan(View.OnClickListener l) {
        mListener = l;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        mListener.onClick(v);
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(Color.BLUE);
    }

}
