/*
 * Shows customer entry messages as a list of cards. getView fills each row with the type, a
 * formatted time and the text. Rows that can be clicked get a green "show details" suffix and a
 * click listener. Background and margins depend on the row's place in the list, so consecutive
 * rows join into one rounded card with top, middle and bottom pieces, or a single full card when
 * there is only one message.
 */
package com.torneza.im.ui.message.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.message.model.MsgFeedBean;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.device.DensityUtil;

/**
 *
 * @desc 录客消息
 */
public class CustomerFeedAdapter extends BaseListAdapter<MsgFeedBean> {

    private Context mContext;
    private OnItemClickListener<MsgFeedBean> mItemClickListener;

    public CustomerFeedAdapter(Context context, OnItemClickListener<MsgFeedBean> mItemClickListener) {
        super(context);
        this.mContext = context;
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_customer_feed_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        final MsgFeedBean item = getItem(position);

        // Text is set on every bind, replacing what a recycled row showed.
        holder.tv_type.setText(item.key);
        holder.tv_timestamp.setText(DateUtil.getDateString(item.time, null, ""));
        // setText replaces the old content first, so the suffix appended below is never doubled on
        // a recycled row.
        holder.tv_content.setText(item.info);
        if (item.canClick) {
            // The suffix gets the tv_green_16 style over its whole length, leaving the message
            // text in the default style.
            final SpannableString spanResult = new SpannableString(UIUtils.getString(R.string.show_details));
            spanResult.setSpan(new TextAppearanceSpan(mContext, R.style.tv_green_16), 0,
                    spanResult.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_content.append(spanResult);
            convertView.setOnClickListener(new MyClickListener(position, item));
        } else {
            // Clearing the listener keeps a recycled row from carrying over the click handler of a
            // clickable item.
            convertView.setOnClickListener(null);
        }

        // Fresh layout params on each bind, because the margins below depend on the position.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A lone message gets the full card background with side margins of margin_13 and top and
        // bottom margins of margin_18.
        if (getCount() == 1) {
            holder.ll_container.setBackgroundResource(R.drawable.bg_content);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18),
                    UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else if (position == 0) {
            holder.ll_container.setBackgroundResource(R.drawable.bg_content_top);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18),
                    UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == getCount()-1) {
            holder.ll_container.setBackgroundResource(R.drawable.bg_content_bottom);
            // The negative top margin of 0.7dp pulls each row after the first up over the edge of
            // the row above it.
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(context, 0.7f),
                    UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else {
            holder.ll_container.setBackgroundResource(R.drawable.bg_content_middle);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(context, 0.7f),
                    UIUtils.getDimens(R.dimen.margin_13), 0);
        }
        holder.ll_container.setLayoutParams(params);
        return convertView;
    }

    /**
     * Holds the position and item from bind time; taps do nothing when no outer listener was
     * given.
     */
    private class MyClickListener implements View.OnClickListener {
        public int mPosition;
        public MsgFeedBean mItem;

        public MyClickListener(int position, MsgFeedBean item) {
            this.mPosition = position;
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (null != mItemClickListener) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }
    }


    /**
     * Looks up the row's views once on inflation; ll_container is the view whose background and
     * margins are changed for each position.
     */
    private static class ItemHolder {
        public TextView tv_type;
        public TextView tv_timestamp;
        public TextView tv_content;
        public LinearLayout ll_container;

        public ItemHolder(View view) {
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_timestamp = (TextView) view.findViewById(R.id.tv_timestamp);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }
}
