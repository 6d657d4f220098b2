/*
 * Renders a read-only summary card for each CustomerDemandInfoVo in a list, labelled as a buy or
 * rent request by the buyOrRent value given at construction. getView binds each field through
 * trim, which shows a no-data placeholder for any empty value. Rent rows also show the rent-only
 * block with check-in date and tenancy term, and buy rows hide it. The three private helpers
 * format ranges, locations and decoration lists into single strings.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.CustomerDemandInfoVo;
import com.torneza.im.ui.customer.model.bean.DemandBizcircleInfoVo;
import com.torneza.im.util.UIUtils;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.util.List;

/**
 * Each row shows only text from its item; nothing in it is editable or clickable.
 */
public class CustomerDemandAdapter extends BaseListAdapter<CustomerDemandInfoVo> {

    /**
     * 1 means buy and any other value means rent, unlike the editing adapter, which treats only 2
     * as rent.
     */
    private int buyOrRent;

    public CustomerDemandAdapter(Context context, int buyOrRent) {
        super(context);
        this.buyOrRent = buyOrRent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.customer_demand_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        CustomerDemandInfoVo item = getItem(position);
        // The request template is resolved and then passed through getFromHtmlString with a
        // 1-based number, so row 0 reads as request 1, and any markup in the string is dropped by
        // toString.
        holder.tv_demand.setText(StringUtil.getFromHtmlString(UIUtils.getString(buyOrRent == 1 ? R.string.buy_house_req : R.string.rent_house_req),
                position + 1).toString());
        // The label above the price switches between the sale price prompt and the rent price
        // label, so the same price text reads correctly for either type.
        holder.tv_price_tag.setText(buyOrRent == 1 ? R.string.price_prompt : R.string.house_detail_rent_price_2);
        holder.tv_price.setText(trim(item.price));
        holder.tv_room.setText(trim(item.room));
        holder.tv_location.setText(trim(item.bizcircleInfo));
        if (buyOrRent == 1) {
            holder.ll_rent_demand.setVisibility(View.GONE);
        } else {
            holder.ll_rent_demand.setVisibility(View.VISIBLE);
            // The check-in time goes through DateUtil and not trim, so an empty value does not get
            // the no-data placeholder.
            holder.tv_check_in.setText(DateUtil.getDateString(item.checkinTime));
            holder.tv_tenancy_term.setText(trim(item.tenancy));
        }
        holder.tv_orientation.setText(trim(item.face));
        holder.tv_area.setText(trim(item.area));
        holder.tv_payment.setText(trim(item.payment));
        holder.tv_fitment.setText(trim(item.decoration));
        return convertView;
    }


    /**
     * Builds "prompt + low + '-' + high + unit", e.g. prompt "Area:", 80, 120 and unit "㎡" give
     * "Area:80-120㎡". Neither bound is checked for emptiness.
     */
    private String getCommonData(int promptID, String data1, String data2, int unitID) {
        return new StringBuffer(UIUtils.getString(promptID)).append(data1).append("-")
                .append(data2).append(UIUtils.getString(unitID)).toString();
    }

    /**
     * Produces "district-area1、area2、area3", leaving out empty second and third areas. If the
     * first area is empty a second "-" is added, so only a district gives "District--".
     */
    private String getLocationData(DemandBizcircleInfoVo locationInfo) {
        StringBuffer sb = new StringBuffer();
        if (locationInfo != null) {
            sb.append(StringUtil.trim(locationInfo.districtName));
            sb.append("-");

            if (!StringUtil.isEmpty(locationInfo.businessArea1Name)) {
                sb.append(StringUtil.trim(locationInfo.businessArea1Name));
            } else {
                sb.append("-");
            }

            if (!StringUtil.isEmpty(locationInfo.businessArea2Name)) {
                sb.append("、");
                sb.append(StringUtil.trim(locationInfo.businessArea2Name));
            }

            if (!StringUtil.isEmpty(locationInfo.businessArea3Name)) {
                sb.append("、");
                sb.append(StringUtil.trim(locationInfo.businessArea3Name));
            }
        } else {
            // trim of an empty string returns the no-data placeholder, so a null location shows
            // that prompt.
            sb.append(trim(""));
        }
        return sb.toString();
    }

    /**
     * Each value is a 1-based index into the decoration names, e.g. [1, 3] gives names[0] + "," +
     * names[2]. Values must lie between 1 and the array length.
     */
    private String getFitmentData(List<Integer> data) {
        StringBuffer sb = new StringBuffer();
        if (data != null && !data.isEmpty()) {
            String[] fitments = UIUtils.getStringArray(R.array.decoration_type_detail);
            for (int i = 0; i < data.size(); i++) {
                sb.append(fitments[data.get(i) - 1]);
                if (i != data.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return trim(sb.toString());
    }

    /**
     * Maps null or empty input to the placeholder text, so every field bound with it shows
     * something.
     */
    private String trim(String data) {
        return StringUtil.isEmpty(data) ? UIUtils.getString(R.string.house_no_data_prompt) : StringUtil.trim(data);
    }

    private static class ItemHolder {

        public TextView tv_demand;

        public TextView tv_price;

        public TextView tv_room;

        public TextView tv_location;

        public TextView tv_check_in;

        public TextView tv_orientation;

        public TextView tv_area;

        public TextView tv_payment;

        public TextView tv_tenancy_term;

        public TextView tv_fitment;

        public RelativeLayout ll_rent_demand;

        public TextView tv_price_tag;

        public ItemHolder(View view) {
            tv_demand = (TextView) view.findViewById(R.id.tv_demand);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_room = (TextView) view.findViewById(R.id.tv_room);
            tv_location = (TextView) view.findViewById(R.id.tv_location);
            tv_check_in = (TextView) view.findViewById(R.id.tv_check_in);
            tv_orientation = (TextView) view.findViewById(R.id.tv_orientation);
            tv_area = (TextView) view.findViewById(R.id.tv_area);
            tv_payment = (TextView) view.findViewById(R.id.tv_payment);
            tv_tenancy_term = (TextView) view.findViewById(R.id.tv_tenancy_term);
            tv_fitment = (TextView) view.findViewById(R.id.tv_fitment);
            ll_rent_demand = (RelativeLayout) view.findViewById(R.id.ll_rent_demand);
            tv_price_tag = (TextView) view.findViewById(R.id.tv_price_tag);
        }
    }
}
