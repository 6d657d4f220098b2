/*
 * Assigns ContractAccessoryFragment's main LinearLayout from the given root view when the binding
 * is built, and clears it again when unbind is called. The lookup throws, naming mainLayout, if
 * ll_main_layout is missing or is not a LinearLayout.
 */
package com.torneza.im.ui.contract.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;

/**
 * Binds the fields annotated in ContractAccessoryFragment to the views of its layout.
 */
public class ContractAccessoryFragment_ViewBinding<T extends ContractAccessoryFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ContractAccessoryFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_layout, "field 'mainLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null after the first unbind, so calling unbind twice throws rather than doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mainLayout = null;

        this.target = null;
    }
}
