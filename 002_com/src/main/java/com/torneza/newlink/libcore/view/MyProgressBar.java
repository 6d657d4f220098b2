/*
 * A modal wait dialog in the app's dialog theme. The constructor builds a column holding a spinner
 * and a hidden message. The show overloads set the message, make it visible and then open the
 * dialog.
 */
package com.torneza.newlink.libcore.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torneza.newlink.libcore.util.ThemeHelper;

/**
 * The plug-in's "please wait": a dialog with a spinning progress bar, and a message where one is
 * given.
 */
public class MyProgressBar extends Dialog {
    private final TextView mMessage;

    public MyProgressBar(Context context) {
        super(context, ThemeHelper.getCurrentAppDialogTheme());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(new ProgressBar(getContext()));
        mMessage = new TextView(getContext());
        mMessage.setVisibility(View.GONE);
        content.addView(mMessage);
        setContentView(content);
        // Touches outside do not dismiss it, and the back key follows the dialog's cancelable
        // setting.
        setCanceledOnTouchOutside(false);
    }

    public void show(CharSequence message) {
        mMessage.setText(message);
        // Nothing hides the message again, so a later plain show() still displays the last text
        // given.
        mMessage.setVisibility(View.VISIBLE);
        show();
    }

    public void show(int messageId) {
        show(getContext().getString(messageId));
    }
}
