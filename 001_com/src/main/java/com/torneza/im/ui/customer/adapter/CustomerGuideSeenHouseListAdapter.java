/*
 * Builds the row views for a list of shown houses, each with an image, name, room and area, price,
 * labels and a status icon. Rows are recycled through a holder cached in the view tag. Every row's
 * click is logged to analytics and then sent, with its item and position, to the listener given at
 * construction. The record list adapter also uses this class only to build each house row on its
 * own.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.customer.model.bean.CustomerShowHouseInfoVo;
import com.torneza.im.util.PriceUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.util.HouseUtil;
import com.prinono.libbusiness.util.ImageUtil;

public class CustomerGuideSeenHouseListAdapter extends BaseListAdapter<CustomerShowHouseInfoVo> {

	private OnItemClickListener<CustomerShowHouseInfoVo> mOnItemClickListener;

	public CustomerGuideSeenHouseListAdapter(Context context, OnItemClickListener<CustomerShowHouseInfoVo> onItemClickListener) {
		super(context);
		this.mOnItemClickListener = onItemClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_customer_guide_seen_house_item, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		CustomerShowHouseInfoVo item = getItem(position);

		// The image URL is requested at the list image's width and height dimensions, and
		// img_defult is given for both drawable arguments of the loader.
		String defaultImageUrl = UriUtil.getImageUrl(item.picUrl, UIUtils.getDimens(R.dimen.house_list_img_width), UIUtils.getDimens(R.dimen.house_list_img_height));
		ImageUtil.loadCenterCrop(context, defaultImageUrl, R.drawable.img_defult, R.drawable.img_defult, holder.iv_house_img);

		holder.tv_house_name.setText(StringUtil.trim(item.resblock));

		// Room and area are joined by two spaces and followed by the area unit string; for
		// example, room "2" and buildSize 89.5 give "2  89.5" plus the unit.
		holder.tv_house_info.setText(StringUtil.trim(item.room) + "  " + item.buildSize + UIUtils.getString(R.string.unit_area));
		// When getBuyOrRent returns 1, the price is multiplied by 10000 before formatting, so 350
		// becomes 3500000.0; any other value passes totalPrice unchanged to the rental formatter.
		holder.tv_house_price.setText(BaseSharedPreferences.getBuyOrRent() == 1 ? HouseUtil.getHousePriceDisplayString(context,1,item.totalPrice * 10000.0)
				: PriceUtil.getRentalHousePrice(context, item.totalPrice));
		// House type and feedback type are joined with no separator.
		holder.tv_house_label.setText(StringUtil.trim(item.houseType) + StringUtil.trim(item.feedbackType));

		Drawable drawable = getHouseTag(item);
		if (drawable != null) {
			holder.iv_house_tag.setImageDrawable(drawable);
		} else {
			// Clearing the icon matters for recycled rows, which would otherwise keep the previous
			// item's status icon when this item has none.
			holder.iv_house_tag.setImageDrawable(null);
		}

		hideLastPositionView(position, holder.iv_divider);
		// A new listener on each bind captures this item and position, so a recycled view reports
		// the row it now shows.
		convertView.setOnClickListener(new MyOnClickListener(item, position));
		return convertView;
	}

	// Maps the house status to its tag icon; other statuses have no tag
	private Drawable getHouseTag(CustomerShowHouseInfoVo buildingVO) {
		Drawable drawable = null;
		switch (buildingVO.status) {
			case 0:
				drawable = UIUtils.getDrawable(R.drawable.ic_not_work);
				break;
			case 5:
			case 6:
				drawable = UIUtils.getDrawable(R.drawable.ic_entry_contract);
				break;
			case 7:
				drawable = UIUtils.getDrawable(R.drawable.ic_deal);
				break;
			default:
				break;
		}
		return drawable;
	}

	private static class ItemHolder {
		public ImageView iv_house_img;
		public TextView tv_house_name;
		public TextView tv_house_info;
		public TextView tv_house_price;
		public TextView tv_house_label;
		public ImageView iv_divider;
		public ImageView iv_house_tag;

		public ItemHolder(View view) {
			iv_house_img = (ImageView) view.findViewById(R.id.iv_house_img);
			tv_house_name = (TextView) view.findViewById(R.id.tv_house_name);
			tv_house_info = (TextView) view.findViewById(R.id.tv_house_info);
			tv_house_price = (TextView) view.findViewById(R.id.tv_house_price);
			tv_house_label = (TextView) view.findViewById(R.id.tv_house_label);
			iv_divider = (ImageView) view.findViewById(R.id.iv_divider);
			iv_house_tag = (ImageView) view.findViewById(R.id.iv_house_tag);
		}
	}

	private class MyOnClickListener implements View.OnClickListener {

		private CustomerShowHouseInfoVo item;
		private int position;

		public MyOnClickListener(CustomerShowHouseInfoVo item, int position) {
			this.item = item;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			AnalyticsEventsBridge.onViewClick(v);
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(position, item, v);
			}
		}
	}
}
