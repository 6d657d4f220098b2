/*
 * Binds the four text views of a filter row holder by id and clears them again on unbind. During
 * construction, findRequiredViewAsType throws if a view is missing or has the wrong type, and
 * unbind may run only once per binding.
 */
package com.torneza.newlink.libcore.ui.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.libcore.R;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;

public class RouteAgentFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RouteAgentFilterAdapter.ViewHolder target;

  @UiThread
  public RouteAgentFilterAdapter$ViewHolder_ViewBinding(RouteAgentFilterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names are used only in the error text when a lookup fails.
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", CommonTextView.class);
    target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'mTvFilter'", CommonTextView.class);
    target.mTvAgentStatus = Utils.findRequiredViewAsType(source, R.id.tv_agent_status, "field 'mTvAgentStatus'", RoundTextView.class);
    target.mTvMiddleText = Utils.findRequiredViewAsType(source, R.id.tv_middle_text, "field 'mTvMiddleText'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteAgentFilterAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRightText = null;
    target.mTvFilter = null;
    target.mTvAgentStatus = null;
    target.mTvMiddleText = null;
  }
}
