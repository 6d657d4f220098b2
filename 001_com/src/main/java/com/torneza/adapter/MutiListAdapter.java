/*
 * Shows a list of strings, trimmed, in a dialog row layout, and colours green the rows whose
 * trimmed text is in a separately given list of current items. setCurrentItems swaps that list and
 * redraws; all other rows use the mid black colour. Rows are recycled through an ItemHolder stored
 * in the view tag.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class MutiListAdapter extends BaseListAdapter<String>{

	/**
	 * Strings to highlight; while null, no row is highlighted.
	 */
	private List<String> mCurrentItems;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public MutiListAdapter(Context context) {
		super(context);
	}
	
	
	/**
	 * Keeps the given list itself rather than a copy, then redraws so the highlight matches it.
	 */
	public void setCurrentItems(List<String> items) {
		mCurrentItems = items;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
		ItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dialog_base_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        
        String content = getItem(position);
        // Only the row text is trimmed, so a row " A " matches a current item "A", but a current
        // item "A " never matches.
        holder.tv_item.setText(StringUtil.trim(content));
        
        // Highlight items that are currently selected
        if (mCurrentItems != null && mCurrentItems.contains(StringUtil.trim(content))) {
        	// Both colours are set explicitly because a recycled row may still have the other
        	// colour.
        	holder.tv_item.setTextColor(UIUtils.getColor(R.color.new_green));
        } else {
        	holder.tv_item.setTextColor(UIUtils.getColor(R.color.new_mid_black));
        }
        
        return convertView;
	}
	
	
	/**
	 * Caches the single text view so it is looked up once per inflated row.
	 */
	private static class ItemHolder {
        public TextView tv_item;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder (View view) {
            tv_item = (TextView) view.findViewById(R.id.tv_item);
        }
    }
}
