/*
 * Binds ImagePreviewHolder's fields to views in the item layout, found by id. It routes clicks on
 * the preview image, the like count and the like icon to the holder's OnClick through
 * DebouncingOnClickListener, which ignores rapid repeat clicks. unbind reverses all of this: it
 * nulls the holder's fields and removes the three click listeners, and a second call throws
 * IllegalStateException.
 */
package com.torneza.newlink.ui.house.file.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class ImageListAdapter$ImagePreviewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ImageListAdapter.ImagePreviewHolder target;

  /**
   * The three clickable views are kept only so that unbind can detach their listeners.
   */
  private View ivPreviewView;

  private View tvZanNumView;

  private View ivZanView;

  @UiThread
  public ImageListAdapter$ImagePreviewHolder_ViewBinding(
      final ImageListAdapter.ImagePreviewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the message names the field
    // and click method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview' and method 'OnClick'");
    // castView checks that the found view is an ImageView before storing it.
    target.mIvPreview = Utils.castView(view, R.id.iv_preview, "field 'mIvPreview'", ImageView.class);
    ivPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // Views without click handling are found and cast in a single call.
    target.mTvImageTitle = Utils.findRequiredViewAsType(source, R.id.tv_image_title, "field 'mTvImageTitle'", CommonTextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", CommonTextView.class);
    target.mTvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'mTvSeeNum'", CommonTextView.class);
    target.mTvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'mTvShareNum'", CommonTextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", CommonTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zan_num, "field 'mTvZanNum' and method 'OnClick'");
    target.mTvZanNum = Utils.castView(view, R.id.tv_zan_num, "field 'mTvZanNum'", CommonTextView.class);
    tvZanNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'mIvZan' and method 'OnClick'");
    target.mIvZan = Utils.castView(view, R.id.iv_zan, "field 'mIvZan'", ImageView.class);
    ivZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageListAdapter.ImagePreviewHolder target = this.target;
    // Guards against unbinding twice, which would otherwise dereference views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPreview = null;
    target.mTvImageTitle = null;
    target.mTvSize = null;
    target.mTvSeeNum = null;
    target.mTvShareNum = null;
    target.mTvDate = null;
    target.mTvZanNum = null;
    target.mIvZan = null;

    // Removing the listeners stops later clicks from reaching a holder that is no longer bound.
    ivPreviewView.setOnClickListener(null);
    ivPreviewView = null;
    tvZanNumView.setOnClickListener(null);
    tvZanNumView = null;
    ivZanView.setOnClickListener(null);
    ivZanView = null;
  }
}
