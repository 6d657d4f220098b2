/*
 * Connects the fields of NewHouseCustomDemandAdapter.ItemHolder to one inflated row's views, and
 * releases them in unbind. The constructor fills the nine fields from the source view. unbind
 * clears the holder reference first and then the same nine fields, and throws if the binding was
 * already cleared.
 */
package com.torneza.newlink.ui.customer.detail.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseCustomDemandAdapter$ItemHolder_ViewBinding implements Unbinder {
    private NewHouseCustomDemandAdapter.ItemHolder target;

    /**
     * Each lookup throws IllegalStateException naming the quoted field if its id is absent from
     * source or the view has the wrong type.
     */
    @UiThread
    public NewHouseCustomDemandAdapter$ItemHolder_ViewBinding(NewHouseCustomDemandAdapter.ItemHolder target, View source) {
        this.target = target;

        target.mTvDemand = Utils.findRequiredViewAsType(source, R.id.tv_demand, "field 'mTvDemand'", CommonTextView.class);
        target.mTvBudget = Utils.findRequiredViewAsType(source, R.id.tv_budget, "field 'mTvBudget'", CommonTextView.class);
        target.tvDownpayment = Utils.findRequiredViewAsType(source, R.id.tv_downpayment, "field 'tvDownpayment'", CommonTextView.class);
        target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", CommonTextView.class);
        target.mTvAreaNew = Utils.findRequiredViewAsType(source, R.id.tv_area_new, "field 'mTvAreaNew'", CommonTextView.class);
        target.mTvRoomNew = Utils.findRequiredViewAsType(source, R.id.tv_room_new, "field 'mTvRoomNew'", CommonTextView.class);
        target.mTvPurpose = Utils.findRequiredViewAsType(source, R.id.tv_purpose, "field 'mTvPurpose'", CommonTextView.class);
        target.mTvPropertyType = Utils.findRequiredViewAsType(source, R.id.tv_property_type, "field 'mTvPropertyType'", CommonTextView.class);
        // mDivider is held as a plain View and uses the untyped lookup, so any view class is
        // accepted for this id.
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NewHouseCustomDemandAdapter.ItemHolder target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the holder's fields are null, and any later use of them throws
        // NullPointerException.
        target.mTvDemand = null;
        target.mTvBudget = null;
        target.tvDownpayment = null;
        target.mTvPosition = null;
        target.mTvAreaNew = null;
        target.mTvRoomNew = null;
        target.mTvPurpose = null;
        target.mTvPropertyType = null;
        target.mDivider = null;
    }
}
