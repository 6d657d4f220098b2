/*
 * Binds a GalleryImageAdapter ViewHolder to its layout. It looks up the required iv_pic and
 * iv_selectbox views, stores them in the holder, and routes their clicks to onPhotoClicked and
 * onSelected through ButterKnife's debouncing listener. unbind releases all of this and may run
 * only once.
 */
package com.torneza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class GalleryImageAdapter$ViewHolder_ViewBinding<T extends GalleryImageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  private View view2131690692;

  private View view2131690693;

  @UiThread
  public GalleryImageAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source layout, and its message names
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'iv_pic' and method 'onPhotoClicked'");
    target.iv_pic = Utils.castView(view, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    view2131690692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_selectbox, "field 'iv_selectbox' and method 'onSelected'");
    target.iv_selectbox = Utils.castView(view, R.id.iv_selectbox, "field 'iv_selectbox'", ImageView.class);
    view2131690693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_pic = null;
    target.iv_selectbox = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the holder.
    view2131690692.setOnClickListener(null);
    view2131690692 = null;
    view2131690693.setOnClickListener(null);
    view2131690693 = null;

    this.target = null;
  }
}
