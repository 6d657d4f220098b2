/*
 * Wraps Dialog so that show and dismiss first find the Activity behind the dialog's context and do
 * nothing when it is finishing or destroyed; dismiss also does nothing while the dialog isn't
 * showing.
 */
package com.torneza.newlink.libbase.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * A dialog that neither shows over nor dismisses from an Activity that is going away.
 */
public class SafeDialog extends Dialog {

    public SafeDialog(Context context) {
        super(context);
    }

    public SafeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
     * wrapper. A context with no Activity under it counts as not gone, so the dialog then acts
     * like a plain Dialog.
     */
    private boolean isActivityGone() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    @Override
    public void show() {
        if (!isActivityGone()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing() && !isActivityGone()) {
            super.dismiss();
        }
    }
}
