/*
 * Binds four required views of a HouseSourceScrollFragment into its fields: the root scroll view,
 * the number layout and two images. No listeners are attached, so unbind only clears those fields
 * and the target. A second unbind throws because the target is already null.
 */
package com.torneza.im.ui.house.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class HouseSourceScrollFragment_ViewBinding<T extends HouseSourceScrollFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HouseSourceScrollFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mScrollRoot = Utils.findRequiredViewAsType(source, R.id.sv_house_root, "field 'mScrollRoot'", ScrollView.class);
        target.mLayoutNumber = Utils.findRequiredViewAsType(source, R.id.rl_detail_number, "field 'mLayoutNumber'", RelativeLayout.class);
        target.mPriceChangeImage = Utils.findRequiredViewAsType(source, R.id.iv_price_change, "field 'mPriceChangeImage'", ImageView.class);
        target.mIvPlayPuzzle = Utils.findRequiredViewAsType(source, R.id.house_play_puzzle, "field 'mIvPlayPuzzle'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The guard lets unbind succeed only once for each binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mScrollRoot = null;
        target.mLayoutNumber = null;
        target.mPriceChangeImage = null;
        target.mIvPlayPuzzle = null;

        this.target = null;
    }
}
