/*
 * Binds a customer's new-house demand entries to list rows. Each row gets the entry's price, room,
 * region, orientation, area, payment and decoration strings in a recycled row layout. The limit
 * given at construction decides whether the row label is numbered by position, plain, or left as
 * it was. Row views are cached in an ItemHolder kept in the row's tag, so only freshly inflated
 * rows pay for the lookups. Private helpers build display strings from ranges, region info and
 * decoration codes, and the region and decoration helpers fall back to the no-data prompt through
 * trim.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.DemandBizcircleInfoVo;
import com.torneza.im.util.UIUtils;
import com.torneza.newhouse.model.bean.NewHouseCustomerDemandInfoVo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class NewHouseCustomDemandAdapter extends BaseListAdapter<NewHouseCustomerDemandInfoVo> {

    /**
     * Controls the row label: above 1 every row gets a label numbered by position, exactly 1 gives
     * the plain label, and 0 or below leaves the label text untouched.
     */
    private int limit;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseCustomDemandAdapter(Context context,int limit) {
        super(context);
        this.limit = limit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        // Reuses the holder stored in a recycled row's tag, so the child lookups run only once per
        // inflated row.
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_newhouse_custom_demand_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        NewHouseCustomerDemandInfoVo item = getItem(position);

        // With limit 3, position 0 shows the demand prompt followed by 1 and position 2 the prompt
        // followed by 3. When limit is 0 or negative neither branch runs, so a recycled row keeps
        // whatever label it showed before.
        if(limit > 1){
            holder.tv_demand.setText(UIUtils.getString(R.string.newhouse_demand)+(position+1));
        }else if(limit == 1){
            holder.tv_demand.setText(UIUtils.getString(R.string.newhouse_demand));
        }

        // 总价
        holder.tv_price.setText(item.price);
        // 房型
        holder.tv_room.setText(item.room);
        // 区域
        holder.tv_location.setText(item.bizcircleInfo);
        // 朝向
        holder.tv_orientation.setText(item.face);
        // 面积
        holder.tv_area.setText(item.area);
        // 支付方式
        holder.tv_payment.setText(trim(item.payment));
        // 装修
        holder.tv_fitment.setText(item.decoration);

        return convertView;
    }

    /**
     * Holds the row's child views, looked up once in the constructor and then reused for every
     * later bind of that row.
     */
    private static class ItemHolder {
        public TextView tv_demand;
        public TextView tv_price;
        public TextView tv_room;
        public TextView tv_location;
        public TextView tv_orientation;
        public TextView tv_area;
        public TextView tv_payment;
        public TextView tv_fitment;
        public TextView tv_tenancy_term;
        public TextView tv_check_in;
        public LinearLayout ll_rent_demand;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            this.tv_demand = (TextView) view.findViewById(R.id.tv_demand);
            this.tv_price = (TextView)  view.findViewById(R.id.tv_price);
            this.tv_room = (TextView)  view.findViewById(R.id.tv_room);
            this.tv_location = (TextView)  view.findViewById(R.id.tv_location);
            this.tv_check_in = (TextView)  view.findViewById(R.id.tv_check_in);
            this.tv_orientation =  (TextView) view.findViewById(R.id.tv_orientation);
            this.tv_area = (TextView) view.findViewById(R.id.tv_area);
            this.tv_payment = (TextView) view.findViewById(R.id.tv_payment);
            this.tv_tenancy_term = (TextView) view.findViewById(R.id.tv_tenancy_term);
            this.tv_fitment =  (TextView) view.findViewById(R.id.tv_fitment);
            this.ll_rent_demand = (LinearLayout) view.findViewById(R.id.ll_rent_demand);
        }
    }

    /**
     * Joins prompt, min, a dash, max and unit into one string, so prompt P, min 50, max 80 and
     * unit U give P50-80U. StringBuffer appends a null bound as the text null.
     */
    private String getCommonData(int promptID,String min,String max,int unitID){
        return new StringBuffer(UIUtils.getString(promptID)).append(min).append("-").append(max).append(UIUtils.getString(unitID)).toString();

    }

    /**
     * 获得区域数据拼接
     */
    private String getLocationData(DemandBizcircleInfoVo bizcircleInfo) {
        // Builds district-area1、area2、area3. An empty first area puts a second dash in its place,
        // so district A with only area2 B gives A--、B. A null info object goes through trim("")
        // and becomes the no-data prompt.
        StringBuffer buffer = new StringBuffer();
        if (bizcircleInfo != null) {
            buffer.append(StringUtil.trim(bizcircleInfo.districtName));
            buffer.append("-");
            if (!StringUtil.isEmpty(bizcircleInfo.businessArea1Name)) {
                buffer.append(StringUtil.trim(bizcircleInfo.businessArea1Name));
            } else {
                buffer.append("-");
            }
            if (!StringUtil.isEmpty(bizcircleInfo.businessArea2Name)) {
                buffer.append("、");
                buffer.append(StringUtil.trim(bizcircleInfo.businessArea2Name));
            }
            if (!StringUtil.isEmpty(bizcircleInfo.businessArea3Name)) {
                buffer.append("、");
                buffer.append(StringUtil.trim(bizcircleInfo.businessArea3Name));
            }
        } else {
            buffer.append(trim(""));
        }
        return buffer.toString();
    }

    /**
     * 获得装修
     */
    private String getFitmentData(List<Integer> fitment) {
        // Each entry is a 1-based index into the decoration_type_detail array, so [1, 3] joins
        // array items 0 and 2 with a comma between them and none after the last. Every value must
        // lie between 1 and the array length. A null or empty list reaches trim as an empty
        // string.
        StringBuffer fitmentBuffer = new StringBuffer();
        if (fitment != null && !fitment.isEmpty()) {
            String[] fitments = UIUtils.getStringArray(R.array.decoration_type_detail);
            for (int i = 0; i < fitment.size(); i++) {
                fitmentBuffer.append(fitments[fitment.get(i)-1]);
                if (i != fitment.size() - 1) {
                    fitmentBuffer.append(",");
                }
            }
        }
        return trim(fitmentBuffer.toString());
    }

    /**
     * Empty input is replaced by the no-data prompt string; anything else is passed through
     * StringUtil.trim.
     */
    private String trim(String data) {
        return StringUtil.isEmpty(data) ? UIUtils.getString(R.string.house_no_data_prompt) : StringUtil.trim(data);
    }
}
