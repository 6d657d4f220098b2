/*
 * Fills the contact list rows in ContactCustomDialogFragment, picking a row wrapper by each item's
 * type field and letting that wrapper inflate and fill the row. The wrapper is stored as the row's
 * tag so a recycled row reuses it. contactType is passed to every fill, and the telephone click
 * listener is passed to each new wrapper.
 */
package com.torneza.newlink.ui.customer.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.ui.customer.model.ContactCustomItemBean;
import com.torneza.newlink.ui.customer.view.CustomContactBackupItemWrapper;
import com.torneza.newlink.ui.customer.view.CustomContactItemWrapper;

public class CusomContactListAdapter extends BaseListAdapter<ContactCustomItemBean> {
	private static final int TYPE_MAIN_CONTACT = 0;
	private static final int TYPE_BACKUP_CONTACT = 1;
	private Activity mActivity;
	private int contactType;
	private DigOnTelephoneClickListener mDigOnTelephoneClickListener;

	public CusomContactListAdapter(Context context, Activity activity,int contactType) {
		super(context);
		this.mActivity = activity;
		this.contactType = contactType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewBaseWrapper wrapper = null;
		if (convertView == null) {
			// Type 0 rows use CustomContactItemWrapper and type 1 rows use
			// CustomContactBackupItemWrapper. The listener is read when a wrapper is created, so
			// set it before rows are built.
			switch (getItemViewType(position)) {
				case TYPE_MAIN_CONTACT:
					wrapper = new CustomContactItemWrapper(context, mActivity, mDigOnTelephoneClickListener);
					break;
				case TYPE_BACKUP_CONTACT:
					wrapper = new CustomContactBackupItemWrapper(context, mActivity, mDigOnTelephoneClickListener);
					break;
				default:
					break;
			}
			if(wrapper != null){
				convertView = wrapper.inflateConvertView(mInflater, position, parent);
			}
			convertView.setTag(wrapper);
		} else {
			Object tag = convertView.getTag();
			if (tag != null && tag instanceof ListViewBaseWrapper) {
				wrapper = (ListViewBaseWrapper) tag;
			}
		}
		if(wrapper != null){
			wrapper.fillDataToView(getItem(position), position, contactType);
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// ListView expects values from 0 to getViewTypeCount() - 1, so the type field must be 0 or
		// 1. This also keeps a recycled row of one type from being reused for the other.
		return getItem(position).type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public void setDigOnTelephoneClickListener(DigOnTelephoneClickListener listener) {
		mDigOnTelephoneClickListener = listener;
	}
}
