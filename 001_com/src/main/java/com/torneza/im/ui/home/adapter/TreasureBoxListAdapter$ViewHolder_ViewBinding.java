/*
 * Binds the four views of a treasure box grid item (the item container, picture, name and "new"
 * badge) into the holder's fields, and clears them on unbind. Each lookup throws if the id is
 * absent or the view has another type, so the layout must contain all four. unbind nulls every
 * field and the target, and a second call throws IllegalStateException.
 */
package com.torneza.im.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class TreasureBoxListAdapter$ViewHolder_ViewBinding<T extends TreasureBoxListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  static {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @UiThread
  public TreasureBoxListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The holder's constructor reads ll_item right after binding to set the item width, so this
    // assignment must succeed first.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", ViewGroup.class);
    target.mIvBoxPic = Utils.findRequiredViewAsType(source, R.id.iv_treasure_box_pic, "field 'mIvBoxPic'", ImageView.class);
    target.mTvBoxName = Utils.findRequiredViewAsType(source, R.id.tv_treasure_box_name, "field 'mTvBoxName'", TextView.class);
    target.mImgNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'mImgNew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ll_item = null;
    target.mIvBoxPic = null;
    target.mTvBoxName = null;
    target.mImgNew = null;
    this.target = null;
  }
}
