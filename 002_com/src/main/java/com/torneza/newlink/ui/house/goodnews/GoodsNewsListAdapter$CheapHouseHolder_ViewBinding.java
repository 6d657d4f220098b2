/*
 * Looks up each view of a good-news list row by its id and stores it in the matching field of a
 * GoodsNewsListAdapter.CheapHouseHolder, then clears those same fields on unbind. The constructor
 * runs when the holder calls ButterKnife.bind. The target field is the state both methods share:
 * it records whether the binding is still live, so unbind can succeed at most once per binding.
 */
package com.torneza.newlink.ui.house.goodnews;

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

public class GoodsNewsListAdapter$CheapHouseHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. The constructor sets it and unbind nulls it, so null means the
   * bindings were already cleared.
   */
  private GoodsNewsListAdapter.CheapHouseHolder target;

  /**
   * Must run on the UI thread because it touches views. Each lookup throws an exception naming the
   * quoted field if the row layout lacks the id or the view has a different type. So a layout
   * change that drops or retypes any of these ids stops the whole row from binding.
   */
  @UiThread
  public GoodsNewsListAdapter$CheapHouseHolder_ViewBinding(
      GoodsNewsListAdapter.CheapHouseHolder target, View source) {
    this.target = target;

    target.tv_deal_status = Utils.findRequiredViewAsType(source, R.id.tv_deal_status, "field 'tv_deal_status'", TextView.class);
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
    target.rtv_modify = Utils.findRequiredViewAsType(source, R.id.rtv_modify, "field 'rtv_modify'", RoundTextView.class);
    target.rtv_goodnews = Utils.findRequiredViewAsType(source, R.id.rtv_goodnews, "field 'rtv_goodnews'", RoundTextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_delete_dialog = Utils.findRequiredViewAsType(source, R.id.tv_delete_dialog, "field 'tv_delete_dialog'", TextView.class);
    // The id and the field name differ here, so the quoted description names the field tv_audit,
    // which is what an error message would report; the same holds for tv_agent below.
    target.tv_audit = Utils.findRequiredViewAsType(source, R.id.audit_status, "field 'tv_audit'", TextView.class);
    target.tv_reject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tv_reject'", TextView.class);
    target.tv_reject_label = Utils.findRequiredViewAsType(source, R.id.tv_reject_label, "field 'tv_reject_label'", TextView.class);
    target.tv_agent = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'tv_agent'", TextView.class);
    target.ll_agent_name = Utils.findRequiredViewAsType(source, R.id.ll_agent_name, "field 'll_agent_name'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call through. Copying target into a local and nulling the
   * field first means a second call sees null and throws, while the views are still cleared
   * through the local copy.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsNewsListAdapter.CheapHouseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference means the holder no longer keeps the row's views reachable.
    // This list must match the constructor's, so that no field is left set.
    target.tv_deal_status = null;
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
    target.rtv_modify = null;
    target.rtv_goodnews = null;
    target.tv_delete = null;
    target.tv_delete_dialog = null;
    target.tv_audit = null;
    target.tv_reject = null;
    target.tv_reject_label = null;
    target.tv_agent = null;
    target.ll_agent_name = null;
  }
}
