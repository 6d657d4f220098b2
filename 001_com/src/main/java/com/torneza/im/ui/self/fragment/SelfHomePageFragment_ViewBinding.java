/*
 * Wires the views of a SelfHomePageFragment layout to the fragment's fields and click handlers,
 * and later removes that wiring. The constructor looks up each view by id in source and stores it
 * in a target field. For six views it also attaches a listener that calls a target method, and it
 * keeps those six views here so unbind can detach their listeners. unbind may run only once after
 * construction: it clears every target field, removes the six listeners and nulls target, and a
 * second call throws.
 */
package com.torneza.im.ui.self.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class SelfHomePageFragment_ViewBinding<T extends SelfHomePageFragment> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here means the bindings are already
     * cleared.
     */
    protected T target;

    /**
     * Views that carry click listeners, held only so unbind can remove those listeners.
     */
    private View agentImgView;
    private View switchModeView;
    private View agentInfoDetailView;
    private View expView;
    private View starLevelView;
    private View rankView;

    static {
        // Boolean.FALSE unboxes to false, so the print never executes; the block only places a
        // reference to Hack in this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public SelfHomePageFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.iv_agent_img, "field 'mIvAgentImg' and method 'onAgentImgClick'");
        target.mIvAgentImg = Utils.castView(view, R.id.iv_agent_img, "field 'mIvAgentImg'", ImageView.class);
        agentImgView = view;
        // DebouncingOnClickListener drops a click that arrives before an earlier click has
        // finished being handled, so a quick double tap calls onAgentImgClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgentImgClick();
            }
        });
        target.mTvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'mTvAgentName'", TextView.class);
        target.mTvAgentArea = Utils.findRequiredViewAsType(source, R.id.tv_agent_area, "field 'mTvAgentArea'", TextView.class);
        target.mTvAgentPosition = Utils.findRequiredViewAsType(source, R.id.tv_agent_position, "field 'mTvAgentPosition'", TextView.class);
        target.mTvAgentLevel = Utils.findRequiredViewAsType(source, R.id.tv_agent_level, "field 'mTvAgentLevel'", TextView.class);
        target.mIvSelfDetail = Utils.findRequiredViewAsType(source, R.id.iv_action_detail, "field 'mIvSelfDetail'", ImageView.class);
        target.mTvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'mTvExperience'", TextView.class);
        target.mTvStarLevel = Utils.findRequiredViewAsType(source, R.id.tv_star_level, "field 'mTvStarLevel'", TextView.class);
        target.mTvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mTvRanking'", TextView.class);
        target.mLlAgentTaskDetail = Utils.findRequiredViewAsType(source, R.id.ll_agent_task_detail, "field 'mLlAgentTaskDetail'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_switch_mode_btn, "field 'mLlSwitchMode' and method 'onSwitchModeClick'");
        target.mLlSwitchMode = Utils.castView(view, R.id.ll_switch_mode_btn, "field 'mLlSwitchMode'", LinearLayout.class);
        switchModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSwitchModeClick();
            }
        });
        target.mTvSwitchMode = Utils.findRequiredViewAsType(source, R.id.tv_switch_mode_btn, "field 'mTvSwitchMode'", TextView.class);
        target.mLlAgentTaskList = Utils.findRequiredViewAsType(source, R.id.ll_agent_task_list, "field 'mLlAgentTaskList'", LinearLayout.class);
        target.mLvAgentTask = Utils.findRequiredViewAsType(source, R.id.lv_agent_task, "field 'mLvAgentTask'", ListView.class);
        target.mLlMyMenuList = Utils.findRequiredViewAsType(source, R.id.ll_my_menu_list, "field 'mLlMyMenuList'", LinearLayout.class);
        target.mLvMyMenu = Utils.findRequiredViewAsType(source, R.id.lv_my_menu, "field 'mLvMyMenu'", ListView.class);
        // This view and the three below are bound only for clicks. The fragment has no field for
        // them, so unbind clears nothing on target for them.
        view = Utils.findRequiredView(source, R.id.rl_agent_info_detail, "method 'onGotoAgentTaskClick'");
        agentInfoDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGotoAgentTaskClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_exp, "method 'onExpClick'");
        expView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExpClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_star_level, "method 'onStarLevelClick'");
        starLevelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStarLevelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ranking, "method 'onRankClick'");
        rankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRankClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of calling methods on views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing these fields lets the fragment drop its references to the views when the layout
        // goes away.
        target.mIvAgentImg = null;
        target.mTvAgentName = null;
        target.mTvAgentArea = null;
        target.mTvAgentPosition = null;
        target.mTvAgentLevel = null;
        target.mIvSelfDetail = null;
        target.mTvExperience = null;
        target.mTvStarLevel = null;
        target.mTvRanking = null;
        target.mLlAgentTaskDetail = null;
        target.mLlSwitchMode = null;
        target.mTvSwitchMode = null;
        target.mLlAgentTaskList = null;
        target.mLvAgentTask = null;
        target.mLlMyMenuList = null;
        target.mLvMyMenu = null;

        // Each anonymous listener captures the fragment, so removing it cuts the link from these
        // views back to target.
        agentImgView.setOnClickListener(null);
        agentImgView = null;
        switchModeView.setOnClickListener(null);
        switchModeView = null;
        agentInfoDetailView.setOnClickListener(null);
        agentInfoDetailView = null;
        expView.setOnClickListener(null);
        expView = null;
        starLevelView.setOnClickListener(null);
        starLevelView = null;
        rankView.setOnClickListener(null);
        rankView = null;

        // Nulling target makes the check at the top reject any later call.
        this.target = null;
    }
}
