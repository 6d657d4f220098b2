/*
 * Builds one card per showing record. When myShow is true, the card lists the shown houses, the
 * feedback, the broker and the companions. For other records it hides the house area and the
 * companions, and shows the business circle with a placeholder broker. Each card also shows the
 * start date and time with the end time, and gets side and top margins, with a bottom margin on
 * the last card only. Clicks on the house rows go to the listener given at construction.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.CustomerShowHouseInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerShowInfoVo;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class CustomerGuideSeenRecordListAdapter extends BaseListAdapter<CustomerShowInfoVo> {

	private OnItemClickListener<CustomerShowHouseInfoVo> mOnItemClickListener;

	public CustomerGuideSeenRecordListAdapter(Context context, OnItemClickListener<CustomerShowHouseInfoVo> onItemClickListener) {
		super(context);
		this.mOnItemClickListener = onItemClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_guide_seen_record_item, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		CustomerShowInfoVo item = getItem(position);
		if(item.myShow){
			holder.ll_house_info.setVisibility(View.VISIBLE);
			holder.tv_sub_title.setText(R.string.summary);

			// Old house rows are removed first because the card may be recycled from another
			// record; without this, rows would pile up across binds.
			holder.ll_house_info.removeAllViews();
			if (item.houseInfoList != null && !item.houseInfoList.isEmpty()) {
				// A throwaway house adapter serves only to build rows: passing null as convertView
				// makes it inflate a fresh row per house. The same click listener is passed on, so
				// house taps reach the caller.
				CustomerGuideSeenHouseListAdapter adapter = new CustomerGuideSeenHouseListAdapter(getContext(), mOnItemClickListener);
				adapter.setDatas(item.houseInfoList);
				for (int i = 0; i < adapter.getCount(); i++) {
					View viewHouse = adapter.getView(i, null, holder.ll_house_info);
					holder.ll_house_info.addView(viewHouse);
				}
			}

			//反馈
			holder.tv_feedback_content.setText(StringUtil.trim(item.feedback));

			}else {
				// The sub-title switches to the business label, and the feedback text shows the
				// business circle name instead of the feedback.
				holder.ll_house_info.setVisibility(View.GONE);
				holder.tv_sub_title.setText(R.string.guide_seen_business);

				//片区
				holder.tv_feedback_content.setText(StringUtil.trim(item.bizcircleName));
			}

			//带看人
			if (item.brokerName != null && item.myShow) {
				holder.tv_arrange_person.setText(StringUtil.trim(item.brokerName));
			}
			else {
				holder.tv_arrange_person.setText(R.string.customer_detail_item_no_arrange);
			}

			// The broker name shows only when the record is myShow and the name is not null; every
			// other case gets the no-arrange placeholder.
			if (item.brokerName != null && item.myShow) {
				holder.tv_arrange_person.setText(StringUtil.trim(item.brokerName));
			}
			else {
				holder.tv_arrange_person.setText(R.string.customer_detail_item_no_arrange);
			}
			if(item.myShow){
				holder.tv_accompany_person.setVisibility(View.VISIBLE);
				holder.tv_accompany.setVisibility(View.VISIBLE);
				// A null or empty companion list gets the no-accompany text. Otherwise each name
				// is trimmed and followed by one space, so ["A", "B"] becomes "A B " with a
				// trailing space.
				if(item.companionNameList != null && item.companionNameList.size()>0){
					StringBuffer stringBuffer = new StringBuffer();
					for(String temp:item.companionNameList){
						stringBuffer.append(StringUtil.trim(temp) + " ");
					}
					holder.tv_accompany_person.setText(stringBuffer);
				}else{
					holder.tv_accompany_person.setText(UIUtils.getString(R.string.customer_detail_item_no_accompany));
				}
			}else{
				// Both the companion label and its value are hidden, so no companion line appears
				// for records that are not myShow.
				holder.tv_accompany_person.setVisibility(View.GONE);
				holder.tv_accompany.setVisibility(View.GONE);
			}


			//带看人
			if (item.brokerName != null && item.myShow) {
				holder.tv_arrange_person.setText(StringUtil.trim(item.brokerName));
			}
			else {
				holder.tv_arrange_person.setText(R.string.customer_detail_item_no_arrange);
			}

			if (item.brokerName != null && item.myShow) {
				holder.tv_arrange_person.setText(StringUtil.trim(item.brokerName));
			}
			else {
				holder.tv_arrange_person.setText(R.string.customer_detail_item_no_arrange);
			}
			if(item.myShow){
				holder.tv_accompany_person.setVisibility(View.VISIBLE);
				holder.tv_accompany.setVisibility(View.VISIBLE);
				if(item.companionNameList != null && item.companionNameList.size()>0){
					StringBuffer stringBuffer = new StringBuffer();
					for(String temp:item.companionNameList){
						stringBuffer.append(StringUtil.trim(temp) + " ");
					}
					holder.tv_accompany_person.setText(stringBuffer);
				}else{
					holder.tv_accompany_person.setText(UIUtils.getString(R.string.customer_detail_item_no_accompany));
				}
			}else{
				holder.tv_accompany_person.setVisibility(View.GONE);
				holder.tv_accompany.setVisibility(View.GONE);
			}

			//带看时间
			holder.tv_feedback_date.setText(DateUtil.getDateString(item.start, DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd HH:mm")) + " - " + DateUtil.getDateString(item.end, DateUtil.getSafeSimpleDateFormat("HH:mm")));
			// New layout params are built on every bind, so a recycled card never keeps the last
			// card's bottom margin; every card gets margin_15 on its sides and top.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Only the last card gets a bottom margin, so the gap between cards comes from each
			// card's top margin, and the list ends with the same gap.
			if (position == getCount() - 1) {
				layoutParams.setMargins(UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_15));
			}
			else {
				layoutParams.setMargins(UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_15), 0);
			}
			holder.ll_content.setLayoutParams(layoutParams);

			return convertView;
		}

	/**
	 * Holds the card's views, looked up once when the row is inflated and cached in its tag.
	 */
	private static class ItemHolder {
		public LinearLayout ll_house_info;
		public TextView tv_sub_title;
		public TextView tv_feedback_content;
		public TextView tv_feedback_date;
		public TextView tv_arrange_person;
		public TextView tv_accompany_person;
		public TextView tv_accompany;
		public LinearLayout ll_content;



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
