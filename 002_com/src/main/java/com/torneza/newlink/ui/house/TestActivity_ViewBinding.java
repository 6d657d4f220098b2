/*
 * Binds TestActivity's image view and routes taps on the upload button to onViewClicked. It keeps
 * a reference to that button so that unbind can detach the listener and clear both the field and
 * the reference. A second unbind throws.
 */
package com.torneza.newlink.ui.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  /**
   * Holds the button so unbind can remove its listener. The field name has no other role.
   */
  private View view2131492989;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // Uses the window decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    // A missing upload button fails at bind time with a message naming onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onViewClicked'");
    view2131492989 = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a quick double tap opens the
    // picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    view2131492989.setOnClickListener(null);
    view2131492989 = null;
  }
}
