/*
 * Wires the buy-demand fragment's list container and add button to fields on the target, and
 * routes taps on that button to the fragment's onAddBuyDemand. The constructor looks up each
 * required view in the given source tree and stores it on the target, keeping the clickable view
 * so that unbind can detach its listener. unbind then nulls every field and may run only once per
 * binding.
 */
package com.torneza.newhouse.ui.app.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.fulllist.FullListView;
import com.cydetec.nuwa.Hack;

/**
 *  购买需求 布局
 */
public class EnterCustomerBuyDemandFragment_ViewBinding<T extends EnterCustomerBuyDemandFragment> implements Unbinder {
    protected T target;

    /**
     * Kept as a plain View so unbind can remove the click listener from it after the target's
     * typed field has been nulled.
     */
    private View btnAddBuyDemandView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public EnterCustomerBuyDemandFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mFlvBuyDemandContainer = Utils.findRequiredViewAsType(source, R.id.flv_buy_demand_container, "field 'mFlvBuyDemandContainer'", FullListView.class);
        View view = Utils.findRequiredView(source, R.id.btn_add_buy_demand, "field 'mBtnAddBuyDemand' and method 'onAddBuyDemand'");
        target.mBtnAddBuyDemand = Utils.castView(view, R.id.btn_add_buy_demand, "field 'mBtnAddBuyDemand'", MyTextView.class);
        btnAddBuyDemandView = view;
        // Taps reach doClick through butterknife's debouncing listener, which filters out rapid
        // repeat taps, so onAddBuyDemand runs once per accepted tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.onAddBuyDemand();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here with a clear message
        // rather than touching the nulled view reference below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFlvBuyDemandContainer = null;
        target.mBtnAddBuyDemand = null;

        btnAddBuyDemandView.setOnClickListener(null);
        btnAddBuyDemandView = null;

        this.target = null;
    }
}
