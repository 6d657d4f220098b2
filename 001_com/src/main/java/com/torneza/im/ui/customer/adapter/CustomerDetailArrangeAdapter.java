/*
 * Binds booking records (BookShowVo) to rows of a customer's arrangement list. Each row shows the
 * visit time span, a coloured status or countdown, the arrangement time, the house title, the
 * broker name, an optional checked remark, and one or two action buttons chosen by status.
 * bindView reuses an ItemHolder stored in the row's tag, then calls setCreateTime, setStatus and
 * setButton in that order. Button taps go through MyClickListener, which reports a BTN_TYPE_* code
 * and the record to the listener given to the constructor. Record times are epoch milliseconds,
 * while distanceTime and getTodayLastTime work in seconds.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.torneza.model.bean.BookShowVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CustomerDetailArrangeAdapter extends ResourceListAdapter<BookShowVo> {

    /**
     * Seconds in a day (86400); distanceTime compares differences in seconds against it.
     */
    private static final int ONE_DAY = 60 * 60 * 24;
    /**
     * Seconds in an hour, used to turn a difference in seconds into whole hours.
     */
    private static final short ONE_HOUR = 3600;
    /**
     * Receiver for button taps. It may be null, in which case a tap is only passed to the
     * analytics bridge.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Codes passed as btnClickType to onItemClick so the receiver can tell which action a button
     * stands for.
     */
    public static final int BTN_TYPE_LOOK_PLAN = 10;//01按钮：查看安排
    public static final int BTN_TYPE_EDIT_PLAN = 20;//02按钮：编辑安排（安排到点前2个小时都可以修改）
    public static final int BTN_TYPE_REARRANGE_PLAN = 30;//03按钮：重新安排
    public static final int BTN_TYPE_CONTINUE_PLAN = 40;//04按钮：继续安排
    public static final int BTN_TYPE_DELETE_PLAN = 50;//05按钮：删除安排
    public static final int BTN_TYPE_START_VISIT = 60;//06按钮：开始带看（安排到点前2个小时内显示）
    public static final int BTN_TYPE_FINISH_VISIT = 70;//07按钮：完成带看
    public static final int BTN_TYPE_DELETE_DRAFT = 80;//08按钮：删除草稿
    public static final int BTN_TYPE_GO_TO_ADD_GUIDE = 90;//09按钮：去添加带看

    public CustomerDetailArrangeAdapter(Context context, OnItemClickListener onItemClickListener) {
        // Rows are inflated from view_customer_detail_arrange_adapter, whose ids must match those
        // bound in ItemHolder.
        super(context, R.layout.view_customer_detail_arrange_adapter);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void bindView(View convertView, int position, BookShowVo itemInfo) {
        ItemHolder holder;
        // A row without a tag is new, so its views are looked up once and the holder is cached in
        // the tag; recycled rows reuse that holder.
        if (convertView.getTag() == null) {
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        setCreateTime(itemInfo.scheduleStartTime, itemInfo.scheduleEndTime, holder.mTvGuideTime);
        // scheduleStartTime, the visit start in milliseconds, is the base for the arranged-status
        // countdown.
        setStatus(itemInfo.status, itemInfo.scheduleStartTime, holder.mStatus);
        holder.mTvArrangeTime.setText(DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm").format(new Date(itemInfo.brokerActionTime)));
        holder.mTvGuideHouse.setText(itemInfo.title);
        holder.mTvGuidePerson.setText(itemInfo.brokerName);
        // The checked remark shows only for arranged bookings with a nonzero checkTime. Every
        // other row hides it, which also clears whatever a recycled row showed.
        if (itemInfo.checkTime == 0 || itemInfo.status != BookShowVo.STATUS_ALREADY_ARRANGED) {
            holder.mRemark.setVisibility(View.GONE);
        } else {
            holder.mRemark.setVisibility(View.VISIBLE);
            holder.mRemark.setText(UIUtils.getResources().getString(R.string.customer_arrange_customer_checked, DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm").format(new Date(itemInfo.checkTime))));
        }
        // setButton runs last. Each branch gives every visible button a fresh listener, so a
        // recycled row does not report an earlier record.
        setButton(itemInfo, holder);
    }

    /**
     * Zero means the time is unknown. If both are zero, the no-data text shows. With only an end,
     * the text is "MM-dd  -HH:mm". With only a start, it is "MM-dd HH:mm-". With both, it is the
     * start date and time, an em dash, then the end's hour and minute.
     */
    private void setCreateTime(long startTime, long endTime, TextView textView) {
        if (startTime == 0 && endTime == 0) {
            textView.setText(R.string.house_no_data_prompt);
        } else if (startTime == 0) {
            textView.setText(DateUtil.getSafeSimpleDateFormat("MM-dd").format(new Date(endTime)) + "  -" + DateUtil.getSafeSimpleDateFormat("HH:mm").format(new Date(endTime)));
        } else if (endTime == 0) {
            textView.setText(DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm").format(new Date(startTime)) + "-");
        } else {
            textView.setText(DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm").format(new Date(startTime)) + "—" + DateUtil.getSafeSimpleDateFormat("HH:mm").format(new Date(endTime)));
        }
    }

    /**
     * Only the arranged status shows computed text, a countdown to createTime (the visit start
     * passed by bindView). The other known statuses show fixed strings and colours, and the two
     * cancel statuses share one. An unknown status only empties the text.
     */
    private void setStatus(int status, long createTime, TextView textView) {
        switch (status) {
            case BookShowVo.STATUS_AGENT_DRAFT:
                textView.setText(R.string.customer_status_draft);
                textView.setTextColor(UIUtils.getColor(R.color.new_light_black));
                break;
            case BookShowVo.STATUS_ALREADY_ARRANGED:
                textView.setText(distanceTime(createTime));
                textView.setTextColor(UIUtils.getColor(R.color.color_fd644b));
                break;
            case BookShowVo.STATUS_VISITING:
                textView.setText(R.string.customer_arrange_visiting);
                textView.setTextColor(UIUtils.getColor(R.color.color_45a3f2));
                break;
            case BookShowVo.STATUS_WAIT_ADD:
                textView.setText(R.string.customer_arrange_wait_add);
                textView.setTextColor(UIUtils.getColor(R.color.color_ff8c3f));
                break;
            case BookShowVo.STATUS_COMPLETED:
                textView.setText(R.string.customer_arrange_completed);
                textView.setTextColor(UIUtils.getColor(R.color.new_light_black));
                break;
            case BookShowVo.STATUS_AGENT_CANCEL:
            case BookShowVo.STATUS_USER_CANCEL:
                textView.setText(R.string.customer_arrange_canceled);
                textView.setTextColor(UIUtils.getColor(R.color.new_light_black));
                break;
            case BookShowVo.STATUS_OUT_OF_DATE:
                textView.setText(R.string.customer_arrange_out_of_date);
                textView.setTextColor(UIUtils.getColor(R.color.new_light_black));
                break;
            default:
                textView.setText("");
                break;
        }
    }

    /**
     * 计算时间差
     *
     * @param startTime 开始时间（毫秒）
     */
    private String distanceTime(long startTime) {
        String time;
        // Both now and startTime are cut to whole seconds before the difference is taken.
        long endTime = System.currentTimeMillis() / 1000;
        long between = (startTime / 1000 - endTime);
        // If the start has passed, the row shows the out-of-date text and the hours elapsed. For
        // example, 5400 s ago gives 1 hour, because integer division drops the remainder.
        if (between < 0) {
            time = UIUtils.getString(R.string.customer_arrange_out_of_date) + ((-between) / ONE_HOUR) + "小时";
        } else if (between < ONE_DAY) {
            time = UIUtils.getString(R.string.customer_still_have) + between / ONE_HOUR + "小时";
        } else {
            // For a day or more, days are counted from the end of today, not from now. A start 10
            // hours after that point gives 36000/86400 + 1 = 1 day, and one 30 hours after gives
            // 108000/86400 + 1 = 2 days.
            between = (startTime / 1000 - getTodayLastTime());
            time = UIUtils.getString(R.string.customer_still_have) + (between / ONE_DAY + 1) + "天";
        }
        return time;
    }

    /**
     * 获取当天结束时间
     *
     * @return 当天24点的秒数
     */
    private long getTodayLastTime() {
        // Setting HOUR_OF_DAY to 24 on the lenient default Calendar rolls over to 00:00 of the
        // next day. With minutes, seconds and milliseconds zeroed, this is the start of tomorrow
        // in the default time zone, returned in seconds.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 预定是否在两小时内
     *
     * @param startTime 开始时间（毫秒）
     */
    private boolean isDuring2Hours(long startTime) {
        // Returns true when the start is no later than now plus two hours, which includes starts
        // already past. startTime must be in milliseconds to compare with getTimeInMillis.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.add(Calendar.HOUR_OF_DAY, 2);
        long beforeTwoTime = calendar.getTimeInMillis();
        return startTime <= beforeTwoTime;
    }

    /**
     * Each status sets the button texts and the action codes their listeners report. The divider
     * is shown exactly when the right button is. The left button's visibility is never changed
     * here.
     */
    private void setButton(BookShowVo bookShowVo, ItemHolder holder) {
        switch (bookShowVo.status) {
            case BookShowVo.STATUS_AGENT_DRAFT:
                //继续安排、删除草稿
                holder.mIvDivider.setVisibility(View.VISIBLE);
                holder.mBtnLeft.setText(R.string.btn_type_continue_plan);
                holder.mBtnRight.setVisibility(View.VISIBLE);
                holder.mBtnRight.setText(R.string.btn_type_delete_draft);
                holder.mBtnLeft.setOnClickListener(new MyClickListener(BTN_TYPE_CONTINUE_PLAN, bookShowVo));
                holder.mBtnRight.setOnClickListener(new MyClickListener(BTN_TYPE_DELETE_DRAFT, bookShowVo));
                break;
            case BookShowVo.STATUS_ALREADY_ARRANGED:
                //查看安排，编辑安排（带看前两小时可编辑），开始带看（带看前两小时内显示）
                holder.mIvDivider.setVisibility(View.VISIBLE);
                holder.mBtnRight.setVisibility(View.VISIBLE);
                holder.mBtnRight.setText(R.string.btn_type_look_plan);
                holder.mBtnRight.setOnClickListener(new MyClickListener(BTN_TYPE_LOOK_PLAN, bookShowVo));
                // Within two hours of the start, or after it, the left button starts the visit;
                // earlier, it edits the arrangement. In both cases the right button views the
                // arrangement.
                if ((isDuring2Hours(bookShowVo.scheduleStartTime))) {
                    holder.mBtnLeft.setText(R.string.btn_type_start_visit);
                    holder.mBtnLeft.setOnClickListener(new MyClickListener(BTN_TYPE_START_VISIT, bookShowVo));
                } else {
                    holder.mBtnLeft.setText(R.string.btn_type_edit_plan);
                    holder.mBtnLeft.setOnClickListener(new MyClickListener(BTN_TYPE_EDIT_PLAN, bookShowVo));
                }
                break;
            case BookShowVo.STATUS_VISITING:
                //完成带看，查看安排
                holder.mIvDivider.setVisibility(View.VISIBLE);
                holder.mBtnLeft.setText(R.string.btn_type_finish_visit);
                holder.mBtnRight.setVisibility(View.VISIBLE);
                holder.mBtnRight.setText(R.string.btn_type_look_plan);
                holder.mBtnLeft.setOnClickListener(new MyClickListener(BTN_TYPE_FINISH_VISIT, bookShowVo));
                holder.mBtnRight.setOnClickListener(new MyClickListener(BTN_TYPE_LOOK_PLAN, bookShowVo));
                break;
            case BookShowVo.STATUS_WAIT_ADD:
                //去添加带看，查看安排
                holder.mIvDivider.setVisibility(View.VISIBLE);
                holder.mBtnLeft.setText(R.string.btn_type_go_to_add_guide);
                holder.mBtnRight.setVisibility(View.VISIBLE);
                holder.mBtnRight.setText(R.string.btn_type_look_plan);
                holder.mBtnLeft.setOnClickListener(new MyClickListener(BTN_TYPE_GO_TO_ADD_GUIDE, bookShowVo));
                holder.mBtnRight.setOnClickListener(new MyClickListener(BTN_TYPE_LOOK_PLAN, bookShowVo));
                break;
            case BookShowVo.STATUS_COMPLETED:
                //查看安排
                holder.mIvDivider.setVisibility(View.GONE);
                holder.mBtnLeft.setText(R.string.btn_type_look_plan);
                holder.mBtnRight.setVisibility(View.GONE);
                holder.mBtnLeft.setOnClickListener(new MyClickListener(BTN_TYPE_LOOK_PLAN, bookShowVo));
                break;
            case BookShowVo.STATUS_AGENT_CANCEL:
            case BookShowVo.STATUS_USER_CANCEL:
            case BookShowVo.STATUS_OUT_OF_DATE:
                //重新安排、删除安排
                holder.mIvDivider.setVisibility(View.VISIBLE);
                holder.mBtnLeft.setText(R.string.btn_type_rearrange_plan);
                holder.mBtnRight.setVisibility(View.VISIBLE);
                holder.mBtnRight.setText(R.string.btn_type_delete_plan);
                holder.mBtnLeft.setOnClickListener(new MyClickListener(BTN_TYPE_REARRANGE_PLAN, bookShowVo));
                holder.mBtnRight.setOnClickListener(new MyClickListener(BTN_TYPE_DELETE_PLAN, bookShowVo));
                break;
            default:
                // Unknown statuses get no action. Both listeners are removed and the left text
                // emptied, so a recycled row reports nothing.
                holder.mIvDivider.setVisibility(View.GONE);
                holder.mBtnLeft.setText("");
                holder.mBtnLeft.setOnClickListener(null);
                holder.mBtnRight.setVisibility(View.GONE);
                holder.mBtnRight.setOnClickListener(null);
                break;
        }
    }

    /**
     * Receives the action code (one of the BTN_TYPE_* values), the row's record and the tapped
     * view.
     */
    public interface OnItemClickListener {
        void onItemClick(int btnClickType, BookShowVo bookShowVo, View view);
    }

    /**
     * A new instance is made on each bind and captures the code and record, so a tap reports the
     * record the row showed when it was last bound.
     */
    private class MyClickListener implements View.OnClickListener {
        public int mBtnType;
        public BookShowVo mBookShowVo;

        public MyClickListener(int btnType, BookShowVo bookShowVo) {
            mBtnType = btnType;
            mBookShowVo = bookShowVo;
        }

        @Override
        public void onClick(View v) {
            // The analytics bridge gets every tap, before the listener check and whether or not a
            // listener is set.
            AnalyticsEventsBridge.onViewClick(v);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mBtnType, mBookShowVo, v);
            }
        }
    }

    /**
     * Cached in the row view's tag. ButterKnife.bind fills these fields by id and fails if any id
     * is missing.
     */
    protected static class ItemHolder {
        @BindView(R.id.tv_guide_time)
        TextView mTvGuideTime;
        @BindView(R.id.tv_status)
        TextView mStatus;
        @BindView(R.id.tv_arrange_time)
        TextView mTvArrangeTime;
        @BindView(R.id.tv_guide_house)
        TextView mTvGuideHouse;
        @BindView(R.id.tv_guide_person)
        TextView mTvGuidePerson;
        @BindView(R.id.tv_remark)
        TextView mRemark;
        @BindView(R.id.btn_left)
        TextView mBtnLeft;
        @BindView(R.id.btn_right)
        TextView mBtnRight;
        @BindView(R.id.iv_btn_divider)
        ImageView mIvDivider;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
