/*
 * Looks up each view field of an EnterCustomerBuyDemandAdapter.ViewHolder in an inflated row by
 * resource id, and clears those fields again on unbind. The constructor does every lookup at once
 * and keeps the holder as target. unbind is meant to run once, after which the binding holds no
 * references to the holder or its views.
 */
package com.torneza.newhouse.ui.app.customer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyTextView;

public class EnterCustomerBuyDemandAdapter$ViewHolder_ViewBinding<T extends EnterCustomerBuyDemandAdapter.ViewHolder> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a null value marks a binding that has
     * already been cleared.
     */
    protected T target;

    @UiThread
    public EnterCustomerBuyDemandAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source view or the view is not of the
        // given class, and the quoted text names the field in that error. The holder therefore
        // never ends up with a half-filled set of views.
        target.mTvRequestTitle = Utils.findRequiredViewAsType(source, R.id.tv_request_title, "field 'mTvRequestTitle'", MyTextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", MyTextView.class);
        target.mTvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'mTvRoomNum'", MyTextView.class);
        target.mEtAreaLow = Utils.findRequiredViewAsType(source, R.id.et_area_low, "field 'mEtAreaLow'", MyEditText.class);
        target.mEtAreaHigh = Utils.findRequiredViewAsType(source, R.id.et_area_high, "field 'mEtAreaHigh'", MyEditText.class);
        target.mEtPriceLow = Utils.findRequiredViewAsType(source, R.id.et_price_low, "field 'mEtPriceLow'", MyEditText.class);
        target.mEtPriceHigh = Utils.findRequiredViewAsType(source, R.id.et_price_high, "field 'mEtPriceHigh'", MyEditText.class);
        target.mTvPaymentType = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'mTvPaymentType'", MyTextView.class);
        target.mTvDecoration = Utils.findRequiredViewAsType(source, R.id.tv_decoration, "field 'mTvDecoration'", MyTextView.class);
        target.mTvTowards = Utils.findRequiredViewAsType(source, R.id.tv_towards, "field 'mTvTowards'", MyTextView.class);
        target.mEtRemarkContent = Utils.findRequiredViewAsType(source, R.id.et_remark_content, "field 'mEtRemarkContent'", MyEditText.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", MyTextView.class);
        target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", MyTextView.class);
    }

    /**
     * Callers overriding this must call super so that the field clearing below still happens.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here at once rather than passing without effect.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field lets the row's views be collected even if the holder object itself
        // stays reachable.
        target.mTvRequestTitle = null;
        target.mTvLocation = null;
        target.mTvRoomNum = null;
        target.mEtAreaLow = null;
        target.mEtAreaHigh = null;
        target.mEtPriceLow = null;
        target.mEtPriceHigh = null;
        target.mTvPaymentType = null;
        target.mTvDecoration = null;
        target.mTvTowards = null;
        target.mEtRemarkContent = null;
        target.mTvNum = null;
        target.mBtnDelete = null;

        this.target = null;
    }
}
