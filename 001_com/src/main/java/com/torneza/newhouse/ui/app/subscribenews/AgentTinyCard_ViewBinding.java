/*
 * Binds AgentTinyCard's four view fields by id from a source view and clears them again on
 * unbind(). The constructor does all lookups at once, and unbind() may run only once, after which
 * the binding holds no target.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.roundedimageview.RoundedImageView;
import com.cydetec.nuwa.Hack;

public class AgentTinyCard_ViewBinding<T extends AgentTinyCard> implements Unbinder {
  protected T target;

  static {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @UiThread
  public AgentTinyCard_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type; the
    // quoted field name goes into that message.
    target.mAgentIcon = Utils.findRequiredViewAsType(source, R.id.agent_icon, "field 'mAgentIcon'", RoundedImageView.class);
    target.mTvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'mTvAgentName'", MyTextView.class);
    target.mTvAgentGroup = Utils.findRequiredViewAsType(source, R.id.tv_agent_group, "field 'mTvAgentGroup'", MyTextView.class);
    target.mTvAgentManager = Utils.findRequiredViewAsType(source, R.id.tv_agent_manager, "field 'mTvAgentManager'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAgentIcon = null;
    target.mTvAgentName = null;
    target.mTvAgentGroup = null;
    target.mTvAgentManager = null;

    this.target = null;
  }
}
