/*
 * Binds the six row views of a battle team list item onto an ItemHolder and later clears them. The
 * constructor looks up each view by its id in the inflated row and stores it in the holder's
 * package-visible fields. unbind() nulls those fields and drops the holder reference, so it can
 * run only once per binding.
 */
package com.torneza.im.ui.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class BattleTeamListAdapter$ItemHolder_ViewBinding<T extends BattleTeamListAdapter.ItemHolder> implements Unbinder {
    protected T target;

    @UiThread
    public BattleTeamListAdapter$ItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong class fails at bind time
        // with an exception naming the field, rather than leaving a null field.
        target.mRlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'mRlDetail'", RelativeLayout.class);
        target.mIvAvator = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvator'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'mIvCall'", ImageView.class);
        target.mIvChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'mIvChat'", ImageView.class);
        target.mIvDivider = Utils.findRequiredViewAsType(source, R.id.iv_divider, "field 'mIvDivider'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRlDetail = null;
        target.mIvAvator = null;
        target.mTvName = null;
        target.mIvCall = null;
        target.mIvChat = null;
        target.mIvDivider = null;

        // Clearing the reference is what makes the check above reject any repeated unbind.
        this.target = null;
    }
}
