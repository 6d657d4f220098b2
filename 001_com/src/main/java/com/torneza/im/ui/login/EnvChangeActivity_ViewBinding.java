/*
 * ButterKnife binding for EnvChangeActivity. The constructor looks up four text views and six
 * buttons in the source view, stores the text views into the activity's fields and attaches click
 * listeners that call the matching activity methods. unbind undoes all of it. The button views are
 * kept here only so unbind can detach their listeners.
 */
package com.torneza.im.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class EnvChangeActivity_ViewBinding<T extends EnvChangeActivity> implements Unbinder {
  protected T target;

  private View backButton;
  private View saveButton;
  private View devButton;
  private View qaButton;
  private View previewButton;
  private View releaseButton;

  @UiThread
  public EnvChangeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The findRequired lookups throw when the id is missing or of the wrong type, using the quoted
    // text to name the field or method.
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.tv_titile_name, "field 'vTitle'", TextView.class);
    target.vAddressLink = Utils.findRequiredViewAsType(source, R.id.env_address_link, "field 'vAddressLink'", TextView.class);
    target.vAddressMobile = Utils.findRequiredViewAsType(source, R.id.env_address_mobile, "field 'vAddressMobile'", TextView.class);
    target.vAddrCurrent = Utils.findRequiredViewAsType(source, R.id.env_current, "field 'vAddrCurrent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    backButton = view;
    // The debouncing listener ignores further clicks until its re-enable post runs on the main
    // thread, so a fast second tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.env_save, "method 'save'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.env_dev, "method 'changeEnv2Dev'");
    devButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEnv2Dev();
      }
    });
    view = Utils.findRequiredView(source, R.id.env_qa, "method 'changeEnv2QA'");
    qaButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEnv2QA();
      }
    });
    view = Utils.findRequiredView(source, R.id.env_preview, "method 'changeEnv2Preview'");
    previewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEnv2Preview();
      }
    });
    view = Utils.findRequiredView(source, R.id.env_release, "method 'changeEnv2Release'");
    releaseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEnv2Release();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields and the listeners drops references between the views and the
    // activity; using a bound field after this finds null.
    target.vTitle = null;
    target.vAddressLink = null;
    target.vAddressMobile = null;
    target.vAddrCurrent = null;

    backButton.setOnClickListener(null);
    backButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
    devButton.setOnClickListener(null);
    devButton = null;
    qaButton.setOnClickListener(null);
    qaButton = null;
    previewButton.setOnClickListener(null);
    previewButton = null;
    releaseButton.setOnClickListener(null);
    releaseButton = null;

    this.target = null;
  }
}
