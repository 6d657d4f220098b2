/*
 * Binds the contract camera screen's views to the activity's fields and routes taps on the shutter
 * and cancel images to its click handlers. The activity calls ButterKnife.bind during onCreate,
 * which runs bind here, and ButterKnife.unbind in onDestroy, which clears the fields again.
 */
package com.torneza.ui.app.contract;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class ContractCameraActivity$$ViewBinder<T extends ContractCameraActivity> implements ButterKnife.ViewBinder<T> {

   static {
      // Boolean.FALSE unboxes to false, so the print never runs; the block only gives this class a
      // reference to Hack.
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // findRequiredView fails at bind time if the inflated layout lacks this id, so every field
      // set here is non-null once bind returns.
      View view = (View)finder.findRequiredView(source, R.id.camera_surfaceview, "field \'camera_surfaceview\'");
      target.camera_surfaceview = (SurfaceView)finder.castView(view, R.id.camera_surfaceview, "field \'camera_surfaceview\'");
      view = (View)finder.findRequiredView(source, R.id.iv_rectangle, "field \'iv_rectangle\'");
      target.iv_rectangle = (ImageView)finder.castView(view, R.id.iv_rectangle, "field \'iv_rectangle\'");
      view = (View)finder.findRequiredView(source, R.id.btn_shutter, "field \'btn_shutter\' and method \'onShutterClick\'");
      target.btn_shutter = (ImageView)finder.castView(view, R.id.btn_shutter, "field \'btn_shutter\'");
      // The debouncing listener drops extra taps that come in quick succession, and the shutter
      // handler also disables the button itself.
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onShutterClick((ImageView)finder.castParam(p0, "doClick", 0, "onShutterClick", 0));
         }
      });
      view = (View)finder.findRequiredView(source, R.id.btn_cancel, "field \'btn_cancel\' and method \'onCancelClick\'");
      target.btn_cancel = (ImageView)finder.castView(view, R.id.btn_cancel, "field \'btn_cancel\'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onCancelClick((ImageView)finder.castParam(p0, "doClick", 0, "onCancelClick", 0));
         }
      });
   }

   /**
    * Only the field references are cleared; the click listeners set in bind stay on the views.
    */
   public void unbind(T target) {
      target.camera_surfaceview = null;
      target.iv_rectangle = null;
      target.btn_shutter = null;
      target.btn_cancel = null;
   }
}
