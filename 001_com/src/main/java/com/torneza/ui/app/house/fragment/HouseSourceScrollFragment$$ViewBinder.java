/*
 * Copies three views found by id in source into the fragment's scroll view, number row and
 * price-change image fields, and sets those fields back to null on unbind.
 */
package com.torneza.ui.app.house.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.torneza.im.R;

public class HouseSourceScrollFragment$$ViewBinder<T extends HouseSourceScrollFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // ButterKnife's findRequiredView throws when an id is absent, and castView throws when the
        // view's type does not fit; the field is named in either message.
        View view;
        view = finder.findRequiredView(source, R.id.sv_house_root, "field 'mScrollRoot'");
        target.mScrollRoot = finder.castView(view, R.id.sv_house_root, "field 'mScrollRoot'");
        view = finder.findRequiredView(source, R.id.rl_detail_number, "field 'mLayoutNumber'");
        target.mLayoutNumber = finder.castView(view, R.id.rl_detail_number, "field 'mLayoutNumber'");
        view = finder.findRequiredView(source, R.id.iv_price_change, "field 'mPriceChangeImage'");
        target.mPriceChangeImage = finder.castView(view, R.id.iv_price_change, "field 'mPriceChangeImage'");
    }

    @Override
    public void unbind(T target) {
        target.mScrollRoot = null;
        target.mLayoutNumber = null;
        target.mPriceChangeImage = null;
    }
}
