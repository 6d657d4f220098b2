package com.torneza.newlink.libcore.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.torneza.newlink.libcore.util.ThemeHelper;

/**
 * The plug-in's "please wait": a dialog with a spinning progress bar.
 */
public class MyProgressBar extends Dialog {

    public MyProgressBar(Context context) {
        super(context, ThemeHelper.getCurrentAppDialogTheme());
        setContentView(new ProgressBar(getContext()));
        setCanceledOnTouchOutside(false);
    }
}
