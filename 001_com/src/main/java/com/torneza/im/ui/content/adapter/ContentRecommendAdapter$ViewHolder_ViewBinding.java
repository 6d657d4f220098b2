/*
 * Fills the six view fields of ContentRecommendAdapter.ViewHolder from one item view and nulls
 * them on unbind. The holder's constructor calls ButterKnife.bind, which reaches this class by the
 * holder's name.
 */
package com.torneza.im.ui.content.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;

public class ContentRecommendAdapter$ViewHolder_ViewBinding<T extends ContentRecommendAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the holder until unbind sets it to null.
   */
  protected T target;

  @UiThread
  public ContentRecommendAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.content_recommend_item_title_tv, "field 'mTitleTv'", MyTextView.class);
    // The image container and the image view are looked up separately, because the adapter hides
    // the container but loads into the inner view.
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.content_recommend_item_image_fl, "field 'mImageContainer'", FrameLayout.class);
    target.mImageIv = Utils.findRequiredViewAsType(source, R.id.content_recommend_item_image_iv, "field 'mImageIv'", ImageView.class);
    target.mAudioIv = Utils.findRequiredViewAsType(source, R.id.content_recommend_item_audio_iv, "field 'mAudioIv'", ImageView.class);
    target.mQuantityTv = Utils.findRequiredViewAsType(source, R.id.content_recommend_item_quantity_tv, "field 'mQuantityTv'", MyTextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.content_recommend_item_date_tv, "field 'mDateTv'", MyTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the target is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mImageContainer = null;
    target.mImageIv = null;
    target.mAudioIv = null;
    target.mQuantityTv = null;
    target.mDateTv = null;

    this.target = null;
  }
}
