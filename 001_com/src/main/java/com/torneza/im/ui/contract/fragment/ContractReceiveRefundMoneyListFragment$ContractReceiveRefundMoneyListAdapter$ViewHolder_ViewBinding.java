/*
 * Binds the eleven text views of a receive or refund list row to the matching fields of a
 * ViewHolder, looking each one up by resource id, and later clears them again. The constructor
 * fills every field from the source view. unbind nulls the same fields and then drops the target.
 * Because of that, each binding can be cleared only once, and a second call fails.
 */
package com.torneza.im.ui.contract.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class ContractReceiveRefundMoneyListFragment$ContractReceiveRefundMoneyListAdapter$ViewHolder_ViewBinding<T extends ContractReceiveRefundMoneyListFragment.ContractReceiveRefundMoneyListAdapter.ViewHolder> implements Unbinder {
    /**
     * Holder whose fields this binding fills. Setting it to null in unbind is what marks the
     * binding as cleared.
     */
    protected T target;

    @UiThread
    public ContractReceiveRefundMoneyListFragment$ContractReceiveRefundMoneyListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.tv_receive_money_id = Utils.findRequiredViewAsType(source, R.id.tv_receive_money_id, "field 'tv_receive_money_id'", TextView.class);
        target.tv_contact_tui = Utils.findRequiredViewAsType(source, R.id.tv_contact_tui, "field 'tv_contact_tui'", TextView.class);
        target.tv_contact_shou = Utils.findRequiredViewAsType(source, R.id.tv_contact_shou, "field 'tv_contact_shou'", TextView.class);
        target.tv_flow_state = Utils.findRequiredViewAsType(source, R.id.tv_flow_state, "field 'tv_flow_state'", TextView.class);
        target.tv_money_content = Utils.findRequiredViewAsType(source, R.id.tv_money_content, "field 'tv_money_content'", TextView.class);
        target.tv_payment_type_content = Utils.findRequiredViewAsType(source, R.id.tv_payment_type_content, "field 'tv_payment_type_content'", TextView.class);
        target.tv_custom_type_content = Utils.findRequiredViewAsType(source, R.id.tv_custom_type_content, "field 'tv_custom_type_content'", TextView.class);
        target.tv_see_detail = Utils.findRequiredViewAsType(source, R.id.tv_see_detail, "field 'tv_see_detail'", TextView.class);
        target.tv_flow_time_year_month1 = Utils.findRequiredViewAsType(source, R.id.tv_flow_time_year_month1, "field 'tv_flow_time_year_month1'", TextView.class);
        target.tv_flow_time_year_month2 = Utils.findRequiredViewAsType(source, R.id.tv_flow_time_year_month2, "field 'tv_flow_time_year_month2'", TextView.class);
        target.tv_flow_time_year_month3 = Utils.findRequiredViewAsType(source, R.id.tv_flow_time_year_month3, "field 'tv_flow_time_year_month3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call reaches this check and throws, because the first call set target to
        // null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_receive_money_id = null;
        target.tv_contact_tui = null;
        target.tv_contact_shou = null;
        target.tv_flow_state = null;
        target.tv_money_content = null;
        target.tv_payment_type_content = null;
        target.tv_custom_type_content = null;
        target.tv_see_detail = null;
        target.tv_flow_time_year_month1 = null;
        target.tv_flow_time_year_month2 = null;
        target.tv_flow_time_year_month3 = null;

        // Dropping target last, after its fields are cleared, is what makes any later unbind call
        // fail at the check above.
        this.target = null;
    }
}
