/*
 * Lists a customer's new-house demands, one row per CustomerDemandInfo. getView reuses rows
 * through an ItemHolder kept in the view tag and titles each row from newhouse_demand. For each of
 * seven fields it formats a customer_detail_* string resource with the field's value, or with
 * strDefault when the value is empty, and passes the result to handContent. handContent greys a
 * fixed-length prefix of each resulting string.
 */
package com.torneza.newlink.ui.customer.detail.info;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.ui.customer.model.CustomerDemandInfo;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

public class NewHouseCustomDemandAdapter extends BaseListAdapter<CustomerDemandInfo> {
    /**
     * Placeholder substituted for any empty field; loaded once from customer_detail_default in the
     * constructor.
     */
    private String strDefault;
    /**
     * Controls the row title: above 1, each title is numbered; exactly 1 gives an unnumbered
     * title.
     */
    private int limit;

    public NewHouseCustomDemandAdapter(Context context, int limit) {
        super(context);
        strDefault = UIUtil.getString(this.context, R.string.customer_detail_default);
        this.limit = limit;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemHolder holder;
        // A null view means a new row: inflate it, bind a holder, and store that holder in the tag
        // for later reuse.
        if (view == null) {
            view = mInflater.inflate(R.layout.view_newhouse_custom_demand_item, viewGroup, false);
            holder = new ItemHolder(view);
            view.setTag(holder);

        } else {
            holder = (ItemHolder) view.getTag();
        }
        CustomerDemandInfo customerDemand = getItem(i);

        // Example: with limit 3, row i = 0 reads newhouse_demand followed by 1. With limit 0 or
        // below, neither branch runs and mTvDemand keeps whatever text it already had.
        if (limit > 1) {
            holder.mTvDemand.setText(UIUtil.getString(context, R.string.newhouse_demand) + (i + 1));
        } else if (limit == 1) {
            holder.mTvDemand.setText(UIUtil.getString(context, R.string.newhouse_demand));
        }
        // All seven blocks follow this pattern and differ only in resource id, target view and
        // prefix length: format with the value if it is non-empty, otherwise with strDefault.
        if (!StringUtil.isEmpty(customerDemand.allpayment)) {
            String strbudget = context.getResources().getString(R.string.customer_detail_budget, customerDemand.allpayment);
            // 4 is the number of leading characters greyed in the budget string. The down payment,
            // position, purpose and property type strings use 5, and the area and room strings use
            // 3.
            handContent(holder.mTvBudget, strbudget, 4);

        } else {
            String strBudget = context.getResources().getString(R.string.customer_detail_budget, strDefault);
            handContent(holder.mTvBudget, strBudget, 4);
        }

        if (!StringUtil.isEmpty(customerDemand.downpayment)) {
            String strShouFu = context.getResources().getString(R.string.customer_detail_shoufu, customerDemand.downpayment);
            handContent(holder.tvDownpayment, strShouFu, 5);

        } else {
            String strShouFu = context.getResources().getString(R.string.customer_detail_shoufu, strDefault);
            handContent(holder.tvDownpayment, strShouFu, 5);
        }

        if (!StringUtil.isEmpty(customerDemand.position)) {
            String strPos = context.getResources().getString(R.string.customer_detail_position, customerDemand.position);
            handContent(holder.mTvPosition, strPos, 5);

        } else {
            String strPos = context.getResources().getString(R.string.customer_detail_position, strDefault);
            handContent(holder.mTvPosition, strPos, 5);
        }

        if (!StringUtil.isEmpty(customerDemand.area)) {
            String strArea = context.getResources().getString(R.string.customer_detail_area, customerDemand.area);
            handContent(holder.mTvAreaNew, strArea, 3);

        } else {
            String strArea = context.getResources().getString(R.string.customer_detail_area, strDefault);
            handContent(holder.mTvAreaNew, strArea, 3);
        }

        if (!StringUtil.isEmpty(customerDemand.room)) {
            String strRoom = context.getResources().getString(R.string.customer_detail_room, customerDemand.room);
            handContent(holder.mTvRoomNew, strRoom, 3);

        } else {
            String strRoom = context.getResources().getString(R.string.customer_detail_room, strDefault);
            handContent(holder.mTvRoomNew, strRoom, 3);
        }

        if (!StringUtil.isEmpty(customerDemand.purpose)) {
            String strPurpose = context.getResources().getString(R.string.customer_detail_purpose, customerDemand.purpose);
            handContent(holder.mTvPurpose, strPurpose, 5);

        } else {
            String strPurpose = context.getResources().getString(R.string.customer_detail_purpose, strDefault);
            handContent(holder.mTvPurpose, strPurpose, 5);
        }

        if (!StringUtil.isEmpty(customerDemand.propertyType)) {
            String strPropertyType = context.getResources().getString(R.string.customer_detail_property_type, customerDemand.propertyType);
            handContent(holder.mTvPropertyType, strPropertyType, 5);

        } else {
            String strPropertyType = context.getResources().getString(R.string.customer_detail_property_type, strDefault);
            handContent(holder.mTvPropertyType, strPropertyType, 5);
        }

        return view;
    }

    /**
     * ButterKnife.bind in the constructor fills all nine fields from the row view and throws if
     * any id is missing.
     */
    static class ItemHolder {
        @BindView(R.id.tv_demand)
        CommonTextView mTvDemand;
        @BindView(R.id.tv_budget)
        CommonTextView mTvBudget;
        @BindView(R.id.tv_downpayment)
        CommonTextView tvDownpayment;
        @BindView(R.id.tv_position)
        CommonTextView mTvPosition;
        @BindView(R.id.tv_area_new)
        CommonTextView mTvAreaNew;
        @BindView(R.id.tv_room_new)
        CommonTextView mTvRoomNew;
        @BindView(R.id.tv_purpose)
        CommonTextView mTvPurpose;
        @BindView(R.id.tv_property_type)
        CommonTextView mTvPropertyType;
        @BindView(R.id.divider)
        View mDivider;

        ItemHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Returns the house_no_data_prompt string for a null or empty value; otherwise returns the
     * value trimmed by StringUtil.
     */
    private String trim(String param) {
        if (StringUtil.isEmpty(param)) {
            return UIUtil.getString(context, R.string.house_no_data_prompt);
        }
        return StringUtil.trim(param);
    }

    /**
     * Colours characters 0 through index - 1 of str with color_999999 and leaves the rest in the
     * view's own colour; for a budget string with index 4, only the first four characters change.
     * index must not exceed str.length(), or setSpan throws IndexOutOfBoundsException. The
     * inclusive flags matter only for text inserted later, which a SpannableString never receives.
     */
    private void handContent(TextView receiver, String str, int index) {
        Spannable spannable_Budget = new SpannableString(str);
        spannable_Budget.setSpan(new ForegroundColorSpan(UIUtil.getColor(context, R.color.color_999999)), 0
                , index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        receiver.setText(spannable_Budget);
    }
}
