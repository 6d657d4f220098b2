/*
 * Binds the eight TextView fields of a RedstarMissionAdapter.ItemHolder to views found under a
 * row's root, and routes clicks on the info button and the card to the holder's onClick. bind
 * looks up each id in source, casts it into the matching field, and then attaches the click
 * listeners. unbind clears only the view fields.
 */
package com.torneza.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

public class RedstarMissionAdapter$ItemHolder$$ViewBinder<T extends RedstarMissionAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup passes a description naming the field or method, which ButterKnife puts
   * in the exception it throws when the id is missing from the inflated layout. As a result, a row
   * layout without any of these ten ids fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tv_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.tv_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.tv_state, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.tv_deadline, "field 'deadlineView'");
    target.deadlineView = finder.castView(view, R.id.tv_deadline, "field 'deadlineView'");
    view = finder.findRequiredView(source, R.id.tv_reward_title_1, "field 'rewardTitleView1'");
    target.rewardTitleView1 = finder.castView(view, R.id.tv_reward_title_1, "field 'rewardTitleView1'");
    view = finder.findRequiredView(source, R.id.tv_reward_1, "field 'rewardView1'");
    target.rewardView1 = finder.castView(view, R.id.tv_reward_1, "field 'rewardView1'");
    view = finder.findRequiredView(source, R.id.tv_reward_title_2, "field 'rewardTitleView2'");
    target.rewardTitleView2 = finder.castView(view, R.id.tv_reward_title_2, "field 'rewardTitleView2'");
    view = finder.findRequiredView(source, R.id.tv_reward_2, "field 'rewardView2'");
    target.rewardView2 = finder.castView(view, R.id.tv_reward_2, "field 'rewardView2'");
    // Both btn_info and ll_card call the same target.onClick, and that method tells the two apart
    // by view id. The debouncing listener drops a repeat click that comes before the previous one
    // has been handled, so a double tap opens the detail screen once.
    view = finder.findRequiredView(source, R.id.btn_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_card, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the eight view fields are set to null; the click listeners stay attached to the views,
   * and the holder's taskVo is not touched.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.contentView = null;
    target.stateView = null;
    target.deadlineView = null;
    target.rewardTitleView1 = null;
    target.rewardView1 = null;
    target.rewardTitleView2 = null;
    target.rewardView2 = null;
  }
}
