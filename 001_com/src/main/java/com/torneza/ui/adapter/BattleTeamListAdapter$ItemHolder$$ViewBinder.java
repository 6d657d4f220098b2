/*
 * Binds the six row views of a BattleTeamListAdapter.ItemHolder by resource id and releases them
 * again. The adapter's ItemHolder constructor calls ButterKnife.bind, which reaches bind here;
 * unbind undoes it.
 */
package com.torneza.ui.adapter;

import android.view.View;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class BattleTeamListAdapter$ItemHolder$$ViewBinder<T extends BattleTeamListAdapter.ItemHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  static {
     if(Boolean.FALSE){  System.out.println(Hack.class);} 
  }


    @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, and the quoted field name is used in that error
    // message; castView then narrows the view to the field's type.
    view = (View) finder.findRequiredView(source, R.id.rl_detail, "field 'mRlDetail'");
    target.mRlDetail = finder.castView(view, R.id.rl_detail, "field 'mRlDetail'");
    view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvator'");
    target.mIvAvator = finder.castView(view, R.id.iv_avatar, "field 'mIvAvator'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = (View) finder.findRequiredView(source, R.id.iv_call, "field 'mIvCall'");
    target.mIvCall = finder.castView(view, R.id.iv_call, "field 'mIvCall'");
    view = (View) finder.findRequiredView(source, R.id.iv_chat, "field 'mIvChat'");
    target.mIvChat = finder.castView(view, R.id.iv_chat, "field 'mIvChat'");
    view = (View) finder.findRequiredView(source, R.id.iv_divider, "field 'mIvDivider'");
    target.mIvDivider = finder.castView(view, R.id.iv_divider, "field 'mIvDivider'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind so the holder stops referencing the row's views.
    target.mRlDetail = null;
    target.mIvAvator = null;
    target.mTvName = null;
    target.mIvCall = null;
    target.mIvChat = null;
    target.mIvDivider = null;
  }
}
