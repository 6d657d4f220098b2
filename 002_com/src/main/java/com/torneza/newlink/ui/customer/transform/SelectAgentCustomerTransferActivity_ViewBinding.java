/*
 * Looks up thirteen views in the activity's layout and stores each one into a field of the
 * activity, then sets those fields back to null on unbind. The one-argument constructor searches
 * from the window's decor view and hands off to the two-argument constructor, which does all the
 * lookups. Each lookup throws if the id is missing or the view has a different type, and the
 * quoted field name goes into the error message. unbind works only once per binding, because it
 * clears the stored target and a second call throws.
 */
package com.torneza.newlink.ui.customer.transform;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SearchView;
import com.cydetec.common.ui.view.CommonTextView;

/*
 * @file SelectAgentCustomerTransferActivity_ViewBinding 客户转移选择经纪人
 */

public class SelectAgentCustomerTransferActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled; it is null after unbind, which marks this binding as used
     * up.
     */
    private SelectAgentCustomerTransferActivity target;

    @UiThread
    public SelectAgentCustomerTransferActivity_ViewBinding(SelectAgentCustomerTransferActivity
                                                                   target) {
        // The decor view covers the whole window, so the activity's content view must already be
        // set when this runs or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAgentCustomerTransferActivity_ViewBinding(SelectAgentCustomerTransferActivity
                                                                   target, View source) {
        this.target = target;

        // The quoted field text is used only in the exception message when the view is missing or
        // has the wrong type.
        target.mEtShowSearch = Utils.findRequiredViewAsType(source, R.id.search_view, "field " +
                "'mEtShowSearch'", SearchView.class);
        target.mLlHistoryAgent = Utils.findRequiredViewAsType(source, R.id.ll_history_agent,
                "field " + "'mLlHistoryAgent'", LinearLayout.class);
        target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field " +
                "'mLlHistory'", LinearLayout.class);
        target.mLlReccomendAgent = Utils.findRequiredViewAsType(source, R.id
                .ll_reccomend_agent, "field 'mLlReccomendAgent'", LinearLayout.class);
        target.mLlReccomend = Utils.findRequiredViewAsType(source, R.id.ll_reccomend, "field " +
                "'mLlReccomend'", LinearLayout.class);
        target.mLlSameGroupAgent = Utils.findRequiredViewAsType(source, R.id
                .ll_same_group_agent, "field 'mLlSameGroupAgent'", LinearLayout.class);
        target.mLlSameGroup = Utils.findRequiredViewAsType(source, R.id.ll_same_group, "field " +
                "'mLlSameGroup'", LinearLayout.class);
        target.mTvSeeMore = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field " +
                "'mTvSeeMore'", CommonTextView.class);
        target.mRlSeeMore = Utils.findRequiredViewAsType(source, R.id.rl_see_more, "field " +
                "'mRlSeeMore'", RelativeLayout.class);
        target.mLlGroupAgent = Utils.findRequiredViewAsType(source, R.id.ll_group_agent, "field " +
                "'mLlGroupAgent'", LinearLayout.class);
        target.mLvSugAgent = Utils.findRequiredViewAsType(source, R.id.lv_sug_agent, "field " +
                "'mLvSugAgent'", ListView.class);
        target.mSvAgentList = Utils.findRequiredViewAsType(source, R.id.sv_agent_list, "field " +
                "'mSvAgentList'", ScrollView.class);
        target.mTvBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_bar_left, "field " +
                "'mTvBarLeft'", CommonTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so its view fields can still
        // be cleared below.
        SelectAgentCustomerTransferActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view reference means the activity no longer holds views from this layout
        // once unbinding is done.
        target.mEtShowSearch = null;
        target.mLlHistoryAgent = null;
        target.mLlHistory = null;
        target.mLlReccomendAgent = null;
        target.mLlReccomend = null;
        target.mLlSameGroupAgent = null;
        target.mLlSameGroup = null;
        target.mTvSeeMore = null;
        target.mRlSeeMore = null;
        target.mLlGroupAgent = null;
        target.mLvSugAgent = null;
        target.mSvAgentList = null;
        target.mTvBarLeft = null;
    }
}
