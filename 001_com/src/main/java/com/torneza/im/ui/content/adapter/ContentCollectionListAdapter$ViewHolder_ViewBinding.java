/*
 * Fills the eight view fields of ContentCollectionListAdapter.ViewHolder from the children of one
 * row view, and clears them again. ButterKnife.bind(this, view) in the holder's constructor
 * reaches this class through the holder's class name and runs the constructor once for each new
 * holder. unbind may run at most once after that.
 */
package com.torneza.im.ui.content.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;

public class ContentCollectionListAdapter$ViewHolder_ViewBinding<T extends ContentCollectionListAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being filled. unbind sets it back to null, and a second unbind detects that null.
   */
  protected T target;

  @UiThread
  public ContentCollectionListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view found has another class. The quoted
    // field name is part of that error message.
    target.mForwardSuffixLL = Utils.findRequiredViewAsType(source, R.id.ll_forward_suffix, "field 'mForwardSuffixLL'", LinearLayout.class);
    target.mContentTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_content_time, "field 'mContentTimeTV'", MyTextView.class);
    target.mContentSuffixTV = Utils.findRequiredViewAsType(source, R.id.tv_content_suffix, "field 'mContentSuffixTV'", MyTextView.class);
    target.mContentImage = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mContentImage'", ImageView.class);
    target.mContentTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'mContentTitleTV'", MyTextView.class);
    target.mContentStatusIV = Utils.findRequiredViewAsType(source, R.id.iv_content_status, "field 'mContentStatusIV'", ImageView.class);
    target.mContentMonthTV = Utils.findRequiredViewAsType(source, R.id.tv_content_month, "field 'mContentMonthTV'", MyTextView.class);
    target.mMediaFlagImage = Utils.findRequiredViewAsType(source, R.id.iv_media_flag, "field 'mMediaFlagImage'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the holder object can outlive its row without keeping any of the
    // row's views reachable.
    target.mForwardSuffixLL = null;
    target.mContentTimeTV = null;
    target.mContentSuffixTV = null;
    target.mContentImage = null;
    target.mContentTitleTV = null;
    target.mContentStatusIV = null;
    target.mContentMonthTV = null;
    target.mMediaFlagImage = null;

    this.target = null;
  }
}
