/*
 * Renders customer follow-up entries in a paged RecyclerView list, one card per item, and keeps
 * the countdowns live on the today and tomorrow tabs. The owner calls bindPresent and setType
 * before setData. setData restarts a one-second Handler loop that calls notifyItemChanged on every
 * row, so convert and updateRemainingTime redraw the timers. Once any deadline has passed, the
 * loop asks the view to refresh and stops until the next setData. Row button clicks go back to the
 * view through the presenter, and onDestroy stops the loop.
 */
package com.torneza.newlink.ui.customer.feedback;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libbase.view.AutoSizeLinearLayout;
import com.cydetec.common.ui.view.RoundTextView;

import java.util.List;

public class CustomerFeedbackAdapter extends BaseListPageAdapter<CustomerFeedbackResult.CustomerFeedbackInfo, CustomerFeedbackAdapter.ViewHolder> {

    /**
     * Action codes sent to onHandle by the row buttons, plus EXPIRE_TODO and TODAY_DONE for the
     * type field; EXPIRE_TODO and CONTANCT share the value 2, so a value's meaning depends on
     * whether it is compared with type or passed to onHandle.
     */
    public static final int EXPIRE_TODO = 2,
            INVALID = 1,
            CONTANCT = 2,
            COMPLETE = 3,
            TODAY_DONE = 4;

    /**
     * Only these two values of type start the one-second timer in setData; TOMORROW_TODO shares
     * the value 3 with COMPLETE, with the same split in meaning.
     */
    public static final int TODAY_TODO = 1, TOMORROW_TODO = 3;

    /**
     * 今日待办(1) 明日待办(3)含有倒计时
     */
    private int type;

    /**
     * Must be bound before the timer ticks or any button is clicked, since both call
     * present.getV() without checking present for null.
     */
    private CustomerFeedbackPresent present;

