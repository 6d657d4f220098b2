/*
 * Binds a list of delegation records to recycled row views and reports row button and icon taps to
 * one shared callback. getView takes the item for a position and fills a row's text from private
 * builder methods: address, owner info, expected time and submit time. It then shows or hides the
 * detail button by the item's status and sets the row's outer margins by where it sits in the
 * list. Each row's view references live in an ItemHolder kept in the row's tag. Each tap is passed
 * on through a MyClickListener that carries the row's position and item.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.DelegationItem;
import com.torneza.ui.itf.OnItemClickListener;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.PriceUtil;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

import java.util.Date;

/**
 * Relies on BaseListAdapter for mInflater, getItem and getCount, so the data list is whatever the
 * base class holds.
 */
public class HandedEntrustListAdapter extends BaseListAdapter<DelegationItem> {
    private Context mContext;
    private OnItemClickListener<DelegationItem> mItemClickListener;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs and the block only keeps a
        // reference to Hack in this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HandedEntrustListAdapter(Context context, OnItemClickListener<DelegationItem> itemClickListener) {
        super(context);
        mContext = context;
        mItemClickListener = itemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        // Only a freshly inflated row builds an ItemHolder; a recycled row reuses the holder
        // stored in its tag, so every field set below must be set again for each position or the
        // old row's value stays.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.entrust_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        DelegationItem item = getItem(position);
        // The modify button, detail button, call icon and chat icon all get the same listener
        // type, so the callback tells them apart only by the View it receives.
        holder.btn_modify.setOnClickListener(new MyClickListener(position, item));
        holder.tv_house_addr.setText(buildHouseAddr(item));
        holder.btn_detail.setOnClickListener(new MyClickListener(position, item));
        // The price pair is computed twice from the same expect_price: its first part goes to the
        // price view and its second to the unit view.
        holder.tv_price.setText((CharSequence) PriceUtil.getPricePair(mContext, item.expect_price).first);
        holder.tv_priceunit.setText((CharSequence) PriceUtil.getPricePair(mContext, item.expect_price).second);
        holder.iv_call.setVisibility(View.VISIBLE);
        holder.iv_chat.setVisibility(View.VISIBLE);
        holder.iv_call.setOnClickListener(new MyClickListener(position, item));
        holder.iv_chat.setOnClickListener(new MyClickListener(position, item));
        // Zero or negative months hide the expected-time line, so buildMsgContent is only reached
        // with a positive month count.
        if (item.expect_month > 0) {
            holder.tv_expect_time.setVisibility(View.VISIBLE);
            holder.tv_expect_time.setText(buildMsgContent(mContext, item.expect_month));
        } else {
            holder.tv_expect_time.setVisibility(View.GONE);
        }
        holder.tv_owner_info.setText(buildOwnerInfo(item));
        String desc = buildDesc(item);
        System.out.println(item.status);
        // Rejected items hide the detail button, while valid and duplicate items show it.
        if ("valid".equals(item.status)) {
            holder.btn_detail.setVisibility(View.VISIBLE);
        } else if ("reject".equals(item.status)) {
            holder.btn_detail.setVisibility(View.GONE);
        } else if ("duplicate".equals(item.status)) {
            holder.btn_detail.setVisibility(View.VISIBLE);
        }
        holder.tv_submit_time.setText(desc);

        // 设置边框样式
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 第一条
        if (position == 0) {

            // The first row gets the larger top margin; with a single item this branch wins, so
            // that row gets no larger bottom margin.
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18),
                    UIUtils.getDimens(R.dimen.margin_13), 0);

        } else if (position == getCount() - 1) {// 最后一条
            // The last row keeps the normal top gap and adds the larger bottom margin to close the
            // list.
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else {// 中间条目
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_13), 0);
        }
        // New LayoutParams are built on every bind, so a recycled row never keeps margins from its
        // old position.
        holder.ll_container.setLayoutParams(params);
        return convertView;
    }

    /**
     * handle_time is read as epoch milliseconds by Date, formatted by the shared
     * month-day-hour-minute formatter, and then desc is appended with no separator.
     */
    private String buildDesc(DelegationItem item) {
        return DateUtil.sdfMM_dd_hh_mm.format(new Date(item.handle_time)) + item.desc;
    }

    /**
     * Joins community, building, unit and house names in that order, with no separators and with
     * empty or null parts skipped; if all are empty the result is the empty string.
     */
    private String buildHouseAddr(DelegationItem item) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.community_name)) {
            sb.append(item.community_name);
        }
        if (!TextUtils.isEmpty(item.building_name)) {
            sb.append(item.building_name);
        }
        if (!TextUtils.isEmpty(item.unit_name)) {
            sb.append(item.unit_name);
        }
        if (!TextUtils.isEmpty(item.house_name)) {
            sb.append(item.house_name);
        }
        return sb.toString();
    }

    /**
     * The trailing space is added only when there is an owner name, so a missing name leaves just
     * the mobile text.
     */
    private String buildOwnerInfo(DelegationItem item) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.owner_name)) {
            sb.append(item.owner_name);
            sb.append(" ");
        }
        sb.append(item.mobile);
        return sb.toString();
    }

    /**
     * The result starts with a full-width comma so it can follow other text, then wraps the bucket
     * string in the expect_time format.
     */
    private String buildMsgContent(Context context, int expect_month) {
        StringBuilder sb = new StringBuilder();
        sb.append("，");
        String expectString = null;
        // Months are grouped into buckets: 1 gives the one-month text, 2 or 3 the three-month
        // text, 4 to 6 the six-month text and 7 to 12 the twelve-month text; for example, 5 maps
        // to six_month_expect.
        switch (expect_month) {
            case 1:
                expectString = context.getResources().getString(R.string.one_month_expect);
                break;
            case 3:
            case 2:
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
        }
        sb.append(context.getResources().getString(R.string.expect_time, expectString));
        return sb.toString();

    }

    /**
     * Created once per inflated row and kept in its tag, so findViewById and the stub inflation
     * run once per row view and not on every bind.
     */
    private static class ItemHolder {

        public Button btn_modify;
        public TextView tv_house_addr;
        public Button btn_detail;
        public TextView tv_price;
        public TextView tv_priceunit;
        public ImageView iv_chat;
        public ImageView iv_call;
        public TextView tv_expect_time;
        public TextView tv_owner_info;
        public TextView tv_submit_time;
        public LinearLayout ll_count_down;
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
            tv_price = (TextView) view.findViewById(R.id.tv_price_content);
            iv_chat = (ImageView) view.findViewById(R.id.iv_chat);
            iv_call = (ImageView) view.findViewById(R.id.iv_call);
            ll_count_down = (LinearLayout) view.findViewById(R.id.ll_count_down);
            ll_count_down.setVisibility(View.GONE);
            // A ViewStub can be inflated only once, so this sits in the holder constructor, which
            // runs only for new rows; the buttons are looked up after it.
            ViewStub stub = (ViewStub) view.findViewById(R.id.vs_done_entrust);
            stub.inflate();
            btn_detail = (Button) view.findViewById(R.id.btn_detail);
            btn_modify = (Button) view.findViewById(R.id.btn_modify);
            ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        }

    }

    /**
     * Holds the position and item captured at bind time, so a tap reports the data the row showed
     * when it was last bound.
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
            // A null callback makes taps do nothing.
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(mPosition, mItem, v);

        }

    }
}
