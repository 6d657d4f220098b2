/*
 * Shows a red-star task's detail as a list that can switch between two tabs: the user's own score
 * history, and how many others completed the task. fillView uses the task's frequencyMode to
 * decide whether the tab row is shown, then calls setTabIndex. setTabIndex recolors the tab
 * labels, fills one shared list header and sets the list adapter from mAgentTaskVo. Tab clicks go
 * through onClick into setTabIndex, and a repeated click on the current tab does nothing.
 */
package com.torneza.im.ui.redstar.fragment;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.im.R;
import com.torneza.im.ui.redstar.model.AgentTaskCompleteInfoVo;
import com.torneza.im.ui.redstar.model.AgentTaskVo;
import com.torneza.im.util.UIUtils;
import com.torneza.model.bean.TaskRewardVo;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.view.MySwipeRefreshLayout;

public class RedStarTaskDetailFragment extends RedStarTaskDetailBaseFragment implements View.OnClickListener {

    @BindView(R.id.listview) ListView mListView;
    @BindView(R.id.empty_textview) TextView mTvNoComplete;
    @BindView(R.id.tabs_layout) View mTabsLayout;
    @BindView(R.id.my_score_detail) TextView mTvMyScoreDetail;
    @BindView(R.id.other_complete_detail) TextView mTvOtherCompleteDetail;

    /**
     * Inflated lazily by the first tab that has data and added to mListView only once; both tabs
     * rewrite its text instead of adding another header.
     */
    private View mHeaderView;

    private int mTabIndex = 0;              // 0-我的积分，1-他人完成情况

    @Override
    protected int getLayoutResId() {
        return R.layout.redstar_task_detail_layout;
    }

    @Override
    protected void fillView(AgentTaskVo agentTaskVo) {
        super.fillView(agentTaskVo);
        // Only frequencyMode 5 offers both tabs; any other mode hides the tab row and forces tab
        // 1, so such tasks only ever show others' completion.
        if (agentTaskVo.frequencyMode == 5) {
            mTabsLayout.setVisibility(View.VISIBLE);
            mTvMyScoreDetail.setOnClickListener(this);
            mTvOtherCompleteDetail.setOnClickListener(this);

            // force is true so the current tab is rebuilt from the new task data even though
            // mTabIndex is unchanged.
            setTabIndex(mTabIndex, true);
        } else {
            mTabsLayout.setVisibility(View.GONE);
            setTabIndex(1, true);
        }
    }

