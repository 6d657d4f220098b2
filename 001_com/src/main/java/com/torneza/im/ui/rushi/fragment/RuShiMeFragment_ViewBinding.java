/*
 * Fills RuShiMeFragment's annotated view fields from the inflated layout and wires the
 * phone-number view's click to callAgentTel, and unbind undoes both. The constructor fails at once
 * if a required view is missing or has the wrong type. It keeps the phone view so unbind can
 * remove that view's listener. Each binding can be unbound only once.
 */
package com.torneza.im.ui.rushi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class RuShiMeFragment_ViewBinding<T extends RuShiMeFragment> implements Unbinder {
  protected T target;

  private View viewAgentTel;

  @UiThread
  public RuShiMeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vAgentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_agent_icon, "field 'vAgentAvatar'", ImageView.class);
    target.vAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'vAgentName'", TextView.class);
    target.vAgentOrg = Utils.findRequiredViewAsType(source, R.id.tv_agent_org, "field 'vAgentOrg'", TextView.class);
    // The phone view is looked up once and serves both the field and the click handler, so its
    // description names both.
    view = Utils.findRequiredView(source, R.id.tv_agent_tel, "field 'vAgentTel' and method 'callAgentTel'");
    target.vAgentTel = Utils.castView(view, R.id.tv_agent_tel, "field 'vAgentTel'", TextView.class);
    viewAgentTel = view;
    // The debouncing listener collapses rapid repeat clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callAgentTel();
      }
    });
    target.vContainer = Utils.findRequiredViewAsType(source, R.id.ll_items_container, "field 'vContainer'", LinearLayout.class);
    target.vItemsList = Utils.findRequiredViewAsType(source, R.id.rv_items_list, "field 'vItemsList'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vAgentAvatar = null;
    target.vAgentName = null;
    target.vAgentOrg = null;
    target.vAgentTel = null;
    target.vContainer = null;
    target.vItemsList = null;

    // Clearing the listener drops the handler's reference to the fragment, which it held through
    // target.
    viewAgentTel.setOnClickListener(null);
    viewAgentTel = null;

    this.target = null;
  }
}
