/*
 * Renders a read-only list of a customer's house demands, one row per CustomerDemandInfoVo, with
 * wording switched between buying and renting by the flag given at construction. getView reuses
 * inflated rows through an ItemHolder kept in the view tag and fills each text field from the
 * item. Every shown string passes through trim, so blank values display the shared no-data prompt
 * instead of an empty field. The rent-only block is shown or hidden on each bind, and the private
 * helpers build range, district and decoration strings from raw parts.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.CustomerDemandInfoVo;
import com.torneza.model.bean.DemandBizcircleInfoVo;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.List;

public class CustomerDemandAdapter extends BaseListAdapter<CustomerDemandInfoVo> {
    
    /**
     * A value of 1 selects the buy labels and hides the rent block; any other value is treated as
     * rent.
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
        
        // The title number is position + 1, so the first row reads as demand 1.
        holder.tv_demand.setText(Tools.getReleaseString(UIUtils.getString(buyOrRent==1?R.string.buy_house_req:R.string.rent_house_req), 
                new Object[]{position+1}).toString());
        holder.tv_price_tag.setText(buyOrRent==1?R.string.price_prompt:R.string.house_detail_rent_price_2);
        holder.tv_price.setText(trim(item.price));
        holder.tv_room.setText(trim(item.room));
        holder.tv_location.setText(trim(item.bizcircleInfo));
        
        // Visibility is set in both branches because a recycled row may arrive in the other state;
        // rent rows format the check-in time with DateUtil's yyyy_MM_dd pattern.
        if (buyOrRent != 1) {
            holder.ll_rent_demand.setVisibility(View.VISIBLE);
            holder.tv_check_in.setText(DateUtil.getDateString(item.checkinTime, DateUtil.sdfyyyy_MM_dd));
            holder.tv_tenancy_term.setText(trim(item.tenancy));
        } else {
            holder.ll_rent_demand.setVisibility(View.GONE);
        }
        
        holder.tv_orientation.setText(trim(item.face));
        holder.tv_area.setText(trim(item.area));
        holder.tv_payment.setText(trim(item.payment));
        holder.tv_fitment.setText(trim(item.decoration));
        return convertView;
    }

    /**
     * Builds prompt + low + "-" + high + unit; the limits are appended as given, so a null limit
     * appears as the text "null".
     */
    private String getCommonData(int promptID, String lowLimit, String highLimit, int unitID) {
        StringBuffer sb = new StringBuffer();
        sb.append(UIUtils.getString(promptID));
        sb.append(lowLimit);
        sb.append("-");
        sb.append(highLimit);
        sb.append(UIUtils.getString(unitID));
        return sb.toString();
    }

    /**
     * Builds "district-area1", then appends area2 and area3 after "、" when present; a missing
     * area1 is written as "-", so district D with only area2 B gives "D--、B".
     */
    private String getLocationData(DemandBizcircleInfoVo bizcircle) {
        StringBuffer sb = new StringBuffer();
        if (bizcircle != null) {
            sb.append(Tools.trim(bizcircle.districtName));
            sb.append("-");
            if (!Tools.isEmpty(bizcircle.businessArea1Name)) {
                sb.append(Tools.trim(bizcircle.businessArea1Name));
            } else {
                sb.append("-");
            }
            if (!Tools.isEmpty(bizcircle.businessArea2Name)) {
                sb.append("、");
                sb.append(Tools.trim(bizcircle.businessArea2Name));
            }
            if (!Tools.isEmpty(bizcircle.businessArea3Name)) {
                sb.append("、");
                sb.append(Tools.trim(bizcircle.businessArea3Name));
            }
        } else {
            sb.append(trim(""));
        }
        return sb.toString();
    }

    /**
     * Each entry is a 1-based index into decoration_type_detail, so [1, 3] yields array entries 0
     * and 2 joined by ","; values must lie between 1 and the array length, and a null or empty
     * list is passed to trim as an empty string.
     */
    private String getFitmentData(List<Integer> fitments) {
        StringBuffer sb = new StringBuffer();
        if ((fitments != null) && (!fitments.isEmpty())) {
            String[] fs = UIUtils.getStringArray(R.array.decoration_type_detail);
            for (int i = 0; i < fitments.size(); i++) {
                sb.append(fs[fitments.get(i) - 1]);
                if (i != fitments.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return trim(sb.toString());
    }

    /**
     * Empty input becomes the house_no_data_prompt string; anything else is returned through
     * Tools.trim.
     */
    private String trim(String data) {
        return Tools.isEmpty(data) ? UIUtils.getString(R.string.house_no_data_prompt) : Tools.trim(data);
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row rather than on every bind.
     */
    private static class ItemHolder {
        public TextView tv_demand;
        public TextView tv_price_tag;
        public TextView tv_price;
        public TextView tv_room;
        public TextView tv_location;
        public RelativeLayout ll_rent_demand;
        public TextView tv_check_in;
        public TextView tv_tenancy_term;
        public TextView tv_orientation;
        public TextView tv_area;
        public TextView tv_payment;
        public TextView tv_fitment;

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
