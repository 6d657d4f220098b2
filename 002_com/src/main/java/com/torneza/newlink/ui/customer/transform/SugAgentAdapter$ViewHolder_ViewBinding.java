/*
 * Binds the four views of one suggested-agent row into a SugAgentAdapter.ViewHolder and sets them
 * back to null on unbind. The constructor searches only the given row view, and a missing id or
 * wrong view type fails as soon as the row is bound. A second unbind throws, because the stored
 * target has already been cleared.
 */
package com.torneza.newlink.ui.customer.transform;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.im.view.roundedimageview.RoundedImageView;
import com.cydetec.common.ui.view.CommonTextView;

public class SugAgentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SugAgentAdapter.ViewHolder target;

    @UiThread
    public SugAgentAdapter$ViewHolder_ViewBinding(SugAgentAdapter.ViewHolder target, View source) {
        // The holder is kept only so unbind can null these same four fields later.
        this.target = target;

        target.mIvAgentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_agent_avatar, "field 'mIvAgentAvatar'", RoundedImageView.class);
        target.mTvAgentBaseinfo = Utils.findRequiredViewAsType(source, R.id.tv_agent_baseinfo, "field 'mTvAgentBaseinfo'", CommonTextView.class);
        target.mTvAreaOrg = Utils.findRequiredViewAsType(source, R.id.tv_area_org, "field 'mTvAreaOrg'", CommonTextView.class);
        target.mTvDealRate = Utils.findRequiredViewAsType(source, R.id.tv_deal_rate, "field 'mTvDealRate'", CommonTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SugAgentAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAgentAvatar = null;
        target.mTvAgentBaseinfo = null;
        target.mTvAreaOrg = null;
        target.mTvDealRate = null;
    }
}
