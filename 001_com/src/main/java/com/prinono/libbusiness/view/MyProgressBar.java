package com.prinono.libbusiness.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The modal "loading" indicator screens show while a request runs: a spinner with an optional
 * message, not cancelable by touching outside.
 */
public class MyProgressBar extends Dialog {
    private final TextView mMessage;

    public MyProgressBar(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        content.addView(mMessage);
        setContentView(content);
        setCanceledOnTouchOutside(false);
    }

    /** Shows the spinner with the message (a string resource). */
    public void show(int messageRes) {
        show(getContext().getString(messageRes));
    }

    /** Shows the spinner with the message; none for empty text. */
    public void show(String message) {
        mMessage.setText(message);
        mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        show();
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
