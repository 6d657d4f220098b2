/*
 * Looks up each view of a DealDataActivity screen by its layout id, stores it in the matching
 * activity field, and clears those fields again in unbind. The one-argument constructor searches
 * the window's decor view, and the two-argument one searches any root it is given. Every lookup
 * goes through Butter Knife's Utils.findRequiredView or findRequiredViewAsType, which throws if
 * the id is absent or the view has a different type. The error message carries the field name
 * passed alongside the id. The binder holds its target until unbind, which may run only once per
 * binding.
 */
package com.torneza.newlink.manager.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.manager.R;
import com.torneza.newlink.manager.ui.timetab.ArrowEditView;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.ui.view.StateView;

/**
 * Implements Butter Knife's Unbinder so the owner can release every bound view in one call.
 */
public class DealDataActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind; null afterwards is what marks the bindings as
     * cleared.
     */
    private DealDataActivity target;

    @UiThread
    public DealDataActivity_ViewBinding(DealDataActivity target) {
        // The decor view is the root of the whole window, so any id inflated into the activity's
        // content layout can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DealDataActivity_ViewBinding(DealDataActivity target, View source) {
        // The target is kept before any lookup runs, so it is recorded even if a later required
        // view is missing and the constructor throws.
        this.target = target;

        // Lookups run top to bottom; the first missing or mistyped view throws, leaving the fields
        // assigned before it set and the rest untouched.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CommonTextView.class);
        target.tvSelectTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_select_time_hint, "field 'tvSelectTimeHint'", CommonTextView.class);
        target.leftTimeView = Utils.findRequiredViewAsType(source, R.id.left_time_view, "field 'leftTimeView'", ArrowEditView.class);
        // The divider line is stored as a plain View, so only its presence is checked, not its
        // class.
        target.lineMid = Utils.findRequiredView(source, R.id.line_mid, "field 'lineMid'");
        target.rightTimeView = Utils.findRequiredViewAsType(source, R.id.right_time_view, "field 'rightTimeView'", ArrowEditView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", RoundTextView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
        target.projectCommissionNum = Utils.findRequiredViewAsType(source, R.id.project_commission_num, "field 'projectCommissionNum'", CommonTextView.class);
        // The field name differs from the id it is bound to (tv_lastmounth_commission); the id
        // decides which view lands here.
        target.tvLastUnitDeal = Utils.findRequiredViewAsType(source, R.id.tv_lastmounth_commission, "field 'tvLastUnitDeal'", CommonTextView.class);
        target.commissionLayout = Utils.findRequiredViewAsType(source, R.id.commission_layout, "field 'commissionLayout'", LinearLayout.class);
        target.verticalDivider = Utils.findRequiredView(source, R.id.vertical_divider, "field 'verticalDivider'");
        target.agentAchievementNum = Utils.findRequiredViewAsType(source, R.id.agent_achievement_num, "field 'agentAchievementNum'", CommonTextView.class);
        target.tvLastUnitAchievement = Utils.findRequiredViewAsType(source, R.id.tv_lastmounth_achievement, "field 'tvLastUnitAchievement'", CommonTextView.class);
        target.achievementLayout = Utils.findRequiredViewAsType(source, R.id.achievement_layout, "field 'achievementLayout'", LinearLayout.class);
        target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
        target.allBlockDataLayout = Utils.findRequiredViewAsType(source, R.id.all_block_data_layout, "field 'allBlockDataLayout'", LinearLayout.class);
        target.myBlockDataLayout = Utils.findRequiredViewAsType(source, R.id.my_block_data_layout, "field 'myBlockDataLayout'", LinearLayout.class);
        target.tvAllBlockTitle = Utils.findRequiredViewAsType(source, R.id.tv_all_block_title, "field 'tvAllBlockTitle'", CommonTextView.class);
        target.tvMyBlockTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_block_title, "field 'tvMyBlockTitle'", CommonTextView.class);
        // Bound to the id visit_subscribe_ratio_layout even though the field is spelled
        // visitSubscribeSatioLayout.
        target.visitSubscribeSatioLayout = Utils.findRequiredViewAsType(source, R.id.visit_subscribe_ratio_layout, "field 'visitSubscribeSatioLayout'", LinearLayout.class);
        target.visitSubscribeRatioStr = Utils.findRequiredViewAsType(source, R.id.visit_subscribe_ratio_str, "field 'visitSubscribeRatioStr'", CommonTextView.class);
        // The only container here expected to be a RelativeLayout; a LinearLayout at this id would
        // fail the type check.
        target.averageAchievementLayout = Utils.findRequiredViewAsType(source, R.id.average_achievement_layout, "field 'averageAchievementLayout'", RelativeLayout.class);
        target.tvAverageAchievement = Utils.findRequiredViewAsType(source, R.id.tv_average_achievement, "field 'tvAverageAchievement'", CommonTextView.class);
        target.tvLastAverageAchievement = Utils.findRequiredViewAsType(source, R.id.tv_last_average_achievement, "field 'tvLastAverageAchievement'", CommonTextView.class);
        target.tvVisitSubscribeRatio = Utils.findRequiredViewAsType(source, R.id.tv_visit_subscribe_ratio, "field 'tvVisitSubscribeRatio'", CommonTextView.class);
        target.tvLastVisitSubscribeRatio = Utils.findRequiredViewAsType(source, R.id.tv_last_visit_subscribe_ratio, "field 'tvLastVisitSubscribeRatio'", CommonTextView.class);
        target.containerContent = Utils.findRequiredViewAsType(source, R.id.container_content, "field 'containerContent'", LinearLayout.class);
        target.mSubStateView = Utils.findRequiredViewAsType(source, R.id.sub_state_view, "field 'mSubStateView'", StateView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads the field into a local so the check and the clearing below work on one value.
        DealDataActivity target = this.target;
        // A second unbind call reaches this check with a null target and throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields, so any later unbind call fails the check above.
        this.target = null;

        // Nulling every field drops the activity's references to the view tree, so the views can
        // be collected even if the activity object lives on.
        target.btnBack = null;
        target.tvTitle = null;
        target.tvSelectTimeHint = null;
        target.leftTimeView = null;
        target.lineMid = null;
        target.rightTimeView = null;
        target.btnConfirm = null;
        target.stateView = null;
        target.projectCommissionNum = null;
        target.tvLastUnitDeal = null;
        target.commissionLayout = null;
        target.verticalDivider = null;
        target.agentAchievementNum = null;
        target.tvLastUnitAchievement = null;
        target.achievementLayout = null;
        target.infoLayout = null;
        target.allBlockDataLayout = null;
        target.myBlockDataLayout = null;
        target.tvAllBlockTitle = null;
        target.tvMyBlockTitle = null;
        target.visitSubscribeSatioLayout = null;
        target.visitSubscribeRatioStr = null;
        target.averageAchievementLayout = null;
        target.tvAverageAchievement = null;
        target.tvLastAverageAchievement = null;
        target.tvVisitSubscribeRatio = null;
        target.tvLastVisitSubscribeRatio = null;
        target.containerContent = null;
        target.mSubStateView = null;
        target.mContainer = null;
    }
}
