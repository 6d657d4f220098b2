/*
 * Binds an activity's views and click handlers. The constructor looks up required views in the
 * source, stores the content container and state view in the target's fields, and connects the
 * back and submit buttons to the target's onClick. unbind undoes this and throws if it is called a
 * second time.
 */
package com.torneza.newhouse.ui.app.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.newhouse.view.StateView;
import com.cydetec.nuwa.Hack;

public class EnterCustomerActivity_ViewBinding<T extends EnterCustomerActivity> implements Unbinder {
    /**
     * Kept until unbind. Null afterwards means the bindings are cleared, and a second unbind call
     * checks for that.
     */
    protected T target;
    private View btnBackView;
    private View btnSubmitView;
    
    static {
        // Boolean.FALSE unboxes to false, so the print never runs. Only the reference to
        // Hack.class is left in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public EnterCustomerActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView throws if the id is not found in source. The quoted text only names the
        // field in that error.
        target.mContentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'mContentContainer'");
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
        View view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        this.btnBackView = view;
        // DebouncingOnClickListener ignores repeat clicks until the earlier one has been handled,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View origin) {
                target.onClick(origin);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        this.btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View origin) {
                target.onClick(origin);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mContentContainer = null;
            target.mStateView = null;
            // Listeners are removed so the views stop holding the target through the anonymous
            // listener classes.
            this.btnBackView.setOnClickListener(null);
            this.btnBackView = null;
            this.btnSubmitView.setOnClickListener(null);
            this.btnSubmitView = null;
            this.target = null;
        }
    }
}
