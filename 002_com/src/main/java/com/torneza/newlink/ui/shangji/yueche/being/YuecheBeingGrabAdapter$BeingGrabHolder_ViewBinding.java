/*
 * Binds seven views of a waiting-grab row to the holder's fields and routes clicks on the grab
 * button to the holder's Onclick method. Each lookup fails fast with a descriptive message when a
 * view is absent or has another type, so the layout must contain all seven ids. unbind reverses
 * both steps: it nulls the fields, removes the click listener from the kept button view, and
 * throws if called twice.
 */
package com.torneza.newlink.ui.shangji.yueche.being;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class YuecheBeingGrabAdapter$BeingGrabHolder_ViewBinding implements Unbinder {
  private YuecheBeingGrabAdapter.BeingGrabHolder target;

  /**
   * Keeps the button view after construction so unbind can detach its listener; it is the only
   * view held this way.
   */
  private View view7f0908c2;

  @UiThread
  public YuecheBeingGrabAdapter$BeingGrabHolder_ViewBinding(
      final YuecheBeingGrabAdapter.BeingGrabHolder target, View source) {
    this.target = target;

    View view;
    target.mBeingPushTime = Utils.findRequiredViewAsType(source, R.id.being_grab_push_time, "field 'mBeingPushTime'", CommonTextView.class);
    target.mBeingMinute = Utils.findRequiredViewAsType(source, R.id.being_grab_minute, "field 'mBeingMinute'", CommonTextView.class);
    target.mBeingSecond = Utils.findRequiredViewAsType(source, R.id.being_grab_second, "field 'mBeingSecond'", CommonTextView.class);
    target.mBeingState = Utils.findRequiredViewAsType(source, R.id.being_grab_state, "field 'mBeingState'", CommonTextView.class);
    target.mBeingContentRecycler = Utils.findRequiredViewAsType(source, R.id.being_grab_content_recycler, "field 'mBeingContentRecycler'", RecyclerView.class);
    target.mBeingWaring = Utils.findRequiredViewAsType(source, R.id.being_grab_warning, "field 'mBeingWaring'", CommonTextView.class);
    // The button is found once as a plain View, then cast to Button for the field and reused for
    // the listener below.
    view = Utils.findRequiredView(source, R.id.being_grab_button, "field 'mBeingButton' and method 'Onclick'");
    target.mBeingButton = Utils.castView(view, R.id.being_grab_button, "field 'mBeingButton'", Button.class);
    view7f0908c2 = view;
    // DebouncingOnClickListener drops clicks that follow an accepted one too closely, before
    // Onclick applies its own two-second gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Onclick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YuecheBeingGrabAdapter.BeingGrabHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBeingPushTime = null;
    target.mBeingMinute = null;
    target.mBeingSecond = null;
    target.mBeingState = null;
    target.mBeingContentRecycler = null;
    target.mBeingWaring = null;
    target.mBeingButton = null;

    view7f0908c2.setOnClickListener(null);
    view7f0908c2 = null;
  }
}
