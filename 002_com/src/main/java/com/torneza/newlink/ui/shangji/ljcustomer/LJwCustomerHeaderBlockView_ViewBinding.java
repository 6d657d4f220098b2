/*
 * Links each annotated field of the header view to the child view with the matching id, and clears
 * those fields on unbind. Lookups use ButterKnife's required helpers, so a missing id, or a view
 * of the wrong class, fails while the view is being bound instead of leaving a null field.
 */
package com.torneza.newlink.ui.shangji.ljcustomer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.MixtureTextView;
import com.cydetec.common.ui.view.CommonTextView;

public class LJwCustomerHeaderBlockView_ViewBinding implements Unbinder {
  private LJwCustomerHeaderBlockView target;

  @UiThread
  public LJwCustomerHeaderBlockView_ViewBinding(LJwCustomerHeaderBlockView target) {
    // Looks the views up inside the target itself, which fits a view that inflated its own layout
    // into itself.
    this(target, target);
  }

  @UiThread
  public LJwCustomerHeaderBlockView_ViewBinding(LJwCustomerHeaderBlockView target, View source) {
    this.target = target;

    target.mTvAllocationCount = Utils.findRequiredViewAsType(source, R.id.tv_allocation_count, "field 'mTvAllocationCount'", CommonTextView.class);
    target.mTvSubscribeCount = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_count, "field 'mTvSubscribeCount'", CommonTextView.class);
    target.mTvTuokeTip = Utils.findRequiredViewAsType(source, R.id.tv_tuoke_tip, "field 'mTvTuokeTip'", MixtureTextView.class);
    target.mTvUndealCount = Utils.findRequiredViewAsType(source, R.id.tv_undeal_count, "field 'mTvUndealCount'", CommonTextView.class);
    target.mTabUndeal = Utils.findRequiredViewAsType(source, R.id.tab_undeal, "field 'mTabUndeal'", LinearLayout.class);
    target.mTvHasaddCount = Utils.findRequiredViewAsType(source, R.id.tv_hasadd_count, "field 'mTvHasaddCount'", CommonTextView.class);
    target.mTabHasadd = Utils.findRequiredViewAsType(source, R.id.tab_hasadd, "field 'mTabHasadd'", LinearLayout.class);
    target.mTvInvalidCount = Utils.findRequiredViewAsType(source, R.id.tv_invalid_count, "field 'mTvInvalidCount'", CommonTextView.class);
    target.mTabInvalid = Utils.findRequiredViewAsType(source, R.id.tab_invalid, "field 'mTabInvalid'", LinearLayout.class);
    target.mTvRecycledCount = Utils.findRequiredViewAsType(source, R.id.tv_recycled_count, "field 'mTvRecycledCount'", CommonTextView.class);
    target.mTabRecycled = Utils.findRequiredViewAsType(source, R.id.tab_recycled, "field 'mTabRecycled'", LinearLayout.class);
    // The indicator is found without a type check because its field is declared as a plain View.
    target.mIndicator = Utils.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LJwCustomerHeaderBlockView target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so an unbind that fails partway still counts
    // as done.
    this.target = null;

    target.mTvAllocationCount = null;
    target.mTvSubscribeCount = null;
    target.mTvTuokeTip = null;
    target.mTvUndealCount = null;
    target.mTabUndeal = null;
    target.mTvHasaddCount = null;
    target.mTabHasadd = null;
    target.mTvInvalidCount = null;
    target.mTabInvalid = null;
    target.mTvRecycledCount = null;
    target.mTabRecycled = null;
    target.mIndicator = null;
  }
}
