/*
 * Renders customer rows from a pool list and forwards taps on each row's ll_get_customer area to
 * the OnItemClickListener given at construction. getView creates or reuses a row and its
 * ItemHolder, then initView reads the item at that position and writes every field. Where data is
 * absent, initView sets empty text, fallback text or a hidden state, so a recycled row does not
 * keep the previous customer's values. Demand details, sex, reason and days in the pool are each
 * turned into display text by separate branches.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.model.bean.NewHouseSPCustomerBean;
import com.torneza.newhouse.ui.itf.SubItemClickListener;
import com.cydetec.common.utils.base.StringUtil;

public class NewHouseSPCustomerAdapter extends BaseListAdapter<NewHouseSPCustomerBean> {

    /**
     * Shared by all rows; each row's click handler receives it together with that row's position
     * and bean.
     */
    private OnItemClickListener<NewHouseSPCustomerBean> onItemClickListener;

    public NewHouseSPCustomerAdapter(Context context, OnItemClickListener<NewHouseSPCustomerBean> onItemClickListener) {
        super(context);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_newhouse_spcustomer, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        initView(holder, position);
        return convertView;
    }

    /**
     * Expects getItem to return a non-null bean, because its fields are read without a null check.
     */
    private void initView(ItemHolder holder, int position) {
        NewHouseSPCustomerBean bean = getItem(position);
        holder.ll_get_customer.setOnClickListener(new SubItemClickListener(position, bean, onItemClickListener));
        if (!TextUtils.isEmpty(bean.name)) {
            holder.tv_customer_name.setText(bean.name);
        } else {
            holder.tv_customer_name.setText("");
        }

        // A sex value of 2 picks the newhouse_female string; any other value, including 0, picks
        // newhouse_male.
        holder.tv_customer_sex.setText(bean.sex == 2 ? context.getString(R.string.newhouse_female) : context.getString(R.string.newhouse_male));

        if (bean.demandInfo != null && !TextUtils.isEmpty(bean.demandInfo.bizcircleInfo)) {
            holder.tv_location_info.setVisibility(View.VISIBLE);
            holder.tv_location_info.setText(bean.demandInfo.bizcircleInfo);
        } else {
            // INVISIBLE rather than GONE keeps the location view's space in the layout when
            // bizcircleInfo is missing.
            holder.tv_location_info.setVisibility(View.INVISIBLE);
        }

        if (bean.demandInfo != null) {
            // Joins non-empty room, area and price with single spaces. Trim removes the leading
            // space when room is empty, so area "B" and price "C" alone give "B C".
            String houseinfo = "";
            if (!TextUtils.isEmpty(bean.demandInfo.room)) {
                houseinfo = houseinfo + bean.demandInfo.room;
            }
            if (!TextUtils.isEmpty(bean.demandInfo.area)) {
                houseinfo = houseinfo + " " + bean.demandInfo.area;
            }
            if (!TextUtils.isEmpty(bean.demandInfo.price)) {
                houseinfo = houseinfo + " " + bean.demandInfo.price;
            }
            holder.tv_house_info.setText(houseinfo.trim());
        } else {
            // A missing demandInfo shows the str_no_buy_demand2 string instead of an empty line.
            holder.tv_house_info.setText(context.getResources().getString(R.string.str_no_buy_demand2));
        }


        if (!TextUtils.isEmpty(bean.reason)) {
            holder.tv_reason.setText(bean.reason);
        } else {
            holder.tv_reason.setText("");
        }

        // An inPoolDay of 0 shows the today string. A positive count such as 5 is inserted as "5"
        // into the newhouse_in_pool_time template, and a negative value clears the text.
        if(bean.inPoolDay == 0){
            holder.tv_sp_time.setText(UIUtils.getString(R.string.newhouse_in_pool_today));
        }else if(bean.inPoolDay > 0){
            holder.tv_sp_time.setText(StringUtil.getFromHtmlString(context.getString(R.string.newhouse_in_pool_time), new String[]{bean.inPoolDay + ""}));
        }else{
            holder.tv_sp_time.setText("");
        }

        holder.ll_get_customer.setOnClickListener(new SubItemClickListener(position, bean, onItemClickListener));
    }

    class ItemHolder {
        public MyTextView tv_customer_name;
        public MyTextView tv_customer_sex;
        public MyTextView tv_sp_time;
        public MyTextView tv_house_info;
        public MyTextView tv_location_info;
        public MyTextView tv_reason;
        public View ll_get_customer;

        public ItemHolder(View view) {
            this.tv_customer_name = view.findViewById(R.id.tv_customer_name);
            this.tv_customer_sex = view.findViewById(R.id.tv_customer_sex);
            this.tv_sp_time = view.findViewById(R.id.tv_sp_time);
            this.tv_house_info = view.findViewById(R.id.tv_house_info);
            this.tv_location_info = view.findViewById(R.id.tv_location_info);
            this.tv_reason = view.findViewById(R.id.tv_reason);
            this.ll_get_customer = view.findViewById(R.id.ll_get_customer);
        }
    }
}
