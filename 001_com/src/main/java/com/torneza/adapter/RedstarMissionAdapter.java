/*
 * Shows the user's red-star task list. ResourceListAdapter inflates item_redstar_mission rows and
 * calls bindView, which attaches an ItemHolder through the row's tag on first use. It then fills
 * the title, description, deadline, status and a reward strip from a DailyTask. The holder keeps
 * the task it last bound, so tapping the info button or the card opens RedStarTaskDetailActivity
 * for that task.
 */
package com.torneza.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.ui.redstar.RedStarTaskDetailActivity;
import com.torneza.im.util.UIUtils;
import com.torneza.model.bean.DailyTask;
import com.torneza.model.bean.Rewards;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.nuwa.Hack;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

/**
 * 红星任务完成情况列表适配器
 */

public class RedstarMissionAdapter extends ResourceListAdapter<DailyTask> {

    private Context mContext;
    private LayoutInflater mInflater;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RedstarMissionAdapter(Context context) {
        super(context, R.layout.item_redstar_mission);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View convertView, final int position, DailyTask item) {
        // The holder lives in the row's tag, so ButterKnife binding runs once per inflated row and
        // recycled rows reuse it.
        ItemHolder holder = (ItemHolder) convertView.getTag();
        if (holder == null) {
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        }
        // Replaced on every bind, so a click on a recycled row acts on the task it now shows.
        holder.taskVo = item;
        // When progressDesc is not empty, it is appended straight after the title with no
        // separator.
        holder.titleView.setText(item.title + (TextUtils.isEmpty(item.progressDesc) ? "" : item.progressDesc));
        holder.contentView.setText(item.taskDesc);
        // Mode 5 hides the deadline. Every other mode shows either the formatted expiry or the
        // long-term text.
        if (item.frequencyMode == 5) {
            holder.deadlineView.setVisibility(View.GONE);
        } else {
            holder.deadlineView.setVisibility(View.VISIBLE);
            // A non-positive timestamp counts as no expiry and shows the long-term label.
            // Otherwise the year is left out (MM-dd HH:mm) when the expiry falls in the current
            // calendar year, and included (yyyy-MM-dd HH:mm) when it does not.
            if (item.expireTimeStamp > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(item.expireTimeStamp));
                Calendar now = Calendar.getInstance();
                String time;
                if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                    time = DateUtil.getDateString(item.expireTimeStamp, DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm"));
                } else {
                    time = DateUtil.getDateString(item.expireTimeStamp, DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd HH:mm"));
                }
                holder.deadlineView.setText(time + " " + UIUtils.getString(R.string.redstar_expire));
            } else {
                holder.deadlineView.setText(UIUtils.getString(R.string.redstar_long_term));
            }
        }

        // Status 1 shows in-progress text in red, 2 shows finished in green, and any other value
        // shows expired in the light black color.
        switch (item.status) {
            case 1:
                holder.stateView.setText(UIUtils.getString(R.string.redstar_ing));
                holder.stateView.setTextColor(UIUtils.getColor(R.color.red_ff5633));
                break;
            case 2:
                holder.stateView.setText(UIUtils.getString(R.string.redstar_finish));
                holder.stateView.setTextColor(UIUtils.getColor(R.color.new_light_green));
                break;
            default:
                holder.stateView.setText(UIUtils.getString(R.string.redstar_expired));
                holder.stateView.setTextColor(UIUtils.getColor(R.color.new_light_black));
                break;
        }

        // Cleared first because a recycled row still holds the previous task's reward views; with
        // no rewards the strip stays empty.
        holder.mRewardLayout.removeAllViews();
        if (item.rewards == null || item.rewards.size() <= 0) {
            return;
        }

        final int count = item.rewards.size();
        // A 1-pixel-wide divider goes before every entry after the first. When there are more than
        // three rewards, the third slot becomes the "more" layout and the loop stops. With 5
        // rewards the strip is reward, divider, reward, divider, more; with 3 it is three rewards
        // separated by two dividers.
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                View line = new View(mContext);
                line.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
                line.setBackgroundResource(R.color.divider_color);
                holder.mRewardLayout.addView(line);
            }

            if (i == 2 && count > 3) {
                // Inflating with a root attaches the layout at once, so no addView follows.
                mInflater.inflate(R.layout.reward_item_more_layout, holder.mRewardLayout);
                break;
            }

            Rewards rewards = item.rewards.get(i);
            // Inflated with the strip as parent but not attached, so it gets matching layout
            // params and is added explicitly below.
            View view = mInflater.inflate(R.layout.reward_item_layout, holder.mRewardLayout, false);
            ((TextView) view.findViewById(R.id.tv_reward_title)).setText(rewards.label);
            ((TextView) view.findViewById(R.id.tv_reward_score)).setText("+" + rewards.value);
            holder.mRewardLayout.addView(view);
        }
    }

    /**
     * View references for one row, plus the task last bound to it.
     */
    class ItemHolder {

        @BindView(R.id.tv_title)
        TextView titleView;

        @BindView(R.id.tv_content)
        TextView contentView;

        @BindView(R.id.tv_state)
        TextView stateView;

        @BindView(R.id.tv_deadline)
        TextView deadlineView;

        @BindView(R.id.reward_layout)
        LinearLayout mRewardLayout;

        DailyTask taskVo;

        public ItemHolder(View itemView) {

            ButterKnife.bind(this, itemView);
        }

        /**
         * Both ids do the same thing. taskType 2 also logs an analytics event, and the detail
         * screen receives the task id and whether taskType is 2.
         */
        @OnClick({R.id.btn_info, R.id.ll_card})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_info:
                case R.id.ll_card:
                    if (taskVo.taskType == 2) { //新手任务
                        MobclickAgent.onEvent(v.getContext(), "hx_mytask_NewbieTask");
                    }
                    RedStarTaskDetailActivity.startActivity(mContext, taskVo.id, taskVo.taskType == 2);
                    break;
            }
        }
    }
}
