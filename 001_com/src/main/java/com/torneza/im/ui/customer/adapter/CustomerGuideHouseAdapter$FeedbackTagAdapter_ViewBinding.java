/*
 * Fills and clears the tag adapter's text field. The constructor finds the tv_content view under
 * source and assigns it, failing when the view is absent or is not a TextView. unbind drops both
 * that field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.torneza.im.ui.customer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class CustomerGuideHouseAdapter$FeedbackTagAdapter_ViewBinding<T extends CustomerGuideHouseAdapter.FeedbackTagAdapter> implements Unbinder {
    protected T target;

    @UiThread
    public CustomerGuideHouseAdapter$FeedbackTagAdapter_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvTagContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvTagContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mTvTagContent = null;

        this.target = null;
    }
}
