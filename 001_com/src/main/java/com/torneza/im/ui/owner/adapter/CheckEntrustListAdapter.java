/*
 * Binds DelegationItem rows for the checking list: the address, price and unit, the expected sale
 * period, owner contact, a status line, and, for "valid" items, a countdown of the hour after the
 * claim time. A Runnable that posts itself again on a Handler refreshes the whole list once a
 * second while isPlay is true, which keeps the countdowns moving. start() begins the refresh and
 * stop() ends it. Each clickable view in a row gets a MyClickListener that passes the position,
 * item and clicked view to the supplied OnItemClickListener, which must tell the buttons apart by
 * the view.
 */
package com.torneza.im.ui.owner.adapter;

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
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.Date;

public class CheckEntrustListAdapter extends BaseListAdapter<DelegationItem> {

    private static final String TAG = CheckEntrustListAdapter.class.getSimpleName();

    private Activity mContext;
    private OnItemClickListener<DelegationItem> mItemClickListener;

    /**
     * Handler() binds to the Looper of the thread that builds the adapter, and the runnable calls
     * notifyDataSetChanged on it, so the adapter must be built on the UI thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        public void run() {
            if (isPlay) {
                // The next tick is queued before the refresh. Once isPlay is false, the next run
                // neither refreshes nor queues again, so the chain ends at most one second after
                // stop().
                handler.postDelayed(this, 1000);
                notifyDataSetChanged();
            }
        }
    };

    private boolean isPlay;

    public CheckEntrustListAdapter(Activity context,
                                   OnItemClickListener<DelegationItem> mItemClickListener) {
        super(context);
        mContext = context;
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        // A recycled row reuses its cached ItemHolder, so findViewById and stub inflation happen
        // only once for each row view.
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.entrust_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        DelegationItem entrustItem = getItem(position);

        holder.tv_house_addr.setText(buildHouseAddr(entrustItem));
        holder.tv_price.setText(PriceUtil.getPricePair(mContext, entrustItem.expect_price).first);
        holder.tv_priceunit.setText(PriceUtil.getPricePair(mContext, entrustItem.expect_price).second);

        // Zero or negative months hide the expected-time line. Recycled rows show or hide it again
        // on every bind.
        if (entrustItem.expect_month > 0) {
            holder.tv_expect_time.setVisibility(View.VISIBLE);
            holder.tv_expect_time.setText(buildMsgContent(context, entrustItem.expect_month));
        } else {
            holder.tv_expect_time.setVisibility(View.GONE);
        }

        holder.tv_owner_info.setText(buildOwnerInfo(entrustItem));

        // For statuses other than "valid" and "expire" this stays null, and setText(null) leaves
        // the status line empty.
        String entrustStatus = null;
        if ("valid".equals(entrustItem.status)) {
            holder.ll_count_down.setVisibility(View.VISIBLE);
            holder.stub.setVisibility(View.VISIBLE);
            entrustStatus = mContext.getResources().getString(R.string.entrust_time,
                    DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm").format(new Date(entrustItem.claim_time)));

            // 认领后一小时内显示倒计时
            if (entrustItem.claim_time + 60 * 60 * 1000 - System.currentTimeMillis() > 0) {
                long mTotalTime = entrustItem.claim_time + 60 * 60 * 1000 - System.currentTimeMillis();
                holder.tv_count_down.setText(getShowCountDownTimer(mTotalTime));
            } else {
                // Once the hour has passed, the timer stays at "00:00" rather than going negative.
                holder.tv_count_down.setText("00:00");
            }
        } else if ("expire".equals(entrustItem.status)) {
            holder.stub.setVisibility(View.VISIBLE);
            entrustStatus = mContext.getResources().getString(R.string.entrust_expire_time,
				DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(entrustItem.claim_time)));
            holder.ll_count_down.setVisibility(View.GONE);
        }
        holder.iv_call.setVisibility(View.VISIBLE);
        holder.iv_chat.setVisibility(View.VISIBLE);
        // Fresh listeners are created on every bind, so a recycled row never reports the position
        // or item it held before.
        holder.iv_call.setOnClickListener(new MyClickListener(position, entrustItem));
        holder.iv_chat.setOnClickListener(new MyClickListener(position, entrustItem));

        holder.tv_submit_time.setText(entrustStatus);

        holder.btn_entrust.setOnClickListener(new MyClickListener(position, entrustItem));
        holder.btn_repeat.setOnClickListener(new MyClickListener(position, entrustItem));
        holder.btn_pendding.setOnClickListener(new MyClickListener(position, entrustItem));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The first row gets the larger top margin and the last row the larger bottom margin. In a
        // one-row list the position-0 branch wins, so that row gets no larger bottom margin.
        if (position == 0) {
            layoutParams.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18),
                    UIUtils.getDimens(R.dimen.margin_13),
                    0);
        } else if (position == getCount() - 1) {
            layoutParams.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18));
        } else {
            layoutParams.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_13),
                    0);
        }
        holder.ll_container.setLayoutParams(layoutParams);
        return convertView;
    }

    private String getShowCountDownTimer(long time) {
        // 将剩余毫秒数转换为 分:秒 格式
        StringBuilder builder = new StringBuilder();
        // Minutes are not padded and seconds are padded to two digits. For example, 125,000 ms
        // gives 2 and 5, which shows "2:05".
        builder.append(time / 60000);
        builder.append(":");
		if ((time / 1000) % 60 < 10) {
            builder.append("0");
        }
		builder.append((time / 1000) % 60);
        return builder.toString();
    }

    /**
     * Parts are joined with no separator, and empty ones are skipped, so all-empty parts give "".
     */
    private String buildHouseAddr(DelegationItem entrustItem) {
        StringBuilder houseAdrrSb = new StringBuilder();
        if (!TextUtils.isEmpty(entrustItem.community_name)) {
            houseAdrrSb.append(entrustItem.community_name);
        }
        if (!TextUtils.isEmpty(entrustItem.building_name)) {
            houseAdrrSb.append(entrustItem.building_name);
        }
        if (!TextUtils.isEmpty(entrustItem.unit_name)) {
            houseAdrrSb.append(entrustItem.unit_name);
        }
        if (!TextUtils.isEmpty(entrustItem.house_name)) {
            houseAdrrSb.append(entrustItem.house_name);
        }
        return houseAdrrSb.toString();
    }

