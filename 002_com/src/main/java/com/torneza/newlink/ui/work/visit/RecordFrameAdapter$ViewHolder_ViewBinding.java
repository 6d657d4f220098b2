/*
 * Binds the eight view fields of RecordFrameAdapter.ViewHolder to views inside a row through
 * ButterKnife's Utils lookups, and nulls them all again on unbind.
 */
package com.torneza.newlink.ui.work.visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class RecordFrameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordFrameAdapter.ViewHolder target;

  /**
   * Every lookup is required: Utils throws if the id is absent from source, and the quoted field
   * name is used in that error message.
   */
  @UiThread
  public RecordFrameAdapter$ViewHolder_ViewBinding(RecordFrameAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mProjectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'mProjectName'", CommonTextView.class);
    target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mProjectType = Utils.findRequiredViewAsType(source, R.id.project_type, "field 'mProjectType'", CommonTextView.class);
    target.mTvFrameTitle = Utils.findRequiredViewAsType(source, R.id.tv_frame_title, "field 'mTvFrameTitle'", CommonTextView.class);
    target.mTvOpenPack = Utils.findRequiredViewAsType(source, R.id.tv_open_pack, "field 'mTvOpenPack'", CommonTextView.class);
    target.mLlFrameTitle = Utils.findRequiredViewAsType(source, R.id.ll_frame_title, "field 'mLlFrameTitle'", LinearLayout.class);
    target.mDividerFrame = Utils.findRequiredView(source, R.id.divider_frame, "field 'mDividerFrame'");
    target.mLlFrame = Utils.findRequiredViewAsType(source, R.id.ll_frame, "field 'mLlFrame'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordFrameAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws; a binding can be released once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.mProjectName = null;
    target.mSpace = null;
    target.mProjectType = null;
    target.mTvFrameTitle = null;
    target.mTvOpenPack = null;
    target.mLlFrameTitle = null;
    target.mDividerFrame = null;
    target.mLlFrame = null;
  }
}
