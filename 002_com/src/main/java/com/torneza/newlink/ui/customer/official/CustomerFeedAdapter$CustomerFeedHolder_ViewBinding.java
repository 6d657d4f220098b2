/*
 * Binds the four views of a CustomerFeedHolder by id when constructed and clears them on unbind.
 * findRequiredViewAsType fails with an exception naming the field if a view is missing from the
 * item layout. unbind may run once only.
 */
package com.torneza.newlink.ui.customer.official;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class CustomerFeedAdapter$CustomerFeedHolder_ViewBinding implements Unbinder {
  private CustomerFeedAdapter.CustomerFeedHolder target;

  @UiThread
  public CustomerFeedAdapter$CustomerFeedHolder_ViewBinding(CustomerFeedAdapter.CustomerFeedHolder target,
      View source) {
    this.target = target;

    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTypeTv'", TextView.class);
    target.mTimesTampTv = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'mTimesTampTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mContainerLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerFeedAdapter.CustomerFeedHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any repeated unbind hit the check above and throw
    // IllegalStateException.
    this.target = null;

    target.mTypeTv = null;
    target.mTimesTampTv = null;
    target.mContentTv = null;
    target.mContainerLl = null;
  }
}
