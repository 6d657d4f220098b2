/*
 * Shows search-suggestion projects as rows of build type, project name and district name, reusing
 * row views through a holder cached in the view tag. A missing field or a null item clears the
 * matching text, so recycled rows carry no stale values. Row clicks go to the listener given at
 * construction, together with the row's position and item.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.model.bean.NewHousesSugItem;
import com.torneza.newhouse.ui.itf.SubItemClickListener;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class NewHousesSugAdapter extends BaseListAdapter<NewHousesSugItem> {
	/**
	 * Set only by the constructor; when it is null, no row ever gets a click handler.
	 */
	private OnItemClickListener<NewHousesSugItem> clickListener;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NewHousesSugAdapter(Context context, OnItemClickListener<NewHousesSugItem> itemClickListener) {
		super(context);
		clickListener = itemClickListener;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
		// Reads the backing list directly by position.
		NewHousesSugItem item = getDatas().get(position);

		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_newhouse_add_project, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// 房屋类型 别墅 ，写字楼
		if (item != null && StringUtil.isNotEmpty(item.buildTypeName)) {
			holder.tv_prject_house_type.setText(item.buildTypeName);
		} else {
			holder.tv_prject_house_type.setText("");
		}
		if (item != null && StringUtil.isNotEmpty(item.text)) {
			holder.tv_project_name.setText(item.text);
		} else {
			holder.tv_project_name.setText("");
		}
		if (item != null && StringUtil.isNotEmpty(item.districtName)) {
			holder.tv_project_distanct.setText(item.districtName);
		} else {
			holder.tv_project_distanct.setText("");
		}

		if (clickListener != null) {
			// A new handler is attached on every bind, so a recycled row reports its current
			// position and item rather than earlier ones.
			convertView.setOnClickListener(new SubItemClickListener(position, item, clickListener));
		}
		return convertView;
	}

	/**
	 * Caches the three text views, which are found once per inflated row.
	 */
	private class ItemHolder {
		public MyTextView tv_project_name;
		public MyTextView tv_prject_house_type;
		public MyTextView tv_project_distanct;

		static {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public ItemHolder(View v) {
			tv_project_name = (MyTextView) v.findViewById(R.id.tv_project_name);
			tv_prject_house_type = (MyTextView) v.findViewById(R.id.tv_prject_house_type);
			tv_project_distanct = (MyTextView) v.findViewById(R.id.tv_project_distanct);
		}
	}
}
