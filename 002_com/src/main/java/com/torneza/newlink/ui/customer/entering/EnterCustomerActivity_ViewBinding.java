/*
 * Binds the content container and state view fields of EnterCustomerActivity to views found under
 * a source view, and routes back and submit clicks to its onClick through debouncing listeners.
 * unbind clears those fields and listeners and may run only once.
 */
package com.torneza.newlink.ui.customer.entering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.StateView;

public class EnterCustomerActivity_ViewBinding implements Unbinder {
  private EnterCustomerActivity target;

  /**
   * Held only so unbind can remove the back button's click listener; the next field does the same
   * for submit.
   */
  private View view2131492958;

  private View view2131492987;

  @UiThread
  public EnterCustomerActivity_ViewBinding(EnterCustomerActivity target) {
    // Searches the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterCustomerActivity_ViewBinding(final EnterCustomerActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if no view has the given ID, and the message names the field or
    // method that needed it.
    target.mContentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'mContentContainer'");
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131492958 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view2131492987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterCustomerActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentContainer = null;
    target.mStateView = null;

    view2131492958.setOnClickListener(null);
    view2131492958 = null;
    view2131492987.setOnClickListener(null);
    view2131492987 = null;
  }
}
