/*
 * Connects an EnvChangeActivity to its layout. It looks up four TextViews by id and stores them in
 * the activity's fields, then attaches six click handlers that call the activity's back, save and
 * four environment-switch methods. Every lookup is required, so bind fails if the layout lacks any
 * of these ids. unbind clears only the four fields; the click listeners stay attached to their
 * views.
 */
package com.torneza.ui.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

public class EnvChangeActivity$$ViewBinder<T extends com.torneza.ui.app.EnvChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method in the error that findRequiredView raises
    // when the id is absent.
    view = finder.findRequiredView(source, R.id.tv_titile_name, "field 'vTitle'");
    target.vTitle = finder.castView(view, R.id.tv_titile_name, "field 'vTitle'");
    view = finder.findRequiredView(source, R.id.env_address_link, "field 'vAddressLink'");
    target.vAddressLink = finder.castView(view, R.id.env_address_link, "field 'vAddressLink'");
    view = finder.findRequiredView(source, R.id.env_address_mobile, "field 'vAddressMobile'");
    target.vAddressMobile = finder.castView(view, R.id.env_address_mobile, "field 'vAddressMobile'");
    view = finder.findRequiredView(source, R.id.env_current, "field 'vAddrCurrent'");
    target.vAddrCurrent = finder.castView(view, R.id.env_current, "field 'vAddrCurrent'");
    // DebouncingOnClickListener drops a repeat click that arrives right after another one. A quick
    // double tap therefore opens only one confirmation dialog.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.env_save, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.env_dev, "method 'changeEnv2Dev'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeEnv2Dev();
      }
    });
    view = finder.findRequiredView(source, R.id.env_qa, "method 'changeEnv2QA'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeEnv2QA();
      }
    });
    view = finder.findRequiredView(source, R.id.env_preview, "method 'changeEnv2Preview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeEnv2Preview();
      }
    });
    view = finder.findRequiredView(source, R.id.env_release, "method 'changeEnv2Release'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeEnv2Release();
      }
    });
  }

  /**
   * Only the view fields are nulled here; the activity methods wired in bind can still fire if
   * their views receive clicks.
   */
  @Override public void unbind(T target) {
    target.vTitle = null;
    target.vAddressLink = null;
    target.vAddressMobile = null;
    target.vAddrCurrent = null;
  }
}
