/*
 * Wires RoleAddView's four annotated fields to their views by id and can later clear them. The
 * constructor looks up each view in the source view and fails if one is missing or has the wrong
 * type. unbind nulls the same four fields and can run only once.
 */
package com.torneza.newlink.ui.agent.performance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class RoleAddView_ViewBinding implements Unbinder {
  private RoleAddView target;

  @UiThread
  public RoleAddView_ViewBinding(RoleAddView target) {
    // Uses the view itself as the source, since the row inflates its children into itself.
    this(target, target);
  }

  @UiThread
  public RoleAddView_ViewBinding(RoleAddView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or not of the given class, so the layout must hold
    // all four views.
    target.mRoleDelete = Utils.findRequiredViewAsType(source, R.id.btn_role_delete, "field 'mRoleDelete'", Button.class);
    target.mAgentRoleSelect = Utils.findRequiredViewAsType(source, R.id.tv_agent_role_select, "field 'mAgentRoleSelect'", TextView.class);
    target.mAgentPersonSelect = Utils.findRequiredViewAsType(source, R.id.tv_agent_person_select, "field 'mAgentPersonSelect'", TextView.class);
    target.mAgentContainer = Utils.findRequiredViewAsType(source, R.id.agent_container, "field 'mAgentContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoleAddView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before clearing the fields, so the binding no longer holds the view.
    this.target = null;

    target.mRoleDelete = null;
    target.mAgentRoleSelect = null;
    target.mAgentPersonSelect = null;
    target.mAgentContainer = null;
  }
}
