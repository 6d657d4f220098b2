/*
 * Renders a customer's demand entries as rows of labeled text. getView inflates
 * item_customerinfo_demand once per recycled row and keeps a ViewHolder in the row's tag;
 * onBindViewHolder then fills each field. Most fields go through handleContent, which joins a grey
 * label from a string resource to a darker value, and empty values fall back to a placeholder
 * through getValidContent. Each entry of preferredResblockList becomes a clickable text view that
 * opens HouseDetailActivity with that block's projectId.
 */
package com.torneza.newlink.ui.customer.detail.info;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.im.view.fulllist.BaseFullListAdapter;
import com.torneza.im.view.fulllist.FullAdapter;
import com.torneza.newlink.ui.customer.model.CustomerDemandInfo;
import com.torneza.newlink.ui.house.detail.HouseDetailActivity;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

/**
 * Items are CustomerDemandInfo. getItem, mInflater and context come from BaseFullListAdapter.
 */
public class CustomerInfoDemandAdapter extends BaseFullListAdapter<CustomerDemandInfo> implements FullAdapter {


    public CustomerInfoDemandAdapter(Context context) {
        super(context);
    }

    /**
     * A null convertView is inflated and tagged with a new holder; otherwise the tagged holder is
     * reused. Every row handed back here must therefore have come from this method.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            // Passing the parent with attachToRoot false applies the item layout's layout
            // parameters without adding the row to the parent; the list adds the row itself.
            convertView = mInflater.inflate(R.layout.item_customerinfo_demand,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = ((ViewHolder) convertView.getTag());
        }

        CustomerDemandInfo info = getItem(position);
        onBindViewHolder(holder,info,position);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_demand_index)
        CommonTextView mTvDemandIndex;
        @BindView(R.id.tv_budget)
        CommonTextView mTvBudget;
        @BindView(R.id.tv_downpayment)
        CommonTextView tvDownpayment;
        @BindView(R.id.tv_position)
        CommonTextView mTvPosition;
        @BindView(R.id.tv_area)
        CommonTextView mTvArea;
        @BindView(R.id.tv_room)
        CommonTextView mTvRoom;
        @BindView(R.id.tv_purpose)
        CommonTextView mTvPurpose;
        @BindView(R.id.tv_property_type)
        CommonTextView mTvPropertyType;
        @BindView(R.id.tv_deliver_type)
        CommonTextView mTvDeliverType;
        @BindView(R.id.tv_intent_houses_no)
        CommonTextView mTvIntentHousesNo;
        @BindView(R.id.ll_intent_house)
        LinearLayout mLlIntentHouses;
        @BindView(R.id.tv_payment)
        CommonTextView mTvPayment;
        @BindView(R.id.tv_floor)
        CommonTextView mTvFloor;
        @BindView(R.id.tv_orientation)
        CommonTextView mTvOrientation;
        @BindView(R.id.tv_decoration)
        CommonTextView mTvDecoration;
        @BindView(R.id.tv_checkInCount)
        CommonTextView mTvCheckInCount;
        @BindView(R.id.tv_remark)
        CommonTextView tv_remark;
        @BindView(R.id.tv_advice)
        CommonTextView tv_advice;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sets each text field on every call, because a recycled holder still shows the previous
     * item's text. position is the zero-based list index.
     */
    public void onBindViewHolder(ViewHolder holder,CustomerDemandInfo info,int position) {
        // The index is shown one-based: position 0 is formatted into demand_index as 1.
        holder.mTvDemandIndex.setText(context.getString(R.string.demand_index, (position+1)));

        handleContent(holder.mTvBudget,R.string.customerinfo_budget,info.allpayment);
        handleContent(holder.tvDownpayment,R.string.customerinfo_downpayment,info.downpayment);
        // Position is shown as plain value text, with no label and no colour spans, but it still
        // falls back to the placeholder when empty.
        holder.mTvPosition.setText(getValidContent(info.position));
        handleContent(holder.mTvArea,R.string.customerinfo_area, info.area);
        handleContent(holder.mTvRoom,R.string.customerinfo_room, info.room);
        handleContent(holder.mTvPurpose,R.string.customerinfo_purpose, info.purpose);
        handleContent(holder.mTvPropertyType,R.string.customerinfo_property_type, info.propertyType);
        handleContent(holder.mTvDeliverType,R.string.customerinfo_deliver_type, info.deliverType);
        handleIntentHouse(holder, info.preferredResblockList);
        handleContent(holder.mTvPayment,R.string.customerinfo_payment, info.payment);
        handleContent(holder.mTvFloor,R.string.customerinfo_floor, info.floor);
        handleContent(holder.mTvOrientation,R.string.customerinfo_orientation, info.orientation);
        handleContent(holder.mTvDecoration,R.string.customerinfo_decoration, info.decoration);
        handleContent(holder.mTvCheckInCount,R.string.customerinfo_checkInCount, info.checkInCount);
        handleContent(holder.tv_advice,R.string.customerinfo_advice, info.advice);
        handleContent(holder.tv_remark,R.string.customerinfo_remark, info.remark);
    }

    /**
     * Returns content unchanged unless it is null or empty; in that case it returns the
     * yet_to_be_perfected string.
     */
    private String getValidContent(String content){
        return TextUtils.isEmpty(content) ? UIUtil.getString(context,com.torneza.newlink.R.string.yet_to_be_perfected):content;
    }


    /**
     * A null or empty list shows mTvIntentHousesNo and hides the container. Otherwise it hides
     * mTvIntentHousesNo, shows the container and appends one TextView per block to
     * mLlIntentHouses.
     */
    private void handleIntentHouse(ViewHolder holder, final List<CustomerDemandInfo.BlockDetailBean> preferredResblockList){
        if (CollectionUtil.isEmpty(preferredResblockList)){
            holder.mTvIntentHousesNo.setVisibility(View.VISIBLE);
            holder.mLlIntentHouses.setVisibility(View.GONE);
        } else {
            holder.mTvIntentHousesNo.setVisibility(View.GONE);
            holder.mLlIntentHouses.setVisibility(View.VISIBLE);

            for (final CustomerDemandInfo.BlockDetailBean detailBean : preferredResblockList){
                // Each view is built in code with 14dip text in the theme's base colour two, so no
                // layout file controls its look.
                TextView textView = new TextView(context);
                textView.setTextColor(ThemeHelper.getColor(context,com.torneza.newlink.R.attr.theme_color_base_color_two));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setText(detailBean.name);
                // detailBean is final so the listener can capture it; tapping a given name opens
                // the detail page for that block's projectId.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HouseDetailActivity.startActivity(context,detailBean.projectId);
                    }
                });

                holder.mLlIntentHouses.addView(textView);
            }
        }
    }

    /**
     * Replaces the view's text with two spans in one builder chain: the label from resId in
     * color_9297a6, followed directly by the value in color_4a4e59, with an empty value replaced
     * by the placeholder. No separator is added between them, so any spacing must come from the
     * label string.
     */
    private void handleContent(TextView view,int resId,String content){
        SpanHelper.newInstance(view).clear()
                .append(SpanBuilder.span(UIUtil.getString(context,resId)).color(UIUtil.getColor(context,R.color.color_9297a6))).append(SpanBuilder.span(getValidContent(content)).color(UIUtil.getColor(context,R.color.color_4a4e59)))
                .commit();
    }
}
