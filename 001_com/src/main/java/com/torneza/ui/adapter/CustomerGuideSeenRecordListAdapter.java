/*
 * Binds customer showing records to cards. For a record with myShow set, the card shows the
 * feedback text and the companions. It also lists the record's houses, building each row with a
 * new CustomerGuideSeenHouseListAdapter. Otherwise the house and companion areas are hidden and
 * the business area name takes the feedback slot. Every record gets the arranger name, the time
 * range and the card margins, and taps on inline house rows go to the listener given at
 * construction.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.CustomerShowHouseInfoVo;
import com.torneza.model.bean.CustomerShowInfoVo;
import com.torneza.ui.itf.OnItemClickListener;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class CustomerGuideSeenRecordListAdapter extends BaseListAdapter<CustomerShowInfoVo> {

    /**
     * Typed for house entries rather than records: it is handed to each inline house adapter and
     * receives their row taps.
     */
    private OnItemClickListener<CustomerShowHouseInfoVo> mOnItemClickListener;

    public CustomerGuideSeenRecordListAdapter(Context context,
            OnItemClickListener<CustomerShowHouseInfoVo> onItemClickListener) {
        super(context);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_guide_seen_record_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final CustomerShowInfoVo item = getItem(position);

        if (item.myShow) {
            holder.ll_house_info.setVisibility(View.VISIBLE);
            holder.tv_sub_title.setText(R.string.summary);
            // Cleared on every bind because the container belongs to a reused holder; without
            // this, house rows from an earlier record would stay and new ones would stack below
            // them.
            holder.ll_house_info.removeAllViews();
            if (item.houseInfoList != null && !item.houseInfoList.isEmpty()) {
                // A new house adapter per bind, called with a null convertView for each entry, so
                // every house row is inflated fresh and added in list order with no recycling
                // inside the card.
                CustomerGuideSeenHouseListAdapter customerGuideSeenHouseListAdapter = new CustomerGuideSeenHouseListAdapter(getContext(), mOnItemClickListener);
                customerGuideSeenHouseListAdapter.setDatas(item.houseInfoList);
                for (int i = 0; i < customerGuideSeenHouseListAdapter.getCount(); i++) {
                    View tempView = customerGuideSeenHouseListAdapter.getView(i, null, holder.ll_house_info);
                    holder.ll_house_info.addView(tempView);
                }
            }
            holder.tv_feedback_content.setText(Tools.trim(item.feedback));
        } else {
            // Hidden without clearing; the next myShow bind clears it before filling.
            holder.ll_house_info.setVisibility(View.GONE);
            holder.tv_sub_title.setText(R.string.guide_seen_business);
            holder.tv_feedback_content.setText(Tools.trim(item.bizcircleName));
        }

        // The broker name is shown only for own showings that have a non-null name; all other
        // records show the no-arranger string.
        if (item.brokerName != null && item.myShow) {
            holder.tv_arrange_person.setText(Tools.trim(item.brokerName));
        } else {
            holder.tv_arrange_person.setText(R.string.customer_detail_item_no_arrange);
        }

        if (item.brokerName != null && item.myShow) {
            holder.tv_arrange_person.setText(Tools.trim(item.brokerName));
        } else {
            holder.tv_arrange_person.setText(R.string.customer_detail_item_no_arrange);
        }

        if (item.myShow) {
            holder.tv_accompany_person.setVisibility(View.VISIBLE);
            holder.tv_accompany.setVisibility(View.VISIBLE);
            // Each name is trimmed and followed by a space, so a list of A and B shows as "A B "
            // with a trailing space; a null or empty list shows the no-companion string.
            if (item.companionNameList != null && item.companionNameList.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (String temp : item.companionNameList) {
                    buffer.append(Tools.trim(temp) + " ");
                }
                holder.tv_accompany_person.setText(buffer);
            } else {
                holder.tv_accompany_person.setText(UIUtils.getString(R.string.customer_detail_item_no_accompany));
            }
        } else {
            holder.tv_accompany_person.setVisibility(View.GONE);
            holder.tv_accompany.setVisibility(View.GONE);
        }

        // The start is formatted with date, hours and minutes and the end with hours and minutes
        // only, joined by " - ", so the end date is not shown.
        holder.tv_feedback_date.setText(DateUtil.getDateString(item.start, DateUtil.sdfyyyy_MM_dd_HH_mm)
                + " - " + DateUtil.getDateString(item.end, DateUtil.sdfHH_mm));

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Every card gets margin_15 on the left, top and right; only the last card also gets a
        // bottom margin, so cards are spaced by top margins and the list ends with spacing below.
        if (position == getCount() - 1) {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_15));
        } else {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_15),
                    0);
        }
        holder.ll_content.setLayoutParams(params);
        return convertView;
    }

    private static class ItemHolder {
        public LinearLayout ll_content;
        public LinearLayout ll_house_info;
        public TextView tv_sub_title;
        public TextView tv_feedback_content;
        public TextView tv_feedback_date;
        public TextView tv_arrange_person;
        public TextView tv_accompany_person;
        public TextView tv_accompany;

        public ItemHolder(View view) {
            ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            ll_house_info = (LinearLayout) view.findViewById(R.id.ll_house_info);
            tv_sub_title = (TextView) view.findViewById(R.id.tv_sub_title);
            tv_feedback_content = (TextView) view.findViewById(R.id.tv_feedback_content);
            tv_feedback_date = (TextView) view.findViewById(R.id.tv_feedback_date);
            tv_arrange_person = (TextView) view.findViewById(R.id.tv_arrange_person);
            tv_accompany_person = (TextView) view.findViewById(R.id.tv_accompany_person);
            tv_accompany = (TextView) view.findViewById(R.id.tv_accompany);

        }
    }

}
