/*
 * Binds each share-pool customer bean to a recycled row view for the list fragment. getView
 * inflates the row layout only for a new view and caches its child lookups in an ItemHolder stored
 * as the view tag, then initView fills the fields. Taps on the claim area go through
 * SubItemClickListener to the OnItemClickListener passed in, which the fragment implements.
 * Because rows are recycled, the reason and pool-time texts are set or cleared on every bind, so a
 * previous customer's values do not linger.
 */
package com.torneza.newlink.ui.customer.sharepool;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.torneza.newlink.ui.customer.model.NewHouseSPCustomerBean;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

/**
 * 新房：客户共享池adapter
 */
public class NewHouseSPCustomerAdapter extends BaseListAdapter<NewHouseSPCustomerBean> {

    /**
     * Receives claim-area taps with the row position and bean; the fragment passes itself in.
     */
    private OnItemClickListener<NewHouseSPCustomerBean> onItemClickListener;

    public NewHouseSPCustomerAdapter(Context mContext, OnItemClickListener<NewHouseSPCustomerBean> onItemClickListener) {
        super(mContext);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_newhouse_spcustomer, null);
            itemHolder = new ItemHolder(convertView);
            // The tag keeps the holder with the view, so recycled rows skip findViewById.
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        initView(itemHolder, position);
        return convertView;
    }

    private void initView(final ItemHolder viewHolder, final int position) {
        NewHouseSPCustomerBean customerBean = getItem(position);
        // A fresh listener on each bind carries this row's position and bean, so a recycled view
        // reports the customer it now shows.
        viewHolder.ll_get_customer.setOnClickListener(new SubItemClickListener(position, customerBean, onItemClickListener));
        if (!TextUtils.isEmpty(customerBean.name)) {
            viewHolder.tv_customer_name.setText(customerBean.name);
        }

        // sex 2 is female, anything else is shown as male
        viewHolder.tv_customer_sex.setText(customerBean.sex == 2 ? context.getString(R.string.newhouse_female) : context.getString(R.string.newhouse_male));
        // INVISIBLE keeps the line's space when there is no location, so the row height stays the
        // same.
        if (customerBean.demandInfo != null && !TextUtils.isEmpty(customerBean.demandInfo.bizcircleInfo)) {
            viewHolder.tv_location_info.setVisibility(View.VISIBLE);
            viewHolder.tv_location_info.setText(customerBean.demandInfo.bizcircleInfo);
        } else {
            viewHolder.tv_location_info.setVisibility(View.INVISIBLE);
        }
        // Joins room, area and price with single spaces, skipping empty parts. The trim drops a
        // leading space when room is empty; for example, an empty room, area "90" and price "300"
        // give "90 300".
        if (customerBean.demandInfo != null) {
            String demandInfo = "";
            if (!TextUtils.isEmpty(customerBean.demandInfo.room)) {
                demandInfo += customerBean.demandInfo.room;
            }
            if (!TextUtils.isEmpty(customerBean.demandInfo.area)) {
                demandInfo += " " + customerBean.demandInfo.area;
            }
            if (!TextUtils.isEmpty(customerBean.demandInfo.price)) {
                demandInfo += " " + customerBean.demandInfo.price;
            }
            demandInfo = demandInfo.trim();
            viewHolder.tv_house_info.setText(demandInfo);
        } else {
            // Without any demand info, the row shows the no-demand string instead.
            viewHolder.tv_house_info.setText(context.getResources().getString(R.string.str_no_buy_demand2));
        }
        // An empty reason is cleared explicitly, so a recycled row does not keep the old text.
        if (!TextUtils.isEmpty(customerBean.reason)) {
            viewHolder.tv_reason.setText(customerBean.reason);
        } else {
            viewHolder.tv_reason.setText("");
        }
        // A value of 0 shows the "today" text. A positive count is filled into the formatted
        // string, so 3 passes "3" as its argument. A negative value leaves the field empty.
        if (customerBean.inPoolDay == 0) {
            viewHolder.tv_sp_time.setText(UIUtil.getString(context, R.string.newhouse_in_pool_today));
        } else if (customerBean.inPoolDay > 0) {
            viewHolder.tv_sp_time.setText(StringUtil.getFromHtmlString(context.getString(R.string.newhouse_in_pool_time), new String[]{customerBean.inPoolDay + ""}));
        } else {
            viewHolder.tv_sp_time.setText("");
        }
        viewHolder.ll_get_customer.setOnClickListener(new SubItemClickListener(position, customerBean, onItemClickListener));
    }

    /**
     * Child views of one row, looked up once when the row is inflated.
     */
    class ItemHolder {
        public CommonTextView tv_customer_name;
        public CommonTextView tv_customer_sex;
        public CommonTextView tv_sp_time;
        public CommonTextView tv_house_info;
        public CommonTextView tv_location_info;
        public CommonTextView tv_reason;
        public View ll_get_customer;

        public ItemHolder(View itemView) {
            tv_customer_name = (CommonTextView) itemView.findViewById(R.id.tv_customer_name);
            tv_customer_sex = (CommonTextView) itemView.findViewById(R.id.tv_customer_sex);
            tv_sp_time = (CommonTextView) itemView.findViewById(R.id.tv_sp_time);
            tv_house_info = (CommonTextView) itemView.findViewById(R.id.tv_house_info);
            tv_location_info = (CommonTextView) itemView.findViewById(R.id.tv_location_info);
            tv_reason = (CommonTextView) itemView.findViewById(R.id.tv_reason);
            ll_get_customer = itemView.findViewById(R.id.ll_get_customer);
        }
    }
}
