/*
 * Binds RuShiSettingsActivity's views: each bind call looks up four required views in the source,
 * and ButterKnife's finder throws if any of them is missing. The switch view is both stored in
 * vPushSwitch and given a click listener, while the back, notify and rest views only get listeners
 * routed to the matching target methods. DebouncingOnClickListener drops repeat clicks that arrive
 * before the current one is done.
 */
package com.torneza.ui.app.rushi;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

public class RuShiSettingsActivity$$ViewBinder<T extends RuShiSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cb_switch, "field 'vPushSwitch' and method 'togglePushSwitch'");
    target.vPushSwitch = (CheckBox) finder.castView(view, R.id.cb_switch, "field 'vPushSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.togglePushSwitch();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_notify, "method 'toPushSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toPushSetting();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_rest, "method 'toRestSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toRestSetting();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared; the listeners stay on the views.
    target.vPushSwitch = null;
  }
}
