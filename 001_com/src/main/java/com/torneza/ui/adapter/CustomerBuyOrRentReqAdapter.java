/*
 * Binds an editable form for each customer buy or rent demand, one row per CustomerDemandBean, and
 * writes each typed price, area and remark straight back into that bean's CustomerDemandForm. The
 * constructor's type chooses the buy or rent wording and whether the rent-only section shows, and
 * it is copied into the form's demandType on bind. The delete button and the picker rows share
 * MyClickListener, which gives the position, bean and clicked view to the supplied listener so it
 * can tell which field was tapped. Each editable field keeps its current TextWatcher in the holder
 * so a recycled row can detach the previous row's watcher before attaching its own.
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
import com.torneza.model.bean.CustomerDemandBean;
import com.torneza.model.bean.CustomerDemandForm;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class CustomerBuyOrRentReqAdapter extends BaseListAdapter<CustomerDemandBean> {
    /**
     * For values other than 1 and 2 neither branch below runs, so the title, units and rent
     * section stay as the recycled row had them.
     */
    private int mType; // 1.买 2.租
    private Context mContext;
    private OnItemClickListener<CustomerDemandBean> mItemClickListener;
    // 记录是否已经提示过备注字数限制了
    private boolean isPopRemarkToast = false;
    /**
     * Limit shown in the remark counter; going past it only raises the toast, and the text is not
     * cut.
     */
    private static final int TOTAL_NUM = 200;

    public CustomerBuyOrRentReqAdapter(
            Context context, int type,
            OnItemClickListener<CustomerDemandBean> mItemClickListener) {
        super(context);
        this.mContext = context;
        this.mType = type;
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemHolder itemHolder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_cus_buy_rent_req_list_item, parent, false);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        // The form is captured as final so the watchers created below write into this row's form,
        // not into whichever row the view shows later.
        CustomerDemandBean customerDemandBean = getItem(position);
        final CustomerDemandForm customerDemandForm = customerDemandBean.customerDemandForm;

        // 标题区设置
        if (mType == 1) {
            // 买
        	itemHolder.tv_request_title.setText(getContext().getResources().getString(R.string.buy_house_req, (position + 1)));
            // The title above formats position + 1, so the first demand is numbered 1; buying
            // hides the rent-only section.
            itemHolder.ll_rent_part.setVisibility(View.GONE);
            itemHolder.tv_price_unit_low.setText(R.string.unit_sell_price);
            itemHolder.tv_price_unit_high.setText(R.string.unit_sell_price);
            // demandType is written on every bind, so a form whose row has been shown carries this
            // adapter's type, 1 or 2.
            customerDemandForm.demandType = mType;
        } else if (mType == 2) {
            // 租
        	itemHolder.tv_request_title.setText(getContext().getResources().getString(R.string.rent_house_req, (position + 1)));
            itemHolder.ll_rent_part.setVisibility(View.VISIBLE);
            itemHolder.tv_price_unit_low.setText(R.string.unit_rent_price);
            itemHolder.tv_price_unit_high.setText(R.string.unit_rent_price);
            customerDemandForm.demandType = mType;
        }

        // 如果可以删除
        if (customerDemandBean.isCanDelete) {
            itemHolder.btn_delete.setVisibility(View.VISIBLE);
            itemHolder.btn_delete.setOnClickListener(new MyClickListener(position, customerDemandBean));
        } else {
            itemHolder.btn_delete.setVisibility(View.GONE);
            // Clearing the listener stops a recycled row's delete handler from firing for a row
            // that can't be deleted.
            itemHolder.btn_delete.setOnClickListener(null);
        }

        // 设置区域信息
        itemHolder.rl_location.setOnClickListener(new MyClickListener(position, customerDemandBean));

        // Builds "district-area,area": for districtId 5 and areas ["A","B"] the text is "5-A,B";
        // with no areas the field is blanked even if a district is set.
        if (customerDemandBean.businessArea != null && customerDemandBean.businessArea.size() > 0) {
        	StringBuffer locationSb = new StringBuffer(customerDemandBean.districtId + "-");
            for (int i = 0; i < customerDemandBean.businessArea.size(); i++) {
                locationSb.append(customerDemandBean.businessArea.get(i));
                if (i < customerDemandBean.businessArea.size() - 1) {
                    locationSb.append(",");
                }
            }

            itemHolder.tv_location.setText(locationSb.toString());
        } else {
            itemHolder.tv_location.setText("");
        }

        // 价格信息
        itemHolder.et_price_low.removeTextChangedListener(itemHolder.tw_price_low);
        // The old watcher is removed first because it still writes into the form of the row this
        // view showed before; the new one is stored in the holder so the next bind can remove it.
        // It is attached before the setText below, so that setText also fires it and re-parses the
        // shown text into expectedPriceLow.
        itemHolder.et_price_low.addTextChangedListener(itemHolder.tw_price_low = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                customerDemandForm.expectedPriceLow = Tools.stringToInteger(Tools.trim(itemHolder.et_price_low.getText().toString()));
            }
        });

        // Zero counts as unset and is shown as an empty field rather than "0".
        if (customerDemandForm.expectedPriceLow != 0) {
            itemHolder.et_price_low.setText(Tools.trim("" + customerDemandForm.expectedPriceLow));
        } else {
            itemHolder.et_price_low.setText("");
        }


        itemHolder.et_price_high.removeTextChangedListener(itemHolder.tw_price_high);
        // Same detach, attach, then fill order as the low price, here writing expectedPriceHigh.
        itemHolder.et_price_high.addTextChangedListener(itemHolder.tw_price_high = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                customerDemandForm.expectedPriceHigh = Tools.stringToInteger(Tools.trim(itemHolder.et_price_high.getText().toString()));
            }
        });

        if (customerDemandForm.expectedPriceHigh != 0) {
            itemHolder.et_price_high.setText(Tools.trim("" + customerDemandForm.expectedPriceHigh));
        } else {
            itemHolder.et_price_high.setText("");
        }

        //面积信息
        itemHolder.et_area_low.removeTextChangedListener(itemHolder.tw_area_low);
        // The area fields follow the same pattern, storing the values parsed by
        // Tools.stringToInteger into houseAreaLow and houseAreaHigh.
        itemHolder.et_area_low.addTextChangedListener(itemHolder.tw_area_low = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                customerDemandForm.houseAreaLow = Tools.stringToInteger(Tools.trim(itemHolder.et_area_low.getText().toString()));
            }
        });

        if (customerDemandForm.houseAreaLow != 0) {
            itemHolder.et_area_low.setText(Tools.trim("" + customerDemandForm.houseAreaLow));
        } else {
            itemHolder.et_area_low.setText("");
        }

        itemHolder.et_area_high.removeTextChangedListener(itemHolder.tw_area_high);
        itemHolder.et_area_high.addTextChangedListener(itemHolder.tw_area_high = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                customerDemandForm.houseAreaHigh = Tools.stringToInteger(Tools.trim(itemHolder.et_area_high.getText().toString()));
            }
        });
        if (customerDemandForm.houseAreaHigh != 0) {
            itemHolder.et_area_high.setText(Tools.trim("" + customerDemandForm.houseAreaHigh));
        } else {
            itemHolder.et_area_high.setText("");
        }

        // 户型信息
        itemHolder.rl_room_num.setOnClickListener(new MyClickListener(position, customerDemandBean));
        // Room text needs both of the bean's strings non-blank, else the field is cleared. Whether
        // to show one value or "low—high" is decided by comparing the form's bedroomLow and
        // bedroomHigh, while the text shown comes from the bean's strings.
        if (Tools.isEmpty(Tools.trim(customerDemandBean.bedroomLow))
                || Tools.isEmpty(Tools.trim(customerDemandBean.bedroomHigh))) {
            itemHolder.tv_room_num.setText("");
        } else {
            if (customerDemandForm.bedroomLow == customerDemandForm.bedroomHigh) {
                itemHolder.tv_room_num.setText(customerDemandBean.bedroomLow);
            } else {
                itemHolder.tv_room_num.setText(customerDemandBean.bedroomLow + "—" + customerDemandBean.bedroomHigh);
            }
        }

        // 按揭情况
        itemHolder.rl_payment_type.setOnClickListener(new MyClickListener(position, customerDemandBean));
        // Payment type shows in both modes, so it needs no visibility toggle.
        itemHolder.tv_payment_type.setText(Tools.trim(customerDemandBean.paymentType));

        // 如果是租，则显示以下
        if (mType == 2) {
            // 租期
            itemHolder.rl_lease_term.setOnClickListener(new MyClickListener(position, customerDemandBean));
            // Lease term and check-in date are bound only in rent mode; in buy mode their section
            // is hidden above, and these views keep whatever a recycled row last held.
            itemHolder.tv_lease_term.setText(Tools.trim(customerDemandBean.tenancy));

            // 入住时间
            itemHolder.rl_checkin_date.setOnClickListener(new MyClickListener(position, customerDemandBean));
            itemHolder.tv_checkin_date.setText(Tools.trim(customerDemandBean.checkinTime));
        }

        // 房屋装修
        itemHolder.rl_decoration.setOnClickListener(new MyClickListener(position, customerDemandBean));
        // The list is joined with commas, e.g. ["A","B","C"] gives "A,B,C"; a null or empty list
        // clears the field.
        if (customerDemandBean.decoration != null && customerDemandBean.decoration.size() > 0) {
        	StringBuffer decorationSb = new StringBuffer();
            for (int i = 0; i < customerDemandBean.decoration.size(); i++) {
                decorationSb.append(customerDemandBean.decoration.get(i));
                if (i < customerDemandBean.decoration.size() - 1) {
                    decorationSb.append(",");
                }
            }

            itemHolder.tv_decoration.setText(decorationSb.toString());
        } else {
            itemHolder.tv_decoration.setText("");
        }

        // 朝向
        itemHolder.rl_towards.setOnClickListener(new MyClickListener(position, customerDemandBean));
        // Same comma join as decoration, here for orientation.
        if (customerDemandBean.orientation != null && customerDemandBean.orientation.size() > 0) {
        	StringBuffer orientationSb = new StringBuffer();
            for (int i = 0; i < customerDemandBean.orientation.size(); i++) {
                orientationSb.append(customerDemandBean.orientation.get(i));

                if (i < customerDemandBean.orientation.size() - 1) {
                    orientationSb.append(",");
                }
            }
            itemHolder.tv_towards.setText(orientationSb.toString());
        } else {
            itemHolder.tv_towards.setText("");
        }

        // Unlike the number fields, the remark text is set while no watcher is attached, so
        // binding does not rewrite note or raise the length toast; only user edits reach the new
        // watcher.
        itemHolder.et_remark_content.removeTextChangedListener(itemHolder.tw_remark_content);
        itemHolder.et_remark_content.setText(Tools.trim(customerDemandForm.note));
        itemHolder.et_remark_content.addTextChangedListener(itemHolder.tw_remark_content = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The note is stored untrimmed on every edit and the counter uses that raw length:
                // 205 characters show "205/200", and the toast appears if it has not yet been
                // shown by this adapter.
                customerDemandForm.note = itemHolder.et_remark_content.getText().toString();
                // 更新计算值
                String content = customerDemandForm.note;
                int contentLength = content.length();
                // 更新展示值
                itemHolder.tv_num.setText(contentLength + "/" + TOTAL_NUM);
                // 字数过多
                if (contentLength > TOTAL_NUM && !isPopRemarkToast) {
                    ToastUtil.toast(R.string.remark_error);
                    isPopRemarkToast = true;
                }
            }
        });

        // At bind time the counter counts trimmed text, so leading or trailing spaces are not
        // counted until the user edits.
        int contentLength = Tools.trim(itemHolder.et_remark_content.getText().toString()).length();
        itemHolder.tv_num.setText(contentLength + "/" + TOTAL_NUM);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The last row gets the margin_40 bottom margin and every other row gets margin_15; fresh
        // LayoutParams are set on each bind because a recycled view may have been the last row
        // before.
        if (position == getCount() - 1) {
            params.setMargins(0, 0, 0, UIUtils.getDimens(R.dimen.margin_40));
        } else {
            params.setMargins(0, 0, 0, UIUtils.getDimens(R.dimen.margin_15));
        }
        itemHolder.ll_container.setLayoutParams(params);

        return convertView;
    }

    private static class ItemHolder {
        private LinearLayout ll_container;
        // 租房所特有的内容
        private LinearLayout ll_rent_part;
        // 删除按钮
        private LinearLayout btn_delete;

        // 需求标题
        private TextView tv_request_title;
        // 意向区域
        private TextView tv_location;
        // 按揭情况
        private TextView tv_payment_type;
        // 租期
        private TextView tv_lease_term;
        // 入住时间
        private TextView tv_checkin_date;
        // 房屋装修
        private TextView tv_decoration;
        // 朝向
        private TextView tv_towards;
        // 提示数字
        private TextView tv_num;
        // 户型
        private TextView tv_room_num;

        // 单位
        private TextView tv_price_unit_high;
        private TextView tv_price_unit_low;

        private RelativeLayout rl_location;
        private RelativeLayout rl_payment_type;
        private RelativeLayout rl_lease_term;
        private RelativeLayout rl_checkin_date;
        private RelativeLayout rl_decoration;
        private RelativeLayout rl_towards;
        private RelativeLayout rl_room_num;

        // 价格区间
        private EditText et_price_low;
        private EditText et_price_high;

        // 面积区间
        private EditText et_area_low;
        private EditText et_area_high;

        // 备注
        private EditText et_remark_content;

        // 当前绑定的输入监听
        private TextWatcher tw_price_low;
        private TextWatcher tw_price_high;
        private TextWatcher tw_area_low;
        private TextWatcher tw_area_high;
        private TextWatcher tw_remark_content;

        /**
         * Looks up every field once per inflated row; the watcher fields stay null until the first
         * bind stores them.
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
     * One class serves the delete button and all the picker rows; the listener gets the clicked
     * view to tell them apart, plus the position and bean captured at bind time.
     */
    private class MyClickListener implements View.OnClickListener {
        public int mPosition;
        public CustomerDemandBean mItem;

        public MyClickListener(int position, CustomerDemandBean item) {
            mPosition = position;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // With no listener supplied, taps are ignored.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }
    }
}
