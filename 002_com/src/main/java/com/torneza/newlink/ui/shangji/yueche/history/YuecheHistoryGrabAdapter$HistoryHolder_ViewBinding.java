/*
 * Binds the three views of one history list item into a YuecheHistoryGrabAdapter.HistoryHolder and
 * clears them on unbind. ButterKnife.bind in the holder's constructor creates this binding, so a
 * missing or mistyped ID throws while the holder is being built.
 */
package com.torneza.newlink.ui.shangji.yueche.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class YuecheHistoryGrabAdapter$HistoryHolder_ViewBinding implements Unbinder {
    private YuecheHistoryGrabAdapter.HistoryHolder target;

    @UiThread
    public YuecheHistoryGrabAdapter$HistoryHolder_ViewBinding(YuecheHistoryGrabAdapter.HistoryHolder target, View source) {
        this.target = target;

        target.mHistoryPushTime = Utils.findRequiredViewAsType(source, R.id.yueche_history_push_time, "field 'mHistoryPushTime'", CommonTextView.class);
        target.mHistoryContentRecycler = Utils.findRequiredViewAsType(source, R.id.yueche_history_content_recycler, "field 'mHistoryContentRecycler'", RecyclerView.class);
        target.mHisotoryGrabState = Utils.findRequiredViewAsType(source, R.id.yueche_history_grab_state, "field 'mHisotoryGrabState'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YuecheHistoryGrabAdapter.HistoryHolder target = this.target;
        // Unbinding twice throws; there are no click listeners in this binding, so only the fields
        // need clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHistoryPushTime = null;
        target.mHistoryContentRecycler = null;
        target.mHisotoryGrabState = null;
    }
}
