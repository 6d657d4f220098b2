/*
 * Shows plain strings in a dialog list, each string as its own label, and returns the selected
 * string, or null when currentPosition lies outside 0 to count minus one.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;

import com.torneza.adapter.BaseDialogListAdapter;

public class CustomerGuideSeenFilterAdapter extends BaseDialogListAdapter<String> {
		public CustomerGuideSeenFilterAdapter(Context context) {
			super(context);
		}
		
		@Override
		protected String getItemData(String item) {
			return item;
		}
		
		public String getCurrentItem(){
			if (currentPosition < 0 || currentPosition >= getCount()) {
				return null;
			}
			return getItem(currentPosition);
		}
}
