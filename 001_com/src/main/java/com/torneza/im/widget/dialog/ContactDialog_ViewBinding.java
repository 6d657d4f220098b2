/*
 * Wires the call, chat and SMS views of the dialog's content to its onClick through debouncing
 * listeners. It keeps each view so that unbind can detach the listeners and drop the references.
 */
package com.torneza.im.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class ContactDialog_ViewBinding<T extends ContactDialog> implements Unbinder {
  protected T target;

  private View view2131691258;

  private View view2131691257;

  private View view2131691259;

  @UiThread
  public ContactDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the text names the target
    // method for that error.
    view = Utils.findRequiredView(source, R.id.call, "method 'onClick'");
    view2131691258 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not fire two
    // actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat, "method 'onClick'");
    view2131691257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms, "method 'onClick'");
    view2131691259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing listeners stops the views from keeping the dialog alive through the anonymous
    // classes.
    view2131691258.setOnClickListener(null);
    view2131691258 = null;
    view2131691257.setOnClickListener(null);
    view2131691257 = null;
    view2131691259.setOnClickListener(null);
    view2131691259 = null;

    this.target = null;
  }
}