    /**
     * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
     * that creates the adapter, which has to be the thread that may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<CustomerFeedbackResult.CustomerFeedbackInfo> list = getData();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    CustomerFeedbackResult.CustomerFeedbackInfo info = list.get(i);
                    // latest_visit_time is in seconds, hence the multiplication, and zero means no
                    // deadline. The first passed deadline triggers one full reload and returns
                    // without re-posting, so ticking stops until setData starts it again.
                    if (info.latest_visit_time != 0 && info.latest_visit_time * 1000 <= System.currentTimeMillis()) {
                        CustomerFeedbackContract.View view = present.getV();
                        if (view != null) {
                            view.doRefresh();
                            return;
                        }
                    }
                    // Rebinding the row reruns convert, which recomputes the countdown and the
                    // relative times from the current clock. If the view is gone, the row is still
                    // redrawn and the loop keeps going.
                    notifyItemChanged(i);
                }
            }
            // Re-posting on each pass keeps the loop running at about one pass per second; a null
            // list still reschedules.
            sendEmptyMessageDelayed(1, 1000);
        }
    };

    public void bindPresent(CustomerFeedbackPresent present) {
        this.present = present;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getItemView(R.layout.item_customer_feedback, parent));
    }

    @Override
    public void setData(@Nullable List<CustomerFeedbackResult.CustomerFeedbackInfo> data) {
        super.setData(data);
        // Clearing pending messages first keeps a single loop alive however often setData is
        // called, and stops it for tabs without a countdown. type is read here, so setType has to
        // come before setData.
        handler.removeCallbacksAndMessages(null);
        if (type == TODAY_TODO || type == TOMORROW_TODO) {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    protected void convert(final ViewHolder holder, int position, final CustomerFeedbackResult.CustomerFeedbackInfo item) {
        holder.tvCustomerName.setText(item.customer_name);
        holder.tvCustomerLevel.setText(item.customer_intention);
        holder.tvStatus.setText(item.type);
        // Both branches set a color because recycled holders keep the color of their previous
        // item; only the finished tab shows the status in green.
        if (type == TODAY_DONE) {
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_03bf6d));
        } else {
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_4a4e59));
        }
        updateRemainingTime(holder, item);

        // The overdue tab shows the full date of the missed deadline, and other tabs word the
        // deadline relative to today.
        if (type == EXPIRE_TODO) {
            SpanHelper.newInstance(holder.tvEndTime)
                    .append("过期回访时间：")
                    .append(SpanBuilder.span(DateUtil.format("yyyy/MM/dd HH:mm", item.latest_visit_time * 1000))
                            .color(mContext.getResources().getColor(R.color.color_4a4e59))).commit();
        } else {
            // An offset of 1 with a deadline at 09:30 gives 明天09:30; any offset other than 0 or 1,
            // past days included, uses the full date.
            int dayOffset = DateUtil.getDayOffset(System.currentTimeMillis(), item.latest_visit_time * 1000);
            String displayStr;
            if (dayOffset == 0) {
                displayStr = "今天" + DateUtil.format("HH:mm", item.latest_visit_time * 1000);
            } else if (dayOffset == 1) {
                displayStr = "明天" + DateUtil.format("HH:mm", item.latest_visit_time * 1000);
            } else {
                displayStr = DateUtil.format("yyyy/MM/dd HH:mm", item.latest_visit_time * 1000);
            }
            SpanHelper.newInstance(holder.tvEndTime)
                    .append("最晚回访时间：")
                    .append(SpanBuilder.span(displayStr).bold().color(mContext.getResources().getColor(R.color.color_4a4e59))).commit();
        }

        // A zero last_visit_time means no earlier visit, so the customer's current status is shown
        // in place of an elapsed time.
        if (item.last_visit_time == 0) {
            SpanHelper.newInstance(holder.tvLastTime)
                    .append("当前客户状态：")
                    .append(SpanBuilder.span(item.customer_type).color(mContext.getResources().getColor(R.color.color_4a4e59)).build())
                    .commit();
        } else {
            // Elapsed time is floored to whole hours or days: 90 minutes gives hour 1 and 1小时前, 50
            // hours gives day 2 and 2天前, and anything under one hour shows 1小时内.
            long using = System.currentTimeMillis() - item.last_visit_time * 1000;
            long hour = using / (60 * 60 * 1000);
            String displayStr;
            if (using < 60 * 60 * 1000) {
                displayStr = "1小时内";
            } else if (using < 24 * 60 * 60 * 1000) {
                displayStr = hour + "小时前";
            } else {
                long day = hour / 24;
                displayStr = day + "天前";
            }
            SpanHelper.newInstance(holder.tvLastTime)
                    .append("上次回访时间：")
                    .append(SpanBuilder.span(displayStr).color(mContext.getResources().getColor(R.color.color_4a4e59)).build())
                    .commit();
        }

        // Views are hidden explicitly in the else branches because a recycled holder keeps the
        // visibility it had for its previous item.
        if (item.expire_count > 0) {
            holder.tvOverdueCount.setText(String.format("已过期%d次", item.expire_count));
            holder.tvOverdueCount.setVisibility(View.VISIBLE);
        } else {
            holder.tvOverdueCount.setVisibility(View.GONE);
        }

        // An empty or null remark shows a fixed placeholder text.
        holder.tvRemark.setText(TextUtils.isEmpty(item.last_remark) ? "暂无备注" : item.last_remark);

        if (TextUtils.isEmpty(item.agent_name)) {
            holder.tvAgentName.setVisibility(View.GONE);
        } else {
            holder.tvAgentName.setVisibility(View.VISIBLE);
            holder.tvAgentName.setText("来自：" + item.agent_name);
        }

        // The finished tab has no action buttons. Listeners are set on every bind so each one
        // captures the item now shown in that recycled row, and each asks the presenter for the
        // view at click time because the view may have been detached.
        if (type == TODAY_DONE) {
            holder.containerButton.setVisibility(View.GONE);
        } else {
            holder.containerButton.setVisibility(View.VISIBLE);
            holder.tvInvalid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomerFeedbackContract.View view = present.getV();
                    if (view != null) view.onHandle(v, INVALID, item);
                }
            });
            holder.tvContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomerFeedbackContract.View view = present.getV();
                    if (view != null) view.onHandle(v, CONTANCT, item);
                }
            });
            holder.tvComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomerFeedbackContract.View view = present.getV();
                    if (view != null) view.onHandle(v, COMPLETE, item);
                }
            });
        }
    }

    /**
     * Shows an hh:mm:ss countdown only when the tab is neither overdue nor finished and less than
     * a day remains; in every other case the block is hidden.
     */
    private void updateRemainingTime(ViewHolder holder, CustomerFeedbackResult.CustomerFeedbackInfo item) {
        long diff = item.latest_visit_time * 1000 - System.currentTimeMillis();
        if (type != EXPIRE_TODO && type != TODAY_DONE && diff < 24 * 60 * 60 * 1000) {
            // A passed deadline hides the countdown and returns.
            if (diff < 0) {
                holder.containerRemainingTime.setVisibility(View.GONE);
                return;
            }
            // diff is under one day in this branch, so head is always 0 and the day terms drop
            // out. Example: diff 3,725,000 ms gives using_hour 1, totalMinute 62 - 60 = 2,
            // totalSecond 3725 - 3600 - 120 = 5, shown as 01:02:05.
            long head = diff / (24 * 60 * 60 * 1000);
            long headHour = diff / (60 * 60 * 1000);
            long using_hour = headHour - 24 * head;
            long totalMinute = diff / (60 * 1000) - 60 * 24 * head - 60 * using_hour;
            long totalSecond = diff / 1000 - 60 * 60 * 24 * head - 60 * 60 * using_hour - 60 * totalMinute;
            //时分秒
            holder.tvHour.setText(String.format("%02d", using_hour));
            holder.tvMinute.setText(String.format("%02d", totalMinute));
            holder.tvSecond.setText(String.format("%02d", totalSecond));
            holder.containerRemainingTime.setVisibility(View.VISIBLE);
            //一小时内展示成红色
            if (diff <= 60 * 60 * 1000) {
                holder.tvHour.setTextColor(mContext.getResources().getColor(R.color.color_FF614C));
                holder.tvMinute.setTextColor(mContext.getResources().getColor(R.color.color_FF614C));
                holder.tvSecond.setTextColor(mContext.getResources().getColor(R.color.color_FF614C));
            } else {
                // Resetting to the normal color matters because a recycled holder may still be red
                // from another row.
                holder.tvHour.setTextColor(mContext.getResources().getColor(R.color.color_4a4e59));
                holder.tvMinute.setTextColor(mContext.getResources().getColor(R.color.color_4a4e59));
                holder.tvSecond.setTextColor(mContext.getResources().getColor(R.color.color_4a4e59));
            }
        } else {
            holder.containerRemainingTime.setVisibility(View.GONE);
        }
    }

