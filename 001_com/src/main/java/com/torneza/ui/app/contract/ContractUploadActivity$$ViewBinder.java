/*
 * Connects the contract upload screen's views to the activity's fields and click handlers. bind
 * finds each view by id in the source and casts it into the matching field of the target. It also
 * attaches debounced listeners that call onSaveClick for the save view and back for the back
 * button. unbind sets the five view fields back to null. bind must run before the activity reads
 * those fields, and a required id missing from the layout makes findRequiredView fail with the
 * quoted description.
 */
package com.torneza.ui.app.contract;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

public class ContractUploadActivity$$ViewBinder<T extends ContractUploadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.ll_main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.tv_contract_state_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_contract_state_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onSaveClick'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    // The save view serves both as a field and as a click target, so the same lookup is reused for
    // its listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSaveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_contract, "field 'rvContract'");
    target.rvContract = finder.castView(view, R.id.rv_contract, "field 'rvContract'");
    // The back button is looked up only for its click handler and no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.mainLayout = null;
    target.tvHint = null;
    target.tvSave = null;
    target.rvContract = null;
  }
}
