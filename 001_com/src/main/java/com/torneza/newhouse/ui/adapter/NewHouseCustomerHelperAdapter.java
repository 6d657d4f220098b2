/*
 * Binds recommended customers to list rows. Each row shows the bold name, source, push time,
 * status remark and sex, plus a stack of demand sub-views with one per demand form. While binding,
 * getView can rewrite an item whose reply time has passed. That rewritten state then drives
 * initStateType and initButtonState, which choose which of the call, add and nullity buttons
 * appear. Button taps go through MyButtonClickListener to the OnItemClickListener set from
 * outside, together with the position, the item and the tapped view, so the receiver decides what
 * each button does.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.model.bean.NewHouseCustomerDemandForm;
import com.torneza.newhouse.model.bean.NewHouseRecommandVo;
import com.torneza.newhouse.utils.TextSpanUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewHouseCustomerHelperAdapter extends BaseListAdapter<NewHouseRecommandVo> {

    /**
     * Receives every button tap from every row; while null, taps are ignored.
     */
    private OnItemClickListener<NewHouseRecommandVo> onItemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<NewHouseRecommandVo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public NewHouseCustomerHelperAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_newhouse_customer_helper, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Edits the root's existing layout params in place. The first row gets 17dp above it and
        // every other row is reset to 0, so a recycled first row loses its gap.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.root.getLayoutParams();
        if (0 == position) {
            params.topMargin = DensityUtil.dip2px(context, 17);
        } else {
            params.topMargin = 0;
        }

        NewHouseRecommandVo bean = getItem(position);
        // Unless state is 5 or 6, a reply deadline in the past marks the item as expired.
        // uanswerTime is in seconds and is compared in milliseconds. States 2 and 3 get the
        // time-dated remark, others get the no-recall remark, and state becomes 4. This writes
        // into the list item itself, so the change outlives this bind.
        if ((null == bean.state || (bean.state != 5 && bean.state != 6)) && System.currentTimeMillis() > (bean.uanswerTime * 1000L)) {
            if (null != bean.state && (bean.state == 2 || bean.state == 3)) {
                bean.stateRemark = UIUtils.getString(R.string.newhouse_time_dated);
            } else {
                bean.stateRemark = UIUtils.getString(R.string.newhouse_no_recall);
            }
            bean.state = 4;
        }

        //设置部分字体加粗
        TextSpanUtils.bold(holder.tv_customer_name ,bean.name);

        holder.tv_customer_src.setText("客户来源: " + StringUtil.trim(bean.source));
        // pushTime is in seconds. It is formatted as yyyy-MM-dd HH:mm in the device's default time
        // zone.
        String pushTime = null == bean.pushTime ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.pushTime * 1000);
        holder.tv_customer_push_time.setText("推送时间: " + pushTime);
        holder.tv_customer_state.setText(bean.stateRemark);

        TextSpanUtils.bold(holder.tv_customer_call);
        TextSpanUtils.bold(holder.tv_customer_add);
        TextSpanUtils.bold(holder.tv_customer_nullity);

        // One listener per bind is shared by all three buttons. The tapped view is passed on, so
        // the receiver can tell which button fired.
        MyButtonClickListener clickListener = new MyButtonClickListener(position);
        holder.tv_customer_call.setOnClickListener(clickListener);
        holder.tv_customer_add.setOnClickListener(clickListener);
        holder.tv_customer_nullity.setOnClickListener(clickListener);

        // Must run after the expiry check above, because it reads the possibly updated state; an
        // expired item maps to type 0 and loses its buttons.
        initStateType(holder, bean);

        // Starts empty so a recycled row never keeps the previous sex. A value of 1 shows 男, 2
        // shows 女, and any other value leaves the field blank.
        String sex = "";
        if (null != bean.sex) {
            sex = bean.sex == 2 ? "女" : bean.sex == 1 ? "男" : "";
        }
        holder.tv_customer_sex.setText(sex);

        // Clears demand views left from the row's previous item before this item's demands are
        // added.
        holder.ll_container.removeAllViews();
        if (!CollectionUtil.isEmpty(bean.demandInfo)) {
            holder.ll_container.setVisibility(View.VISIBLE);
            holder.divider_cus_req.setVisibility(View.VISIBLE);
            initReqView(holder.ll_container, bean.demandInfo);
        } else {
            holder.ll_container.setVisibility(View.GONE);
            holder.divider_cus_req.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Inflates one sub-view per demand in list order and labels them 需求1, 需求2 and so on. Each
     * optional line is shown only when its data is present.
     */
    private void initReqView(LinearLayout container, List<NewHouseCustomerDemandForm> demandInfo) {
        if (null != demandInfo) {
            for (int i = 0; i < demandInfo.size(); i++) {
                // Inflated with a null parent; the addView at the end of the loop attaches it to
                // the container.
                View view = mInflater.inflate(R.layout.lib_newhouse_customer_helper_req, null);

                TextView tv_customer_req_resblock = (TextView) view.findViewById(R.id.tv_customer_req_resblock);
                TextView tv_customer_req_count = (TextView) view.findViewById(R.id.tv_customer_req_count);
                TextView tv_customer_req_address = (TextView) view.findViewById(R.id.tv_customer_req_address);
                TextView tv_customer_req_room = (TextView) view.findViewById(R.id.tv_customer_req_room);
                TextView tv_customer_req_area = (TextView) view.findViewById(R.id.tv_customer_req_area);
                TextView tv_customer_req_price = (TextView) view.findViewById(R.id.tv_customer_req_price);

                tv_customer_req_count.setText("需求" + (i + 1));
                NewHouseCustomerDemandForm bean = demandInfo.get(i);

                if(StringUtil.isEmpty(bean.resblockName)){
                    tv_customer_req_resblock.setVisibility(View.GONE);
                }else{
                    tv_customer_req_resblock.setVisibility(View.VISIBLE);
                    tv_customer_req_resblock.setText("楼盘: " + bean.resblockName);
                }
                // The address is the trimmed district, plus a spaced dash and the joined bizcircle
                // names when there are any. With no district the line is hidden even if bizcircle
                // names exist.
                if (StringUtil.isNotEmpty(bean.districtName)) {
                    String address = StringUtil.trim(bean.districtName);
                    if (CollectionUtil.isNotEmpty(bean.bizcircleName)) {
                        address += " - " + StringUtil.stringListToString(bean.bizcircleName);
                    }
                    tv_customer_req_address.setText("地址: " + address);
                    tv_customer_req_address.setVisibility(View.VISIBLE);
                } else {
                    tv_customer_req_address.setVisibility(View.GONE);
                }

                // bedroomLow 2 and bedroomHigh 4 give 2-4居. Low 2 with high 0 or empty gives 2居,
                // because isNullity treats 0 and empty alike.
                if (!isNullity(bean.bedroomLow) && !isNullity(bean.bedroomHigh)) {
                    tv_customer_req_room.setText(bean.bedroomLow + "-" + bean.bedroomHigh + "居");
                    tv_customer_req_room.setVisibility(View.VISIBLE);
                } else if (!isNullity(bean.bedroomLow)) {
                    tv_customer_req_room.setText(bean.bedroomLow + "居");
                    tv_customer_req_room.setVisibility(View.VISIBLE);
                } else if (!isNullity(bean.bedroomHigh)) {
                    tv_customer_req_room.setText(bean.bedroomHigh + "居");
                    tv_customer_req_room.setVisibility(View.VISIBLE);
                } else {
                    tv_customer_req_room.setVisibility(View.GONE);
                }

                // Area and price need both bounds to be non-zero. For example, low 80 with high 0
                // hides the line instead of showing an open range.
                if (0 != bean.houseAreaLow && 0 != bean.houseAreaHigh) {
                    tv_customer_req_area.setText(bean.houseAreaLow + "-" + bean.houseAreaHigh + "㎡");
                    tv_customer_req_area.setVisibility(View.VISIBLE);
                } else {
                    tv_customer_req_area.setVisibility(View.GONE);
                }

                if (0 != bean.expectedPriceLow && 0 != bean.expectedPriceHigh) {
                    tv_customer_req_price.setText(bean.expectedPriceLow + "-" + bean.expectedPriceHigh + "万");
                    tv_customer_req_price.setVisibility(View.VISIBLE);
                } else {
                    tv_customer_req_price.setVisibility(View.GONE);
                }

                container.addView(view);
            }
        }
    }

    /**
     * @return 如果 value == "0" or "" return true
     */
    private boolean isNullity(String value) {
        // A null value also counts, since TextUtils.isEmpty returns true for null.
        return TextUtils.isEmpty(value) || TextUtils.equals(value, "0");
    }

    /**
     * Maps customer state to a button layout. A state of 1, null, or any unlisted value gives call
     * only (type 1). States 2 and 3 give all buttons (type 3), and 4 to 6 give none (type 0).
     */
    private void initStateType(final ViewHolder holder, NewHouseRecommandVo bean) {
        if (null != bean) {
            // state 是客户状态，不是按钮状态
            int type = 1;
            if (null != bean.state) {
                switch (bean.state) {
                    case 1:
                        type = 1;
                        break;
                    case 2:
                    case 3:
                        type = 3;
                        break;
                    case 4:
                    case 5:
                    case 6:
                        type = 0;
                        break;
                }
            }
            initButtonState(holder, type);
        }
    }

    /**
     * Type 0 hides the whole action bar. Types 1 to 3 show it and set every button and divider
     * explicitly, so a recycled row does not keep the previous item's buttons. Any other type
     * shows the bar but leaves the buttons as they were.
     */
    private void initButtonState(final ViewHolder holder, int type) {
        if (null != holder) {
            if (0 == type) {
                // 没有按钮了
                holder.ll_customer_op.setVisibility(View.GONE);
            } else {
                holder.ll_customer_op.setVisibility(View.VISIBLE);
                if (1 == type) {
                    // 只有拨打
                    holder.tv_customer_call.setVisibility(View.VISIBLE);
                    // With only the call button showing, both dividers are hidden so no separator
                    // is left at the edge.
                    holder.divider_cus_call.setVisibility(View.GONE);

                    holder.tv_customer_add.setVisibility(View.GONE);
                    holder.divider_cus_add.setVisibility(View.GONE);
                    holder.tv_customer_nullity.setVisibility(View.GONE);
                } else if (2 == type) {
                    // 只有加V和无效
                    holder.tv_customer_call.setVisibility(View.GONE);
                    holder.divider_cus_call.setVisibility(View.GONE);

                    holder.tv_customer_add.setVisibility(View.VISIBLE);
                    holder.divider_cus_add.setVisibility(View.VISIBLE);
                    holder.tv_customer_nullity.setVisibility(View.VISIBLE);
                } else if (3 == type) {
                    // 全有
                    holder.tv_customer_call.setVisibility(View.VISIBLE);
                    holder.divider_cus_call.setVisibility(View.VISIBLE);

                    holder.tv_customer_add.setVisibility(View.VISIBLE);
                    holder.divider_cus_add.setVisibility(View.VISIBLE);
                    holder.tv_customer_nullity.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Caches one row's views. root is the view whose layout params getView adjusts, and the three
     * buttons are looked up inside ll_customer_op.
     */
    private static class ViewHolder {
        public View root;
        public TextView tv_customer_name;
        public TextView tv_customer_sex;
        public LinearLayout ll_customer_op;
        public TextView tv_customer_add;
        public TextView tv_customer_nullity;
        public TextView tv_customer_call;
        public View divider_cus_call;
        public View divider_cus_add;
        public LinearLayout ll_container;
        public View divider_cus_req;
        public TextView tv_customer_src;
        public TextView tv_customer_push_time;
        public TextView tv_customer_state;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ViewHolder(View view) {
            this.root = view.findViewById(R.id.root);
            this.tv_customer_name = (TextView) view.findViewById(R.id.tv_customer_name);
            this.tv_customer_sex = (TextView) view.findViewById(R.id.tv_customer_sex);
            this.ll_customer_op = (LinearLayout) view.findViewById(R.id.ll_customer_op);
            this.tv_customer_add = (TextView) ll_customer_op.findViewById(R.id.tv_customer_add);
            this.tv_customer_nullity = (TextView) ll_customer_op.findViewById(R.id.tv_customer_nullity);
            this.tv_customer_call = (TextView) ll_customer_op.findViewById(R.id.tv_customer_call);
            this.divider_cus_call = view.findViewById(R.id.divider_cus_call);
            this.divider_cus_add = view.findViewById(R.id.divider_cus_add);
            this.ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
            this.divider_cus_req = view.findViewById(R.id.divider_cus_req);
            this.tv_customer_src = (TextView) view.findViewById(R.id.tv_customer_src);
            this.tv_customer_push_time = (TextView) view.findViewById(R.id.tv_customer_push_time);
            this.tv_customer_state = (TextView) view.findViewById(R.id.tv_customer_state);
        }
    }

    /**
     * Keeps the bound position and calls getItem again at click time, so the receiver gets
     * whatever item sits at that position when the button is tapped.
     */
    private class MyButtonClickListener implements View.OnClickListener {

        private int position;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public MyButtonClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            AnalyticsEventsBridge.onViewClick(v);
            // Does nothing until setOnItemClickListener has supplied a listener.
            if (null != onItemClickListener) {
                onItemClickListener.onItemClick(position, getItem(position), v);
            }
        }
    }
}
