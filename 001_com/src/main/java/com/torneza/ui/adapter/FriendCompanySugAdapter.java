/*
 * Fills suggestion rows from lv_item_suggest with company names from CompanyDictVo items, reusing
 * the recycled view when the list supplies one and finding child views through ViewHolder.get.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.CompanyDictVo;
import com.torneza.ui.widget.ViewHolder;

public class FriendCompanySugAdapter extends BaseListAdapter<CompanyDictVo> {

	public FriendCompanySugAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.lv_item_suggest, null);
		}

		CompanyDictVo bean = getItem(position);

		if (bean != null) {
			TextView tv_text = ViewHolder.get(convertView, R.id.tv_text);
			TextView tv_districName = ViewHolder.get(convertView,
					R.id.tv_districName);

			String defaultStr = "—";

			showSugInfo(tv_text, bean.company, defaultStr);

		}

		return convertView;
	}

	/**
	 * When info is null or empty, shows defaultStr (the dash passed from getView), so a blank
	 * suggestion still shows something visible.
	 */
	private void showSugInfo(TextView tv, String info, String defaultStr) {
		if (TextUtils.isEmpty(info)) {
			tv.setText(defaultStr);
		} else {
			tv.setText(info);
		}
	}

}
