/*
 * Binds each customer demand form to one editable card row, showing buy or rent fields according
 * to the delegate type in the shared CustomerEditionHelper customer info. Displayed values come
 * from the adapter's own item at each position. Text typed into the price and area boxes is
 * written by TextWatchers into the form at the same index of the helper's customerDemands list, so
 * the two lists must stay aligned by position. Taps on the delete button and the selector rows are
 * passed, with position and item, to the listener given in the constructor. Row views are recycled
 * through an ItemHolder that also keeps each box's current watcher so it can be detached before
 * the row is bound again.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.customer.CustomerEditionHelper;
import com.torneza.im.ui.customer.fragment.CustomerBuyOrRentListEditionFragment;
import com.torneza.im.ui.customer.model.bean.CustomerDemandForm;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.Arrays;
import java.util.List;

public class CustomerEditionBuyOrRentReqAdapter extends BaseListAdapter<CustomerDemandForm> {
    private static final int TOTAL_NUM = 200;

    /**
     * Delegate type, read again from the helper on every bind: 1 selects the buy layout and 2 the
     * rent layout.
     */
    private int mType;
    private Context mContext;
    /**
     * Receives every tap forwarded by MyClickListener; it is the fragment passed to the
     * constructor.
     */
    private OnItemClickListener<CustomerDemandForm> mItemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The fragment argument becomes the click listener, so every row tap is reported back to that
     * fragment.
     */
    public CustomerEditionBuyOrRentReqAdapter(Context context, CustomerBuyOrRentListEditionFragment onItemClickListener) {
        super(context);
        mContext = context;
        this.mItemClickListener = onItemClickListener;
    }

    @Override
    public void setDatas(List<CustomerDemandForm> infos) {
        super.setDatas(infos);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;

        // A new row is inflated without attaching it to the parent, since the list attaches it;
        // its holder is kept in the view tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_cus_buy_rent_req_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final CustomerDemandForm customerDemandForm = getItem(position);
        // Edits go to the helper's form at the same position, not to getItem(position); the helper
        // list must have more than position entries, or get throws IndexOutOfBoundsException.
        final CustomerDemandForm mUpdateCustomerDemandForm = CustomerEditionHelper.getInstance().getCustomerInfo().customerDemands.get(position);
        // delegateType is turned into text and parsed, so any value whose text is an integer
        // works; other text throws NumberFormatException.
        mType = Integer.parseInt(""+CustomerEditionHelper.getInstance().getCustomerInfo().delegateType);

        // Besides the title and price units, each branch sets demandType on the item so the form's
        // type follows the delegate type; a value other than 1 or 2 leaves these views as the
        // recycled row had them.
        if (mType == 1) {
            // 买房
            holder.tv_request_title.setText(getContext().getResources().getString(R.string.buy_house_req, position + 1));
            holder.ll_rent_part.setVisibility(View.GONE);
            holder.tv_price_unit_low.setText(R.string.unit_sell_price);
            holder.tv_price_unit_high.setText(R.string.unit_sell_price);
            customerDemandForm.demandType = 1;
        } else if (mType == 2) {
            // 租房
            holder.tv_request_title.setText(getContext().getResources().getString(R.string.rent_house_req, position + 1));
            holder.ll_rent_part.setVisibility(View.VISIBLE);
            holder.tv_price_unit_low.setText(R.string.unit_rent_price);
            holder.tv_price_unit_high.setText(R.string.unit_rent_price);
            customerDemandForm.demandType = 2;
        }

        // 删除列表
        if (position > 0) {
            holder.btn_delete.setVisibility(View.VISIBLE);
            holder.btn_delete.setOnClickListener(new MyClickListener(position, customerDemandForm));
        } else {
            holder.btn_delete.setVisibility(View.GONE);
            holder.btn_delete.setOnClickListener(null);
        }

        // 区属/商圈
        holder.rl_location.setOnClickListener(new MyClickListener(position, customerDemandForm));
        // With a district set, businessAreaInfo must be non-null. For district "A" with areas "B"
        // and "C", the text is "A-B,C".
        if (customerDemandForm.districtInfo != null && customerDemandForm.businessAreaInfo.size() > 0) {
            StringBuffer locationSb = new StringBuffer(customerDemandForm.districtInfo.val + "-");
            for (int i = 0; i < customerDemandForm.businessAreaInfo.size(); i++) {
                locationSb.append(customerDemandForm.businessAreaInfo.get(i).val);
                if (i < customerDemandForm.businessAreaInfo.size() - 1) {
                    locationSb.append(",");
                }
            }
            holder.tv_location.setText(locationSb.toString());
        } else {
            holder.tv_location.setText("");
        }

        // Final copy so the anonymous watchers below can reach the holder's boxes.
        final ItemHolder holder1 = holder;
        // 价格
        holder.et_price_low.removeTextChangedListener(holder.w_price_low);
        // Reads the box's text again on every change, parses it as an int and stores it in the
        // helper's form for this position.
        holder.w_price_low = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                mUpdateCustomerDemandForm.expectedPriceLow = (SafeParseUtil.parseInt(StringUtil.trim(holder1.et_price_low.getText().toString())));
            }
        };
        // The watcher is attached before setText, so the text set next is parsed back into the
        // helper's form immediately.
        holder.et_price_low.addTextChangedListener(holder.w_price_low);

        // A zero price counts as unset and is shown as an empty box rather than "0".
        if (customerDemandForm.expectedPriceLow != 0) {
            holder.et_price_low.setText(StringUtil.trim("" + customerDemandForm.expectedPriceLow));
        }
        else {
            holder.et_price_low.setText("");
        }
        // This box's text is set once before the new watcher is attached and again below, after it
        // is attached.
        holder.et_price_high.removeTextChangedListener(holder.w_price_high);
        holder.et_price_high.setText("" + customerDemandForm.expectedPriceHigh);
        holder.w_price_high = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mUpdateCustomerDemandForm.expectedPriceHigh = (SafeParseUtil.parseInt(StringUtil.trim(holder1.et_price_high.getText().toString())));
            }
        };
        holder.et_price_high.addTextChangedListener(holder.w_price_high);
        if (customerDemandForm.expectedPriceHigh != 0) {
            holder.et_price_high.setText("" + customerDemandForm.expectedPriceHigh);
        }
        else {
            holder.et_price_high.setText("");
        }

        // 面积
        holder.et_area_low.removeTextChangedListener(holder.w_area_low);
        holder.w_area_low = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mUpdateCustomerDemandForm.houseAreaLow = (SafeParseUtil.parseInt(StringUtil.trim(holder1.et_area_low.getText().toString())));
            }
        };
        holder.et_area_low.addTextChangedListener(holder.w_area_low);
        if (customerDemandForm.houseAreaLow != 0) {
            holder.et_area_low.setText(StringUtil.trim("" + customerDemandForm.houseAreaLow));
        }
        else {
            holder.et_area_low.setText("");
        }

        holder.et_area_high.removeTextChangedListener(holder.w_area_high);
        holder.w_area_high = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mUpdateCustomerDemandForm.houseAreaHigh = (SafeParseUtil.parseInt(StringUtil.trim(holder1.et_area_high.getText().toString())));
            }
        };
        holder.et_area_high.addTextChangedListener(holder.w_area_high);
        if (customerDemandForm.houseAreaHigh != 0) {
            holder.et_area_high.setText(StringUtil.trim("" + customerDemandForm.houseAreaHigh));
        }
        else {
            holder.et_area_high.setText("");
        }

        // 户型
        holder.rl_room_num.setOnClickListener(new MyClickListener(position, customerDemandForm));
        // Both bedroom bounds must be non-blank to show anything. Equal bounds print one value
        // with the unit suffix; different bounds print low and high, each with the suffix, joined
        // by a separator.
        if (!StringUtil.isEmpty(StringUtil.trim(customerDemandForm.bedroomLow)) && !StringUtil.isEmpty(StringUtil.trim(customerDemandForm.bedroomHigh))) {
            if (customerDemandForm.bedroomLow.equals(customerDemandForm.bedroomHigh)) {
                holder.tv_room_num.setText(customerDemandForm.bedroomLow + "\u5c45");
            } else {
                holder.tv_room_num.setText(customerDemandForm.bedroomLow + "\u5c45\u2014" + customerDemandForm.bedroomHigh + "\u5c45");
            }
        } else {
            holder.tv_room_num.setText("");
        }

        //支付方式
        if(customerDemandForm.paymentType != null ) {
            if (mType == 1) {
                if(Integer.parseInt(customerDemandForm.paymentType) == 5) {
                    holder.tv_payment_type.setText(UIUtils.getStringArray(R.array.buy_payment_type)[0]);
                } else {
                    holder.tv_payment_type.setText(UIUtils.getStringArray(R.array.buy_payment_type)[Integer.parseInt(customerDemandForm.paymentType)]);
                }
            } else if (mType == 2) {
                if(Integer.parseInt(customerDemandForm.paymentType) == 6) {
                    holder.tv_payment_type.setText(UIUtils.getStringArray(R.array.rent_payment_type)[0]);
                } else {
                    holder.tv_payment_type.setText(UIUtils.getStringArray(R.array.rent_payment_type)[Integer.parseInt(customerDemandForm.paymentType)]);
                }
            }
        }

        holder.rl_payment_type.setOnClickListener(new MyClickListener(position, customerDemandForm));

        // Lease term and check-in date are bound only in rent mode; in buy mode ll_rent_part is
        // hidden, so those views are not shown.
        if (mType == 2) {
            // 租期
            final List<String> leaseTermList = Arrays.asList(UIUtils.getStringArray(R.array.rent_lease_term));
            // tenancy is a 1-based index into the lease term array: "1" shows the first entry, and
            // "0" or non-numeric text throws.
            if (customerDemandForm.tenancy != null) {
                holder.tv_lease_term.setText(leaseTermList.get(Integer.valueOf(customerDemandForm.tenancy) - 1));
            } else {
                holder.tv_lease_term.setText("");
            }
            holder.rl_lease_term.setOnClickListener(new MyClickListener(position, customerDemandForm));

            // 入住时间
            if (customerDemandForm.checkinTime != null && customerDemandForm.checkinTime > 0) {
                holder.tv_checkin_date.setText(StringUtil.trim(DateUtil.getDateString(customerDemandForm.checkinTime)));
            } else {
                holder.tv_checkin_date.setText("");
            }
            holder.rl_checkin_date.setOnClickListener(new MyClickListener(position, customerDemandForm));

            if (customerDemandForm.checkinTime != null) {
                holder.tv_checkin_date.setText(StringUtil.trim(DateUtil.getDateString(customerDemandForm.checkinTime)));
            } else {
                holder.tv_checkin_date.setText("");
            }
        }

        // 装修
        if (customerDemandForm.decoration != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < customerDemandForm.decoration.size(); i++) {
                if ("4".equals(customerDemandForm.decoration.get(i))){
                    sb.append(getContext().getResources().getString(R.string.tag_all));
                }
                else if ("1".equals(customerDemandForm.decoration.get(i))) {
                    sb.append(getContext().getResources().getString(R.string.semifinished_marterials));
                } else if ("2".equals(customerDemandForm.decoration.get(i))) {
                    sb.append(getContext().getResources().getString(R.string.simply_wrapped));
                } else if ("3".equals(customerDemandForm.decoration.get(i))) {
                    sb.append(getContext().getResources().getString(R.string.hardbound));
                }
                if (i < customerDemandForm.decoration.size() - 1) {
                    sb.append(",");
                }
            }
            holder.tv_decoration.setText(sb);
        } else {
            holder.tv_decoration.setText("");
        }
        holder.rl_decoration.setOnClickListener(new MyClickListener(position, customerDemandForm));

        // 朝向
        if (customerDemandForm.orientation != null && customerDemandForm.orientation.size() > 0) {
            StringBuffer orientationSb = new StringBuffer();
            for (int i = 0; i < customerDemandForm.orientation.size(); i++) {
                orientationSb.append(customerDemandForm.orientation.get(i));
                if (i < customerDemandForm.orientation.size() - 1) {
                    orientationSb.append(",");
                }
            }
            holder.tv_towards.setText(orientationSb.toString());
        } else {
            holder.tv_towards.setText("");
        }
        holder.rl_towards.setOnClickListener(new MyClickListener(position, customerDemandForm));

        // 备注
        holder.ll_customer_remark.setVisibility(View.GONE);

        // New layout params are set on each bind, because a recycled row may carry the margin of
        // its last position. The final row gets margin_40 at the bottom and every other row
        // margin_15; with three items, only position 2 gets margin_40.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        if (position == getCount() - 1) {
            params.setMargins(0,0,0,UIUtils.getDimens(R.dimen.margin_40));
        }
        else {
            params.setMargins(0,0,0,UIUtils.getDimens(R.dimen.margin_15));
        }
        holder.ll_container.setLayoutParams(params);

        return convertView;
    }

    /**
     * Captures the position and item at bind time. A new instance is set on every bind, so a
     * recycled view reports its current row, and the clicked view is passed on so the listener can
     * tell which control was hit.
     */
    private class MyClickListener implements View.OnClickListener {
        public int mPosition;
        public CustomerDemandForm mItem;

        public MyClickListener(int position, CustomerDemandForm item) {
            mPosition = position;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            AnalyticsEventsBridge.onViewClick(v);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }
    }

    private boolean isPopRemarkToast = false;

    /**
     * Holds the views found once per inflated row so that rebinding only updates their contents.
     */
    private static class ItemHolder {
        private TextView tv_request_title;
        private LinearLayout btn_delete;//右侧删除按钮

        private TextView tv_location;//区属/商圈

        private LinearLayout ll_rent_part;

        private TextView tv_payment_type;//支付方式
        private TextView tv_lease_term;//租限
        private TextView tv_checkin_date;//入住时间
        private TextView tv_decoration; //装修
        private TextView tv_towards; //朝向
        private TextView tv_num;

        private TextView tv_room_num;// 户型

        private TextView tv_price_unit_high;// 价格单位高价
        private TextView tv_price_unit_low;// 价格单位低价

        // 输入框
        private EditText et_price_low;// 客户低价
        private EditText et_price_high;// 客户高价

        private EditText et_area_low; //面积
        private EditText et_area_high;

        /**
         * The watcher attached to each input box, kept so the next bind can remove it before
         * attaching a new one.
         */
        private TextWatcher w_price_low, w_price_high, w_area_low, w_area_high;

        private EditText et_remark_content; // 备注

        // 点击事件
        private RelativeLayout rl_location; //区属/商圈
        private RelativeLayout rl_payment_type; //支付方式
        private RelativeLayout rl_lease_term; //租赁时间
        private RelativeLayout rl_checkin_date; //入住时间
        private RelativeLayout rl_decoration; //装修
        private RelativeLayout rl_towards; //朝向
        private RelativeLayout rl_room_num; //户型

        private LinearLayout ll_container;
        private LinearLayout ll_customer_remark;//客户备注

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Looks up every child view by id in the inflated row layout.
         */
        public ItemHolder(View v) {
            ll_container = (LinearLayout) v.findViewById(R.id.ll_container);
            ll_rent_part = (LinearLayout) v.findViewById(R.id.ll_rent_part);
            btn_delete = (LinearLayout) v.findViewById(R.id.btn_delete);
            tv_request_title = (TextView) v.findViewById(R.id.tv_request_title);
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
}