    private String buildOwnerInfo(DelegationItem entrustItem) {
        StringBuilder ownerInfo = new StringBuilder();
        if (!TextUtils.isEmpty(entrustItem.owner_name)) {
            ownerInfo.append(entrustItem.owner_name).append(" ");
        }
        // The mobile is appended whether or not it is set, and a null value appends the text
        // "null".
        ownerInfo.append(entrustItem.mobile);
        return ownerInfo.toString();
    }

    /**
     * Prefixes a full-width comma, then maps the month count to a bucket: 1 to one month, 2–3 to
     * three, 4–6 to six, 7–12 to twelve. For example, 5 picks the six-month string, and values
     * outside 1–12 pass a null typeStr to the format.
     */
    private String buildMsgContent(Context context, int childType) {
        StringBuilder msg = new StringBuilder();
        String typeStr = null;
        msg.append("，");
        switch (childType) {
            case 1: // 一个月
                typeStr = context.getResources().getString(R.string.one_month_expect);
                break;
            case 2: // 三个月
            case 3:
                typeStr = context.getResources().getString(R.string.three_month_expect);
                break;
            case 4: // 6个月
            case 5:
            case 6:
                typeStr = context.getResources().getString(R.string.six_month_expect);
                break;
            case 7: // 12个月
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                typeStr = context.getResources().getString(R.string.twelve_month_expect);
                break;
            default:
                break;
        }
        String str2 = context.getResources().getString(R.string.expect_time, typeStr);
        msg.append(str2);
        return msg.toString();
    }

    public void start() {
        isPlay = true;
        // Runs the first tick right away, so the list refreshes at once and then every second.
        runnable.run();
    }

    public void stop() {
        // Only clears the flag. The tick already queued still fires once, sees false and stops.
        isPlay = false;
    }

    /**
     * Caches a row's views. The stub is inflated here so the buttons and countdown views it holds
     * can be found. Later setVisibility calls on the stub act on the view it inflated.
     */
    private static class ItemHolder {
        public TextView tv_house_addr;
        public TextView tv_price;
        public TextView tv_priceunit;
        public TextView tv_expect_time;
        public TextView tv_owner_info;
        public ImageView iv_chat;
        public ImageView iv_call;
        public Button btn_entrust;
        public Button btn_repeat;
        public Button btn_pendding;
        public TextView tv_submit_time;
        public TextView tv_count_down;
        public LinearLayout ll_count_down;
        public ViewStub stub;
        public LinearLayout ll_container;

        public ItemHolder(View view) {
            tv_house_addr = (TextView) view.findViewById(R.id.tv_house_addr);
            tv_price = (TextView) view.findViewById(R.id.tv_price_content);
            tv_priceunit = (TextView) view.findViewById(R.id.tv_price_unit);
            tv_expect_time = (TextView) view.findViewById(R.id.tv_expect_time);
            tv_owner_info = (TextView) view.findViewById(R.id.tv_expect_owner_info);
            tv_submit_time = (TextView) view.findViewById(R.id.tv_submit_time);
            iv_chat = (ImageView) view.findViewById(R.id.iv_chat);
            iv_call = (ImageView) view.findViewById(R.id.iv_call);
            tv_house_addr = (TextView) view.findViewById(R.id.tv_house_addr);
            tv_price = (TextView) view.findViewById(R.id.tv_price_content);
            stub = (ViewStub) view.findViewById(R.id.vs_check_entrust);
            stub.inflate();
            btn_entrust = (Button) view.findViewById(R.id.btn_entrusted);
            btn_repeat = (Button) view.findViewById(R.id.btn_repeat);
            btn_pendding = (Button) view.findViewById(R.id.btn_pendding);
            tv_count_down = (TextView) view.findViewById(R.id.count_down_timer);
            ll_count_down = (LinearLayout) view.findViewById(R.id.ll_count_down);
            ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }

    /**
     * Captures the position and item at bind time, so a click reports the row as it was last
     * bound. A missing listener makes clicks do nothing beyond the analytics call.
     */
    private class MyClickListener implements View.OnClickListener {

        public int mPosition;
        public DelegationItem mItem;

        public MyClickListener(int position, DelegationItem item) {
            mPosition = position;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            AnalyticsEventsBridge.onViewClick(v);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }
    }
}
