/*
 * Binds the editable list of buy or rent demands for the customer being edited. Each row shows one
 * CustomerDemandForm from the adapter's list, while the price and area watchers write typed
 * numbers into the form at the same index of CustomerEditionHelper's current customer, so the two
 * lists must stay index-aligned. The customer's delegate type, read again on every bind, picks buy
 * (1) or rent (2) titles, price units and sections, and stamps demandType on the shown form. Taps
 * on the picker rows and on the delete button are passed through MyClickListener to the listener
 * with the row position, its form and the clicked view.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.CustomerDemandForm;
import com.torneza.ui.app.customer.CustomerBuyOrRentListEditionFragment;
import com.torneza.ui.app.customer.CustomerEditionHelper;
import com.torneza.ui.itf.OnItemClickListener;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.Arrays;
import java.util.List;

public class CustomerEditionBuyOrRentReqAdapter extends BaseListAdapter<CustomerDemandForm> {
    
    /**
     * Receives every row tap; set from the fragment given to the constructor and checked for null
     * before each call.
     */
    private OnItemClickListener<CustomerDemandForm> mItemClickListener;
    private Context mContext;
    private static final int TOTAL_NUM = 200;
    private boolean isPopRemarkToast = false;
    /**
     * Shared by all rows and overwritten at the start of each getView, so it only reflects the row
     * being bound.
     */
    private int mType;

    public CustomerEditionBuyOrRentReqAdapter(Context context, CustomerBuyOrRentListEditionFragment itemClickListener) {
        super(context);
        mContext = context;
        mItemClickListener = itemClickListener;
    }

    @Override
    public void setDatas(List<CustomerDemandForm> infos) {
        super.setDatas(infos);
    }

    /**
     * Binds one demand row: chooses buy or rent wording, fills location, price, area, rooms,
     * payment, rent-only fields, decoration and orientation, and attaches tap forwarding to each
     * picker row.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        
        final ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_cus_buy_rent_req_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        
        final CustomerDemandForm customerDemandForm = getItem(position);
        // Edits are written to this helper-side form, not to customerDemandForm; position must be
        // a valid index into customerDemands or get throws.
        final CustomerDemandForm mUpdateCustomerDemandForm = CustomerEditionHelper.getInstance().getCustomerInfo().customerDemands.get(position);
        
        // Appending "" turns delegateType into text before parsing, so any value whose text is an
        // integer is accepted; 1 means buy and 2 means rent.
        mType = Integer.parseInt(CustomerEditionHelper.getInstance().getCustomerInfo().delegateType + "");
        
        if (mType == 1) { // 为购房
            holder.tv_request_title.setText(getContext().getResources().getString(R.string.buy_house_req, position + 1));
            holder.ll_rent_part.setVisibility(View.GONE); // 隐藏出租部分
            
            holder.tv_price_unit_low.setText(R.string.unit_sell_price);
            holder.tv_price_unit_high.setText(R.string.unit_sell_price);
            // Set during binding, so showing a row also sets its demand type to match the
            // customer's delegate type.
            customerDemandForm.demandType = 1;
            
        } else if (mType == 2) { //为出租
            holder.tv_request_title.setText(getContext().getResources().getString(R.string.rent_house_req, position + 1));
            holder.ll_rent_part.setVisibility(View.VISIBLE); // 出现租用部分

            holder.tv_price_unit_low.setText(R.string.unit_rent_price);
            holder.tv_price_unit_high.setText(R.string.unit_rent_price);
            customerDemandForm.demandType = 2;
            
        }
        
        // The first demand never gets a delete button; for it the listener is cleared so a
        // recycled row cannot keep a delete handler from an earlier position.
        if (position > 0) {
            holder.btn_delete.setVisibility(View.VISIBLE);
            holder.btn_delete.setOnClickListener(new MyClickListener(position, customerDemandForm));
        } else {
            holder.btn_delete.setVisibility(View.GONE);
            holder.btn_delete.setOnClickListener(null);
        }
        holder.rl_location.setOnClickListener(new MyClickListener(position, customerDemandForm));
        // 区域位置
        if (customerDemandForm.districtInfo != null && customerDemandForm.businessAreaInfo.size() > 0) {
            // Shows district val + "-" + the area vals joined by ","; district X with areas A and
            // B shows "X-A,B", and the field is blank when there is no district or no area.
            StringBuffer locationSb = new StringBuffer(customerDemandForm.districtInfo.val + "-");
            for (int i = 0; i < customerDemandForm.businessAreaInfo.size(); i++) {
                locationSb.append(customerDemandForm.businessAreaInfo.get(i).val);

                if (i < customerDemandForm.businessAreaInfo.size() - 1)
                    locationSb.append(",");
            }
            
            holder.tv_location.setText(locationSb.toString());
        } else {
            holder.tv_location.setText("");
        }
        // 期望价格

        holder.et_price_low.removeTextChangedListener(holder.tw_price_low);
        // The old watcher is removed first because a recycled row still carries one bound to
        // another position's form; the new one is attached before setText, so filling the field
        // also writes the shown value back into the helper form.
        holder.et_price_low.addTextChangedListener(holder.tw_price_low = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Parses the trimmed field text with Tools.stringToInteger and stores it on the
                // helper form for this position.
                mUpdateCustomerDemandForm.expectedPriceLow = Tools.stringToInteger(Tools.trim(holder.et_price_low.getText().toString()));
            }
        });

        // A stored 0 is shown as an empty field rather than "0".
        if (customerDemandForm.expectedPriceLow != 0) {
            holder.et_price_low.setText(Tools.trim(customerDemandForm.expectedPriceLow + ""));
        } else {
            holder.et_price_low.setText("");
        }

        // The first setText runs with no watcher attached; the one below repeats it after the new
        // watcher is in place, so the end result matches the low-price field.
        holder.et_price_high.removeTextChangedListener(holder.tw_price_high);
        holder.et_price_high.setText(customerDemandForm.expectedPriceHigh + "");

        holder.et_price_high.addTextChangedListener(holder.tw_price_high = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mUpdateCustomerDemandForm.expectedPriceHigh = Tools.stringToInteger(Tools.trim(holder.et_price_high.getText().toString()));
            }
        });

        if (customerDemandForm.expectedPriceHigh != 0) {
            holder.et_price_high.setText(customerDemandForm.expectedPriceHigh + "");
        } else {
            holder.et_price_high.setText("");
        }

        // 面积
        holder.et_area_low.removeTextChangedListener(holder.tw_area_low);
        // Same order as the low price: drop the old watcher, attach one bound to this position,
        // then set the text, which fires it.
        holder.et_area_low.addTextChangedListener(holder.tw_area_low = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mUpdateCustomerDemandForm.houseAreaLow = Tools.stringToInteger(Tools.trim(holder.et_area_low.getText().toString()));
            }
        });
        if (customerDemandForm.houseAreaLow != 0) {
            holder.et_area_low.setText(Tools.trim(customerDemandForm.houseAreaLow + ""));
        } else {
            holder.et_area_low.setText("");
        }

        holder.et_area_high.removeTextChangedListener(holder.tw_area_high);
        holder.et_area_high.addTextChangedListener(holder.tw_area_high = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mUpdateCustomerDemandForm.houseAreaHigh = Tools.stringToInteger(Tools.trim(holder.et_area_high.getText().toString()));
            }
        });
        if (customerDemandForm.houseAreaHigh != 0) {
            holder.et_area_high.setText(Tools.trim(customerDemandForm.houseAreaHigh + ""));
        } else {
            holder.et_area_high.setText("");
        }
        // 房间个数

        holder.rl_room_num.setOnClickListener(new MyClickListener(position, customerDemandForm));
        // Both bounds must be non-empty; equal bounds are shown once, as "2居", otherwise as a
        // range such as "1居—3居".
        if (!Tools.isEmpty(Tools.trim(customerDemandForm.bedroomLow))
                && !Tools.isEmpty(Tools.trim(customerDemandForm.bedroomHigh))) {
            if (customerDemandForm.bedroomLow.equals(customerDemandForm.bedroomHigh)) {
                holder.tv_room_num.setText(customerDemandForm.bedroomLow + "居");
            } else {
                holder.tv_room_num.setText(customerDemandForm.bedroomLow + "居" + "—" + customerDemandForm.bedroomHigh
                        + "居");
            }
        } else {
            holder.tv_room_num.setText("");
        }
        // 付款方式

        if (customerDemandForm.paymentType != null) {
            if (mType == 1) { // 为购房
                // Buy payment codes are used directly as indexes into buy_payment_type, except
                // code 5, which maps to index 0; so "5" shows the first entry and "2" the third. A
                // non-numeric code throws NumberFormatException.
                if (Integer.parseInt(customerDemandForm.paymentType) == 5) {
                    holder.tv_payment_type.setText(UIUtils.getStringArray(R.array.buy_payment_type)[0]);
                } else {
                    holder.tv_payment_type.setText(UIUtils.getStringArray(R.array.buy_payment_type)[Integer
                            .parseInt(customerDemandForm.paymentType)]);
                }
            } else if (mType == 2) { //为出租
                // For rent the code mapped to index 0 of rent_payment_type is 6 instead of 5.
                if (Integer.parseInt(customerDemandForm.paymentType) == 6) {
                    holder.tv_payment_type.setText(UIUtils.getStringArray(R.array.rent_payment_type)[0]);
                } else {
                    holder.tv_payment_type.setText(UIUtils.getStringArray(R.array.rent_payment_type)[Integer
                            .parseInt(customerDemandForm.paymentType)]);
                }
            }
        } else {
            holder.tv_payment_type.setText("");
        }

        holder.rl_payment_type.setOnClickListener(new MyClickListener(position, customerDemandForm));
        // 租赁期

        if (mType == 2) {
            // Lease term and check-in are bound only for rent rows; buy rows hide ll_rent_part, so
            // text left from an earlier rent binding is not visible.
            List<String> leaseTermList = Arrays.asList(UIUtils.getStringArray(R.array.rent_lease_term));
            if (customerDemandForm.tenancy != null) {
                // tenancy is a 1-based index, so "1" shows the first entry of rent_lease_term.
                holder.tv_lease_term.setText(leaseTermList.get(Integer.valueOf(customerDemandForm.tenancy) - 1));
            } else {
                holder.tv_lease_term.setText("");
            }

            holder.rl_lease_term.setOnClickListener(new MyClickListener(position, customerDemandForm));
            if (customerDemandForm.checkinTime!=null && customerDemandForm.checkinTime > 0l) {
                holder.tv_checkin_date.setText(Tools.trim(DateUtil.getDateString(customerDemandForm.checkinTime,
                        DateUtil.sdfyyyy_MM_dd)));
            } else {
                holder.tv_checkin_date.setText("");
            }

            holder.rl_checkin_date.setOnClickListener(new MyClickListener(position, customerDemandForm));

            // This second assignment replaces the one above, so any non-null checkinTime,
            // including 0, ends up formatted.
            if (customerDemandForm.checkinTime != null) {
                holder.tv_checkin_date.setText(Tools.trim(DateUtil.getDateString(customerDemandForm.checkinTime,
                        DateUtil.sdfyyyy_MM_dd)));
            } else {
                holder.tv_checkin_date.setText("");
            }
        }

        // 装修情况
        if (customerDemandForm.decoration != null) {
            // Codes map to fixed strings: "4" to tag_all, "1" to semifinished_marterials, "2" to
            // simply_wrapped and "3" to hardbound. An unknown code adds no text, but a "," is
            // still appended after it unless it is last.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < customerDemandForm.decoration.size(); i++) {
                if ("4".equals(customerDemandForm.decoration.get(i))) {
                    sb.append(getContext().getResources().getString(R.string.tag_all));
                } else if ("1".equals(customerDemandForm.decoration.get(i))) {
                    sb.append(getContext().getResources().getString(R.string.semifinished_marterials));
                } else if ("2".equals(customerDemandForm.decoration.get(i))) {
                    sb.append(getContext().getResources().getString(R.string.simply_wrapped));
                } else if ("3".equals(customerDemandForm.decoration.get(i))) {
                    sb.append(getContext().getResources().getString(R.string.hardbound));
                }

                if (i < customerDemandForm.decoration.size() - 1)
                    sb.append(",");
            }

            holder.tv_decoration.setText(sb);
        } else {
            holder.tv_decoration.setText("");
        }
        
        holder.rl_decoration.setOnClickListener(new MyClickListener(position, customerDemandForm));
        // 朝向
        if (customerDemandForm.orientation != null && customerDemandForm.orientation.size() > 0) {
            // Orientation values are shown exactly as stored, joined with ",".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < customerDemandForm.orientation.size(); i++) {
                sb.append(customerDemandForm.orientation.get(i));
                if (i < customerDemandForm.orientation.size() - 1)
                    sb.append(",");
            }
            holder.tv_towards.setText(sb.toString());
        } else {
            holder.tv_towards.setText("");
        }
        holder.rl_towards.setOnClickListener(new MyClickListener(position, customerDemandForm));
        
        // The remark section is hidden on every row.
        holder.ll_customer_remark.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margin is set on every bind because a recycled row can move between the last and
        // other positions; the last row gets margin_40 below it, every other row margin_15.
        if (position == getCount() - 1) {
            params.setMargins(0, 0, 0, UIUtils.getDimens(R.dimen.margin_40));
        } else {
            params.setMargins(0, 0, 0, UIUtils.getDimens(R.dimen.margin_15));
        }
        
        holder.ll_container.setLayoutParams(params);
        return convertView;
    }

    /**
     * Holds the row's views plus the TextWatcher currently attached to each numeric field.
     */
    private static class ItemHolder {
        private LinearLayout ll_container;

        private LinearLayout ll_rent_part;
        
        private LinearLayout btn_delete; // 右上角删除按钮
        
        // 标题
        private TextView tv_request_title;

        // 选择区域
        private RelativeLayout rl_location;

        // 付款方式
        private RelativeLayout rl_payment_type;

        private RelativeLayout rl_lease_term; // 租赁期

        private RelativeLayout rl_checkin_date; // 入住时间

        // 装修情况
        private RelativeLayout rl_decoration;

        private RelativeLayout rl_towards; // 朝向

        // 房间数
        private RelativeLayout rl_room_num;

        private TextView tv_num;

        private TextView tv_location; // 需求地址

        private TextView tv_payment_type; // 付款方式

        private TextView tv_lease_term; // 租赁期

        private TextView tv_checkin_date; // 入住时间

        private TextView tv_decoration; // 装修状况

        private TextView tv_towards; // 朝向

        private TextView tv_room_num; // 居室数

        private EditText et_price_low; // 最低价

        private EditText et_price_high; // 最高价

        private EditText et_area_low; // 面积最低

        private EditText et_area_high; // 面积最高

        /**
         * Kept so the next bind of this row can remove the watcher that still holds the previous
         * position's form.
         */
        private TextWatcher tw_price_low, tw_price_high, tw_area_low, tw_area_high;
        
        private TextView tv_price_unit_high; // 价格单位
        
        private TextView tv_price_unit_low;
        
        private EditText et_remark_content; // 备注

        private LinearLayout ll_customer_remark; // 备注信息
        
        public ItemHolder(View v) {
            ll_container = (LinearLayout)v.findViewById(R.id.ll_container);
            ll_rent_part = (LinearLayout)v.findViewById(R.id.ll_rent_part);
            
            btn_delete = (LinearLayout)v.findViewById(R.id.btn_delete);
            
            tv_request_title = (TextView)v.findViewById(R.id.tv_request_title);
            
            tv_location = (TextView) v.findViewById(R.id.tv_location);
            
            tv_payment_type = (TextView) v.findViewById(R.id.tv_payment_type);
            tv_lease_term = (TextView) v.findViewById(R.id.tv_lease_term);
            tv_checkin_date = (TextView) v.findViewById(R.id.tv_checkin_date);
            tv_decoration = (TextView) v.findViewById(R.id.tv_decoration);
            tv_towards = (TextView) v.findViewById(R.id.tv_towards);

            tv_num = (TextView) v.findViewById(R.id.tv_num);

            tv_room_num = (TextView) v.findViewById(R.id.tv_room_num);
            
            tv_price_unit_high = (TextView) v.findViewById(R.id.tv_price_unit_high);
            tv_price_unit_low = (TextView) v.findViewById(R.id.tv_price_unit_low);

            rl_location = (RelativeLayout) v.findViewById(R.id.rl_location);
            
            rl_payment_type = (RelativeLayout) v.findViewById(R.id.rl_payment_type);
            
            rl_lease_term = (RelativeLayout) v.findViewById(R.id.rl_lease_term);
            rl_checkin_date = (RelativeLayout) v.findViewById(R.id.rl_checkin_date);
            
            rl_decoration = (RelativeLayout) v.findViewById(R.id.rl_decoration);
            rl_towards = (RelativeLayout) v.findViewById(R.id.rl_towards);

            rl_room_num = (RelativeLayout) v.findViewById(R.id.rl_room_num);

            et_price_low = (EditText) v.findViewById(R.id.et_price_low);
            et_price_high = (EditText) v.findViewById(R.id.et_price_high);
            et_area_low = (EditText) v.findViewById(R.id.et_area_low);
            et_area_high = (EditText) v.findViewById(R.id.et_area_high);
            et_remark_content = (EditText) v.findViewById(R.id.et_remark_content);

            ll_customer_remark = (LinearLayout) v.findViewById(R.id.ll_customer_remark);
        }
    }

    /**
     * A new instance is made on every bind, so the captured position and form always match the
     * row's current binding.
     */
    private class MyClickListener implements android.view.View.OnClickListener {
        public int mPosition;
        public CustomerDemandForm mItem;

        public MyClickListener(int position, CustomerDemandForm item) {
            mPosition = position;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored when no listener is set.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }

        }
    }

}
