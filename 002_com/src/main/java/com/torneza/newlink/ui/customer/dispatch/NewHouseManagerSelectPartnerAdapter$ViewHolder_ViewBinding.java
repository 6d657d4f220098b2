/*
 * Wires the seven child views of one partner-list row to the fields of
 * NewHouseManagerSelectPartnerAdapter.ViewHolder, and clears them again. The constructor must run
 * before the holder's fields are read, and unbind may be called only once.
 */
package com.torneza.newlink.ui.customer.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseManagerSelectPartnerAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private NewHouseManagerSelectPartnerAdapter.ViewHolder target;

    @UiThread
    public NewHouseManagerSelectPartnerAdapter$ViewHolder_ViewBinding(NewHouseManagerSelectPartnerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup searches source for the ID and fails if the view is absent or is not of the
        // given class; the quoted text names the field in that failure's message.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'mTvAgentName'", CommonTextView.class);
        target.mTvAgentUsercode = Utils.findRequiredViewAsType(source, R.id.tv_agent_usercode, "field 'mTvAgentUsercode'", CommonTextView.class);
        target.mTvAgentPosition = Utils.findRequiredViewAsType(source, R.id.tv_agent_position, "field 'mTvAgentPosition'", CommonTextView.class);
        target.mAgentInfoLinear = Utils.findRequiredViewAsType(source, R.id.agent_info_linear, "field 'mAgentInfoLinear'", LinearLayout.class);
        target.mCbIsChecked = Utils.findRequiredViewAsType(source, R.id.cb_is_checked, "field 'mCbIsChecked'", ImageView.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewHouseManagerSelectPartnerAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields so that any later unbind hits the exception above.
        this.target = null;

        target.mIvAvatar = null;
        target.mTvAgentName = null;
        target.mTvAgentUsercode = null;
        target.mTvAgentPosition = null;
        target.mAgentInfoLinear = null;
        target.mCbIsChecked = null;
        target.mLlContainer = null;
    }
}
