package com.torneza.im.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * The modal "loading" spinner shown while a request runs.
 */
public class MyProgressBar extends Dialog {

    public MyProgressBar(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ProgressBar spinner = new ProgressBar(context);
        setContentView(spinner);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * Dismisses the spinner unless its activity is already going away (its window is then gone).
     */
    public void dismiss(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            dismiss();
        }
    }
}
