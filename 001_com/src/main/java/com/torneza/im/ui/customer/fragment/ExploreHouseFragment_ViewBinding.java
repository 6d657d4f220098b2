/*
 * Assigns ExploreHouseFragment's ProgressLayout from the given root when the binding is built, and
 * clears it on unbind. The constructor throws, naming mProgressLayout, if progress_layout is
 * missing or is of another class.
 */
package com.torneza.im.ui.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinono.libbusiness.view.ProgressLayout;
import com.torneza.im.R;

/**
 * Binds the fields annotated in ExploreHouseFragment to the views of its layout.
 */
public class ExploreHouseFragment_ViewBinding<T extends ExploreHouseFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ExploreHouseFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run once; after that target is null and this line throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mProgressLayout = null;

        this.target = null;
    }
}
