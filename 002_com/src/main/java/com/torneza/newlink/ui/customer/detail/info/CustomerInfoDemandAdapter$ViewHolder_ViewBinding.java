/*
 * Connects the fields of CustomerInfoDemandAdapter.ViewHolder to the views of one inflated row,
 * and later releases them. The constructor looks up each id in the source view, checks its type
 * and stores it in the holder. unbind clears the holder reference and then every field. The two
 * methods must therefore cover the same set of fields, and unbind can follow only one successful
 * construction.
 */
package com.torneza.newlink.ui.customer.detail.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

/**
 * ButterKnife.bind finds this class from the holder's class name, so the holder and this class
 * must be renamed together.
 */
public class CustomerInfoDemandAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value afterwards marks the binding as spent.
     */
    private CustomerInfoDemandAdapter.ViewHolder target;

    /**
     * Must run on the UI thread because it reads the view tree. Each lookup throws
     * IllegalStateException naming the quoted field when the id is absent or the view is not of
     * the requested class, so a layout missing any of these ids fails at bind time rather than at
     * first use.
     */
    @UiThread
    public CustomerInfoDemandAdapter$ViewHolder_ViewBinding(CustomerInfoDemandAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTvDemandIndex = Utils.findRequiredViewAsType(source, R.id.tv_demand_index, "field 'mTvDemandIndex'", CommonTextView.class);
        target.mTvBudget = Utils.findRequiredViewAsType(source, R.id.tv_budget, "field 'mTvBudget'", CommonTextView.class);
        target.tvDownpayment = Utils.findRequiredViewAsType(source, R.id.tv_downpayment, "field 'tvDownpayment'", CommonTextView.class);
        target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", CommonTextView.class);
        target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", CommonTextView.class);
        target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", CommonTextView.class);
        target.mTvPurpose = Utils.findRequiredViewAsType(source, R.id.tv_purpose, "field 'mTvPurpose'", CommonTextView.class);
        target.mTvPropertyType = Utils.findRequiredViewAsType(source, R.id.tv_property_type, "field 'mTvPropertyType'", CommonTextView.class);
        target.mTvDeliverType = Utils.findRequiredViewAsType(source, R.id.tv_deliver_type, "field 'mTvDeliverType'", CommonTextView.class);
        target.mTvIntentHousesNo = Utils.findRequiredViewAsType(source, R.id.tv_intent_houses_no, "field 'mTvIntentHousesNo'", CommonTextView.class);
        // This is the only lookup typed as LinearLayout rather than CommonTextView, because the
        // adapter adds child views to it.
        target.mLlIntentHouses = Utils.findRequiredViewAsType(source, R.id.ll_intent_house, "field 'mLlIntentHouses'", LinearLayout.class);
        target.mTvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'mTvPayment'", CommonTextView.class);
        target.mTvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'mTvFloor'", CommonTextView.class);
        target.mTvOrientation = Utils.findRequiredViewAsType(source, R.id.tv_orientation, "field 'mTvOrientation'", CommonTextView.class);
        target.mTvDecoration = Utils.findRequiredViewAsType(source, R.id.tv_decoration, "field 'mTvDecoration'", CommonTextView.class);
        target.mTvCheckInCount = Utils.findRequiredViewAsType(source, R.id.tv_checkInCount, "field 'mTvCheckInCount'", CommonTextView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", CommonTextView.class);
        target.tv_advice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tv_advice'", CommonTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerInfoDemandAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this binding no longer keeps the holder reachable.
        this.target = null;

        // Once these are null, the holder no longer keeps this row's views reachable, and any
        // later use of a field throws NullPointerException.
        target.mTvDemandIndex = null;
        target.mTvBudget = null;
        target.tvDownpayment = null;
        target.mTvPosition = null;
        target.mTvArea = null;
        target.mTvRoom = null;
        target.mTvPurpose = null;
        target.mTvPropertyType = null;
        target.mTvDeliverType = null;
        target.mTvIntentHousesNo = null;
        target.mLlIntentHouses = null;
        target.mTvPayment = null;
        target.mTvFloor = null;
        target.mTvOrientation = null;
        target.mTvDecoration = null;
        target.mTvCheckInCount = null;
        target.tv_remark = null;
        target.tv_advice = null;
    }
}
