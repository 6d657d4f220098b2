/*
 * Binds a list of buyer demand items to editable rows, each showing a numbered title, location,
 * price and area ranges, room count, payment type, decoration, orientation and a remark with a
 * character counter. Typed values flow back into each item's customerDemandForm through
 * TextWatchers, while the delete button and the selection rows forward clicks, with row position
 * and item, to the OnItemClickListener given at construction. Rows are recycled through
 * ItemHolder, which also keeps the watchers currently attached so each rebind can detach the
 * previous row's watchers before adding new ones.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.newhouse.model.bean.NewHouseCustomerDemandBean;
import com.torneza.newhouse.model.bean.NewHouseCustomerDemandForm;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.Tools;
import com.torneza.im.util.UIUtils;

public class NewHouseCustomerBuyReqAdapter extends BaseListAdapter<NewHouseCustomerDemandBean> {

    private OnItemClickListener<NewHouseCustomerDemandBean> mItemClickListener;
    /**
     * Denominator shown in the remark counter, e.g. "12/200"; nothing in this adapter stops the
     * note from growing past it.
     */
    private static final int TOTAL_NUM = 200;

    /**
     * The listener may be null; clicks are then ignored by the null checks in the click handlers.
     */
    public NewHouseCustomerBuyReqAdapter(Context context, OnItemClickListener<NewHouseCustomerDemandBean> onItemClickListener) {
        super(context);
        this.mItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A freshly inflated row stores its holder as the view tag, so a recycled convertView can
        // reuse the looked-up child views instead of searching again.
        final ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_newhouse_cus_buyreq, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final NewHouseCustomerDemandBean customerDemandBean = getItem(position);
        // The watchers below capture this final form, so edits always go to the item that was
        // bound when the watcher was created; the form is dereferenced without a null check.
        final NewHouseCustomerDemandForm customerDemandForm = customerDemandBean.customerDemandForm;

        // 设置标题
        holder.tv_request_title.setText(getContext().getResources().getString(R.string.buy_house_req, position + 1));

        // 删除
        if (customerDemandBean.isCanDelete) {
            // A new listener per bind carries the current position and item, so a recycled row
            // never reports the item it showed before.
            holder.btn_delete.setVisibility(View.VISIBLE);
            holder.btn_delete.setOnClickListener(new MyClickListener(position, customerDemandBean));
        } else {
            holder.btn_delete.setVisibility(View.GONE);
            // Clearing the listener matters on recycled views, where a hidden delete button would
            // otherwise keep the previous row's listener.
            holder.btn_delete.setOnClickListener(null);
        }

        //位置
        holder.rl_location.setOnClickListener(new MyClickListener(position, customerDemandBean));
        // Location shows only when a district and at least one business area exist, e.g. district
        // "A" with areas ["x","y"] gives "A-x,y"; otherwise the field is blanked so recycled text
        // does not linger.
        if (customerDemandBean.districtName != null
                && customerDemandBean.businessAreaName != null && customerDemandBean.businessAreaName.size() > 0) {
            StringBuffer locationSb = new StringBuffer(customerDemandBean.districtName + "-");
            for (int i = 0; i < customerDemandBean.businessAreaName.size(); i++) {
                locationSb.append(customerDemandBean.businessAreaName.get(i));
                if (i < customerDemandBean.businessAreaName.size() - 1) {
                    locationSb.append(",");
                }
            }
            holder.tv_location.setText(locationSb.toString());
        } else {
            holder.tv_location.setText("");
        }

        //总价
        holder.et_price_low.removeTextChangedListener(holder.priceLowWatcher);
        // The old watcher is removed first because a recycled EditText still carries the watcher
        // bound to the previous row's form; without removal one keystroke would update both forms.
        // The new watcher is added before setText, so restoring the value also runs
        // afterTextChanged once.
        holder.et_price_low.addTextChangedListener(holder.priceLowWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the form always holds the parsed current text rather than
                // waiting for focus loss.
                customerDemandForm.expectedPriceLow = Tools.stringToInteger(Tools.trim(holder.et_price_low.getText().toString()));
            }
        });
        // Zero is treated as unset and displayed empty, so a typed 0 reappears blank after the row
        // is rebound.
        if (customerDemandForm.expectedPriceLow != 0) {
            holder.et_price_low.setText(Tools.trim(customerDemandForm.expectedPriceLow + ""));
        } else {
            holder.et_price_low.setText("");
        }

        holder.et_price_high.removeTextChangedListener(holder.priceHighWatcher);
        // Same remove, add, then restore order as the low price field, writing into
        // expectedPriceHigh.
        holder.et_price_high.addTextChangedListener(holder.priceHighWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                customerDemandForm.expectedPriceHigh = Tools.stringToInteger(Tools.trim(holder.et_price_high.getText().toString()));
            }
        });

        if (customerDemandForm.expectedPriceHigh != 0) {
            holder.et_price_high.setText(Tools.trim(customerDemandForm.expectedPriceHigh + ""));
        } else {
            holder.et_price_high.setText("");
        }

        //面积
        holder.et_area_low.removeTextChangedListener(holder.areaLowWatcher);
        // Area bounds follow the same pattern as the price bounds, storing into houseAreaLow.
        holder.et_area_low.addTextChangedListener(holder.areaLowWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                customerDemandForm.houseAreaLow = Tools.stringToInteger(Tools.trim(holder.et_area_low.getText().toString()));
            }
        });

        if (customerDemandForm.houseAreaLow != 0) {
            holder.et_area_low.setText(Tools.trim(customerDemandForm.houseAreaLow + ""));
        } else {
            holder.et_area_low.setText("");
        }

        holder.et_area_high.removeTextChangedListener(holder.areaHighWatcher);
        // Upper area bound, stored into houseAreaHigh with the same zero-means-empty display rule.
        holder.et_area_high.addTextChangedListener(holder.areaHighWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                customerDemandForm.houseAreaHigh = Tools.stringToInteger(Tools.trim(holder.et_area_high.getText().toString()));
            }
        });

        if (customerDemandForm.houseAreaHigh != 0) {
            holder.et_area_high.setText(Tools.trim(customerDemandForm.houseAreaHigh + ""));
        } else {
            holder.et_area_high.setText("");
        }

        //房间数
        holder.rl_room_num.setOnClickListener(new MyClickListener(position, customerDemandBean));
        // Text appears only when both bean bounds are non-empty after trimming; when the form's
        // low and high strings are equal (TextUtils.equals also counts two nulls as equal) a
        // single value is shown, otherwise "low—high" from the bean.
        if (!Tools.isEmpty(Tools.trim(customerDemandBean.bedroomLow))
                && !Tools.isEmpty(Tools.trim(customerDemandBean.bedroomHigh))) {
            if (TextUtils.equals(customerDemandForm.bedroomLow, customerDemandForm.bedroomHigh)) {
                //相等
                holder.tv_room_num.setText(customerDemandBean.bedroomLow);
            } else {
                holder.tv_room_num.setText(customerDemandBean.bedroomLow + "—" + customerDemandBean.bedroomHigh);
            }
        } else {
            holder.tv_room_num.setText("");
        }

        //付款方式
        holder.rl_payment_type.setOnClickListener(new MyClickListener(position, customerDemandBean));
        // Payment type is shown as given, passed through Tools.trim so the view is always reset on
        // rebind.
        holder.tv_payment_type.setText(Tools.trim(customerDemandBean.paymentType));

        //装修
        holder.rl_decoration.setOnClickListener(new MyClickListener(position, customerDemandBean));
        if (customerDemandBean.decoration != null && customerDemandBean.decoration.size() > 0) {
            // Only the first decoration entry is displayed even when the list holds several.
            String decoration = customerDemandBean.decoration.get(0);
            holder.tv_decoration.setText(Tools.trim(decoration));
        } else {
            holder.tv_decoration.setText("");
        }

        //朝向
        holder.rl_towards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, customerDemandBean, v);
                }
            }
        });
        holder.rl_towards.setOnClickListener(new MyClickListener(position, customerDemandBean));
        // Orientations are joined with commas and no prefix, e.g. ["S","N"] gives "S,N".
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

        //备注
        holder.et_remark_content.removeTextChangedListener(holder.remarkWatcher);
        // Unlike the numeric fields, the text is restored before the watcher is attached, so
        // rebinding does not run afterTextChanged for the note.
        holder.et_remark_content.setText(Tools.trim(customerDemandForm.note));
        holder.et_remark_content.addTextChangedListener(holder.remarkWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                customerDemandForm.note = Tools.trim(holder.et_remark_content.getText().toString());
                String content = customerDemandForm.note;
                // Counts characters of the note as returned by Tools.trim, so the counter reflects
                // what is stored in the form, not the raw field text.
                int numLeft = content.length();
                holder.tv_num.setText(numLeft + "/" + TOTAL_NUM);
            }
        });
        // Sets the counter on bind, because the watcher only updates it after a later edit.
        holder.tv_num.setText(Tools.trim(customerDemandForm.note).length() + "/" + TOTAL_NUM);
        // 设置最后一条的底部间距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The last row gets the larger margin_40 bottom spacing, every other row the standard
        // margin; new params are built each bind so a recycled last row loses the large margin.
        if (position == getCount() - 1) {
            params.setMargins(0, 0, 0, UIUtils.getDimens(R.dimen.margin_40));
        } else {
            params.setMargins(0, 0, 0, UIUtils.getDimens(R.dimen.margin));
        }
        holder.ll_container.setLayoutParams(params);

        return convertView;
    }

    /**
     * Caches the row's child views and the five watchers currently attached to its EditTexts,
     * which getView needs in order to detach them on reuse.
     */
    private static class ItemHolder {
        private LinearLayout ll_container;
        private LinearLayout btn_delete;
        private TextView tv_request_title;
        private TextView tv_location;
        private TextView tv_payment_type;
        private TextView tv_decoration;
        private TextView tv_towards;
        private TextView tv_num;
        private TextView tv_room_num;
        private RelativeLayout rl_location;
        private RelativeLayout rl_payment_type;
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

        public ItemHolder(View v) {
            this.ll_container = (LinearLayout) v.findViewById(R.id.ll_container);
            this.btn_delete = (LinearLayout) v.findViewById(R.id.btn_delete);
            this.tv_request_title = (TextView) v.findViewById(R.id.tv_request_title);
            this.tv_location = (TextView) v.findViewById(R.id.tv_location);
            this.tv_payment_type = (TextView) v.findViewById(R.id.tv_payment_type);
            this.tv_decoration = (TextView) v.findViewById(R.id.tv_decoration);
            this.tv_towards = (TextView) v.findViewById(R.id.tv_towards);
            this.tv_num = (TextView) v.findViewById(R.id.tv_num);
            this.tv_room_num = (TextView) v.findViewById(R.id.tv_room_num);
            this.rl_location = (RelativeLayout) v.findViewById(R.id.rl_location);
            this.rl_payment_type = (RelativeLayout) v.findViewById(R.id.rl_payment_type);
            this.rl_decoration = (RelativeLayout) v.findViewById(R.id.rl_decoration);
            this.rl_towards = (RelativeLayout) v.findViewById(R.id.rl_towards);
            this.rl_room_num = (RelativeLayout) v.findViewById(R.id.rl_room_num);
            this.et_price_low = (EditText) v.findViewById(R.id.et_price_low);
            this.et_price_high = (EditText) v.findViewById(R.id.et_price_high);
            this.et_area_low = (EditText) v.findViewById(R.id.et_area_low);
            this.et_area_high = (EditText) v.findViewById(R.id.et_area_high);
            this.et_remark_content = (EditText) v.findViewById(R.id.et_remark_content);
        }
    }

    /**
     * Captures position and item at bind time and forwards both with the clicked view, letting one
     * listener type serve delete, location, room, payment, decoration and orientation rows; the
     * clicked view tells the receiver which one fired.
     */
    private class MyClickListener implements View.OnClickListener {

        public int mPosition;
        public NewHouseCustomerDemandBean mItem;

        public MyClickListener(int position, NewHouseCustomerDemandBean item) {
            mPosition = position;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // The listener field is read at click time, so a null listener simply makes the click
            // do nothing.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }
    }

}
