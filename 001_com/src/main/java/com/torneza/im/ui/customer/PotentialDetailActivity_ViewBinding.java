/*
 * Connects the detail screen's annotated fields to its layout. The constructor looks up each id
 * inside the source view and assigns the result into the target activity. unbind sets every one of
 * those fields back to null and then drops the target, so the binding can be cleared only once.
 */
package com.torneza.im.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.SoundPlayerView;
import com.cydetec.nuwa.Hack;

public class PotentialDetailActivity_ViewBinding<T extends PotentialDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  static {
    // Boolean.FALSE unboxes to false, so the print never runs and only the class reference to Hack
    // remains.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @UiThread
  public PotentialDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Typed lookups cast the found view to the given class. The quoted field name is used in the
    // error if the id is missing or has the wrong type.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", TextView.class);
    target.mTagContainer = Utils.findRequiredViewAsType(source, R.id.tag_container, "field 'mTagContainer'", ViewGroup.class);
    target.mSource = Utils.findRequiredViewAsType(source, R.id.source, "field 'mSource'", TextView.class);
    target.mLatestNote = Utils.findRequiredViewAsType(source, R.id.latest_note, "field 'mLatestNote'", TextView.class);
    target.mNoteDescrit = Utils.findRequiredViewAsType(source, R.id.note_descript, "field 'mNoteDescrit'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mLatestCall = Utils.findRequiredViewAsType(source, R.id.latest_call, "field 'mLatestCall'", TextView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", TextView.class);
    target.mGoContract = Utils.findRequiredViewAsType(source, R.id.go_contract, "field 'mGoContract'", TextView.class);
    target.mWriteNote = Utils.findRequiredViewAsType(source, R.id.write_note, "field 'mWriteNote'", TextView.class);
    target.mTransformDelegate = Utils.findRequiredViewAsType(source, R.id.transform_delegate, "field 'mTransformDelegate'", TextView.class);
    target.mSoundPlayerView = Utils.findRequiredViewAsType(source, R.id.sp_voice, "field 'mSoundPlayerView'", SoundPlayerView.class);
    target.mCallTime = Utils.findRequiredViewAsType(source, R.id.call_time, "field 'mCallTime'", TextView.class);
    // These fields are declared as plain View, so they are looked up without any cast.
    target.mNoteLayout = Utils.findRequiredView(source, R.id.note_layout, "field 'mNoteLayout'");
    target.mNoNoteWarning = Utils.findRequiredView(source, R.id.no_note_warning, "field 'mNoNoteWarning'");
    target.mNoCallWarning = Utils.findRequiredView(source, R.id.no_call_warning, "field 'mNoCallWarning'");
    target.mSoundPlayerLayout = Utils.findRequiredView(source, R.id.sound_player_layout, "field 'mSoundPlayerLayout'");
    target.mNoRecentLayout = Utils.findRequiredView(source, R.id.no_recent_layout, "field 'mNoRecentLayout'");
    target.mDisconnectCallTime = Utils.findRequiredViewAsType(source, R.id.disconnect_call_time, "field 'mDisconnectCallTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mSex = null;
    target.mTagContainer = null;
    target.mSource = null;
    target.mLatestNote = null;
    target.mNoteDescrit = null;
    target.mTime = null;
    target.mLatestCall = null;
    target.mMore = null;
    target.mGoContract = null;
    target.mWriteNote = null;
    target.mTransformDelegate = null;
    target.mSoundPlayerView = null;
    target.mCallTime = null;
    target.mNoteLayout = null;
    target.mNoNoteWarning = null;
    target.mNoCallWarning = null;
    target.mSoundPlayerLayout = null;
    target.mNoRecentLayout = null;
    target.mDisconnectCallTime = null;

    // Clearing the target after the fields lets the check above reject any later unbind.
    this.target = null;
  }
}
