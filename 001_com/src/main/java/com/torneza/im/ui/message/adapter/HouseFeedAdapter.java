/*
 * Binds MsgFeedBean entries into feed rows that show a trimmed key, the info text styled black, an
 * optional green show-details suffix and a formatted time. getView reuses views through an
 * ItemHolder kept in each view's tag. It then picks a background drawable and margins from the
 * row's position, so the rows join into one card. Rows whose bean has canClick set pass taps
 * through MyClickListener to the OnItemClickListener given at construction, with the position and
 * bean captured when the row is bound.
 */
package com.torneza.im.ui.message.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.message.model.MsgFeedBean;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class HouseFeedAdapter extends BaseListAdapter<MsgFeedBean> {
    private Context mContext;
    /**
     * May be null; MyClickListener then ignores taps.
     */
    private OnItemClickListener<MsgFeedBean> mItemClickListener;
    private int mBuyOrRent;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HouseFeedAdapter(Context context, OnItemClickListener<MsgFeedBean> itemClickListener, int buyOrRentType) {
        super(context);
        this.mContext = context;
        this.mItemClickListener = itemClickListener;
        this.mBuyOrRent = buyOrRentType;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        // Only a fresh row is inflated and has its child views looked up; a recycled row brings
        // its ItemHolder in the tag, so the findViewById calls run once per view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_house_feed_list_item2, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        MsgFeedBean item = getItem(position);

        holder.tv_type.setText(StringUtil.trim(item.key));
        // item.info must be non-null, because its length sets the span range. The span covers the
        // whole string, so all of it gets the tv_black_16 appearance.
        SpannableString spanContent = new SpannableString(item.info);
        spanContent.setSpan(new TextAppearanceSpan(mContext, R.style.tv_black_16), 0, item.info.length(), Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tv_content.setText(spanContent);
        SpannableString spanDetail = new SpannableString(UIUtils.getString(R.string.show_details));
        spanDetail.setSpan(new TextAppearanceSpan(mContext, R.style.tv_green_16), 0, spanDetail.length(), Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE);
        // setText above has just replaced the content, so appending the label here never stacks up
        // on a recycled row.
        if (item.canClick) {
            holder.tv_content.append(spanDetail);
            convertView.setOnClickListener(new MyClickListener(position, item));
        } else {
            // Clearing the listener matters for recycled rows; without it, a view last bound to a
            // clickable item would still fire for this non-clickable one.
            convertView.setOnClickListener(null);
        }
        holder.tv_timestamp.setText(DateUtil.getDateString(item.time, null, ""));
        // New params are built on each bind, so margins set for a row's earlier position don't
        // carry over.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams
                .WRAP_CONTENT);
        // A lone row gets the full card background and an 18 margin both above and below.
        if(getCount() == 1){
            holder.ll_container.setBackgroundResource(R.drawable.bg_content);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        }else {
            // With several rows, for example 3, row 0 gets the top piece with only a top margin,
            // row 2 the bottom piece with only a bottom margin, and row 1 the middle piece; with 2
            // rows there is no middle piece.
            if (position == 0) {
                holder.ll_container.setBackgroundResource(R.drawable.bg_content_top);
                params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), 0);
            } else if (position == getCount() - 1) {
                holder.ll_container.setBackgroundResource(R.drawable.bg_content_bottom);
                // The last row is also pulled up by 0.7 dp converted to pixels, like the middle
                // rows, and closes the card with the 18 bottom margin.
                params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(mContext,0.7f), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
            } else {
                // negative top margin lets neighbouring item cards overlap without a gap
                holder.ll_container.setBackgroundResource(R.drawable.bg_content_middle);
                params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(mContext,0.7f), UIUtils.getDimens(R.dimen.margin_13), 0);
            }
        }
        holder.ll_container.setLayoutParams(params);
        return convertView;
    }

    /**
     * Captures the row's position and bean when the row is bound, so a tap reports the item shown
     * at that time.
     */
    private class MyClickListener implements View.OnClickListener {
        public int mPosition;
        public MsgFeedBean mItem;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public MyClickListener(int position, MsgFeedBean item) {
            this.mPosition = position;
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            AnalyticsEventsBridge.onViewClick(v);
            // Taps are dropped when the constructor was given no listener.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }
    }

    /**
     * Holds the four child views, found once per inflated row.
     */
    private static class ItemHolder {
        public MyTextView tv_timestamp;
        public MyTextView tv_content;
        public LinearLayout ll_container;
        public MyTextView tv_type;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View v) {
            tv_timestamp = (MyTextView) v.findViewById(R.id.tv_timestamp);
            tv_content = (MyTextView) v.findViewById(R.id.tv_content);
            ll_container = (LinearLayout) v.findViewById(R.id.ll_container);
            tv_type = (MyTextView) v.findViewById(R.id.tv_type);
        }
    }
}
