/*
 * Connects CustomerFeedbackActivity's tabLayout field to its view in a layout, then clears that
 * field again through ButterKnife's Unbinder contract. The one-argument constructor searches the
 * activity window's decor view, and unbind may be called only once.
 */
package com.torneza.newlink.ui.customer.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.torneza.newlink.R;

public class CustomerFeedbackActivity_ViewBinding implements Unbinder {
    private CustomerFeedbackActivity target;

    @UiThread
    public CustomerFeedbackActivity_ViewBinding(CustomerFeedbackActivity target) {
        // The decor view is the root of the whole window, so any view placed by setContentView is
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerFeedbackActivity_ViewBinding(CustomerFeedbackActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerFeedbackActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
    }
}
