/*
 * Shows suggested private customers by name, with a check mark on the selected ones, reusing row
 * views through a holder kept in the view tag. Selection lives in each item's selected field,
 * which this adapter only reads. Whoever changes that field must refresh the list for the marks to
 * change.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.newhouse.model.bean.NewHousePrivateCustomerBean;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class NewhouseCustomerSugAdapter extends BaseListAdapter<NewHousePrivateCustomerBean> {
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NewhouseCustomerSugAdapter(Context context) {
		super(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
		// Reads the backing list directly by position.
		NewHousePrivateCustomerBean item = getDatas().get(position);

		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_newhouse_customer_sug, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		// The name is written when the item is non-null and the name is non-empty; otherwise it is cleared.
		if (item != null && StringUtil.isNotEmpty(item.name)) {
			holder.tv_customer_name_name.setText(item.name);
		} else {
			holder.tv_customer_name_name.setText("");
		}
		// Only a selected value of exactly 1 shows the mark. A null item or any other value hides
		// it, which also clears a mark left on a recycled row.
		if(item != null && item.selected == 1) {
			holder.iv_check.setVisibility(View.VISIBLE);
		} else {
			holder.iv_check.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ItemHolder {
		public MyTextView tv_customer_name_name;
		/**
		 * Kept as a plain View because only its visibility changes.
		 */
		public View iv_check;

		static {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public ItemHolder(View v) {
			tv_customer_name_name = (MyTextView) v.findViewById(R.id.tv_customer_name_name);
			iv_check = v.findViewById(R.id.iv_check);
		}
	}
}
