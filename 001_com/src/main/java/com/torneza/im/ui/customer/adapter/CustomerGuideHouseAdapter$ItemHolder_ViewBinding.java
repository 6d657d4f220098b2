/*
 * Wires a house-row holder to four views under a given root: the feedback text, the house card
 * container, the tag flow layout and the look-detail row. Each lookup fails at once when its id is
 * missing or its view has the wrong type, so a layout that drops one of these views fails at bind
 * time rather than later.
 */
package com.torneza.im.ui.customer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.flowlayout.TagFlowLayout;

public class CustomerGuideHouseAdapter$ItemHolder_ViewBinding<T extends CustomerGuideHouseAdapter.ItemHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CustomerGuideHouseAdapter$ItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvGuideFeedback = Utils.findRequiredViewAsType(source, R.id.tv_guide_feedback, "field 'mTvGuideFeedback'", TextView.class);
        target.mLayoutHouse = Utils.findRequiredViewAsType(source, R.id.ll_house_card, "field 'mLayoutHouse'", ViewGroup.class);
        target.mFeedbackTag = Utils.findRequiredViewAsType(source, R.id.fl_feedback_tags, "field 'mFeedbackTag'", TagFlowLayout.class);
        target.mRlLookDetail = Utils.findRequiredViewAsType(source, R.id.rl_look_detail, "field 'mRlLookDetail'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mTvGuideFeedback = null;
        target.mLayoutHouse = null;
        target.mFeedbackTag = null;
        target.mRlLookDetail = null;

        // Clearing target last means any later unbind hits the null check and throws instead of
        // silently succeeding.
        this.target = null;
    }
}
