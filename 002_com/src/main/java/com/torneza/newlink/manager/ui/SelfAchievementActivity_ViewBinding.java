/*
 * Binds the state view, info layout, list and three text views of a SelfAchievementActivity layout
 * into its fields, and clears them again on unbind. Each lookup throws, naming the field, if its
 * id is missing or the view has the wrong type. Calling unbind a second time throws.
 */
package com.torneza.newlink.manager.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.view.fulllist.FullListView;
import com.torneza.newlink.manager.R;
import com.cydetec.common.ui.view.StateView;

public class SelfAchievementActivity_ViewBinding implements Unbinder {
  private SelfAchievementActivity target;

  @UiThread
  public SelfAchievementActivity_ViewBinding(SelfAchievementActivity target) {
    // Searches from the window's decor view, so every id must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfAchievementActivity_ViewBinding(SelfAchievementActivity target, View source) {
    this.target = target;

    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'mInfoLayout'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", FullListView.class);
    target.mTvSelfAchievement = Utils.findRequiredViewAsType(source, R.id.tv_self_achievement, "field 'mTvSelfAchievement'", TextView.class);
    target.mTvSelfSubscribeCount = Utils.findRequiredViewAsType(source, R.id.tv_self_subscribe_count, "field 'mTvSelfSubscribeCount'", TextView.class);
    target.mTvSelfCooperateSubscribeCount = Utils.findRequiredViewAsType(source, R.id.tv_self_subscribe_cooperate, "field 'mTvSelfCooperateSubscribeCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfAchievementActivity target = this.target;
    // The target is null after the first unbind, so this stops a repeat call from clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateView = null;
    target.mInfoLayout = null;
    target.mListView = null;
    target.mTvSelfAchievement = null;
    target.mTvSelfSubscribeCount = null;
    target.mTvSelfCooperateSubscribeCount = null;
  }
}
