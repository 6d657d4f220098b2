/*
 * Builds one editable form row per customer buy-demand entry, showing location, price, area, room
 * count, payment, decoration, orientation and a remark with a character counter. getView inflates
 * and binds a fresh row on each call and fills it from the bean and its customerDemandForm. It
 * then attaches text watchers that write each edit straight back into that same form object, so
 * the adapter's data carries the user's input. Taps on the selector fields and on the delete
 * button go through MyClickListener to the listener passed to the constructor, which receives the
 * position, the bean and the tapped view.
 */
package com.torneza.newhouse.ui.app.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.util.SafeParseUtils;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.fulllist.FullListAdapter;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.model.bean.NewHouseCustomerDemandBean;
import com.torneza.newhouse.model.bean.NewHouseCustomerDemandForm;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class EnterCustomerBuyDemandAdapter extends FullListAdapter<NewHouseCustomerDemandBean> {
    private OnItemClickListener<NewHouseCustomerDemandBean> mItemClickListener;
    /**
     * Used only as the denominator of the remark counter text, for example "12/200"; nothing shown
     * here enforces it.
     */
    private static final int TOTAL_NUM = 200;

    public EnterCustomerBuyDemandAdapter(Context context, OnItemClickListener<NewHouseCustomerDemandBean> listener) {
        super(context);
        mItemClickListener = listener;
    }

    @Override
    public View getView(ViewGroup parent, final int position, final NewHouseCustomerDemandBean item) {
        // A new row is inflated on every call with no view reuse, so each holder and its watchers
        // belong to exactly one row instance.
        View convertView = mInflate.inflate(R.layout.item_newhouse_cus_buyreq, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        // Dereferenced below without a check, so each bean must carry a non-null form.
        final NewHouseCustomerDemandForm customerDemandForm = item.customerDemandForm;
        // The title shows a 1-based index, so position 0 is formatted as 1.
        holder.mTvRequestTitle.setText(mContext.getResources().getString(R.string.buy_house_req, position + 1));

        holder.mTvLocation.setOnClickListener(new MyClickListener(position, item));
        // 区域
        if (item.districtName != null && item.businessAreaName != null && item.businessAreaName.size() > 0) {
            // Produces "district-area1,area2", for example "A-B,C" for district A and areas [B,
            // C]. If the district is null or the area list is empty, the field is cleared instead.
            StringBuffer locationSb = new StringBuffer(item.districtName + "-");
            for (int i = 0; i < item.businessAreaName.size(); i++) {
                locationSb.append(item.businessAreaName.get(i));
                if (i < item.businessAreaName.size() - 1) {
                    locationSb.append(",");
                }
            }
            holder.mTvLocation.setText(locationSb.toString());
        } else {
            holder.mTvLocation.setText("");
        }
        // 总价
        if (customerDemandForm.expectedPriceLow > 0) {
            holder.mEtPriceLow.setText(String.valueOf(customerDemandForm.expectedPriceLow));
        } else {
            holder.mEtPriceLow.setText("");
        }
        // The watcher is added after the initial setText, so filling the row does not fire it and
        // rewrite the form.
        holder.mEtPriceLow.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // Each keystroke stores the parsed value in the shared form, which changes the
                // bean held by the adapter.
                customerDemandForm.expectedPriceLow = SafeParseUtils.parseInt(s);
            }
        });
        if (customerDemandForm.expectedPriceHigh != 0) {
            holder.mEtPriceHigh.setText(String.valueOf(customerDemandForm.expectedPriceHigh));
        } else {
            holder.mEtPriceHigh.setText("");
        }
        holder.mEtPriceHigh.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                customerDemandForm.expectedPriceHigh = SafeParseUtils.parseInt(s);
            }
        });
        // 面积
        if (customerDemandForm.houseAreaLow > 0) {
            holder.mEtAreaLow.setText(String.valueOf(customerDemandForm.houseAreaLow));
        } else {
            holder.mEtAreaLow.setText("");
        }
        holder.mEtAreaLow.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                customerDemandForm.houseAreaLow = SafeParseUtils.parseInt(s);
            }
        });
        if (customerDemandForm.houseAreaHigh != 0) {
            holder.mEtAreaHigh.setText(String.valueOf(customerDemandForm.houseAreaHigh));
        } else {
            holder.mEtAreaHigh.setText("");
        }
        holder.mEtAreaHigh.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                customerDemandForm.houseAreaHigh = SafeParseUtils.parseInt(s);
            }
        });
        // 户型
        holder.mTvRoomNum.setOnClickListener(new MyClickListener(position, item));
        // Both bounds must be non-blank after trimming. Equal bounds show once, for example "2".
        // Different bounds are joined with an em dash, for example "2—3". The equality test
        // compares the untrimmed strings.
        if (StringUtil.isEmpty(StringUtil.trim(item.bedroomLow)) || StringUtil.isEmpty(StringUtil.trim(item.bedroomHigh))) {
            holder.mTvRoomNum.setText("");
        } else {
            if (TextUtils.equals(item.bedroomLow, item.bedroomHigh)) {
                holder.mTvRoomNum.setText(item.bedroomLow);
            } else {
                holder.mTvRoomNum.setText(item.bedroomLow + "—" + item.bedroomHigh);
            }
        }
        // 付款方式
        holder.mTvPaymentType.setText(StringUtil.trim(item.paymentType));
        holder.mTvPaymentType.setOnClickListener(new MyClickListener(position, item));
        // 装修
        holder.mTvDecoration.setOnClickListener(new MyClickListener(position, item));
        if (item.decoration != null && item.decoration.size() > 0) {
            // Only the first decoration entry is shown; any further entries are ignored here.
            String decoration = item.decoration.get(0);
            holder.mTvDecoration.setText(StringUtil.trim(decoration));
        } else {
            holder.mTvDecoration.setText("");
        }
        // 朝向
        holder.mTvTowards.setOnClickListener(new MyClickListener(position, item));
        if (item.orientation != null && item.orientation.size() > 0) {
            // Orientations are joined with commas and no district prefix, for example [S, N]
            // becomes "S,N".
            StringBuffer orientationSb = new StringBuffer();
            for (int i = 0; i < item.orientation.size(); i++) {
                orientationSb.append(item.orientation.get(i));

                if (i < item.orientation.size() - 1) {
                    orientationSb.append(",");
                }
            }
            holder.mTvTowards.setText(orientationSb.toString());
        } else {
            holder.mTvTowards.setText("");
        }
        // 备注
        holder.mTvNum.setText(StringUtil.trim(customerDemandForm.note).length() + "/" + TOTAL_NUM);
        holder.mEtRemarkContent.setText(StringUtil.trim(customerDemandForm.note));
        holder.mEtRemarkContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                int l = (s == null ? 0 : s.length());
                holder.mTvNum.setText(l + "/" + TOTAL_NUM);
                // Cleared text is stored as null rather than an empty string.
                String note = StringUtil.isEmpty(s) ? null : s;
                customerDemandForm.note = note;
            }
        });
        holder.mBtnDelete.setOnClickListener(new MyClickListener(position, item));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_request_title)
        MyTextView mTvRequestTitle;
        @BindView(R.id.tv_location)
        MyTextView mTvLocation;
        @BindView(R.id.tv_room_num)
        MyTextView mTvRoomNum;
        @BindView(R.id.et_area_low)
        MyEditText mEtAreaLow;
        @BindView(R.id.et_area_high)
        MyEditText mEtAreaHigh;
        @BindView(R.id.et_price_low)
        MyEditText mEtPriceLow;
        @BindView(R.id.et_price_high)
        MyEditText mEtPriceHigh;
        @BindView(R.id.tv_payment_type)
        MyTextView mTvPaymentType;
        @BindView(R.id.tv_decoration)
        MyTextView mTvDecoration;
        @BindView(R.id.tv_towards)
        MyTextView mTvTowards;
        @BindView(R.id.et_remark_content)
        MyEditText mEtRemarkContent;
        @BindView(R.id.tv_num)
        MyTextView mTvNum;
        @BindView(R.id.btn_delete)
        MyTextView mBtnDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by the location, room, payment, decoration, orientation and delete views; the
     * receiver tells them apart by the view passed to onItemClick.
     */
    private class MyClickListener implements View.OnClickListener {
        public int position;
        public NewHouseCustomerDemandBean item;

        public MyClickListener(int position, NewHouseCustomerDemandBean item) {
            this.position = position;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The analytics event is recorded on every tap, even when no item listener was
            // supplied.
            AnalyticsEventsBridge.onViewClick(v);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position, item, v);
            }
        }
    }

}
