/*
 * Binds the filter icon of an InterestHouseFragment layout. The constructor finds the required
 * iv_shaixuan view, stores it in mViewShaixuan and attaches a debounced listener that calls
 * onFilterClick. unbind clears the field, detaches the listener and nulls target, and throws if
 * called a second time.
 */
package com.torneza.im.ui.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class InterestHouseFragment_ViewBinding<T extends InterestHouseFragment> implements Unbinder {
    protected T target;
    /**
     * Keeps the clicked view so unbind can remove its listener.
     */
    private View view2131691155;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public InterestHouseFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks iv_shaixuan; the view is stored as a plain View,
        // so no cast is needed.
        View view = Utils.findRequiredView(source, R.id.iv_shaixuan, "field 'mViewShaixuan' and method 'onFilterClick'");
        target.mViewShaixuan = view;
        this.view2131691155 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.onFilterClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mViewShaixuan = null;
        this.view2131691155.setOnClickListener(null);
        this.view2131691155 = null;

        this.target = null;
    }
}
