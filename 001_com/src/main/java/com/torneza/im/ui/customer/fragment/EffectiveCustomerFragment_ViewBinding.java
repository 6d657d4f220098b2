/*
 * Wires the views of an EffectiveCustomerFragment layout to that fragment. The constructor looks
 * up each required view in source, stores the filter buttons, their labels and the buy/rent
 * switches in the target's fields, and attaches debounced click listeners that forward to the
 * target's handlers. The eight clicked views are also kept in this binding's own fields so that
 * unbind can detach their listeners. The expected order is to construct once with the inflated
 * view and call unbind once; a second unbind throws because target is already null.
 */
package com.torneza.im.ui.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class EffectiveCustomerFragment_ViewBinding<T extends EffectiveCustomerFragment> implements Unbinder {
    /**
     * Fragment that receives the views and clicks; unbind sets it to null, and that null is what
     * the guard in unbind checks.
     */
    protected T target;
    /**
     * Each of these eight fields keeps a view that received a click listener, so unbind can clear
     * that listener; they are assigned only in the constructor.
     */
    private View view2131691022;
    private View view2131691024;
    private View view2131691026;
    private View view2131691028;
    private View view2131690366;
    private View view2131690367;
    private View view2131690053;
    private View view2131691031;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs and only the reference to Hack
        // stays in the class; the same block recurs in every listener below.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs on the UI thread, since it reads views from source and sets listeners on them.
     */
    @UiThread
    public EffectiveCustomerFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws with the given description if the id is missing from source, so
        // a layout without any of these ids fails at bind time.
        View view = Utils.findRequiredView(source, R.id.btn_default_filter, "field 'btn_default_filter' and method 'onDefaultClick'");
        // castView checks that the view is a LinearLayout and fails with the field description
        // otherwise; the same object is stored in the fragment and kept here for unbind.
        target.btn_default_filter = Utils.castView(view, R.id.btn_default_filter, "field 'btn_default_filter'", LinearLayout.class);
        this.view2131691022 = view;
        // DebouncingOnClickListener calls doClick only when no other debounced click is still
        // pending, so a rapid double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                // castParam converts the clicked View to LinearLayout to match onDefaultClick's
                // parameter, failing with the method name and argument index if the type differs.
                target.onDefaultClick(Utils.castParam(p0, "doClick", 0, "onDefaultClick", 0, LinearLayout.class));
            }
        });
        target.tv_default_filter = Utils.findRequiredViewAsType(source, R.id.tv_default_filter, "field 'tv_default_filter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_star_filter, "field 'btn_star_filter' and method 'onStarClick'");
        target.btn_star_filter = Utils.castView(view, R.id.btn_star_filter, "field 'btn_star_filter'", LinearLayout.class);
        this.view2131691024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.onStarClick(Utils.castParam(p0, "doClick", 0, "onStarClick", 0, LinearLayout.class));
            }
        });
        target.tv_star_filter = Utils.findRequiredViewAsType(source, R.id.tv_star_filter, "field 'tv_star_filter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_tag_filter, "field 'btn_tag_filter' and method 'onTagClick'");
        target.btn_tag_filter = Utils.castView(view, R.id.btn_tag_filter, "field 'btn_tag_filter'", LinearLayout.class);
        this.view2131691026 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                // onTagClick takes a plain View, so the click argument is passed without a cast.
                target.onTagClick(p0);
            }
        });
        target.tv_tag_filter = Utils.findRequiredViewAsType(source, R.id.tv_tag_filter, "field 'tv_tag_filter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_agent_filter, "field 'btn_agent_filter' and method 'onAgentClick'");
        target.btn_agent_filter = Utils.castView(view, R.id.btn_agent_filter, "field 'btn_agent_filter'", LinearLayout.class);
        this.view2131691028 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.onAgentClick(Utils.castParam(p0, "doClick", 0, "onAgentClick", 0, LinearLayout.class));
            }
        });
        target.tv_agent_filter = Utils.findRequiredViewAsType(source, R.id.tv_agent_filter, "field 'tv_agent_filter'", TextView.class);
        // Bound as a field only, with no listener, so unbind only nulls it.
        target.mLlSwitchMode = Utils.findRequiredViewAsType(source, R.id.ll_switch_mode, "field 'mLlSwitchMode'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_switch_buy, "field 'mTvSwitchBuy' and method 'onSwitvhBuyClick'");
        target.mTvSwitchBuy = Utils.castView(view, R.id.tv_switch_buy, "field 'mTvSwitchBuy'", TextView.class);
        this.view2131690366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.onSwitvhBuyClick(Utils.castParam(p0, "doClick", 0, "onSwitvhBuyClick", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch_rent, "field 'mTvSwichRent' and method 'onSwitchRentClick'");
        target.mTvSwichRent = Utils.castView(view, R.id.tv_switch_rent, "field 'mTvSwichRent'", TextView.class);
        this.view2131690367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.onSwitchRentClick(Utils.castParam(p0, "doClick", 0, "onSwitchRentClick", 0, TextView.class));
            }
        });
        // ll_more_columns gets no fragment field but is routed to onTagClick, the same handler as
        // btn_tag_filter; the handler receives whichever of the two views was tapped.
        view = Utils.findRequiredView(source, R.id.ll_more_columns, "method 'onTagClick'");
        this.view2131690053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.onTagClick(p0);
            }
        });
        // Also bound for its click only, forwarding to onPopupWindowClick with a LinearLayout
        // cast.
        view = Utils.findRequiredView(source, R.id.ll_filter_popup, "method 'onPopupWindowClick'");
        this.view2131691031 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.onPopupWindowClick(Utils.castParam(p0, "doClick", 0, "onPopupWindowClick", 0, LinearLayout.class));
            }
        });
    }

    /**
     * Releases the fragment's views and this binding's listeners; subclasses overriding it must
     * call super because of CallSuper.
     */
    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // Guards against a second call, since by then target and the view fields are null.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulls every field the constructor set on the fragment, including mLlSwitchMode, which
        // had no listener.
        t.btn_default_filter = null;
        t.tv_default_filter = null;
        t.btn_star_filter = null;
        t.tv_star_filter = null;
        t.btn_tag_filter = null;
        t.tv_tag_filter = null;
        t.btn_agent_filter = null;
        t.tv_agent_filter = null;
        t.mLlSwitchMode = null;
        t.mTvSwitchBuy = null;
        t.mTvSwichRent = null;
        // Listeners are cleared before the references are dropped, because each anonymous listener
        // holds target and would keep the fragment reachable from the view.
        this.view2131691022.setOnClickListener(null);
        this.view2131691022 = null;
        this.view2131691024.setOnClickListener(null);
        this.view2131691024 = null;
        this.view2131691026.setOnClickListener(null);
        this.view2131691026 = null;
        this.view2131691028.setOnClickListener(null);
        this.view2131691028 = null;
        this.view2131690366.setOnClickListener(null);
        this.view2131690366 = null;
        this.view2131690367.setOnClickListener(null);
        this.view2131690367 = null;
        this.view2131690053.setOnClickListener(null);
        this.view2131690053 = null;
        this.view2131691031.setOnClickListener(null);
        this.view2131691031 = null;

        // Cleared last so the guard above fires on any later call.
        this.target = null;
    }
}
