/*
 * ButterKnife binding for the distribution submit page. The constructors look up the six annotated
 * views under a root view and assign them to the activity's fields, and unbind sets those fields
 * back to null. Each lookup requires the view to exist with the expected type, so a layout missing
 * one of these IDs fails at bind time rather than later.
 */
package com.torneza.newlink.ui.customer.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.im.view.MyEditText;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseManagerDistributionSubmitActivity_ViewBinding implements Unbinder {
  private NewHouseManagerDistributionSubmitActivity target;

  @UiThread
  public NewHouseManagerDistributionSubmitActivity_ViewBinding(
      NewHouseManagerDistributionSubmitActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so the content
    // view must already be set when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHouseManagerDistributionSubmitActivity_ViewBinding(
      NewHouseManagerDistributionSubmitActivity target, View source) {
    this.target = target;

    // Each field is filled by a required lookup; the quoted field name only labels the failure
    // when the ID is absent or has another type.
    target.mTvManagerDistributionCuatomerCount = Utils.findRequiredViewAsType(source, R.id.tv_manager_distribution_cuatomer_count, "field 'mTvManagerDistributionCuatomerCount'", CommonTextView.class);
    target.mTvManagerDistributionCustomer = Utils.findRequiredViewAsType(source, R.id.tv_manager_distribution_customer, "field 'mTvManagerDistributionCustomer'", CommonTextView.class);
    target.mTvManagerDistributionAgent = Utils.findRequiredViewAsType(source, R.id.tv_manager_distribution_agent, "field 'mTvManagerDistributionAgent'", CommonTextView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", CommonTextView.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mInput'", MyEditText.class);
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHouseManagerDistributionSubmitActivity target = this.target;
    // unbind may run only once per binding; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvManagerDistributionCuatomerCount = null;
    target.mTvManagerDistributionCustomer = null;
    target.mTvManagerDistributionAgent = null;
    target.mTvSubmit = null;
    target.mInput = null;
    target.mLeftText = null;
  }
}
