/*
 * Binds one customer per list row. For each position getView reuses or inflates a row, keeps its
 * child views in an ItemHolder, and fills in the name, delegate date, a three-star rating and gray
 * tag chips. It also shows the first demand's room, area, price and business-circle text. Whether
 * the maintainer name shows is fixed once in the constructor from the logged-in position code, and
 * the tag width budget is computed there from the host activity's screen width. Call and chat icon
 * taps go through MyClickListener to the OnItemClickListener passed in, unless that listener is a
 * CustomerListActivity, in which case both icons are hidden.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.CustomerDemandInfoVo;
import com.torneza.model.bean.CustomerInfoVo;
import com.torneza.model.bean.DemandBizcircleInfoVo;
import com.torneza.ui.app.customer.CustomerListActivity;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.TagGray;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerListAdapter extends BaseListAdapter<CustomerInfoVo> {
	private OnItemClickListener<CustomerInfoVo> mItemClickListener;
	private String mPriceUnit;
	private Context mContext;
	private boolean mIsManager;
	/**
	 * Width in pixels left for tag chips: the screen width minus margin_15 and margin_13 on both
	 * sides; e.g. with a 1080 px screen, margin_15 = 45 and margin_13 = 39 this is 1080 − 90 − 78
	 * = 912.
	 */
	private int labelContainerLength;

	public CustomerListAdapter(Context context, OnItemClickListener<CustomerInfoVo> itemClickListener) {
		super(context);
		mItemClickListener = itemClickListener;
		mContext = context;
		// The context must be a BaseActivity, since its screen width is read directly; any other
		// Context fails this cast with a ClassCastException.
		int mScreenWidth = ((BaseActivity) mContext).mScreenWidth;
		labelContainerLength =
				mScreenWidth
				- UIUtils.getDimens(R.dimen.margin_15) * 2
				- UIUtils.getDimens(R.dimen.margin_13) * 2;

		// Read only once per adapter, so the manager flag stays as it was at construction for this
		// adapter's lifetime; either of the two listed position codes turns on the maintainer
		// name.
		String agentCode = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo().positionCode;
		if ("765".equals(agentCode) || "764".equals(agentCode)) {
			mIsManager = true;
		} else {
			mIsManager = false;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		initPriceUnit();
		// Standard view recycling: a fresh row stores its holder as the view tag and a recycled
		// row gets the holder back from the tag, so the lookups by id run once per row view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fragment_customer_list_item, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		CustomerInfoVo item = getItem(position);
		// The call and chat icons act only when the listener is not the customer list screen; new
		// listeners are made on each bind so a recycled row reports its current position and item.
		if (mItemClickListener instanceof CustomerListActivity) {
			holder.iv_call.setVisibility(View.GONE);
			holder.iv_chat.setVisibility(View.GONE);
		} else {
			holder.iv_call.setOnClickListener(new MyClickListener(position, item));
			holder.iv_chat.setOnClickListener(new MyClickListener(position, item));
		}

		holder.tv_agent_name.setText(item.name);

		// Manager accounts also see who maintains the customer; otherwise the view keeps whatever
		// visibility the layout gives it.
		if (mIsManager) {
			holder.tv_maintainer_name.setVisibility(View.VISIBLE);
			holder.tv_maintainer_name.setText(Tools.trim(item.brokerName));
		}
		holder.tv_delegate_time.setText(mContext.getString(R.string.delegate_time_list, Tools.trim(DateUtil.getDateString(
						item.delegateTime, DateUtil.sdfyy_MM_dd_point))));
		// 根据rate 填充星级
		for (int i = 0; i < holder.starsList.size(); i++) {
			// Star i is lit when its index is below rate, so rate 2 lights the first two of three
			// stars; rate 0 or less lights none and anything above 3 lights all three.
			if (i < item.rate) {
				holder.starsList.get(i).setImageResource(R.drawable.star_checked);
			} else {
				holder.starsList.get(i).setImageResource(R.drawable.star_normal);
			}
		}
		// 更新tags的内容
		if(item.tags != null && !item.tags.isEmpty()) {
			// Chips are new TagGray views made on every bind and handed with the width budget to
			// Tools.initTagsContent; with null or no tags the whole container is hidden instead.
			holder.ll_labels.setVisibility(View.VISIBLE);
			List<TextView> tags = new ArrayList<>();
			for(int i=0;i< item.tags.size();i++) {
				TagGray tag = new TagGray(mContext);
				tag.setText(Tools.trim(item.tags.get(i)));
				tags.add(tag);
			}
			Tools.initTagsContent(mContext, holder.ll_labels, tags, labelContainerLength, true);
		} else {
			holder.ll_labels.setVisibility(View.GONE);
		}

		// Each of these reads only the first entry of demandInfoList, and a null or empty list
		// shows the no-data prompt string.
		showRoom(holder.tv_rooms, item.demandInfoList);
		showArea(holder.tv_area, item.demandInfoList);
		showPrice(holder.tv_price, item.demandInfoList);
		showAddress(holder.tv_address, item.demandInfoList);

		// 设置item 之间的间距
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The first row gets a margin_18 top gap and the last a margin_18 bottom gap, while rows
		// between use margin_15 above; a list with one row takes the first branch, so it gets the
		// top gap and no bottom gap.
		if (position == 0) {
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), 0);
		} else if (position == getCount() - 1) {
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
		} else {
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_13), 0);
		}
		holder.rl_content.setLayoutParams(params);

		return convertView;
	}

	private static class ItemHolder {
		public TextView tv_rooms;
		public TextView tv_area;
		public TextView tv_price;
		public TextView tv_address;
		public TextView tv_agent_name;
		public TextView tv_maintainer_name;
		public TextView tv_delegate_time;
		public TextView tv_maintainer_time;
		public ImageView iv_chat;
		public ImageView iv_call;
		public ImageView iv_star_1;
		public ImageView iv_star_2;
		public ImageView iv_star_3;
		public ArrayList<ImageView> starsList = new ArrayList<ImageView>();
		public LinearLayout rl_content;
		public LinearLayout ll_labels;

		public ItemHolder(View v) {
			rl_content = (LinearLayout) v.findViewById(R.id.ll_content);
			iv_star_1 = (ImageView) v.findViewById(R.id.iv_star_1);
			iv_star_2 = (ImageView) v.findViewById(R.id.iv_star_2);
			iv_star_3 = (ImageView) v.findViewById(R.id.iv_star_3);
			tv_rooms = (TextView) v.findViewById(R.id.tv_rooms);
			tv_area = (TextView) v.findViewById(R.id.tv_area);
			tv_price = (TextView) v.findViewById(R.id.tv_price);
			tv_address = (TextView) v.findViewById(R.id.tv_address);
			tv_agent_name = (TextView) v.findViewById(R.id.tv_customer_name);
			iv_chat = (ImageView) v.findViewById(R.id.iv_chat);
			iv_call = (ImageView) v.findViewById(R.id.iv_call);

			ll_labels = (LinearLayout) v.findViewById(R.id.ll_label_container);

			starsList.add(iv_star_1);
			starsList.add(iv_star_2);
			starsList.add(iv_star_3);
			
			tv_maintainer_name = (TextView) v.findViewById(R.id.tv_maintainer_name);
			tv_delegate_time = (TextView) v.findViewById(R.id.tv_delegate_time);
			tv_maintainer_time = (TextView) v.findViewById(R.id.tv_maintainer_time);
		}
	}

	/**
	 * 配置房型数据
	 */
	private void showRoom(TextView roomText, List<CustomerDemandInfoVo> demandInfoList) {
		// Besides a null or empty list, a null room on the first demand also falls back to the
		// prompt.
		if (demandInfoList != null && demandInfoList.size() > 0 && demandInfoList.get(0).room != null) {
			roomText.setText(Tools.trim(demandInfoList.get(0).room));
		} else {
			roomText.setText(R.string.house_no_data_prompt);
		}
	}

	/**
	 * 配置面积模块
	 */
	private void showArea(TextView areaText, List<CustomerDemandInfoVo> demandInfoList) {
		if (demandInfoList != null && demandInfoList.size() > 0 && demandInfoList.get(0).area != null) {
			areaText.setText(Tools.trim(demandInfoList.get(0).area));
		} else {
			areaText.setText(R.string.house_no_data_prompt);
		}
	}

	private void initPriceUnit() {
		if (MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent() == 1) {
			mPriceUnit = "万";
		} else if (MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent() == 2) {
			mPriceUnit = "元/月";
		}
	}

	/**
	 * 配置价格数据
	 */
	private void showPrice(TextView priceText, List<CustomerDemandInfoVo> demandInfoList) {
		if (demandInfoList != null && demandInfoList.size() > 0) {
			priceText.setText(Tools.trim(demandInfoList.get(0).price));
		} else {
			priceText.setText(R.string.house_no_data_prompt);
		}
	}

	private void showAddress(TextView addressText, List<CustomerDemandInfoVo> demandInfoList) {
		if (demandInfoList != null && demandInfoList.size() > 0 && demandInfoList.get(0) != null
				&& demandInfoList.get(0).bizcircleInfo != null) {
			addressText.setText(Tools.trim(demandInfoList.get(0).bizcircleInfo));
		} else {
			addressText.setText(R.string.house_no_data_prompt);
		}
	}

	private String getAddressString(DemandBizcircleInfoVo probVo) {
		StringBuffer address = new StringBuffer();
		if (probVo != null) {
			if (!TextUtils.isEmpty(probVo.districtName)) {
				address.append(Tools.trim(probVo.districtName));
			}
			if (!Tools.isEmpty(probVo.businessArea1Name)) {
				address.append("-");
				address.append(Tools.trim(probVo.businessArea1Name));
			}
			if (!Tools.isEmpty(probVo.businessArea2Name)) {
				address.append("、");
				address.append(Tools.trim(probVo.businessArea2Name));
			}
			if (!Tools.isEmpty(probVo.businessArea3Name)) {
				address.append("、");
				address.append(Tools.trim(probVo.businessArea3Name));
			}
		} else {
			address.append("--");
		}

		return address.toString();
	}

	/**
	 * Captures the position and item at bind time and forwards them with the tapped view, so the
	 * receiver tells call from chat by the view it gets.
	 */
	private class MyClickListener implements View.OnClickListener {
		public int mPosition;
		public CustomerInfoVo mItem;

		public MyClickListener(int position, CustomerInfoVo item) {
			this.mPosition = position;
			this.mItem = item;
		}

		@Override
		public void onClick(View v) {
			// With no listener given, taps do nothing.
			if (mItemClickListener != null)
				mItemClickListener.onItemClick(mPosition, mItem, v);
		}
	}
}
