/*
 * Binds each newly received delegation item into a list row showing address, expected price,
 * expected sale period, owner contact, submit time and an accept button. For a valid item the
 * accept button stays enabled and a minutes:seconds countdown shows until five minutes after
 * send_time, after which the row switches to the expired look; an expired item shows that look
 * directly. start() runs a Runnable that reposts itself every second on a Handler and calls
 * notifyDataSetChanged, so getView runs again and recomputes the countdown each tick; stop()
 * clears the flag so the next tick neither reposts nor refreshes. Clicks on the accept button go
 * through MyClickListener to the single listener given to the constructor.
 */
package com.torneza.im.ui.owner.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.PriceUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.DelegationItem;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.Date;

/**
 * 最新业主委托接口Adapter
 */
public class NewEntrustListAdapter extends BaseListAdapter<DelegationItem> {

    private static final String TAG = NewEntrustListAdapter.class.getSimpleName();

    private OnItemClickListener<DelegationItem> mItemClickListener;

    /**
     * Used to resolve the price pair and the submit-time string while binding.
     */
    private Activity mContext;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewEntrustListAdapter(Activity context, OnItemClickListener<DelegationItem> itemClickListener) {
        super(context);
        this.mContext = context;
        this.mItemClickListener = itemClickListener;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        // A new row is inflated and given a holder only when nothing is recycled; otherwise the
        // holder stored in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.entrust_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        DelegationItem item = getItem(position);

        // Replaced on every bind so a recycled row reports its current position and item.
        holder.btn_entrust.setOnClickListener(new MyClickListener(position, item));
        // Shows only the community and building names, joined with no separator.
        holder.tv_house_addr.setText(item.community_name + item.building_name);
        //设置期望售价
        holder.tv_price.setText(PriceUtil.getPricePair(mContext, item.expect_price).first);
        holder.tv_priceunit.setText(PriceUtil.getPricePair(mContext, item.expect_price).second);
        if (item.expect_month > 0) {
            holder.tv_expect_time.setVisibility(View.VISIBLE);
            holder.tv_expect_time.setText(buildMsgContent(context, item.expect_month));
        } else {
            holder.tv_expect_time.setVisibility(View.GONE);
        }
        holder.tv_owner_info.setText(buildOwnerInfo(item));
        // delegate_time is read as epoch milliseconds and formatted as month-day hour:minute
        // inside the submit_time string resource.
        holder.tv_submit_time.setText(mContext.getResources().getString(R.string.submit_time
                , DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm").format(new Date(item.delegate_time))));


        // A valid item first gets the green, enabled accept button and a visible timer; the branch
        // below reverts both once the five-minute window has passed.
        if ("valid".equals(item.status)) {
            holder.btn_entrust.setBackgroundResource(R.drawable.btn_green_selector);
            holder.btn_entrust.setText(R.string.owner_entrust_accept_btn);
            holder.btn_entrust.setEnabled(true);
            holder.ll_count_down_timer.setVisibility(View.VISIBLE);
            // 发送后5分钟内可接受
            if (item.send_time + 300000L - System.currentTimeMillis() > 0) {
                long millisUntilFinished = item.send_time + 300000L - System.currentTimeMillis();
                holder.tv_count_down.setText(getShowCountDownTimer(millisUntilFinished));
            } else {
                holder.btn_entrust.setBackgroundResource(R.drawable.btn_entrust_expire_selector);
                holder.btn_entrust.setText(R.string.owner_entrust_accept_expire_btn);
                holder.btn_entrust.setEnabled(false);
                holder.ll_count_down_timer.setVisibility(View.GONE);
            }
        } else if ("expire".equals(item.status)) {
            holder.btn_entrust.setBackgroundResource(R.drawable.btn_entrust_expire_selector);
            holder.btn_entrust.setText(R.string.owner_entrust_accept_expire_btn);
            holder.btn_entrust.setEnabled(false);
            holder.ll_count_down_timer.setVisibility(View.GONE);
        }

        //设置边距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first row gets a larger top margin and the last row a larger bottom margin; a
        // single-item list takes only the first branch.
        if (position == 0) {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == getCount() - 1) {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18));
        } else {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_13), 0);
        }
        holder.ll_container.setLayoutParams(params);

        return convertView;
    }

    /**
     * Whole minutes come from dividing by 60000 and seconds from the remainder of whole seconds
     * modulo 60, padded to two digits. For example, 65000 ms gives 1 and 5, shown as "1:05".
     */
    private String getShowCountDownTimer(long millisUntilFinished) {
        StringBuilder sb = new StringBuilder();
        sb.append(millisUntilFinished / 60000);
        sb.append(":");
        if (millisUntilFinished / 1000 % 60 < 10) {
            sb.append("0");
        }
        sb.append(millisUntilFinished / 1000 % 60);
        return sb.toString();
    }

    /**
     * Prefixes the mobile number with the owner name and a space only when a name is present.
     */
    public String buildOwnerInfo(DelegationItem item) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.owner_name)) {
            sb.append(item.owner_name);
            sb.append(" ");
        }
        sb.append(item.mobile);
        return sb.toString();
    }

    /**
     * Buckets the month count: 1 gives one month, 2–3 three months, 4–6 six months and 7–12 twelve
     * months. For example, 3 selects three_month_expect, placed into expect_time after a
     * full-width comma.
     */
    private String buildMsgContent(Context context, int expect_month) {
        StringBuilder sb = new StringBuilder();
        sb.append("，");
        String expectString = null;
        switch (expect_month) {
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
        sb.append(context.getResources().getString(R.string.expect_time, expectString));
        return sb.toString();
    }

    /**
     * Holds the row's child views, looked up once when a row view is first inflated.
     */
    private static class ItemHolder {
        public TextView tv_house_addr;//标题
        public TextView tv_price;//期望售价
        public TextView tv_priceunit;
        public TextView tv_expect_time;
        public TextView tv_owner_info;
        public TextView tv_submit_time;//时间

        public LinearLayout ll_count_down_timer;
        public TextView tv_contact;
        public ImageView iv_chat;
        public ImageView iv_call;
        public ImageView iv_divider;

        public TextView tv_count_down; //倒计时间
        public Button btn_entrust;

        public LinearLayout ll_container;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            tv_house_addr = (TextView) view.findViewById(R.id.tv_house_addr);
            tv_price = (TextView) view.findViewById(R.id.tv_price_content);
            tv_priceunit = (TextView) view.findViewById(R.id.tv_price_unit);
            tv_expect_time = (TextView) view.findViewById(R.id.tv_expect_time);
            tv_owner_info = (TextView) view.findViewById(R.id.tv_expect_owner_info);
            tv_submit_time = (TextView) view.findViewById(R.id.tv_submit_time);

            ll_count_down_timer = (LinearLayout) view.findViewById(R.id.ll_count_down);
            tv_contact = (TextView) view.findViewById(R.id.tv_contact);
            iv_chat = (ImageView) view.findViewById(R.id.iv_chat);
            iv_call = (ImageView) view.findViewById(R.id.iv_call);
            iv_divider = (ImageView) view.findViewById(R.id.iv_divider);

            tv_count_down = (TextView) view.findViewById(R.id.count_down_timer);

            // The stub is inflated before the accept button is looked up, because that button
            // comes from the stub's layout.
            ViewStub new_entrust = (ViewStub) view.findViewById(R.id.vs_new_entrust);
            new_entrust.inflate();
            btn_entrust = (Button) view.findViewById(R.id.btn_accept);

            ll_container = (LinearLayout) view.findViewById(R.id.ll_container);

        }
    }


    /**
     * A no-argument Handler posts to the Looper of the thread that creates the adapter, so the
     * ticks and the notifyDataSetChanged calls run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Read by each tick to decide whether to refresh and schedule the next one; written by start
     * and stop.
     */
    private boolean isPlay;

    /**
     * Each run reposts itself one second ahead before refreshing, so the chain keeps going until a
     * run finds isPlay false.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isPlay) {
                handler.postDelayed(this, 1000L);
                NewEntrustListAdapter.this.notifyDataSetChanged();//通知listview到数据发生改变
            }
        }
    };

    /**
     * Sets the flag before the first run so that run refreshes the list immediately and schedules
     * the next tick.
     */
    public void start() {
        isPlay = true;
        runnable.run();
    }

    /**
     * No tick is removed from the Handler here; the next pending run sees the flag cleared and
     * ends the chain without refreshing.
     */
    public void stop() {
        isPlay = false;
    }

    /**
     * Captures the position and item at bind time and passes the clicked view through to the outer
     * listener.
     */
    private class MyClickListener implements View.OnClickListener {

        public int mPosition;
        public DelegationItem mItem;

        public MyClickListener(int position, DelegationItem item) {
            this.mPosition = position;
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            AnalyticsEventsBridge.onViewClick(v);
            // With no outer listener the click is only reported to analytics.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }

    }
}
