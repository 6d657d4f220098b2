/*
 * Connects clicks on the logout view to SettingsActivity.onLogoutClick and undoes that in unbind;
 * the view is kept in a field because unbind has to reach it again after construction.
 */
package com.torneza.im.ui.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;

/**
 * Binds only the logout click; no fields are injected.
 */
public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  private View viewLogout;

  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onLogoutClick'");
    viewLogout = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLogoutClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener drops the listener's hold on target, so the activity is not kept alive
    // through the view after unbind.
    viewLogout.setOnClickListener(null);
    viewLogout = null;

    this.target = null;
  }
}
