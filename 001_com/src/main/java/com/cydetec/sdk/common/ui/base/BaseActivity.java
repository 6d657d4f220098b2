/*
 * FragmentActivity base that gives subclasses a per-class log tag and a generic findView returning
 * the view already cast to the caller's type.
 */
package com.cydetec.sdk.common.ui.base;

import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cydetec.sdk.common.util.view.V;

public abstract class BaseActivity extends FragmentActivity {

    protected String TAG = getClass().getSimpleName();

    /**
     * Delegates to V.findView with this activity.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        return V.findView(this,id);
    }

}
