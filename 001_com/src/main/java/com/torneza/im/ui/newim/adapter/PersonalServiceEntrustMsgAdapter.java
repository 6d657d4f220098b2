/*
 * Renders chat messages that carry entrustment cards as list rows with a live countdown. getView
 * reuses or inflates a row and keeps an ItemHolder in the view's tag. bindView then parses each
 * Msg's JSON content in two Gson steps into a MsgEntrustBean and fills the holder: a time header,
 * the title, summary text from buildMsgContent, and the countdown, hint and button chosen by
 * showDesc from the card's status. Between start() and stop(), a self-reposting runnable calls
 * notifyDataSetChanged once a second, so every visible row is bound again and its countdown is
 * recomputed against the current clock.
 */
package com.torneza.im.ui.newim.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.newim.model.MsgEntrustBean;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.PriceUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.sdk.chatui.conv.bean.BusinessFunctionMsgBean;
import com.cydetec.sdk.im.db.wrapper.Msg;

import java.util.Date;

public class PersonalServiceEntrustMsgAdapter extends BaseListAdapter<Msg> {

    private static final String TAG = PersonalServiceEntrustMsgAdapter.class.getSimpleName();

    private LayoutInflater mInflater;
    private OnItemClickListener<MsgEntrustBean> mItemClickListener;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter; the refresh runnable and its notifyDataSetChanged run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Read by the runnable on each tick; only start() and stop() change it.
     */
    private boolean isPlay;
    /**
     * Each tick reposts itself 1000 ms ahead before refreshing, so ticks continue only while
     * isPlay stays true. After stop(), the tick already queued runs once more, sees false and ends
     * the chain.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isPlay) {
                handler.postDelayed(this, 1000);
                notifyDataSetChanged();
            }
        }
    };

    public PersonalServiceEntrustMsgAdapter(Context context, OnItemClickListener<MsgEntrustBean> itemClickListener) {
        super(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItemClickListener = itemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView must come from newView, because bindView casts its tag to
        // ItemHolder.
        View view;
        if (convertView == null) {
            view = newView(getContext(), position, parent);
        } else {
            view = convertView;
        }
        bindView(view, getContext(), position);
        return view;
    }

    public View newView(Context context, int position, ViewGroup viewGroup) {
        // The holder is built once per inflated row and stored as the view's tag, so later
        // bindings skip the findViewById lookups.
        View view = mInflater.inflate(R.layout.view_personal_service_entrust_msg_adapter, null);
        ItemHolder itemHolder = new ItemHolder(view);
        view.setTag(itemHolder);
        return view;
    }

    public void bindView(View view, Context context, int position) {
        ItemHolder itemHolder = (ItemHolder) view.getTag();

        // 绑定数据
        Msg msg = getItem(position);
        String content = msg.getContent();
        // Content is parsed twice: the outer JSON gives a BusinessFunctionMsgBean whose data
        // string holds the card JSON. A null data string makes the inner parse return null, which
        // the else branch below handles.
        BusinessFunctionMsgBean businessFunctionMsgBean = DataUtil.mGson.fromJson(
                content, BusinessFunctionMsgBean.class);
        MsgEntrustBean data = DataUtil.mGson.fromJson(businessFunctionMsgBean.data, MsgEntrustBean.class);
        long curSendTime = msg.getSend_time();
        // Stays 0 for the first row, which always shows its time below.
        long lastSendTime = 0;
        if (position > 0) {
            Msg lastMsg = getItem(position - 1);
            lastSendTime = lastMsg.getSend_time();
        }

        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every row gets margin_15 on both sides and margin_13 on top; only the last row also gets
        // margin_13 at the bottom. Fresh params are built on each binding, so a recycled row does
        // not keep a bottom margin it no longer needs.
        contentParams.setMargins(UIUtils.getDimens(R.dimen.margin_15),
                UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15), 0);
        if (position == getCount() - 1) {
            contentParams.setMargins(UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13));
        }
        itemHolder.ll_content.setLayoutParams(contentParams);

        // A time header appears on the first row and wherever this message was sent more than a
        // minute after the previous one; Date treats send times as milliseconds.
        if (position == 0 || haveTimeGap(lastSendTime, curSendTime)) {
            Date curDate = new Date(curSendTime);
            itemHolder.view_chat_item_base_time.setVisibility(View.VISIBLE);
            itemHolder.chat_time.setText(DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd HH:mm").format(curDate));
        } else {
            itemHolder.view_chat_item_base_time.setVisibility(View.GONE);
        }

        if (data != null) {
            itemHolder.tv_msg_title.setText(data.title);
            itemHolder.tv_msg_content.setText(buildMsgContent(context, data));
            showDesc(context, data, itemHolder.ll_countdown, itemHolder.count_down_timer, itemHolder.tv_desc,
                    itemHolder.btn_action);
            // The position handed to the listener is the constant 0; the row's card travels as the
            // item.
            itemHolder.btn_action.setOnClickListener(new MyClickListener(0, data));
        } else {
            // With no parsed card, the row is cleared so a recycled row shows nothing stale.
            itemHolder.ll_countdown.setVisibility(View.GONE);
            itemHolder.tv_msg_title.setText("");
            itemHolder.tv_msg_content.setText("");
            itemHolder.tv_desc.setVisibility(View.GONE);
            itemHolder.btn_action.setVisibility(View.GONE);
            itemHolder.btn_action.setOnClickListener(null);
        }
    }

    /**
     * The gap must be strictly greater than 60,000 ms. With the previous message at 1,000,000 and
     * this one at 1,060,000, the gap is exactly 60,000 and no header shows, while 1,060,001 shows
     * one. A negative gap also returns false.
     */
    public static boolean haveTimeGap(long lastSendTime, long curSendTime) {
        return curSendTime - lastSendTime > 1000 * 60;
    }

