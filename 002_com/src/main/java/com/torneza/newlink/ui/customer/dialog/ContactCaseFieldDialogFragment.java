/*
 * Shows a title-less dialog that lists NewHouseAgentItem entries and lets the user chat with or
 * call one of them. newInstance packs the list into the arguments Bundle, and onCreate reads it
 * back. onCreateView inflates the layout with the plugin-themed inflater and hands the list to a
 * NewHouseContactListAdapter, passing this fragment, which implements OnItemClickListener.
 * onItemClick picks the action from the id of the tapped view and delegates to ContactUtils.
 */
package com.torneza.newlink.ui.customer.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.SafeDialogFragment;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.cydetec.common.ui.utils.ToastUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ContactCaseFieldDialogFragment extends SafeDialogFragment
		implements OnItemClickListener {
	private List<NewHouseAgentItem> mLVDatas;
	private ListView lv_contact_info;
	private Context mContext;

	/**
	 * Uses the context from LibConfig when it is set and falls back to the host activity when it
	 * is null; the layout inflater is themed from this context.
	 */
	public Context getPluginContext() {
		Context ctx = LibConfig.getContext();
		if (ctx != null) {
			return ctx;
		} else {
			return getActivity();
		}
	}

	public static ContactCaseFieldDialogFragment newInstance(List<NewHouseAgentItem> lvDatas) {
		ContactCaseFieldDialogFragment fragment = new ContactCaseFieldDialogFragment();
		Bundle args = new Bundle();
		// The cast only works for a list class that implements Serializable, such as ArrayList;
		// any other List throws ClassCastException here.
		args.putSerializable("data", (Serializable) lvDatas);
		fragment.setArguments(args);
		return fragment;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		BaseSharedPreferences.getInstance();
		Bundle args = getArguments();
		if (args != null) {
			// A fragment built without arguments leaves mLVDatas null, so the adapter is never
			// given data and the list stays empty.
			mLVDatas = (List<NewHouseAgentItem>) args.getSerializable("data");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getDialog().getWindow() != null) {
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}

		LayoutInflater mInflater = ThemeHelper.getPluginThemeWrappedInflater(getPluginContext());
		View view = mInflater.inflate(R.layout.dialog_newhouse_contact_casefield, container, false);
		lv_contact_info = (ListView) view.findViewById(R.id.lv_contact_info);

		NewHouseContactListAdapter lvAdapter = new NewHouseContactListAdapter(mContext, this, 1);
		lv_contact_info.setAdapter(lvAdapter);
		if (mLVDatas != null) {
			lvAdapter.setDatas(mLVDatas);
		}
		return view;
	}

	@Override public void onItemClick(int position, Object data, View v) {
		// The item is read back from the adapter by position, not from the data argument. A tap on
		// iv_chat opens chat by the item's id, a tap on iv_call dials, and any other view id does
		// nothing.
		NewHouseAgentItem item = (NewHouseAgentItem) lv_contact_info.getAdapter().getItem(position);
		int id = v.getId();
		if (id == R.id.iv_chat) {
			ContactUtils.gotoChat(getActivity(), item.id);
		} else if (id == R.id.iv_call) {
			goToCall(item);
		}
	}

	private void goToCall(NewHouseAgentItem info) {
		// A null item or a missing or empty mobile number gets a toast. Otherwise the number is
		// wrapped in a one-element list, which ContactUtils.goToCall sends down its
		// confirm-before-dialing path.
		if (info == null || info.mobile == null || info.mobile.length() <= 0) {
			ToastUtil.toast(getActivity(), R.string.no_phone_num);
		} else {
			ContactUtils.goToCall(getBaseActivity(), Collections.singletonList(info.mobile));
		}
	}

	public BaseActivity getBaseActivity() {
		// If the host activity is not a BaseActivity, the cast throws; the exception is printed
		// and null is returned.
		try {
			return (BaseActivity) getActivity();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
