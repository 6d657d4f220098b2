/*
 * Adapter that renders each CustomerFeedBean as a row with a title, the latest message's time and
 * text, and a click that opens CustomerFeedDetailActivity with the item's type and title. All rows
 * together are styled as one grouped card. Each row's background and margins depend on its
 * position and on the item count. CustomerFeedHolder's views are filled through
 * CustomerFeedAdapter$CustomerFeedHolder_ViewBinding when ButterKnife.bind runs.
 */
package com.torneza.newlink.ui.customer.official;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.ui.customer.model.CustomerFeedBean;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.device.DensityUtil;

public class CustomerFeedAdapter extends BaseListPageAdapter<CustomerFeedBean, CustomerFeedAdapter.CustomerFeedHolder> {

    @Override
    public CustomerFeedHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_customer_feed, parent, false);
        return new CustomerFeedHolder(view);
    }

    @Override
    protected void convert(CustomerFeedHolder holder, int position, final CustomerFeedBean item) {
        holder.mTypeTv.setText(item.title);
        if (item.latestMessage != null) {
            String timeStamp = "";
            // time is multiplied by 1000 before formatting, so a value of 1,600,000,000 is passed
            // as 1,600,000,000,000; zero or a negative value leaves the stamp empty.
            if (item.latestMessage.time > 0) {
                timeStamp = DateUtil.getDateString(item.latestMessage.time * 1000, "");
            }
            holder.mTimesTampTv.setText(timeStamp);
            holder.mContentTv.setText(item.latestMessage.content);
            // The detail screen reads these back under the same keys, type and data, so the key
            // names must match on both sides.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", item.type);
                    bundle.putString("data", item.title);
                    IntentUtil.goToOthersInPlugin(mContext, CustomerFeedDetailActivity.class, bundle);
                }
            });
        } else {
            holder.mTimesTampTv.setText("");
            holder.mContentTv.setText(mContext.getString(R.string.no_more_messages));
            // Holders are reused, so this clears any listener left from an earlier item that had a
            // message; otherwise a row with no message would still open the old item.
            holder.itemView.setOnClickListener(null);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A single row gets the fully rounded background, with margin_13 on the sides and
        // margin_18 top and bottom. With three rows, position 0 uses the top piece, 1 the middle
        // piece and 2 the bottom piece.
        if (getItemCount() == 1) {
            holder.mContainerLl.setBackgroundResource(R.drawable.bg_content);
            layoutParams.setMargins(UIUtil.getDimens(mContext, R.dimen.margin_13), UIUtil.getDimens(mContext, R.dimen.margin_18), UIUtil.getDimens(mContext, R.dimen.margin_13), UIUtil.getDimens(mContext, R.dimen.margin_18));
        } else {
            if (position == 0) {
                holder.mContainerLl.setBackgroundResource(R.drawable.bg_content_top);
                layoutParams.setMargins(UIUtil.getDimens(mContext, R.dimen.margin_13), UIUtil.getDimens(mContext, R.dimen.margin_18), UIUtil.getDimens(mContext, R.dimen.margin_13), 0);
            } else if (position == getItemCount() - 1) {
                holder.mContainerLl.setBackgroundResource(R.drawable.bg_content_bottom);
                // The negative top margin of 0.7dp pulls this row up so it overlaps the row above
                // by that amount, joining the card pieces.
                layoutParams.setMargins(UIUtil.getDimens(mContext, R.dimen.margin_13), -DensityUtil.dip2px(mContext, 0.7f), UIUtil.getDimens(mContext, R.dimen.margin_13), UIUtil.getDimens(mContext, R.dimen.margin_18));
            } else {
                holder.mContainerLl.setBackgroundResource(R.drawable.bg_content_middle);
                layoutParams.setMargins(UIUtil.getDimens(mContext, R.dimen.margin_13), -DensityUtil.dip2px(mContext, 0.7f), UIUtil.getDimens(mContext, R.dimen.margin_13), 0);
            }
        }


        // New LayoutParams are built on every bind, so no margins from a previous position carry
        // over when the holder is reused.
        holder.mContainerLl.setLayoutParams(layoutParams);
    }

    /**
     * ButterKnife.bind fills each field in the constructor, and each view id must exist in
     * item_customer_feed or binding fails.
     */
    public class CustomerFeedHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_type)
        TextView mTypeTv;

        @BindView(R.id.tv_timestamp)
        TextView mTimesTampTv;

        @BindView(R.id.tv_content)
        TextView mContentTv;

        @BindView(R.id.ll_container)
        LinearLayout mContainerLl;

        public CustomerFeedHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
