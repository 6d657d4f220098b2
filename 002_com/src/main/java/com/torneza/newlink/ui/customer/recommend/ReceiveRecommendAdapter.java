/*
 * Binds each received-recommendation record to a recycled row. Each bind sets the texts and the
 * time label, and it sets or clears both click listeners by status. Status 1 opens customer
 * detail, and status 0 shows the add button. The button hands the record back to the host through
 * the Action interface. ViewHolder gets its views from ButterKnife.
 */
package com.torneza.newlink.ui.customer.recommend;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.model.ReceiveCommendInfo;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.DateUtil;

public class ReceiveRecommendAdapter extends BaseListAdapterL<ReceiveCommendInfo, ReceiveRecommendAdapter.ViewHolder> {
    /**
     * Gets add-to-private taps; the list activity passes itself in here.
     */
    private Action mAction;

    public ReceiveRecommendAdapter(Context context, Action action) {
        super(context);
        mAction = action;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_receive_recommend;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final ReceiveCommendInfo info, int position, View convertView) {
        holder.mTvName.setText(info.customer_name);
        holder.mTvSource.setText(info.source_text);
        // The agent name and area get a space between them, but area and store are joined
        // directly.
        holder.mTvReferrer.setText(info.agent_name + " " + info.area_name + info.store_name);
        holder.mTvReason.setText(info.remark);
        // Only status 1 makes the whole row open the customer detail screen, keyed by the receiver
        // customer id.
        if (info.status == 1) {
            holder.mTvStatus.setTextColor(context.getResources().getColor(R.color.color_4a4e59));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DigStatisticsManager.saveClickEventWithAction("cust/recvcustlist", new DigActionParams.Builder().put("linkxinfangapp_click", "10098").build());
                    Bundle bundle = new Bundle();
                    bundle.putString("customerId", info.receiver_customer_id);
                    IntentUtil.goToOthers(context, CustomDetailActivity.class, bundle);
                }
            });
        } else {
            holder.mTvStatus.setTextColor(context.getResources().getColor(R.color.color_FF614C));
            // Rows are reused, so the listener is cleared here; otherwise a row that once showed
            // status 1 would still open a detail screen.
            convertView.setOnClickListener(null);
        }
        holder.mTvStatus.setText(info.status_text);
        if (info.ctime == null) {
            holder.mTvTime.setText("");
        } else {
            // ctime is in seconds, and the 1000L turns it into long milliseconds. For example,
            // 1700000000 becomes 1700000000000L.
            String timeStr = DateUtil.getSafeSimpleDateFormat("HH:mm").format(info.ctime * 1000L);
            if (com.cydetec.common.utils.base.DateUtil.isToday(info.ctime * 1000L)) {
                holder.mTvTime.setText(context.getString(R.string.today_xxx, timeStr));
            } else if (DateUtil.isToday(info.ctime * 1000L + android.text.format.DateUtils.DAY_IN_MILLIS)) {
                holder.mTvTime.setText(context.getString(R.string.yesterday_xxx, timeStr));
            } else {
                holder.mTvTime.setText(DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd HH:mm").format(info.ctime * 1000L));
            }
        }
        // Only status 0 shows the add button. Any other status hides the button and clears its
        // listener, so a reused row can't fire a stale record.
        if (info.status == 0) {
            holder.mBtnAddPrivate.setVisibility(View.VISIBLE);
            holder.mBtnAddPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DigStatisticsManager.saveClickEventWithAction("cust/recvcustlist", new DigActionParams.Builder().put("linkxinfangapp_click", "10097").build());
                    mAction.addPrivate(info);
                }
            });
        } else {
            holder.mBtnAddPrivate.setVisibility(View.GONE);
            holder.mBtnAddPrivate.setOnClickListener(null);
        }
    }

    /**
     * Fields are package-private so the binding class can assign them directly.
     */
    static class ViewHolder {
        @BindView(R.id.btn_add_private)
        RoundTextView mBtnAddPrivate;
        @BindView(R.id.tv_name)
        CommonTextView mTvName;
        @BindView(R.id.tv_source)
        RoundTextView mTvSource;
        @BindView(R.id.tv_referrer)
        CommonTextView mTvReferrer;
        @BindView(R.id.tv_reason)
        CommonTextView mTvReason;
        @BindView(R.id.tv_time)
        CommonTextView mTvTime;
        @BindView(R.id.tv_status)
        CommonTextView mTvStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Lets the host run the add request itself, which keeps networking out of the adapter.
     */
    public interface Action {
        void addPrivate(ReceiveCommendInfo info);
    }
}
