/*
 * Renders the detail screen of a combined task. fillView takes an AgentTaskVo and shows the
 * overall progress, splits the sub tasks into an unfinished list and a finished list, and lists
 * the people who completed the task. addSubtaskItem builds each sub task row. A row's enabled
 * state, expiry text and buttons depend on the row's own status and on whether the parent status
 * is 2 or 3. Finished rows get a toggle that expands the description and fills the completion
 * history on first use. Active rows that have an action schema get a button that sends the schema
 * to one shared click listener. The views are fields that stay null until the companion binding
 * class fills them.
 */
package com.torneza.im.ui.redstar.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.im.R;
import com.torneza.im.ui.redstar.model.AgentTaskCompleteVo;
import com.torneza.im.ui.redstar.model.AgentTaskVo;
import com.torneza.im.util.UIUtils;
import com.torneza.im.util.UrlSchemeUtils;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.DateUtils;
import com.prinono.libbusiness.util.MathUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Each call to fillView rebuilds the sub task rows and completion rows, because every list is
 * cleared before rows are added to it.
 */
public class RedStarCombineDetailFragment extends RedStarTaskDetailBaseFragment {

    /**
     * The overall progress bar and its text are made visible on every fill.
     */
    @BindView(R.id.score_progress_layout)
    View mProgressLayout;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.complete_progress)
    TextView mProgressText;

    @BindView(R.id.current_score)
    TextView mCurrentScore;

    /**
     * Title and container for the unfinished sub task rows. Both are hidden when that list is null
     * or empty.
     */
    @BindView(R.id.unfinish_task_title)
    TextView mUnFinishTaskTitle;

    @BindView(R.id.unfinish_task_list)
    LinearLayout mUnFinishTaskList;

    @BindView(R.id.finish_task_title)
    TextView mFinishTaskTitle;

    @BindView(R.id.finish_task_list)
    LinearLayout mFinishTaskList;

    @BindView(R.id.score_divider)
    View mScoreDivider;

    /**
     * Section that lists the people who finished the task. It is hidden unless totalCount is above
     * zero.
     */
    @BindView(R.id.complete_layout)
    View mCompleteLayout;

    @BindView(R.id.complete_list)
    ViewGroup mCompleteList;

    @BindView(R.id.complete_info)
    TextView mCompleteInfo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.redstar_combine_task_detail_layout;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void fillView(final AgentTaskVo data) {
        // The base class fills its shared views first; this method then fills the combined-task
        // views.
        super.fillView(data);
        // One inflater serves every sub task row and every completion row below.
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // overall progress
        mProgressLayout.setVisibility(View.VISIBLE);
        // Max is set before progress so the new progress is not clamped to the old max. For
        // example, target 10 and progress 4 show 4/10.
        mProgressBar.setMax(data.target);
        mProgressBar.setProgress(data.progress);
        mProgressText.setText(data.progress + "/" + data.target);
        mCurrentScore.setVisibility(View.VISIBLE);

        mScoreDivider.setVisibility(View.VISIBLE);

        // sub tasks
        if (data.subTaskList != null) {
            // status 2 and 3 mean the main task is completed or expired
            boolean isParentExpiredOrCompleted = (data.status == 2 ||
                    data.status == 3);

            // If subTaskList itself is null, both sub task sections keep whatever visibility they
            // had before.
            List<AgentTaskVo.SubTask> taskList = data.subTaskList.unfinished;
            if (taskList != null && taskList.size() != 0) {
                mUnFinishTaskTitle.setVisibility(View.VISIBLE);
                mUnFinishTaskList.setVisibility(View.VISIBLE);
                mUnFinishTaskTitle.setText(getString(R.string.unfinished_subtask, taskList.size()));
                // Clearing first stops rows from an earlier fill from piling up when fillView runs
                // again.
                mUnFinishTaskList.removeAllViews();
                for (AgentTaskVo.SubTask subtask : taskList) {
                    // isFinished false marks these rows as active, so they may show expiry text,
                    // progress and an action button.
                    addSubtaskItem(inflater, mUnFinishTaskList, subtask, false, isParentExpiredOrCompleted);
                }
            } else {
                mUnFinishTaskTitle.setVisibility(View.GONE);
                mUnFinishTaskList.setVisibility(View.GONE);
            }

            // The same local is reused for the finished list, and the same empty check applies.
            taskList = data.subTaskList.finished;
            if (taskList != null && taskList.size() != 0) {
                mFinishTaskTitle.setVisibility(View.VISIBLE);
                mFinishTaskList.setVisibility(View.VISIBLE);
                mFinishTaskTitle.setText(getString(R.string.finished_subtask, taskList.size()));
                mFinishTaskList.removeAllViews();
                for (AgentTaskVo.SubTask subtask : taskList) {
                    addSubtaskItem(inflater, mFinishTaskList, subtask, true, isParentExpiredOrCompleted);
                }
            } else {
                mFinishTaskTitle.setVisibility(View.GONE);
                mFinishTaskList.setVisibility(View.GONE);
            }
        }

        // people who completed the task
        if (data.agentTaskCompleteInfoVo != null && data.agentTaskCompleteInfoVo.totalCount > 0) {
            // Builds the text from three parts and colours the count. For example, totalCount 12
            // puts "12" in colour between the two string resources.
            mCompleteInfo.setText(UIUtils.getColorCharSequence(getString(R.string.already_have),
                    String.valueOf(data.agentTaskCompleteInfoVo.totalCount),
                    getString(R.string.people_have_complete_task),
                    getResources().getColor(R.color.color_ff5633)));
            mCompleteList.removeAllViews();
            List<AgentTaskCompleteVo> completeList = data.agentTaskCompleteInfoVo.completeInfo;
            if (completeList != null) {
                int count = completeList.size();
                for (int i = 0; i < count; i++) {
                    // attachToRoot false gives the row the parent's layout params but leaves the
                    // adding to addView below.
                    View view = inflater.inflate(R.layout.task_complete_list, mCompleteList, false);
                    // The adapter gets both the index and the total count for each row.
                    CompleteListAdapter.bindDataToHolder(getContext(),
                            completeList.get(i),
                            new CompleteListAdapter.ViewHolder(view),
                            i,
                            count);
                    mCompleteList.addView(view);
                }
            }
            // The section shows even when completeInfo is null; it then holds only the count text.
            mCompleteLayout.setVisibility(View.VISIBLE);
        } else {
            mCompleteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one sub task row, sets it up from the sub task and the two flags, and appends it to
     * parent. The title and score are disabled when the parent is done or expired, when the row is
     * in the finished list, or when the sub task's own status is 3.
     */
    private void addSubtaskItem(final LayoutInflater inflater, LinearLayout parent,
                                final AgentTaskVo.SubTask subtask,
                                final boolean isFinished, final boolean mainTaskExpiredOrCompleted) {
        final View view = inflater.inflate(R.layout.redstar_subtask_item, parent, false);
        // Status 3 on a sub task is read the same way as status 3 on the parent.
        final boolean isExpired = subtask.status == 3;

        final TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(subtask.title);
        if (mainTaskExpiredOrCompleted || isFinished || isExpired) {
            title.setEnabled(false);
        }

        // isNeed false shows the optional label. Required rows keep the layout's default
        // visibility.
        if (!subtask.isNeed) { // optional sub task
            view.findViewById(R.id.choose_label).setVisibility(View.VISIBLE);
        }

        // score
        TextView scoreText = (TextView) view.findViewById(R.id.score);
        // Frequency 2 uses the longer suffix only while the row is unfinished, and frequency 1
        // always uses the shorter one. Any other value leaves the layout's default text. For
        // example, taskScore 5 with frequency 2 gets the longer suffix until the row is finished.
        if (subtask.addScoreFrequency == 2) {
            if (!isFinished) {
                scoreText.setText(subtask.taskScore + "\u5206/\u6b21");
            } else {
                scoreText.setText(subtask.taskScore + "\u5206");
            }
        } else if (subtask.addScoreFrequency == 1) {
            scoreText.setText(subtask.taskScore + "\u5206");
        }
        if (mainTaskExpiredOrCompleted || isFinished || isExpired) {
            scoreText.setEnabled(false);
        }

        // expire time
        TextView expiredTime = (TextView) view.findViewById(R.id.expired_time);
        // Expiry text appears only on unfinished rows under an active parent. An expired sub task
        // shows when it expired, in grey. Status 1 shows its deadline, but only when the timestamp
        // is positive.
        if (!mainTaskExpiredOrCompleted && !isFinished) {
            if (isExpired) {
                expiredTime.setVisibility(View.VISIBLE);
                expiredTime.setText(getString(R.string.already_expired_at, DateUtils
                        .getTimeSmartly(subtask.expireTimeStamp)));
                expiredTime.setTextColor(getResources().getColor(R.color.color_999999));
            } else if (subtask.status == 1
                    && subtask.expireTimeStamp > 0) {
                expiredTime.setVisibility(View.VISIBLE);
                expiredTime.setText(getString(R.string.expired_at, DateUtils.getTimeSmartly
                        (subtask.expireTimeStamp)));
            }
        }

        // progress
        if (!isFinished && subtask.target > 1) {
            view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            progressBar.setMax(subtask.target);
            progressBar.setProgress(subtask.progress);

            TextView progressText = (TextView) view.findViewById(R.id.complete_progress);
            progressText.setText(MathUtils.getPercent(subtask.progress, subtask.target));
        }

        // description
        final TextView description = (TextView) view.findViewById(R.id.description);
        description.setText(subtask.taskCompleteDesc);
        // Finished rows hide the description until their toggle expands it.
        if (!isFinished) {
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }

        // completion history
        final boolean hasHistory = subtask.completeList != null && subtask.completeList.size() > 0;
        final ViewGroup completeList = hasHistory ? (ViewGroup) view.findViewById(R.id.complete_histroy_list)
                : null;
        final View completeLayout = view.findViewById(R.id.complete_layout);

        // divider is shown only when the item has a button
        boolean showDivider = false;

        final ImageView showMoreButton = (ImageView) view.findViewById(R.id.button_show_more);
        if (isFinished) {
            showMoreButton.setOnClickListener(new View.OnClickListener() {
                // The expanded state lives in the listener itself, one per row, and starts
                // collapsed.
                boolean mIsMoreShowing = false;

                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    MobclickAgent.onEvent(getActivity(), "hx_mytask_NewbieTask_open");
                    // Each click flips the state, so clicks alternate between expanding and
                    // collapsing.
                    mIsMoreShowing = !mIsMoreShowing;
                    if (mIsMoreShowing) {
                        showMoreButton.setImageResource(R.drawable.arrow_up);
                        description.setVisibility(View.VISIBLE);
                        if (hasHistory) {
                            completeLayout.setVisibility(View.VISIBLE);

                            // fill the history list only on first expand
                            if (completeList.getChildCount() == 0) {
                                int count = subtask.completeList.size();
                                for (int i = 0; i < count; i++) {
                                    AgentTaskVo.AddScoreDetail.AddScoreInfo info = subtask.completeList.get(i);
                                    View view1 = inflater.inflate(R.layout.task_complete_list, completeList, false);
                                    MyScoreListAdapter.bindDataToHolder(new MyScoreListAdapter.ViewHolder(view1),
                                            info,
                                            i, count);
                                    completeList.addView(view1);
                                }
                            }
                        }

                    } else {
                        showMoreButton.setImageResource(R.drawable.arrow_down);
                        description.setVisibility(View.GONE);
                        if (hasHistory) {
                            completeLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // A finished row always has the toggle, so its divider stays visible.
            showDivider = true;
        } else {
            showMoreButton.setVisibility(View.GONE);
        }

        // action button
        if (!isFinished && !isExpired && !mainTaskExpiredOrCompleted
                && subtask.agentTaskActionVo != null && !TextUtils.isEmpty(subtask.agentTaskActionVo.schema)) {
            TextView button = (TextView) view.findViewById(R.id.button);
            button.setVisibility(View.VISIBLE);
            button.setText(subtask.agentTaskActionVo.content);
            button.setTag(subtask.agentTaskActionVo.schema);
            button.setOnClickListener(mSubActionOnClickListener);
            showDivider = true;
        }

        // A row with neither a toggle nor an action button hides its divider.
        if (!showDivider) {
            view.findViewById(R.id.divider).setVisibility(View.GONE);
        }

        parent.addView(view);
    }

    /**
     * Every action button shares this listener. It reads the schema string from the clicked view's
     * tag and passes the parsed Uri to UrlSchemeUtils.
     */
    private View.OnClickListener mSubActionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsEventsBridge.onViewClick(v);
            UrlSchemeUtils.doUriAction(getContext(), Uri.parse((String)v.getTag()));
        }
    };

}