    /**
     * Chooses the row's lower part from data.status. "valid" counts down five minutes from
     * send_time, which is in seconds and is scaled by 1000. For example, send_time 1,000 with the
     * clock at 1,100,000 ms leaves 1,000,000 + 300,000 - 1,100,000 = 200,000 ms, an enabled accept
     * button and "3:20". Zero or less disables the button with the expired label and shows
     * "00:00". Any other status value, null included, changes none of these views.
     */
    @SuppressLint("ResourceAsColor")
    private void showDesc(Context context, MsgEntrustBean data, LinearLayout ll_countdown,
                          TextView count_down_timer, TextView tv_desc, Button btn_action) {
        if ("valid".equals(data.status)) {
            ll_countdown.setVisibility(View.VISIBLE);
            tv_desc.setVisibility(View.GONE);

            long time = data.send_time * 1000 + 5 * 60 * 1000 - System.currentTimeMillis();
            if (time > 0) {
                btn_action.setVisibility(View.VISIBLE);
                btn_action.setText(context.getResources().getString(R.string.owner_entrust_accept_btn));
                btn_action.setBackgroundResource(R.drawable.btn_green_selector);
                btn_action.setEnabled(true);

                //更改时间
                long leftTime = data.send_time * 1000 + 5 * 60 * 1000 - System.currentTimeMillis();
                count_down_timer.setText(getShowCountDownTimer(leftTime));
            } else {
                btn_action.setVisibility(View.VISIBLE);
                btn_action.setBackgroundResource(R.drawable.btn_entrust_expire_selector);
                btn_action.setText(R.string.owner_entrust_accept_expire_btn);
                btn_action.setEnabled(false);

                count_down_timer.setText("00:00");
                count_down_timer.setTag(null);
            }

        } else if ("expire".equals(data.status)) {
            // "expire" hides the countdown and the button and shows the fixed expiry tip instead.
            ll_countdown.setVisibility(View.GONE);
            btn_action.setVisibility(View.GONE);
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(context.getResources().getString(R.string.msg_card_expire_tips));

            count_down_timer.setTag(null);
        } else if ("done".equals(data.status)) {
            // "done" keeps the button enabled with the owner_cat_more label and shows the card's
            // own desc text.
            count_down_timer.setTag(null);
            ll_countdown.setVisibility(View.GONE);
            btn_action.setVisibility(View.VISIBLE);
            btn_action.setEnabled(true);
            btn_action.setBackgroundResource(R.drawable.btn_entrust_selector);
            btn_action.setText(context.getResources().getString(R.string.owner_cat_more));
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(data.desc);
        }
    }

