/*
 * Binds TreasureBoxListAdapter.ViewHolder fields: bind finds each required view by id, naming the
 * field in the failure message, and casts it into ll_item, mIvBoxPic and mTvBoxName; unbind sets
 * the three fields back to null.
 */
package com.torneza.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.im.R;

public class TreasureBoxListAdapter$ViewHolder$$ViewBinder<T extends TreasureBoxListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
    target.ll_item = finder.castView(view, R.id.ll_item, "field 'll_item'");
    view = finder.findRequiredView(source, R.id.iv_treasure_box_pic, "field 'mIvBoxPic'");
    target.mIvBoxPic = finder.castView(view, R.id.iv_treasure_box_pic, "field 'mIvBoxPic'");
    view = finder.findRequiredView(source, R.id.tv_treasure_box_name, "field 'mTvBoxName'");
    target.mTvBoxName = finder.castView(view, R.id.tv_treasure_box_name, "field 'mTvBoxName'");
  }

  @Override public void unbind(T target) {
    target.ll_item = null;
    target.mIvBoxPic = null;
    target.mTvBoxName = null;
  }
}
