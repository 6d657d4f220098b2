/*
 * Binds the photo preview screen's image field and routes taps on its cancel and confirm images to
 * the activity's handlers. bind runs from ButterKnife.bind in onCreate, and unbind runs in
 * onDestroy.
 */
package com.torneza.ui.app.contract;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class ContractCameraPreviewActivity$$ViewBinder<T extends ContractCameraPreviewActivity> implements ButterKnife.ViewBinder<T> {

   static {
      if(Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view = (View)finder.findRequiredView(source, R.id.iv_photo, "field \'iv_photo\'");
      target.iv_photo = (ImageView)finder.castView(view, R.id.iv_photo, "field \'iv_photo\'");
      // The cancel and confirm views are never stored in fields. They are looked up only to attach
      // listeners, but they are still required in the layout.
      view = (View)finder.findRequiredView(source, R.id.btn_cancel, "method \'onCancelClick\'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onCancelClick((ImageView)finder.castParam(p0, "doClick", 0, "onCancelClick", 0));
         }
      });
      view = (View)finder.findRequiredView(source, R.id.btn_sure, "method \'onSureClick\'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onSureClick((ImageView)finder.castParam(p0, "doClick", 0, "onSureClick", 0));
         }
      });
   }

   /**
    * iv_photo is the only field bind sets, so it is the only one cleared.
    */
   public void unbind(T target) {
      target.iv_photo = null;
   }
}
