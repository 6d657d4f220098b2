/*
 * Binds BattleTeamActivity's two lists and title bar by finding their ids in the given root view,
 * then clears those fields on unbind. findRequiredViewAsType fails when a view is missing or has
 * the wrong type, so the layout must contain all three ids with matching view classes.
 */
package com.torneza.im.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.ExpandListView;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

public class BattleTeamActivity_ViewBinding<T extends BattleTeamActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BattleTeamActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mLvLeaderList = Utils.findRequiredViewAsType(source, R.id.lv_leader_list, "field 'mLvLeaderList'", ExpandListView.class);
        target.mLvMemberList = Utils.findRequiredViewAsType(source, R.id.lv_member_list, "field 'mLvMemberList'", ExpandListView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinkTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works only once; the first call nulls target at its end, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLvLeaderList = null;
        target.mLvMemberList = null;
        target.mTitleBar = null;

        this.target = null;
    }
}