    /**
     * Without force, selecting the tab already shown returns early: with mTabIndex 0, a click on
     * my_score_detail calls setTabIndex(0, false) and nothing is rebuilt. Data is read from
     * mAgentTaskVo, not from a parameter.
     */
    private void setTabIndex(int index, boolean force) {
        if (index == mTabIndex && !force) {
            return;
        }
        mTabIndex = index;
        if (mTabIndex == 0) {
            mTvMyScoreDetail.setTextColor(getResources().getColor(R.color.color_41bc6a));
            mTvOtherCompleteDetail.setTextColor(getResources().getColor(R.color.color_666666));

            // A null detail or a totalCompleteCount of 0 shows the empty text instead of the list.
            if (mAgentTaskVo.myAddScoreDetail != null && mAgentTaskVo.myAddScoreDetail.totalCompleteCount > 0) {
                mListView.setVisibility(View.VISIBLE);
                mTvNoComplete.setVisibility(View.GONE);

                AgentTaskVo.AddScoreDetail addScoreDetail = mAgentTaskVo.myAddScoreDetail;
                if (mHeaderView == null) {
                    mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.redstar_task_item_header, mListView, false);
                    mListView.addHeaderView(mHeaderView);
                }
                ((TextView) mHeaderView.findViewById(R.id.info_first)).setText(
                        UIUtils.getColorCharSequence(getString(R.string.redstar_task_has_complete) + getString(R.string.divider_point),
                                String.valueOf(addScoreDetail.totalCompleteCount),
                                "次", getResources().getColor(R.color.color_ff5633)));

                TextView infoSecond = (TextView) mHeaderView.findViewById(R.id.info_second);
                // The second header line is shown only when totalAddScore has entries; otherwise
                // it is hidden, which also resets the shared header after the other tab.
                if (addScoreDetail.totalAddScore != null && addScoreDetail.totalAddScore.size() > 0) {
                    infoSecond.setVisibility(View.VISIBLE);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.redstar_add_score_accumulate));
                    // Entries are joined with divider_point: for labels A and B with values 5 and
                    // 3 the text reads prefix, A, +5, divider, B, +3. Each "+value" goes through
                    // UIUtils.getColorCharSequence with ssb passed in and color_ff5633.
                    for (int i = 0; i < addScoreDetail.totalAddScore.size(); i++) {
                        TaskRewardVo vo = addScoreDetail.totalAddScore.get(i);
                        if (i > 0) {
                            ssb.append(getString(R.string.divider_point));
                        }
                        ssb.append(vo.label);
                        UIUtils.getColorCharSequence(ssb,
                                "+" + vo.value,
                                getResources().getColor(R.color.color_ff5633));
                    }
                    infoSecond.setText(ssb);

                    mListView.setAdapter(new MyScoreListAdapter(getActivity(), addScoreDetail.addScoreInfo));
                } else {
                    infoSecond.setVisibility(View.GONE);
                    mListView.setAdapter(new MyScoreListAdapter(getActivity(), addScoreDetail.addScoreInfo));
                }
            } else {
                mListView.setVisibility(View.GONE);
                mTvNoComplete.setVisibility(View.VISIBLE);
                mTvNoComplete.setText(R.string.have_not_score_history);
            }

        } else {
            mTvMyScoreDetail.setTextColor(getResources().getColor(R.color.color_666666));
            mTvOtherCompleteDetail.setTextColor(getResources().getColor(R.color.color_41bc6a));

            // Null completion info or a totalCount of 0 shows none_done_task in place of the list.
            if (mAgentTaskVo.agentTaskCompleteInfoVo != null && mAgentTaskVo.agentTaskCompleteInfoVo.totalCount > 0) {
                mListView.setVisibility(View.VISIBLE);
                mTvNoComplete.setVisibility(View.GONE);

                AgentTaskCompleteInfoVo infoVo = mAgentTaskVo.agentTaskCompleteInfoVo;
                if (mHeaderView == null) {
                    mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.redstar_task_item_header, mListView, false);
                    mListView.addHeaderView(mHeaderView);
                }
                ((TextView) mHeaderView.findViewById(R.id.info_first)).setText(UIUtils.getColorCharSequence("已经有 ",
                        String.valueOf(infoVo.totalCount),
                        " 人完成了该任务", getResources().getColor(R.color.color_ff5633)));
                // This tab uses only the first header line, so the second is hidden in case tab 0
                // showed it earlier.
                mHeaderView.findViewById(R.id.info_second).setVisibility(View.GONE);

                // A null completeInfo clears the adapter, while the header with the count stays in
                // the list.
                if (infoVo.completeInfo != null) {
                    mListView.setAdapter(new CompleteListAdapter(getActivity(), infoVo.completeInfo));
                } else {
                    mListView.setAdapter(null);
                }
            } else {
                mListView.setVisibility(View.GONE);
                mTvNoComplete.setVisibility(View.VISIBLE);
                mTvNoComplete.setText(R.string.none_done_task);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Reported to AnalyticsEventsBridge before switching; both ids reach here only when
        // fillView registered them for frequencyMode 5.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.my_score_detail:
                setTabIndex(0, false);
                break;
            case R.id.other_complete_detail:
                setTabIndex(1, false);
                break;
        }
    }

    @Override
    protected void initView(View view) {
        // Hands mListView to the refresh layout, so mListView must already be bound when initView
        // runs.
        MySwipeRefreshLayout refreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refresh);
        refreshLayout.setScrollView(mListView);
    }
}
