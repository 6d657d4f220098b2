/*
 * Hides and shows the soft keyboard for one Activity. It looks up the InputMethodManager from that
 * Activity only on first use and keeps it for later calls.
 */
package com.cydetec.sdk.common.util.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cydetec.nuwa.Hack;

@UiThread
public class ImeHelper {

    private Activity mActivity;
    private InputMethodManager mInputMethodManager;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ImeHelper(Activity activity) {
        mActivity = activity;
    }

    public void hideIme() {
        View focus = mActivity.getCurrentFocus();
        // With no focused view there is no window token to hide from, so nothing happens and the
        // service is not looked up.
        if (focus != null) {
            ensureInputMethodService();
            mInputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showIme(View view) {
        // requestFocus returns false when the view cannot take focus, and the keyboard is then not
        // requested at all.
        if (view.requestFocus()) {
            ensureInputMethodService();
            mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Both public methods call this right before using mInputMethodManager, so on those paths the
     * field is never read while null.
     */
    private void ensureInputMethodService() {
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }
}
