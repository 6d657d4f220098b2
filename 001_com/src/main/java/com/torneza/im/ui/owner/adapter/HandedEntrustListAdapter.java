/*
 * Binds each already-handled delegation item into a recycled list row showing address, expected
 * price, expected sale period, owner contact and a handling-time description. getView reuses an
 * ItemHolder cached in the row's tag; the holder inflates the row's done-entrust stub once, which
 * provides the detail and modify buttons. Every clickable control gets a MyClickListener holding
 * the row's position and item, and all of them forward to the one OnItemClickListener given to the
 * constructor. The item's status decides whether the detail button shows, and the row's position
 * in the list decides its outer margins.
 */
package com.torneza.im.ui.owner.adapter;

import android.content.Context;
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
 * 已处理委托Adapter
 */
public class HandedEntrustListAdapter extends BaseListAdapter<DelegationItem> {

    /**
     * Receives clicks from the modify, detail, call and chat controls of every row; when null,
     * clicks are only reported to the analytics bridge.
     */
    private OnItemClickListener<DelegationItem> mItemClickListener;

    private Context mContext;

    static {
        // Boolean.FALSE unboxes to false, so this body never runs; it only leaves a reference to
        // Hack in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HandedEntrustListAdapter(Context context, OnItemClickListener<DelegationItem> itemClickListener) {
        super(context);
        this.mContext = context;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        // A null convertView means a fresh row, so the layout is inflated and its holder built and
        // stored in the tag; otherwise the holder cached on the recycled view is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.entrust_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        DelegationItem item = getItem(position);

        // A new listener is set on every bind so a recycled row reports its current position and
        // item, not those of the item it last showed.
        holder.btn_modify.setOnClickListener(new MyClickListener(position, item));
        //小区、楼栋、单元、室
        holder.tv_house_addr.setText(buildHouseAddr(item));
        holder.btn_detail.setOnClickListener(new MyClickListener(position, item));

        //设置期望售价
        holder.tv_price.setText(PriceUtil.getPricePair(mContext, item.expect_price).first);
        // The pair's first part goes to the price view and its second to the unit view; the pair
        // is computed twice from the same expect_price.
        holder.tv_priceunit.setText(PriceUtil.getPricePair(mContext, item.expect_price).second);
        //设置打电话和聊天
        holder.iv_call.setVisibility(View.VISIBLE);
        holder.iv_chat.setVisibility(View.VISIBLE);
        holder.iv_call.setOnClickListener(new MyClickListener(position, item));
        holder.iv_chat.setOnClickListener(new MyClickListener(position, item));
        // Only a positive expect_month shows the expected-period text; zero or negative hides the
        // view, so a recycled row never keeps an older item's text.
        if (item.expect_month > 0) {
            holder.tv_expect_time.setVisibility(View.VISIBLE);
            holder.tv_expect_time.setText(buildMsgContent(context, item.expect_month));
        } else {
            holder.tv_expect_time.setVisibility(View.GONE);
        }
        //设置业主信息
        holder.tv_owner_info.setText(buildOwnerInfo(item));
        //内容描述
        String desc = buildDesc(item);
        System.out.println(item.status);
        // valid and duplicate items show the detail button and reject hides it; each bind sets it
        // again because rows are recycled.
        if ("valid".equals(item.status)) {
            holder.btn_detail.setVisibility(View.VISIBLE);
        } else if ("reject".equals(item.status)) {
            holder.btn_detail.setVisibility(View.GONE);
        } else if ("duplicate".equals(item.status)) {
            holder.btn_detail.setVisibility(View.VISIBLE);
        }
        //委托描述
        holder.tv_submit_time.setText(desc);
        //设置边距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first row gets a larger top margin and the last row a larger bottom margin; with a
        // single item, position 0 takes the first branch, so that row has no bottom margin.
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

    private String buildDesc(DelegationItem item) {
        // Formats handle_time, read as epoch milliseconds, as month-day hour:minute and appends
        // desc with no separator, e.g. "03-07 14:05" followed directly by the description.
        return DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm").format(new Date(item.handle_time)) + item.desc;
    }

    /**
     * Joins community, building, unit and house names in that order with no separators, skipping
     * any empty or null part; if all are empty the result is "".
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
     * Puts the owner name and a space before the mobile number only when a name is present;
     * otherwise the text is the mobile number alone.
     */
    private String buildOwnerInfo (DelegationItem item) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.owner_name)) {
            sb.append(item.owner_name);
            sb.append(" ");
        }
        sb.append(item.mobile);
        return sb.toString();
    }

    /**
     * Maps the month count to a bucket string: 1 gives one month, 2–3 three months, 4–6 six months
     * and 7–12 twelve months. For example, 5 selects six_month_expect, which is placed into the
     * expect_time format after a leading full-width comma.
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
     * Caches the row's child views so getView avoids repeated lookups; it is built only once per
     * inflated row view.
     */
    private static class ItemHolder {
        public TextView tv_house_addr;              //标题
        public TextView tv_price;          //期望售价
        public TextView tv_priceunit;
        public TextView tv_expect_time;
        public TextView tv_owner_info;
        public TextView tv_submit_time;        //时间

        public ImageView iv_chat;
        public ImageView iv_call;
        public LinearLayout ll_count_down;

        public Button btn_detail;
        public Button btn_modify;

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
            // Handled items have no countdown, so this block is hidden once when the holder is
            // created.
            ll_count_down.setVisibility(View.GONE);

            // The stub must be inflated before the two button lookups below, because those buttons
            // come from the stub's layout; it is inflated only here, as the holder is created once
            // per row view.
            ViewStub new_entrust = (ViewStub) view.findViewById(R.id.vs_done_entrust);
            new_entrust.inflate();

            btn_detail = (Button) view.findViewById(R.id.btn_detail);
            btn_modify = (Button) view.findViewById(R.id.btn_modify);

            ll_container = (LinearLayout) view.findViewById(R.id.ll_container);

        }
    }

    /**
     * Captures the position and item at bind time and passes the clicked view along, so one
     * listener type can serve all four controls and the receiver can tell them apart.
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
            if (mItemClickListener != null) {
                // The outer listener is checked on each click, so a null listener just swallows
                // the click.
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }

    }

}