    /**
     * Call this when the list's screen is destroyed; otherwise the self-reposting message keeps
     * the Handler and the adapter referenced.
     */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Looks up every row view once, when the holder is created, so convert only has to set values
     * on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View mDividerTop, mDividerBottom;

        TextView tvCustomerName, tvStatus, tvLastTime, tvEndTime, tvOverdueCount, tvRemark, tvAgentName, tvInvalid, tvContact, tvComplete;

        RoundTextView tvCustomerLevel, tvHour, tvMinute, tvSecond;

        AutoSizeLinearLayout autoSizeLinearLayout;

        LinearLayout containerRemainingTime, containerButton;

        ViewHolder(View itemView) {
            super(itemView);
            mDividerTop = itemView.findViewById(R.id.divider_top);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            tvCustomerLevel = itemView.findViewById(R.id.tv_customer_level);
            autoSizeLinearLayout = itemView.findViewById(R.id.autoSizeLinearLayout);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvEndTime = itemView.findViewById(R.id.tv_end_time);
            containerRemainingTime = itemView.findViewById(R.id.container_remaining_time);
            tvHour = itemView.findViewById(R.id.tv_hour);
            tvMinute = itemView.findViewById(R.id.tv_minute);
            tvSecond = itemView.findViewById(R.id.tv_second);
            tvLastTime = itemView.findViewById(R.id.tv_last_time);
            tvOverdueCount = itemView.findViewById(R.id.tv_overdue_count);
            tvRemark = itemView.findViewById(R.id.tv_remark);
            tvAgentName = itemView.findViewById(R.id.tv_agent_name);
            tvInvalid = itemView.findViewById(R.id.tv_invalid);
            tvContact = itemView.findViewById(R.id.tv_contact);
            tvComplete = itemView.findViewById(R.id.tv_complete);
            containerButton = itemView.findViewById(R.id.container_button);
            mDividerBottom = itemView.findViewById(R.id.divider_bottom);
        }
    }
}
