/*
 * Connects ContractCameraActivity's layout to its fields and click handlers. The constructor finds
 * each required view by id, fills the activity's fields, and sets listeners that call
 * onShutterClick and onCancelClick, while unbind undoes all of it. The two clicked views are also
 * kept here so unbind can clear their listeners.
 */
package com.torneza.im.ui.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class ContractCameraActivity_ViewBinding<T extends ContractCameraActivity> implements Unbinder {
  protected T target;

  private View btnShutterView;

  private View btnCancelView;

  @UiThread
  public ContractCameraActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequiredView lookups throw an IllegalStateException naming the field when the id is
    // missing, so a layout without these views fails at bind time.
    target.camera_surfaceview = Utils.findRequiredViewAsType(source, R.id.camera_surfaceview, "field 'camera_surfaceview'", SurfaceView.class);
    target.iv_rectangle = Utils.findRequiredViewAsType(source, R.id.iv_rectangle, "field 'iv_rectangle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_shutter, "field 'btn_shutter' and method 'onShutterClick'");
    target.btn_shutter = Utils.castView(view, R.id.btn_shutter, "field 'btn_shutter'", ImageView.class);
    btnShutterView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, and the view is cast to ImageView to match the handler's parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShutterClick(Utils.castParam(p0, "doClick", 0, "onShutterClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onCancelClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", ImageView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(Utils.castParam(p0, "doClick", 0, "onCancelClick", 0, ImageView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.camera_surfaceview = null;
    target.iv_rectangle = null;
    target.btn_shutter = null;
    target.btn_cancel = null;

    btnShutterView.setOnClickListener(null);
    btnShutterView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    this.target = null;
  }
}
