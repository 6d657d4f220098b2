/*
 * Binds customer feed entries into list rows that together look like one grouped card. getView
 * reuses each row's ItemHolder through the view tag and fills in the type, the formatted time and
 * the text. When an entry is clickable, it appends a styled details link and attaches a
 * MyClickListener. That listener forwards the tap, with the row's position and entry, to the
 * listener given at construction. The row's position compared with the item count then picks the
 * background piece and margins.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.MsgFeedBean;
import com.torneza.ui.itf.OnItemClickListener;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.DensityUtil;
import com.torneza.util.UIUtils;

public class CustomerFeedAdapter extends BaseListAdapter<MsgFeedBean> {

    private Context mContext;
    /**
     * May be null; MyClickListener then ignores taps.
     */
    private OnItemClickListener<MsgFeedBean> mItemClickListener;

    public CustomerFeedAdapter(Context context, OnItemClickListener<MsgFeedBean> onItemClickListener) {
        super(context);
        this.mContext = context;
        this.mItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_customer_feed_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        MsgFeedBean item = getItem(position);
        holder.tv_type.setText(item.key);
        holder.tv_timestamp.setText(DateUtil.getDayDateSecond(item.time));
        // setText replaces the whole text, so a details link appended during an earlier binding of
        // a recycled row is dropped before this binding decides whether to append it again.
        holder.tv_content.setText(item.info);
        if (item.canClick) {
            SpannableString spanDetails = new SpannableString(UIUtils.getString(R.string.show_details));
            TextAppearanceSpan mSpan = new TextAppearanceSpan(mContext, R.style.tv_green_16);
            // The span runs from 0 to the link's length, so only the appended words take the green
            // style and the entry text keeps its default look.
            spanDetails.setSpan(mSpan, 0, spanDetails.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_content.append(spanDetails);
            convertView.setOnClickListener(new MyClickListener(position, item));
        } else {
            // Clearing the listener matters because a recycled row may still hold a listener for
            // an earlier clickable entry.
            convertView.setOnClickListener(null);
        }

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The single-item check comes first, so a lone entry gets the full rounded background and
        // both vertical margins rather than the top piece. With three entries, position 0 gets the
        // top piece, 1 the middle and 2 the bottom.
        if (getCount() == 1) {
            holder.ll_container.setBackgroundResource(R.drawable.bg_content);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18),
                    UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18));
        } else if (position == 0) {
            // 第一个
            holder.ll_container.setBackgroundResource(R.drawable.bg_content_top);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18),
                    UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == getCount() - 1) {
            holder.ll_container.setBackgroundResource(R.drawable.bg_content_bottom);
            // Rows after the first use a negative top margin of 0.7dp so each row overlaps the one
            // above and adjoining borders draw as a single line; only the last row adds back a
            // bottom margin.
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    -DensityUtil.dip2px(context, 0.7f),
                    UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18));
        } else {
            holder.ll_container.setBackgroundResource(R.drawable.bg_content_middle);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    -DensityUtil.dip2px(context, 0.7f),
                    UIUtils.getDimens(R.dimen.margin_13), 0);
        }
        holder.ll_container.setLayoutParams(params);
        return convertView;
    }

    private static class ItemHolder {
        public LinearLayout ll_container;
        public TextView tv_type;
        public TextView tv_timestamp;
        public TextView tv_content;

        public ItemHolder(View view) {
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_timestamp = (TextView) view.findViewById(R.id.tv_timestamp);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }

    /**
     * Captures position and entry at bind time; a new instance is made each time a clickable row
     * is bound, so a recycled row always reports its current entry.
     */
    private class MyClickListener implements OnClickListener {

        public int mPosition;
        public MsgFeedBean mItem;

        public MyClickListener(int pos, MsgFeedBean item) {
            mPosition = pos;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }

    }
}
