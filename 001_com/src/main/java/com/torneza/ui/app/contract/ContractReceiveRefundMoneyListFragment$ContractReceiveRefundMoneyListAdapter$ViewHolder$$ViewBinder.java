/*
 * Binds the eleven TextView fields of the receive/refund list row holder to views under a row and
 * clears them again. ButterKnife.bind in the holder's constructor reaches this binder. bind fills
 * every field before the row is shown, and unbind nulls the same fields afterwards.
 */
package com.torneza.ui.app.contract;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.im.R;

public class ContractReceiveRefundMoneyListFragment$ContractReceiveRefundMoneyListAdapter$ViewHolder$$ViewBinder<T extends ContractReceiveRefundMoneyListFragment.ContractReceiveRefundMoneyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up under source with findRequiredView, which fails with the quoted field
   * name if the layout lacks that id. castView then casts it to the field's declared type. A
   * missing or mistyped view therefore stops binding instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_receive_money_id, "field 'tv_receive_money_id'");
    target.tv_receive_money_id = finder.castView(view, R.id.tv_receive_money_id, "field 'tv_receive_money_id'");
    view = finder.findRequiredView(source, R.id.tv_contact_tui, "field 'tv_contact_tui'");
    target.tv_contact_tui = finder.castView(view, R.id.tv_contact_tui, "field 'tv_contact_tui'");
    view = finder.findRequiredView(source, R.id.tv_contact_shou, "field 'tv_contact_shou'");
    target.tv_contact_shou = finder.castView(view, R.id.tv_contact_shou, "field 'tv_contact_shou'");
    view = finder.findRequiredView(source, R.id.tv_flow_state, "field 'tv_flow_state'");
    target.tv_flow_state = finder.castView(view, R.id.tv_flow_state, "field 'tv_flow_state'");
    view = finder.findRequiredView(source, R.id.tv_money_content, "field 'tv_money_content'");
    target.tv_money_content = finder.castView(view, R.id.tv_money_content, "field 'tv_money_content'");
    view = finder.findRequiredView(source, R.id.tv_payment_type_content, "field 'tv_payment_type_content'");
    target.tv_payment_type_content = finder.castView(view, R.id.tv_payment_type_content, "field 'tv_payment_type_content'");
    view = finder.findRequiredView(source, R.id.tv_custom_type_content, "field 'tv_custom_type_content'");
    target.tv_custom_type_content = finder.castView(view, R.id.tv_custom_type_content, "field 'tv_custom_type_content'");
    view = finder.findRequiredView(source, R.id.tv_see_detail, "field 'tv_see_detail'");
    target.tv_see_detail = finder.castView(view, R.id.tv_see_detail, "field 'tv_see_detail'");
    // These three fields hold the commit, pay and check dates, which bindView fills in that order.
    view = finder.findRequiredView(source, R.id.tv_flow_time_year_month1, "field 'tv_flow_time_year_month1'");
    target.tv_flow_time_year_month1 = finder.castView(view, R.id.tv_flow_time_year_month1, "field 'tv_flow_time_year_month1'");
    view = finder.findRequiredView(source, R.id.tv_flow_time_year_month2, "field 'tv_flow_time_year_month2'");
    target.tv_flow_time_year_month2 = finder.castView(view, R.id.tv_flow_time_year_month2, "field 'tv_flow_time_year_month2'");
    view = finder.findRequiredView(source, R.id.tv_flow_time_year_month3, "field 'tv_flow_time_year_month3'");
    target.tv_flow_time_year_month3 = finder.castView(view, R.id.tv_flow_time_year_month3, "field 'tv_flow_time_year_month3'");
  }

  /**
   * Drops all eleven view references so the holder no longer points at the row's views; each field
   * is read again only after a fresh bind.
   */
  @Override public void unbind(T target) {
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
  }
}
