/*
 * Binds and clears the price-change image of an OwnerHouseListAdapter.ItemHolder. The constructor
 * looks up iv_price_change in the row view and stores it on the holder, and unbind() nulls that
 * field and the kept target, so a second unbind() throws IllegalStateException.
 */
package com.torneza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class OwnerHouseListAdapter$ItemHolder_ViewBinding<T extends OwnerHouseListAdapter.ItemHolder> implements Unbinder {
    protected T target;

    @UiThread
    public OwnerHouseListAdapter$ItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mPriceChangeImage = Utils.findRequiredViewAsType(source, R.id.iv_price_change, "field 'mPriceChangeImage'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPriceChangeImage = null;

        this.target = null;
    }
}
