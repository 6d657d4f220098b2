/*
 * ButterKnife binder for OwnerHouseListAdapter.ItemHolder: bind finds the required price-change
 * ImageView in the row and assigns it to mPriceChangeImage, and unbind sets that field back to
 * null.
 */
package com.torneza.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class OwnerHouseListAdapter$ItemHolder$$ViewBinder <T extends OwnerHouseListAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the field description when the id is absent, rather than
        // returning null.
        view = (View) finder.findRequiredView(source, R.id.iv_price_change, "field 'mPriceChangeImage'");
        target.mPriceChangeImage = (ImageView) finder.castView(view, R.id.iv_price_change, "field 'mPriceChangeImage'");
    }

    @Override
    public void unbind(T target) {
        target.mPriceChangeImage = null;
    }
}
