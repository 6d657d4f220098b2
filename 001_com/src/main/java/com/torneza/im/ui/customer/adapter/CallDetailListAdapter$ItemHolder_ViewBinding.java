/*
 * Looks up the six views of a call-detail row by id inside the given source view and stores them
 * in the matching fields of the holder. unbind clears those fields again, and it can run only once
 * for each binding.
 */
package com.torneza.im.ui.customer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.SoundPlayerView;

public class CallDetailListAdapter$ItemHolder_ViewBinding<T extends CallDetailListAdapter.ItemHolder> implements Unbinder {
  protected T target;

  static {
    if (Boolean.FALSE) {
      System.out.println(com.cydetec.nuwa.Hack.class);
    }
  }

  @UiThread
  public CallDetailListAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is missing or the view has the wrong type,
    // so a layout change breaks row creation at once rather than leaving a null field; the quoted
    // field name appears in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", TextView.class);
    target.mLayoutHouse = Utils.findRequiredViewAsType(source, R.id.ll_house_card, "field 'mLayoutHouse'", ViewGroup.class);
    target.mLayoutSound = Utils.findRequiredViewAsType(source, R.id.ll_sound_record, "field 'mLayoutSound'", ViewGroup.class);
    target.mSoundPlayer = Utils.findRequiredViewAsType(source, R.id.sp_voice, "field 'mSoundPlayer'", SoundPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvStatus = null;
    target.mTvSource = null;
    target.mLayoutHouse = null;
    target.mLayoutSound = null;
    target.mSoundPlayer = null;

    // Dropping the reference lets the holder be collected and marks this binding as used up.
    this.target = null;
  }
}
