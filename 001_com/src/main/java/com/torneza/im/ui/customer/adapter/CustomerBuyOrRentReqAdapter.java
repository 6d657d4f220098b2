/*
 * Binds an editable list of a customer's buy or rent requirements, one card per
 * CustomerDemandBean, and writes typed values back into that item's CustomerDemandForm as the user
 * edits. getView fills a recycled row through ItemHolder, which also keeps the TextWatchers
 * attached to the row's EditTexts so they can be detached before the row is rebound. Fields chosen
 * from pickers (location, room count, payment, lease, check-in, decoration, orientation) are only
 * displayed here: taps on their rows go through MyClickListener to the OnItemClickListener passed
 * in, which receives the position, the item and the tapped view. The mType passed at construction
 * picks buy (1) or rent (2) layout details for every row.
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
import com.torneza.im.ui.customer.model.bean.CustomerDemandBean;
import com.torneza.im.ui.customer.model.bean.CustomerDemandForm;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;

/**
 * Adapter whose rows edit their backing items in place, so the list's data objects are the live
 * form state and not a snapshot.
 */
public class CustomerBuyOrRentReqAdapter extends BaseListAdapter<CustomerDemandBean> {

    /**
     * Remark length limit that triggers the warning toast; the counter text shows the limit as a
     * literal "/200".
     */
    private static final int TOTAL_NUM = 200;
    private int mType;
    private Context mContext;
    private OnItemClickListener<CustomerDemandBean> mItemClickListener;
    /**
     * Shared by all rows and set on the first over-limit remark; nothing in this adapter resets
     * it, so the warning appears at most once per adapter instance.
     */
    private boolean isPopRemarkToast = false;

