/*
 * Binds four views of a HouseSourceListFragment into its fields and sends clicks on the buy and
 * rent switch views to the fragment's handlers. The constructor looks up each required view by id.
 * It keeps the two clickable views in this binder so that unbind can detach their listeners.
 * unbind then clears the fragment's fields and these references, and it can succeed only once.
 */
package com.torneza.im.ui.house.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.SelectionTabGroup;

public class HouseSourceListFragment_ViewBinding<T extends HouseSourceListFragment> implements Unbinder {
    protected T target;

    private View mTvSwitchBuyView;

    @UiThread
    public HouseSourceListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mLlSwitchMode = Utils.findRequiredViewAsType(source, R.id.ll_switch_mode, "field 'mLlSwitchMode'", LinearLayout.class);
        // This one view fills the mTvSwitchBuy field and also takes the click handler, so it is
        // kept here for unbind to remove the listener.
        mTvSwitchBuyView = view = Utils.findRequiredView(source, R.id.tv_switch_buy, "field 'mTvSwitchBuy' and method 'onSwitchBuyClick'");
        target.mTvSwitchBuy = Utils.castView(view, R.id.tv_switch_buy, "field 'mTvSwitchBuy'", TextView.class);
        // ButterKnife's debouncing listener ignores a click that comes right after one it has
        // already handled, so a quick double tap fires the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to TextView. Its strings name the listener
                // argument and the handler argument for the error raised if the cast fails.
                target.onSwitchBuyClick(Utils.<TextView>castParam(p0, "doClick", 0, "onSwitchBuyClick", 0, TextView.class));
            }
        });
        mTvSwitchRentView = view = Utils.findRequiredView(source, R.id.tv_switch_rent, "field 'mTvSwitchRent' and method 'onSwitchRentClick'");
        target.mTvSwitchRent = Utils.castView(view, R.id.tv_switch_rent, "field 'mTvSwitchRent'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSwitchRentClick(Utils.<TextView>castParam(p0, "doClick", 0, "onSwitchRentClick", 0, TextView.class));
            }
        });
        target.mSelectionTabGroup = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'mSelectionTabGroup'", SelectionTabGroup.class);
    }

    /**
     * This field is declared below the constructor but holds the rent switch view in the same way
     * the buy switch view is held.
     */
    private View mTvSwitchRentView;

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields a second
        // time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mLlSwitchMode = null;
        target.mTvSwitchBuy = null;
        target.mTvSwitchRent = null;
        target.mSelectionTabGroup = null;

        mTvSwitchBuyView.setOnClickListener(null);
        mTvSwitchBuyView = null;
        mTvSwitchRentView.setOnClickListener(null);
        mTvSwitchRentView = null;

        this.target = null;
    }
}