    /**
     * Joins community, building, the price label and PriceUtil's formatted expect_price with
     * full-width commas. A positive expect_month adds a bucketed expectation: 1 maps to the
     * one-month string, 2–3 to three, 4–6 to six and 7–12 to twelve, so 5 gives six_month_expect.
     * Above 12, timeTip stays null and is still passed into expect_time.
     */
    private String buildMsgContent(Context context, MsgEntrustBean data) {
        StringBuilder builder = new StringBuilder();
        builder.append(data.community_name).append("，")
                .append(data.building_name).append("，")
                .append(context.getResources().getString(R.string.price))
                .append(PriceUtil.getSecondHandHousePrice(context, data.expect_price));
        if (data.expect_month > 0) {
            builder.append("，");
            String timeTip = null;
            switch (data.expect_month) {
                case 1:
                    timeTip = context.getResources().getString(R.string.one_month_expect);
                    break;
                case 2:
                case 3:
                    timeTip = context.getResources().getString(R.string.three_month_expect);
                    break;
                case 4:
                case 5:
                case 6:
                    timeTip = context.getResources().getString(R.string.six_month_expect);
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    timeTip = context.getResources().getString(R.string.twelve_month_expect);
                    break;
            }
            builder.append(context.getResources().getString(R.string.expect_time, timeTip));
        }
        return builder.toString();
    }

    /**
     * 显示倒计时
     */
    private String getShowCountDownTimer(long leftTime) {
        // Formats milliseconds as whole minutes, a colon and two-digit seconds, truncating toward
        // zero. For example, 200,000 gives 3 minutes and 200 % 60 = 20 seconds, so "3:20", and
        // 65,000 gives "1:05". Minutes are not padded and can exceed 59.
        StringBuilder builder = new StringBuilder();
        builder.append(leftTime / 60000).append(":");

        if ((leftTime / 1000) % 60 < 10) {
            builder.append("0");
        }
        builder.append((leftTime / 1000) % 60);

        return builder.toString();
    }

    /**
     * Caches the child views found once in newView, so each binding reads fields instead of
     * searching the view tree.
     */
    private static class ItemHolder {
        public LinearLayout ll_content;
        public LinearLayout view_chat_item_base_time;
        public TextView chat_time;

        public TextView tv_msg_title;
        public TextView tv_msg_content;

        public LinearLayout ll_countdown;
        public TextView count_down_timer;
        public TextView tv_desc;

        public Button btn_action;

        public ItemHolder(View view) {
            ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            view_chat_item_base_time = (LinearLayout) view.findViewById(R.id.view_chat_item_base_time);
            tv_msg_title = (TextView) view.findViewById(R.id.tv_msg_title);
            tv_msg_content = (TextView) view.findViewById(R.id.tv_msg_content);

            // Some field names differ from their ids: ll_countdown reads ll_count_down and
            // btn_action reads btn_get_house_action.
            ll_countdown = (LinearLayout) view.findViewById(R.id.ll_count_down);
            count_down_timer = (TextView) view.findViewById(R.id.count_down_timer);
            tv_desc = (TextView) view.findViewById(R.id.tv_desc);

            btn_action = (Button) view.findViewById(R.id.btn_get_house_action);
            chat_time = (TextView) view.findViewById(R.id.tv_chat_time);
        }
    }

    /**
     * Binds a row's card to its button so the adapter's listener receives that card; with a null
     * listener, clicks do nothing.
     */
    private class MyClickListener implements View.OnClickListener {

        public int mPosition;
        public MsgEntrustBean mItem;

        public MyClickListener(int position, MsgEntrustBean item) {
            mPosition = position;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }

    }

    /**
     * Runs the first tick at once on the calling thread; that tick refreshes the list and
     * schedules the next one on the handler.
     */
    public void start() {
        isPlay = true;
        runnable.run();
    }

    /**
     * Only clears the flag; the loop ends at the next queued tick, and pending callbacks are not
     * removed.
     */
    public void stop() {
        isPlay = false;
    }
}
