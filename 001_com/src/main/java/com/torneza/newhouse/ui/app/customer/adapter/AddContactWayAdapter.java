/*
 * Renders one editable row for each phone entry after the first in a shared PhoneForm list, and
 * maps row positions back to list indices by adding one. Typing writes straight into the bound
 * PhoneForm's phone field, so the list itself holds the edits. Choosing a type and deleting are
 * handed to the listener with the real list index, so the caller can change the list and refresh
 * the rows.
 */
package com.torneza.newhouse.ui.app.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.PhoneForm;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.im.view.fulllist.FullListAdapter;

public class AddContactWayAdapter extends FullListAdapter<PhoneForm> {

	private OnHandlePhoneListener mOnHandlePhoneListener;
	/**
	 * Labels are looked up by PhoneForm.type minus one, so type 1 shows the first entry of the
	 * phone_type array; type must lie between 1 and the array length.
	 */
	private final String[] phoneTypes;

	public AddContactWayAdapter(Context context, OnHandlePhoneListener onHandlePhoneListener) {
		super(context);
		mOnHandlePhoneListener = onHandlePhoneListener;
		phoneTypes = context.getResources().getStringArray(R.array.phone_type);
	}

	// The first phone is not listed here; rows start at the second entry.
	@Override
	public int getCount() {
		// With three phones this returns 2; with one or no phones it returns 0, so a lone phone
		// yields no rows.
		return (null != mInfos && mInfos.size() >= 2) ? mInfos.size() - 1 : 0;
	}

	@Override
	public PhoneForm getItem(final int position) {
		// Row position 0 maps to list index 1, matching the offset in getCount.
		return (null != mInfos && mInfos.size() >= 2) ? mInfos.get(position + 1) : null;
	}

	@Override
	public View getView(ViewGroup parent, final int position, final PhoneForm info) {
		// A fresh row is inflated on every call, so each watcher and listener goes onto a new view
		// rather than stacking on a reused one.
		View convertView = mInflate.inflate(R.layout.item_add_contact_way, parent, false);
		ImageView btnDeletePhone = (ImageView) findViewById(convertView, R.id.btn_delete_phone);
		final TextView tvPhoneType = (TextView) findViewById(convertView, R.id.tv_phone_type);
		EditText etPhoneNum = (EditText) findViewById(convertView, R.id.et_phone_num);

		etPhoneNum.setText(info.phone);
		// The watcher is added after setText, so filling in the stored number does not write it
		// back.
		etPhoneNum.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(String s) {
				info.phone = s;
			}
		});
		tvPhoneType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mOnHandlePhoneListener) {
					// Passing position + 1 gives the listener the index in the full list; row 0
					// reports index 1.
					mOnHandlePhoneListener.selectPhoneType(tvPhoneType, position + 1, info);
				}
			}
		});
		tvPhoneType.setText(phoneTypes[info.type - 1]);
		btnDeletePhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mOnHandlePhoneListener) {
					mOnHandlePhoneListener.deletePhone(position + 1, info);
				}
			}
		});
		return convertView;
	}

	public interface OnHandlePhoneListener {

		void deletePhone(int position, PhoneForm item);

		void selectPhoneType(TextView tv_phoneType, int position, PhoneForm item);
	}
}
