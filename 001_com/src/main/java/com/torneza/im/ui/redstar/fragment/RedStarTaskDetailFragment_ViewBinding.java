/*
 * Binds RedStarTaskDetailFragment's five view fields to views found by id in the inflated source
 * after the base binding has run, and clears them again in unbind.
 */
package com.torneza.im.ui.redstar.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torneza.im.R;

public class RedStarTaskDetailFragment_ViewBinding<T extends RedStarTaskDetailFragment> extends RedStarTaskDetailBaseFragment_ViewBinding<T> {
  @UiThread
  public RedStarTaskDetailFragment_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredView and findRequiredViewAsType throw an exception naming the field when the id
    // is absent, so the layout must contain all five views; mTabsLayout is kept as a plain View.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mTvNoComplete = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'mTvNoComplete'", TextView.class);
    target.mTabsLayout = Utils.findRequiredView(source, R.id.tabs_layout, "field 'mTabsLayout'");
    target.mTvMyScoreDetail = Utils.findRequiredViewAsType(source, R.id.my_score_detail, "field 'mTvMyScoreDetail'", TextView.class);
    target.mTvOtherCompleteDetail = Utils.findRequiredViewAsType(source, R.id.other_complete_detail, "field 'mTvOtherCompleteDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is taken into a local before super.unbind so the subclass fields can still be cleared
    // after the base unbind.
    T target = this.target;
    super.unbind();

    target.mListView = null;
    target.mTvNoComplete = null;
    target.mTabsLayout = null;
    target.mTvMyScoreDetail = null;
    target.mTvOtherCompleteDetail = null;
  }
}
