/*
 * Fills each view field of a CheapHouseHolder from the children of a source view, looking each one
 * up by resource id, and clears those fields again in unbind. The constructor casts each view to
 * the field's declared type. A missing id or a view of the wrong type fails right there, and the
 * quoted field name is used in the error message. unbind can run only once after construction,
 * because it nulls the stored target and a second call throws.
 */
package com.torneza.newlink.ui.house.todolist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.RoundTextView;

public class ToDoGoodsNewsListAdapter$CheapHouseHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; unbind sets this to null, and that null also marks the
     * bindings as already cleared.
     */
    private ToDoGoodsNewsListAdapter.CheapHouseHolder target;

    /**
     * Must run on the main thread because it touches views.
     */
    @UiThread
    public ToDoGoodsNewsListAdapter$CheapHouseHolder_ViewBinding(ToDoGoodsNewsListAdapter.CheapHouseHolder target, View source) {
        this.target = target;

        // The field is named item but bound to id infowrap; the quoted string only labels the
        // error when that view is missing.
        target.item = Utils.findRequiredViewAsType(source, R.id.infowrap, "field 'item'", RelativeLayout.class);
        target.tv_deal_status = Utils.findRequiredViewAsType(source, R.id.tv_deal_status, "field 'tv_deal_status'", TextView.class);
        target.tv_audit_status = Utils.findRequiredViewAsType(source, R.id.tv_audit_status, "field 'tv_audit_status'", TextView.class);
        target.tv_crp_name = Utils.findRequiredViewAsType(source, R.id.tv_crp_name, "field 'tv_crp_name'", TextView.class);
        target.tv_customer_name = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tv_customer_name'", TextView.class);
        target.tv_pre_order_price = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_price, "field 'tv_pre_order_price'", TextView.class);
        target.tv_pre_order_time = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_time, "field 'tv_pre_order_time'", TextView.class);
        target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
        target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
        target.tv_house_no = Utils.findRequiredViewAsType(source, R.id.tv_house_no, "field 'tv_house_no'", TextView.class);
        target.tv_cancel_time = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tv_cancel_time'", TextView.class);
        target.tv_attachments = Utils.findRequiredViewAsType(source, R.id.tv_attachments, "field 'tv_attachments'", TextView.class);
        target.ll_pre_order = Utils.findRequiredViewAsType(source, R.id.ll_pre_order, "field 'll_pre_order'", LinearLayout.class);
        target.ll_order = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'll_order'", LinearLayout.class);
        target.ll_house_no = Utils.findRequiredViewAsType(source, R.id.ll_house_no, "field 'll_house_no'", LinearLayout.class);
        target.ll_cancel_time = Utils.findRequiredViewAsType(source, R.id.ll_cancel_time, "field 'll_cancel_time'", LinearLayout.class);
        target.ll_attachments = Utils.findRequiredViewAsType(source, R.id.ll_attachments, "field 'll_attachments'", LinearLayout.class);
        target.rl_status = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rl_status'", RelativeLayout.class);
        target.rtv_cancel_business = Utils.findRequiredViewAsType(source, R.id.rtv_cancel_business, "field 'rtv_cancel_business'", RoundTextView.class);
        target.rtv_goodnews = Utils.findRequiredViewAsType(source, R.id.rtv_goodnews, "field 'rtv_goodnews'", RoundTextView.class);
        // The field tv_agent is paired with id tv_agent_name, so this must stay in step with the
        // @BindView annotation on that field in the holder.
        target.tv_agent = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'tv_agent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToDoGoodsNewsListAdapter.CheapHouseHolder target = this.target;
        // A second unbind lands here, because the first call already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call trips the check above instead of
        // nulling them twice.
        this.target = null;

        // Drops every view reference the constructor set, in the same order, so the holder no
        // longer points at the inflated row.
        target.item = null;
        target.tv_deal_status = null;
        target.tv_audit_status = null;
        target.tv_crp_name = null;
        target.tv_customer_name = null;
        target.tv_pre_order_price = null;
        target.tv_pre_order_time = null;
        target.tv_order_price = null;
        target.tv_order_time = null;
        target.tv_house_no = null;
        target.tv_cancel_time = null;
        target.tv_attachments = null;
        target.ll_pre_order = null;
        target.ll_order = null;
        target.ll_house_no = null;
        target.ll_cancel_time = null;
        target.ll_attachments = null;
        target.rl_status = null;
        target.rtv_cancel_business = null;
        target.rtv_goodnews = null;
        target.tv_agent = null;
    }
}
