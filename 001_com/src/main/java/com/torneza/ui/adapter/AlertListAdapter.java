/*
 * Binds CharSequence entries into dialog list rows and reuses views through a holder stored in the
 * tag. The last row gets a bottom selector background and the others a plain item selector.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class AlertListAdapter extends BaseListAdapter<CharSequence> {

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public AlertListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dialog_alert_list_item,
					parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		holder.tv_item.setText(getItem(position));
		// The background is set in both branches, so a recycled view never keeps the bottom style;
		// when there is one item, that item counts as last.
		if (position == getCount() - 1) {
			holder.tv_item.setBackgroundResource(R.drawable.dialog_item_bottom_selector);
		}else{
			holder.tv_item.setBackgroundResource(R.drawable.item_selector);
		}

		return convertView;
	}

	private static class ItemHolder {
		public TextView tv_item;
		public ImageView iv_divider;

		static {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public ItemHolder(View view) {
			tv_item = (TextView) view.findViewById(R.id.tv_item);
			iv_divider = (ImageView) view.findViewById(R.id.iv_divider);
		}
	}
}
