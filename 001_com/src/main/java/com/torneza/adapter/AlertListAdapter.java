/*
 * Shows a list of CharSequence items, one text row each, as a dialog list. Rows are reused through
 * a holder stored in the view's tag. The last row gets the bottom background and every other row
 * gets item_selector.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * @desc 提示消息ListView的Adapter
 */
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
		AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
		ItemHolder holder = null;
		// Inflating with parent but attachToRoot false keeps the layout params from the XML and
		// leaves adding the row to the ListView; the holder is kept in the tag so a recycled row
		// skips the findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dialog_alert_list_item,
					parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		holder.tv_item.setText(getItem(position));

        // 最后一行使用底部背景，其它行使用普通背景
        if (position == getCount() - 1) {
            holder.tv_item.setBackgroundResource(R.drawable.dialog_item_bottom_selector);
        } else {
            // The background is set on both branches because a recycled view that was once the
            // last row can come back at another position and would otherwise keep the bottom
            // background.
            holder.tv_item.setBackgroundResource(R.drawable.item_selector);
        }
		return convertView;
	}
	
	private static class ItemHolder{
		public TextView tv_item;
		public ImageView iv_divider;

		static {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public ItemHolder(View root){
			tv_item = (TextView) root.findViewById(R.id.tv_item);
			iv_divider = (ImageView) root.findViewById(R.id.iv_divider);
		}
	}
}
