/*
 * Binds the room grid field of a VillaSaleItemView and clears it on unbind. A missing or wrongly
 * typed view fails at bind time, and a second unbind throws.
 */
package com.torneza.newlink.ui.house.sale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SpreadGridView;

public class VillaSaleItemView_ViewBinding implements Unbinder {
  private VillaSaleItemView target;

  @UiThread
  public VillaSaleItemView_ViewBinding(VillaSaleItemView target) {
    // The view is its own search root, since its layout is inflated into itself.
    this(target, target);
  }

  @UiThread
  public VillaSaleItemView_ViewBinding(VillaSaleItemView target, View source) {
    this.target = target;

    target.mRoomContainer = Utils.findRequiredViewAsType(source, R.id.room_container, "field 'mRoomContainer'", SpreadGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VillaSaleItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoomContainer = null;
  }
}
