/*
 * Copies the TextView with id frame from an inflated item view into the ViewHolder's mFrame field,
 * and clears that field again when unbind runs. The constructor must run before unbind.
 */
package com.torneza.newlink.ui.work.visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class RecordVisationItemView$ResblockListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordVisationItemView.ResblockListAdapter.ViewHolder target;

  @UiThread
  public RecordVisationItemView$ResblockListAdapter$ViewHolder_ViewBinding(RecordVisationItemView.ResblockListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mFrame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'mFrame'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordVisationItemView.ResblockListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrame = null;
  }
}
