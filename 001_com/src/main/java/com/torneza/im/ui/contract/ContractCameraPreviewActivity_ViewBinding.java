/*
 * Connects ContractCameraPreviewActivity's photo view and its cancel and confirm buttons. The
 * constructor finds each view by id, fills iv_photo, and routes clicks to onCancelClick and
 * onSureClick, while unbind clears the field and both listeners. The buttons have no activity
 * fields and are kept here only for unbinding.
 */
package com.torneza.im.ui.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class ContractCameraPreviewActivity_ViewBinding<T extends ContractCameraPreviewActivity> implements Unbinder {
  protected T target;

  private View btnCancelView;

  private View btnSureView;

  @UiThread
  public ContractCameraPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    // The lookup throws if the id is missing, so btn_cancel, btn_sure and iv_photo must all exist
    // in the preview layout.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(Utils.castParam(p0, "doClick", 0, "onCancelClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onSureClick'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClick(Utils.castParam(p0, "doClick", 0, "onSureClick", 0, ImageView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_photo = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;

    this.target = null;
  }
}
