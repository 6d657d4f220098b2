/*
 * Renders entrust-message rows for the chat list. DataUtil parses each Msgs item's content into a
 * MsgEntrustBean, and bindView fills the row through its ItemHolder with a time header, a title, a
 * summary line, and a countdown and action button that depend on the bean's status. getView
 * inflates a row through newView only when no convertView is given, so bindView can rely on the
 * tag that newView sets. start() and stop() drive a once-per-second refresh that calls
 * notifyDataSetChanged, so visible countdowns are recomputed from the current clock. Button taps
 * go, with the parsed bean, to the OnItemClickListener passed to the constructor.
 */
package com.torneza.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.sdk.dbWrapper.Msgs;
import com.torneza.model.bean.MsgEntrustBean;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.DataUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.PriceUtil;
import com.torneza.util.UIUtils;

import java.util.Date;

/**
 * 委托消息在im聊天窗口上的消息界面
 *
 */
public class PersonalServiceEntrustMsgAdapter extends BaseListAdapter<Msgs> {

    private static final String TAG = PersonalServiceEntrustMsgAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    private OnItemClickListener<MsgEntrustBean> mItemClickListener;
    /**
     * The runnable reads this flag on each tick and keeps rescheduling itself while it is true;
     * start() sets it and stop() clears it.
     */
    private boolean isPlay;
    /**
     * Created with no looper argument, so it binds to the thread that builds the adapter, and the
     * refresh runnable runs there.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isPlay) {
                // Reposts before refreshing, so the next tick is always queued one second out.
                // Once stop() clears isPlay, the next tick that sees false posts nothing and the
                // loop ends.
                handler.postDelayed(this, 1000);
                //更新Item
                notifyDataSetChanged();
            }
        }

    };

    public PersonalServiceEntrustMsgAdapter(Context context,
                                            OnItemClickListener<MsgEntrustBean> mItemClickListener) {
        super(context);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mItemClickListener = mItemClickListener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // New and recycled rows both pass through bindView, which reads the ItemHolder that
        // newView stored in the view's tag.
        if (convertView == null) {
            v = newView(getContext(), position, parent);
        } else {
            v = convertView;
        }
        bindView(v, getContext(), position);
        return v;
    }

    public View newView(Context context, int cursor, ViewGroup parent) {
        // Inflated with a null parent, so the root's XML layout params are not applied; bindView
        // sets ll_content's params itself.
        View view = mInflater.inflate(
                R.layout.view_personal_service_entrust_msg_adapter, null);
        ItemHolder holder = new ItemHolder(view);
        view.setTag(holder);

        return view;
    }

    public void bindView(View view, Context context, int position) {
        ItemHolder holder = (ItemHolder) view.getTag();
        Msgs message = (Msgs) getItem(position);
        String contentString = message.getContent();
        // bean is checked for null below, and the null case clears the row instead of filling it.
        MsgEntrustBean bean = new DataUtil().getData(contentString, MsgEntrustBean.class);

        String time = message.getTime();
        String lastTime = null;

        // The previous row's time decides whether this row gets its own time header.
        if (position > 0) {
            lastTime = getItem(position - 1).getTime();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(UIUtils.getDimens(R.dimen.margin_15),
                UIUtils.getDimens(R.dimen.margin_13),
                UIUtils.getDimens(R.dimen.margin_15),
                0);
        // Only the last row also gets a bottom margin. Rows are spaced by their top margins, and
        // the list ends with the same gap.
        if (position == (getCount() - 1)) {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13));
        }
        holder.ll_content.setLayoutParams(params);

        Date date = null;
        // A header appears when this row has a time and it is the first row, or the previous row
        // has no time, or DateUtil.haveTimeGap reports a gap between the two. The time is read as
        // epoch milliseconds through Long.valueOf, so a non-numeric string throws here.
        if (time != null && (position == 0 || lastTime == null || DateUtil.haveTimeGap(lastTime, time))) {
            date = new Date(Long.valueOf(time));
            holder.view_chat_item_base_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(DateUtil.sdfyyyy_MM_dd_HH_mm_ch.format(date));
        } else {
            holder.view_chat_item_base_time.setVisibility(View.GONE);
        }

        if (bean != null) {
            holder.tv_msg_title.setText(bean.title);
            holder.tv_msg_content.setText(buildMsgContent(context, bean));
            showDesc(context, bean, holder.ll_countdown, holder.count_down_timer, holder.tv_desc, holder.btn_action);
            // The position passed is always 0, so the listener identifies the message by the bean,
            // not by row index.
            holder.btn_action.setOnClickListener(new MyClickListener(0, bean));
        } else {
            // With no parsed bean, the row is cleared so a recycled row shows nothing stale.
            holder.ll_countdown.setVisibility(View.GONE);
            holder.tv_msg_title.setText("");
            holder.tv_msg_content.setText("");
            holder.tv_desc.setVisibility(View.GONE);
            holder.btn_action.setVisibility(View.GONE);
            holder.btn_action.setOnClickListener(null);
        }
    }

    /**
     * 根据状态分类显示样式：正常倒计时/已失效/已完成
     */
    @SuppressLint("ResourceAsColor")
    private void showDesc(Context context, MsgEntrustBean bean, LinearLayout ll_countdown, TextView count_down_timer, TextView tv_desc, Button action) {
        // A status other than valid, expire or done leaves the row's countdown, description and
        // button as they were last bound.
        if ("valid".equals(bean.status)) {
            ll_countdown.setVisibility(View.VISIBLE);
            tv_desc.setVisibility(View.GONE);
            // send_time is in seconds: times 1000 plus 5 minutes (300000 ms) gives the acceptance
            // deadline. Example: send_time 1000 gives 1000000 + 300000 = 1300000 ms; at a clock of
            // 1200000 the remainder is 100000 ms, which is positive, so the accept button stays
            // enabled.
            if ((bean.send_time * 1000L) + 5 * 60 * 1000 - System.currentTimeMillis() > 0) {
                action.setVisibility(View.VISIBLE);
                action.setText(context.getResources().getString(R.string.owner_entrust_accept_btn));
                action.setBackgroundResource(R.drawable.btn_green_selector);
                action.setEnabled(true);

                // Recomputed from the clock rather than reused, so it can differ by the
                // milliseconds elapsed since the check above. While start() is running, it is
                // refreshed every second.
                long countDownTimes = (bean.send_time * 1000L) + 5 * 60 * 1000 - System.currentTimeMillis();
                count_down_timer.setText(DateUtil.getShowCountDownTimer(countDownTimes));
            } else {
                // Once the deadline has passed, the button stays visible but disabled with the
                // expired label, and the timer is frozen at 00:00.
                action.setVisibility(View.VISIBLE);
                action.setBackgroundResource(R.drawable.btn_entrust_expire_selector);
                action.setText(R.string.owner_entrust_accept_expire_btn);
                action.setEnabled(false);
                count_down_timer.setText("00:00");
                count_down_timer.setTag(null);
            }
        } else if ("expire".equals(bean.status)) {
            ll_countdown.setVisibility(View.GONE);
            action.setVisibility(View.GONE);

            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(context.getResources().getString(R.string.msg_card_expire_tips));
            count_down_timer.setTag(null);

        } else if ("done".equals(bean.status)) {
            // For done, there is no countdown; the button is enabled with the see-more text, and
            // the bean's own desc is shown below it.
            count_down_timer.setTag(null);
            ll_countdown.setVisibility(View.GONE);
            action.setVisibility(View.VISIBLE);
            action.setEnabled(true);

            action.setBackgroundResource(R.drawable.btn_entrust_selector);
            action.setText(context.getResources().getString(R.string.owner_cat_more));

            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(bean.desc);
        }
    }

