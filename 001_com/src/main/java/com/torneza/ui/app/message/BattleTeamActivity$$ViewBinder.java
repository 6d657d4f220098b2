/*
 * Binds the battle team screen's leader list, member list and title bar onto the activity after
 * the base link binder has bound its own views, and clears the same three fields on unbind.
 */
package com.torneza.ui.app.message;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.torneza.im.R;
import com.torneza.ui.base.link.BaseLinkActivity$$ViewBinder;

public class BattleTeamActivity$$ViewBinder<T extends BattleTeamActivity> extends BaseLinkActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the inflated layout lacks the id, so each of these three views
    // must be present in the activity's layout.
    view = finder.findRequiredView(source, R.id.lv_leader_list, "field 'mLvLeaderList'");
    target.mLvLeaderList = finder.castView(view, R.id.lv_leader_list, "field 'mLvLeaderList'");
    view = finder.findRequiredView(source, R.id.lv_member_list, "field 'mLvMemberList'");
    target.mLvMemberList = finder.castView(view, R.id.lv_member_list, "field 'mLvMemberList'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
  }

  @Override public void unbind(T target) {
    // The base binder unbinds its own fields first; only the three fields bound here are cleared
    // afterwards.
    super.unbind(target);

    target.mLvLeaderList = null;
    target.mLvMemberList = null;
    target.mTitleBar = null;
  }
}
