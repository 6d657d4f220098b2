/*
 * Connects ChooseHuxingActivity's list field to the ListView with id list, and clears it on
 * unbind. The one-argument constructor searches the activity's decor view. The lookup fails if the
 * id is missing or the view is not a ListView, and unbind may run only once.
 */
package com.torneza.newlink.ui.customer.entering.huxing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class ChooseHuxingActivity_ViewBinding implements Unbinder {
  private ChooseHuxingActivity target;

  @UiThread
  public ChooseHuxingActivity_ViewBinding(ChooseHuxingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseHuxingActivity_ViewBinding(ChooseHuxingActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseHuxingActivity target = this.target;
    // Throws on a second unbind, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
