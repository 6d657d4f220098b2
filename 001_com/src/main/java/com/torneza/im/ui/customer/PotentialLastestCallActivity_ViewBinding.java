/*
 * Gives PotentialLastestCallActivity its title bar from the root view when the binding is built,
 * and clears it on unbind. The lookup throws if R.id.title_bar is absent or is not a LinkTitleBar.
 */
package com.torneza.im.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;
import com.torneza.im.R;

/**
 * Binds the fields annotated in PotentialLastestCallActivity to the views of its layout.
 */
public class PotentialLastestCallActivity_ViewBinding<T extends PotentialLastestCallActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PotentialLastestCallActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinkTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Only the first unbind succeeds. It ends by setting target to null, which this check then
        // catches.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;

        this.target = null;
    }
}
