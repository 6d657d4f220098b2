/*
 * Connects RuShiMeFragment to its inflated layout through ButterKnife's ViewBinder contract. bind
 * looks up each view by id, casts it into the matching fragment field, and attaches click
 * listeners that call the fragment's package-private handlers. unbind clears those fields again.
 */
package com.torneza.ui.app.rushi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

public class RuShiMeFragment$$ViewBinder<T extends RuShiMeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent. The quoted description names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.iv_agent_icon, "field 'vAgentAvatar'");
    // castView converts the found view to the field's declared type, ImageView here.
    target.vAgentAvatar = finder.castView(view, R.id.iv_agent_icon, "field 'vAgentAvatar'");
    view = finder.findRequiredView(source, R.id.tv_agent_name, "field 'vAgentName'");
    target.vAgentName = finder.castView(view, R.id.tv_agent_name, "field 'vAgentName'");
    view = finder.findRequiredView(source, R.id.tv_agent_org, "field 'vAgentOrg'");
    target.vAgentOrg = finder.castView(view, R.id.tv_agent_org, "field 'vAgentOrg'");
    view = finder.findRequiredView(source, R.id.tv_agent_tel, "field 'vAgentTel' and method 'callAgentTel'");
    target.vAgentTel = finder.castView(view, R.id.tv_agent_tel, "field 'vAgentTel'");
    // A DebouncingOnClickListener drops rapid repeated clicks, so one tap triggers a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callAgentTel();
      }
    });
    view = finder.findRequiredView(source, R.id.me_contact_service, "field 'vContactService' and method 'contactService'");
    target.vContactService = finder.castView(view, R.id.me_contact_service, "field 'vContactService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactService();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_me_setting, "field 'vSettingLayout' and method 'toSetting'");
    // Layout fields are declared as plain View, so they are assigned without a cast.
    target.vSettingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_me_about, "field 'vAboutLayout'");
    target.vAboutLayout = view;
    view = finder.findRequiredView(source, R.id.ll_me_contact, "field 'vContactLayout'");
    target.vContactLayout = view;
    view = finder.findRequiredView(source, R.id.env_change, "field 'vEnvChange' and method 'envChange'");
    target.vEnvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.envChange();
      }
    });
    // me_about and tv_logout only get click handlers. No field holds them.
    view = finder.findRequiredView(source, R.id.me_about, "method 'toAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logout();
      }
    });
  }

  /**
   * Clears exactly the nine fields set in bind. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.vAgentAvatar = null;
    target.vAgentName = null;
    target.vAgentOrg = null;
    target.vAgentTel = null;
    target.vContactService = null;
    target.vSettingLayout = null;
    target.vAboutLayout = null;
    target.vContactLayout = null;
    target.vEnvChange = null;
  }
}