    // 显示消息详情：楼盘名称，楼栋名称，预期售价，预期时间
    private String buildMsgContent(Context context, MsgEntrustBean bean) {
        // The pieces are joined with the full-width comma used in the UI text, giving community,
        // building, then the price label and formatted price.
        StringBuilder sb = new StringBuilder();
        sb.append(bean.community_name);
        sb.append("，");

        sb.append(bean.building_name);
        sb.append("，");

        sb.append(context.getResources().getString(R.string.price));
        sb.append(PriceUtil.getSecondHandHousePrice(context, bean.expect_price));

        // The expected-time part is added only for a positive expect_month. Months are bucketed
        // upward: 1 maps to the one-month text, 2–3 to three, 4–6 to six and 7–12 to twelve, so 5
        // shows the six-month text.
        if (bean.expect_month > 0) {
            sb.append("，");

            String expectString = null;
            switch (bean.expect_month) {
                case 1:
                    expectString = context.getResources().getString(R.string.one_month_expect);
                    break;
                case 2:
                case 3:
                    expectString = context.getResources().getString(R.string.three_month_expect);
                    break;
                case 4:
                case 5:
                case 6:
                    expectString = context.getResources().getString(R.string.six_month_expect);
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    expectString = context.getResources().getString(R.string.twelve_month_expect);
                    break;
                default:
                    break;
            }
            // expect_time is a format string that takes the bucket text as its argument.
            sb.append(context.getResources().getString(R.string.expect_time, expectString));
        }

        return sb.toString();
    }

    /**
     * Captures the bean at bind time, so a recycled row's button reports the message the row was
     * last bound to.
     */
    private class MyClickListener implements View.OnClickListener {

        public int mPosition;
        public MsgEntrustBean mItem;

        public MyClickListener(int position, MsgEntrustBean item) {
            this.mPosition = position;
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }
    }

    /**
     * Runs the first tick at once, on the caller's thread, which refreshes the list immediately
     * and queues the next tick for one second later.
     */
    public void start() {
        isPlay = true;
        runnable.run();
    }

    /**
     * Only clears the flag: a tick already posted still runs once, sees false, and does not
     * repost.
     */
    public void stop() {
        isPlay = false;
    }

    /**
     * Holds the row's child views so bindView avoids repeated findViewById lookups. newView
     * creates one per inflated row and keeps it in the row's tag.
     */
    private static class ItemHolder {
        public LinearLayout ll_content;
        public LinearLayout view_chat_item_base_time;
        public TextView tv_msg_title;
        public TextView tv_msg_content;

        public LinearLayout ll_countdown;
        public TextView count_down_timer;
        public TextView tv_desc;
        public Button btn_action;

        public TextView chat_time;

        public ItemHolder(View view) {
            ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            view_chat_item_base_time = (LinearLayout) view.findViewById(R.id.view_chat_item_base_time);
            tv_msg_title = (TextView) view.findViewById(R.id.tv_msg_title);
            tv_msg_content = (TextView) view.findViewById(R.id.tv_msg_content);

            ll_countdown = (LinearLayout) view.findViewById(R.id.ll_count_down);
            count_down_timer = (TextView) view.findViewById(R.id.count_down_timer);
            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            btn_action = (Button) view.findViewById(R.id.btn_get_house_action);
            chat_time = (TextView) view.findViewById(R.id.tv_chat_time);

        }

    }

}
