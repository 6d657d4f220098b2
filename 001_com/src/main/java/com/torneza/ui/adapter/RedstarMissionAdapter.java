/*
 * Fills one list row for each DailyTask: the title with its progress, the description, the
 * deadline, a coloured status, and up to two reward label/value pairs. Each row keeps an
 * ItemHolder in its view tag, and ButterKnife fills the holder's fields. bindView stores the
 * current task in the holder, so a click on the card or the info button opens the detail screen
 * for the task the recycled row is showing right now.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.model.bean.DailyTask;
import com.torneza.ui.app.redstar.RedStarTaskDetailActivity;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.UIUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 红星任务adapter
 */

public class RedstarMissionAdapter extends ResourceListAdapter<DailyTask> {

    /**
     * Kept so the inner ItemHolder can start the detail activity; the holder has no Context of its
     * own.
     */
    private Context mContext;

    public RedstarMissionAdapter(Context context) {
        super(context, R.layout.item_redstar_mission);
        mContext = context;
    }

    @Override
    public void bindView(View convertView, int position, DailyTask item) {

        // The first bind of a new row view builds the holder and stores it in the tag. Later binds
        // of the recycled view reuse that holder, so the layout lookups run once per view.
        ItemHolder holder;
        if (convertView.getTag() == null) {
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // This must be updated on every bind; otherwise a recycled row would still hold the task
        // it showed before, and a click would open that task.
        holder.taskVo = item;
        // A null or empty progressDesc adds nothing, so a title "Sign in" with progress "(1/3)"
        // shows "Sign in(1/3)".
        holder.titleView.setText(item.title + (TextUtils.isEmpty(item.progressDesc) ? "" : item.progressDesc));
        holder.contentView.setText(item.taskDesc);
        // expireTimeStamp is in milliseconds, as Date(long) expects. A value of zero or less
        // counts as no expiry and shows the long-term text instead of a date.
        if (item.expireTimeStamp > 0) {
            String date;
            Calendar c = Calendar.getInstance();
            c.setTime(new Date(item.expireTimeStamp));
            Calendar today = Calendar.getInstance();
            // A deadline in the current calendar year is shown without the year, in month-day
            // hour:minute form. A deadline in any other year, past or future, uses the full
            // year-month-day hour:minute form. The expire text follows the date after a space.
            if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                date = DateUtil.getDateString(item.expireTimeStamp, DateUtil.sdfMM_dd_hh_mm);
            } else {
                date = DateUtil.getDateString(item.expireTimeStamp, DateUtil.sdfyyyy_MM_dd_HH_mm);
            }
            holder.deadlineView.setText(date + " "+ UIUtils.getString(R.string.redstar_expire));
        } else {
            holder.deadlineView.setText(UIUtils.getString(R.string.redstar_long_term));
        }
        
        // Only status 1 (in progress) and status 2 (finished) have their own text and colour.
        // Every other value, including 0 and unknown codes, falls to the expired style. Text and
        // colour are both set on every bind, so a recycled row never keeps the colour of its
        // earlier status.
        switch (item.status) {
            case 1: //进行中
                holder.stateView.setText(UIUtils.getString(R.string.redstar_ing));
                holder.stateView.setTextColor(UIUtils.getColor(R.color.red_ff5633));
                break;
            case 2: //已完成
                holder.stateView.setText(UIUtils.getString(R.string.redstar_finish));
                holder.stateView.setTextColor(UIUtils.getColor(R.color.new_light_green));
                break;
            default: // 已过期
                holder.stateView.setText(UIUtils.getString(R.string.redstar_expired));
                holder.stateView.setTextColor(UIUtils.getColor(R.color.new_light_black));
                break;
        }

        // Only the first two rewards are shown; any more are ignored. Each value gets a leading
        // plus sign, so a value of 5 shows "+5". The second pair is set back to VISIBLE whenever
        // it is used, because the recycled row may have hidden it for a task with a single reward.
        if (item.rewards != null && item.rewards.size() > 0) {
            holder.rewardTitleView1.setText(item.rewards.get(0).label);
            holder.rewardView1.setText("+" + item.rewards.get(0).value);
            if (item.rewards.size() == 1) {
                holder.rewardTitleView2.setVisibility(View.GONE);
                holder.rewardView2.setVisibility(View.GONE);
            } else {
                holder.rewardTitleView2.setVisibility(View.VISIBLE);
                holder.rewardView2.setVisibility(View.VISIBLE);
                holder.rewardTitleView2.setText(item.rewards.get(1).label);
                holder.rewardView2.setText("+" + item.rewards.get(1).value);
            }
        } else {
            // With no rewards, the first pair is blanked but stays in the layout, and the second
            // pair is removed with GONE.
            holder.rewardTitleView1.setText("");
            holder.rewardView1.setText("");
            holder.rewardTitleView2.setVisibility(View.GONE);
            holder.rewardView2.setVisibility(View.GONE);
        }
    }
    
    /**
     * A non-static inner class, so onClick can reach the adapter's mContext.
     */
    class ItemHolder {
        @Bind(R.id.tv_title)
        TextView titleView;
        @Bind(R.id.tv_content)
        TextView contentView;
        @Bind(R.id.tv_state)
        TextView stateView;
        @Bind(R.id.tv_deadline)
        TextView deadlineView;
        @Bind(R.id.tv_reward_title_1)
        TextView rewardTitleView1;
        @Bind(R.id.tv_reward_1)
        TextView rewardView1;
        @Bind(R.id.tv_reward_title_2)
        TextView rewardTitleView2;
        @Bind(R.id.tv_reward_2)
        TextView rewardView2;

        DailyTask taskVo;

        public ItemHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
        
        @OnClick({R.id.ll_card, R.id.btn_info})
        public void onClick(View view) {
            // Both ids open the same screen with the id of the task last bound to this holder.
            switch (view.getId()) {
                case R.id.btn_info:
                case R.id.ll_card:
                    RedStarTaskDetailActivity.startActivity(mContext, taskVo.id);
                    break;
            }
        }
        
    }
}