    /**
     * type 1 selects buy-request rows and 2 selects rent-request rows; with any other value the
     * title, price units and rent section are not set by getView. The listener may be null, in
     * which case taps are ignored.
     */
    public CustomerBuyOrRentReqAdapter(Context context, int type, OnItemClickListener<CustomerDemandBean> itemClickListener) {
        super(context);
        mContext = context;
        mType = type;
        mItemClickListener = itemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder holder;

        // Standard view recycling: inflate and attach a new holder only for a fresh row, otherwise
        // reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_cus_buy_rent_req_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // The form is taken from the bean and mutated directly by the watchers below, so it must
        // be non-null for every item.
        final CustomerDemandBean customerDemandBean = getItem(position);

        final CustomerDemandForm customerDemandForm = customerDemandBean.customerDemandForm;

        // The title number is 1-based, so position 0 shows as request 1.
        if (mType == 1) { // 购房
            holder.tv_request_title.setText(getContext().getResources().getString(R.string.buy_house_req, position + 1));
            holder.ll_rent_part.setVisibility(View.GONE); // 隐藏租房独有部分
            holder.tv_price_unit_low.setText(R.string.unit_sell_price);
            holder.tv_price_unit_high.setText(R.string.unit_sell_price);
            // Binding also stamps the demand type onto the form, so every displayed form carries
            // the adapter's type even if it was never edited.
            customerDemandForm.demandType = 1;
        } else if (mType == 2) { // 租房
            holder.tv_request_title.setText(getContext().getResources().getString(R.string.rent_house_req, position + 1));
            holder.ll_rent_part.setVisibility(View.VISIBLE); // 租房独有变量显示
            holder.tv_price_unit_low.setText(R.string.unit_rent_price);
            holder.tv_price_unit_high.setText(R.string.unit_rent_price);
            customerDemandForm.demandType = 2;
        }

        // 是否可以删除
        if (customerDemandBean.isCanDelete) {
            // The delete listener is cleared for non-deletable items because a recycled row may
            // still hold the previous item's listener.
            holder.btn_delete.setVisibility(View.VISIBLE);
            holder.btn_delete.setOnClickListener(new MyClickListener(position, customerDemandBean));
        } else {
            holder.btn_delete.setVisibility(View.GONE);
            holder.btn_delete.setOnClickListener(null);
        }

        // 区域 - 行政区-板块
        holder.rl_location.setOnClickListener(new MyClickListener(position, customerDemandBean));
        // Builds "district-area,area", e.g. districtId 5 with areas [A, B] gives "5-A,B"; with no
        // business areas the field is blank even if a district is set.
        if (customerDemandBean.businessArea != null && customerDemandBean.businessArea.size() > 0) {
            StringBuffer locationSb = new StringBuffer(customerDemandBean.districtId + "-");
            for (int i = 0; i < customerDemandBean.businessArea.size(); i++) {
                locationSb.append(customerDemandBean.businessArea.get(i));
                if (i < customerDemandBean.businessArea.size() - 1) {
                    locationSb.append(",");
                }
            }
            holder.tv_location.setText(locationSb.toString());
        } else {
            holder.tv_location.setText("");
        }

        // 预期价格
        final ItemHolder itemHolder = holder;
        // The old watcher must be removed first: it still writes into the form of whichever item
        // this row showed before, and setText below would otherwise overwrite that item's price
        // with this item's value.
        holder.et_price_low.removeTextChangedListener(holder.priceLowWatcher);
        // The new watcher is attached before setText, so the setText that follows fires it and
        // writes the parsed text straight back into this item's form field.
        holder.et_price_low.addTextChangedListener(holder.priceLowWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the EditText through the holder rather than the Editable argument; both
                // are the same field, and unparseable text is handled by SafeParseUtil.
                customerDemandForm.expectedPriceLow = SafeParseUtil.parseInt(StringUtil.trim(itemHolder.et_price_low.getText().toString()));

            }
        });
        // Zero is treated as "not entered" and shown as an empty field, so a real value of 0
        // cannot be displayed. The same rule applies to the other price and area fields.
        if (customerDemandForm.expectedPriceLow != 0) {
            holder.et_price_low.setText(StringUtil.trim(customerDemandForm.expectedPriceLow + ""));
        } else {
            holder.et_price_low.setText("");
        }

        holder.et_price_high.removeTextChangedListener(holder.priceHighWatcher);
        holder.et_price_high.addTextChangedListener(holder.priceHighWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                customerDemandForm.expectedPriceHigh = SafeParseUtil.parseInt(StringUtil.trim(itemHolder.et_price_high.getText().toString()));
            }
        });
        if (customerDemandForm.expectedPriceHigh != 0) {
            holder.et_price_high.setText(StringUtil.trim(customerDemandForm.expectedPriceHigh + ""));
        } else {
            holder.et_price_high.setText("");
        }

        // 面积
        holder.et_area_low.removeTextChangedListener(holder.areaLowWatcher);
        holder.et_area_low.addTextChangedListener(holder.areaLowWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                customerDemandForm.houseAreaLow = SafeParseUtil.parseInt(StringUtil.trim(itemHolder.et_area_low.getText().toString()));
            }
        });
        if (customerDemandForm.houseAreaLow != 0) {
            holder.et_area_low.setText(StringUtil.trim(customerDemandForm.houseAreaLow + ""));
        } else {
            holder.et_area_low.setText("");
        }

        holder.et_area_high.removeTextChangedListener(holder.areaHighWatcher);
        holder.et_area_high.addTextChangedListener(holder.areaHighWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                customerDemandForm.houseAreaHigh = SafeParseUtil.parseInt(StringUtil.trim(itemHolder.et_area_high.getText().toString()));
            }
        });
        if (customerDemandForm.houseAreaHigh != 0) {
            holder.et_area_high.setText(StringUtil.trim(customerDemandForm.houseAreaHigh + ""));
        } else {
            holder.et_area_high.setText("");
        }

        // 房屋户型 单个元素或2个元素"—"连接的组合
        holder.rl_room_num.setOnClickListener(new MyClickListener(position, customerDemandBean));
        // Both bounds must be non-blank in the bean's display strings; if either is missing the
        // field is cleared.
        if (!StringUtil.isEmpty(StringUtil.trim(customerDemandBean.bedroomLow)) && !StringUtil.isEmpty(StringUtil.trim(customerDemandBean.bedroomHigh))) {
            // Equality is tested on the form's bedroom values while the text comes from the bean,
            // e.g. low "2" and high "3" show "2—3", and equal bounds show only "2".
            if (customerDemandForm.bedroomLow == customerDemandForm.bedroomHigh) {
                holder.tv_room_num.setText(customerDemandBean.bedroomLow);
            } else {
                holder.tv_room_num.setText(customerDemandBean.bedroomLow + "—" + customerDemandBean.bedroomHigh);
            }
        } else {
            holder.tv_room_num.setText("");
        }

        // 付款方式
        holder.rl_payment_type.setOnClickListener(new MyClickListener(position, customerDemandBean));
        // Payment, lease term and check-in are plain display text from the bean; the chosen values
        // reach the bean through the click callback, not through this adapter.
        holder.tv_payment_type.setText(StringUtil.trim(customerDemandBean.paymentType));

        // Rent-only rows get listeners and text only in rent mode. In buy mode their section is
        // hidden, so stale text left by recycling is not seen.
        if (mType == 2) {
            //租房期限
            holder.rl_lease_term.setOnClickListener(new MyClickListener(position, customerDemandBean));
            holder.tv_lease_term.setText(StringUtil.trim(customerDemandBean.tenancy));

            //入住时间
            holder.rl_checkin_date.setOnClickListener(new MyClickListener(position, customerDemandBean));
            holder.tv_checkin_date.setText(StringUtil.trim(customerDemandBean.checkinTime));
        }

        // 房屋装修
        holder.rl_decoration.setOnClickListener(new MyClickListener(position, customerDemandBean));
        // Decoration and orientation use the same comma join as location, without a prefix, e.g.
        // [A, B, C] gives "A,B,C".
        if (customerDemandBean.decoration != null && customerDemandBean.decoration.size() > 0) {
            StringBuffer decorationSb = new StringBuffer();
            for (int i = 0; i < customerDemandBean.decoration.size(); i++) {
                decorationSb.append(customerDemandBean.decoration.get(i));
                if (i < customerDemandBean.decoration.size() - 1) {
                    decorationSb.append(",");
                }
            }
            holder.tv_decoration.setText(decorationSb.toString());
        } else {
            holder.tv_decoration.setText("");
        }

        // 房屋朝向
        holder.rl_towards.setOnClickListener(new MyClickListener(position, customerDemandBean));
        if (customerDemandBean.orientation != null && customerDemandBean.orientation.size() > 0) {
            StringBuffer orientationSb = new StringBuffer();
            for (int i = 0; i < customerDemandBean.orientation.size(); i++) {
                orientationSb.append(customerDemandBean.orientation.get(i));
                if (i < customerDemandBean.orientation.size() - 1) {
                    orientationSb.append(",");
                }
            }
            holder.tv_towards.setText(orientationSb.toString());
        } else {
            holder.tv_towards.setText("");
        }

        // 备注
        holder.et_remark_content.removeTextChangedListener(holder.remarkWatcher);
        // Unlike the numeric fields, the text is set before the new watcher is added, so rebinding
        // neither rewrites the note nor triggers the length toast.
        holder.et_remark_content.setText(StringUtil.trim(customerDemandForm.note));
        // Stores the raw untrimmed text as the note and refreshes the character counter on every
        // edit.
        holder.et_remark_content.addTextChangedListener(holder.remarkWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                customerDemandForm.note = itemHolder.et_remark_content.getText().toString();
                String content = customerDemandForm.note;
                int contentLength = content.length();
                itemHolder.tv_num.setText(contentLength + "/200");
                // The toast fires only when the length goes past 200, so exactly 200 characters is
                // accepted silently.
                if (contentLength > CustomerBuyOrRentReqAdapter.TOTAL_NUM && !isPopRemarkToast) {
                    ToastUtil.toast(R.string.remark_error);
                    isPopRemarkToast = true;
                }
            }
        });
        // Sets the initial counter from the trimmed text. After edits the watcher counts untrimmed
        // text, so leading or trailing spaces can make the two counts differ.
        int contentLength = StringUtil.trim(holder.et_remark_content.getText().toString()).length();
        holder.tv_num.setText(contentLength + "/200");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The last row gets the larger bottom margin so the final card keeps extra space at the
        // end of the list. New params are built on each bind so a recycled row does not keep the
        // last row's margin.
        if (position == getCount() - 1) {
            params.setMargins(0, 0, 0, UIUtils.getDimens(R.dimen.margin_40));
        } else {
            params.setMargins(0, 0, 0, UIUtils.getDimens(R.dimen.margin_15));
        }
        holder.ll_container.setLayoutParams(params);
        return convertView;
    }

    /**
     * Caches the row's views and the five TextWatchers currently attached to its EditTexts; the
     * watcher fields are what lets getView detach them on rebind.
     */
    private static class ItemHolder {

        private LinearLayout ll_container;
        private LinearLayout ll_rent_part;
        private LinearLayout btn_delete;
        private TextView tv_request_title;
        private TextView tv_location;
        private TextView tv_payment_type;
        private TextView tv_lease_term;
        private TextView tv_checkin_date;
        private TextView tv_decoration;
        private TextView tv_towards;
        private TextView tv_num;
        private TextView tv_room_num;
        private TextView tv_price_unit_high;
        private TextView tv_price_unit_low;

        private RelativeLayout rl_location;
        private RelativeLayout rl_payment_type;
        private RelativeLayout rl_lease_term;
        private RelativeLayout rl_checkin_date;
        private RelativeLayout rl_decoration;
        private RelativeLayout rl_towards;
        private RelativeLayout rl_room_num;

        private EditText et_price_low;
        private EditText et_price_high;
        private EditText et_area_low;
        private EditText et_area_high;
        private EditText et_remark_content;

        private TextWatcher priceLowWatcher;
        private TextWatcher priceHighWatcher;
        private TextWatcher areaLowWatcher;
        private TextWatcher areaHighWatcher;
        private TextWatcher remarkWatcher;


        /**
         * Looks up each view once per inflated row; the casts must match the widget types in the
         * row layout or construction throws ClassCastException.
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

        }

    }

    /**
     * Captures the position and item at bind time. A fresh instance is made on every bind, so a
     * recycled row never reports an earlier item.
     */
    private class MyClickListener implements View.OnClickListener {
        public int mPosition;
        public CustomerDemandBean mItem;

        public MyClickListener(int position, CustomerDemandBean item) {
            mPosition = position;
            mItem = item;
        }

        /**
         * The callback receives the tapped view, and that is how the caller tells delete,
         * location, room and the other pickers apart.
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }
    }
}
