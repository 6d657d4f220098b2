/*
 * Shows a title-less dialog for one customer, with the customer's name, an optional chat button
 * and a list of phone entries. One backup entry (type 1) is pulled out into a footer view with its
 * own call and SMS buttons. The newInstance overloads store the name, list, contact type and
 * isUser flag in the arguments Bundle; onCreate reads them back, and onCreateView builds the views
 * and then calls initPhoneDatas. A call from the footer first requests a virtual number, and chat
 * first fetches the customer's user info by phone number. getUserInfo and onDestroyView share
 * mUserInfoCall and myProgressBar.
 */
package com.torneza.newlink.ui.customer.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libbase.analytics.compass.ClickEvent;
import com.torneza.newlink.libbase.base.SafeDialogFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.ui.customer.model.ContactCustomItemBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ContactCustomDialogFragment extends SafeDialogFragment implements View.OnClickListener {
	private TextView tv_title;
	private String mTitle;
	private TextView custom_name;
	private String mName;
	private ImageView iv_chat;
	private List<ContactCustomItemBean> mTeleInfos;
	private boolean mIsUser;
	private ListView lv_contact_info;
	private CusomContactListAdapter mAdapter;
	private Context mContext;
	private int contactType;
	private String mSms;
	private DigOnTelephoneClickListener mDigOnTelephoneClickListener;
	/**
	 * Returns LibConfig's context when it is set and the host activity otherwise. onCreate stores
	 * the result in mContext, which the adapter and the failure toast use.
	 */
	public Context getPluginContext() {
		Context ctx = LibConfig.getContext();
		if (ctx != null) {
			return ctx;
		} else {
			return getActivity();
		}
	}

	/**
	 * Defaults isUser to false, which later makes getUserInfo skip the canGotoChat checks.
	 */
	public static ContactCustomDialogFragment newInstance(String name, List<ContactCustomItemBean> lvDatas, int contactType) {
		return newInstance(name, lvDatas, contactType, false);
	}
	public static ContactCustomDialogFragment newInstance(String name, List<ContactCustomItemBean> lvDatas, int contactType, boolean isUser) {
		ContactCustomDialogFragment fragment = new ContactCustomDialogFragment();
		Bundle args = new Bundle();
		args.putString("name", name);
		args.putSerializable("data", (Serializable) lvDatas);
		args.putInt("type", contactType);
		args.putBoolean("isUser", isUser);
		fragment.setArguments(args);
		return fragment;
	}

	public static ContactCustomDialogFragment newInstance(String name, List<ContactCustomItemBean> lvDatas, int contactType, DigOnTelephoneClickListener listener) {
		return newInstance(name, lvDatas, contactType, false, listener);
	}
	public static ContactCustomDialogFragment newInstance(String name, List<ContactCustomItemBean> lvDatas, int contactType, boolean isUser, DigOnTelephoneClickListener listener) {
		ContactCustomDialogFragment fragment = new ContactCustomDialogFragment();
		// The listener is kept in a field, not in the Bundle, so a fragment the system recreates
		// from its arguments starts without a listener.
		fragment.setDigOnTelephoneClickListener(listener);
		Bundle args = new Bundle();
		args.putString("name", name);
		args.putSerializable("data", (Serializable) lvDatas);
		args.putInt("type", contactType);
		args.putBoolean("isUser", isUser);
		fragment.setArguments(args);
		return fragment;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getPluginContext();
		Bundle args = getArguments();
		if (args != null){
			mTeleInfos = (List<ContactCustomItemBean>) args.getSerializable("data");
			mName = args.getString("name");
			contactType = args.getInt("type");
			mIsUser = args.getBoolean("isUser");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// FEATURE_NO_TITLE has to be requested before the dialog's content is set, so this runs
		// first in onCreateView.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater mInflater = ThemeHelper.getPluginThemeWrappedInflater(getPluginContext());
		View view = mInflater.inflate(R.layout.dialog_newhouse_contact_custom, container, false);
		custom_name = (TextView)view.findViewById(R.id.custom_name);
		lv_contact_info = (ListView)view.findViewById(R.id.lv_contact_info);
		custom_name.setText(mName);
		iv_chat = (ImageView)view.findViewById(R.id.iv_chat);
		// Chat is offered only for contact types 0, 2 and 3. For any other type, such as 1, the
		// button is set to GONE and gets no listener.
		if(contactType == 0 || contactType == 2 || contactType == 3){
			iv_chat.setOnClickListener(this);
		}else{
			iv_chat.setVisibility(View.GONE);
		}
		initPhoneDatas(mInflater);
		return view;
	}

	private void initPhoneDatas(LayoutInflater inflater) {
		ContactCustomItemBean backupItem = null;
		// teleInfos starts as the same list as mTeleInfos and is replaced by a copy only when a
		// backup entry exists, so without one the adapter gets the original list.
		List<ContactCustomItemBean> teleInfos = mTeleInfos;
		if (mTeleInfos != null) {
			// The loop does not stop early, so when there are several type-1 entries the last one
			// becomes the footer.
			for(ContactCustomItemBean bean : mTeleInfos){
				if(bean.type == 1){
					backupItem = bean;
				}
			}
		}
		if(backupItem != null){
			// This removes the entry from a copy of the list read from the arguments.
			teleInfos = new ArrayList<ContactCustomItemBean>(mTeleInfos);
			teleInfos.remove(backupItem);
			final ContactCustomItemBean item = backupItem;
			View backupView = inflater.inflate(R.layout.view_newhouse_custom_contact_backup_item, null);
			TextView backupnameView = (TextView) backupView.findViewById(R.id.backupname);
			TextView phoneTxt = (TextView) backupView.findViewById(R.id.phone_txt);
			TextView phoneNum = (TextView) backupView.findViewById(R.id.phone_num);
			TextView donotDisturb = (TextView) backupView.findViewById(R.id.donot_disturb);
			ImageView contactTele = (ImageView) backupView.findViewById(R.id.contact_tele);
			ImageView contactSms = (ImageView) backupView.findViewById(R.id.contact_sms);
			View backInfor = backupView.findViewById(R.id.ll_back_info);

			// Without a name, the name block is hidden and the item container gets 15dp side
			// margins converted to pixels. The params object is edited in place before the view is
			// laid out.
			if(TextUtils.isEmpty(backupItem.name)){
				backInfor.setVisibility(View.GONE);
				//修改margin
				View view_item = backupView.findViewById(R.id.item_container);
				LinearLayout.LayoutParams view_item_params = (LinearLayout.LayoutParams) view_item.getLayoutParams();
				view_item_params.setMargins(DensityUtil.dip2px(getActivity(), 15), 0, DensityUtil.dip2px(getActivity(), 15), 0);
			} else {
				backupnameView.setText(StringUtil.trim(backupItem.name));
			}

			// Contact type 0 labels the number with phone_txt_title; every other type uses
			// back_phone_txt_title.
			if(contactType == 0){
				phoneTxt.setText(R.string.phone_txt_title);
			}else{
				phoneTxt.setText(R.string.back_phone_txt_title);
			}

			// In channel mode the trimmed number goes through hideNumber before it is displayed;
			// otherwise it is shown trimmed and nothing more.
			if(AgentConfig.isFromChannel()){
				phoneNum.setText(ContactUtils.hideNumber(StringUtil.trim(backupItem.telNum)));
			}else{
				phoneNum.setText(StringUtil.trim(backupItem.telNum));
			}
			// An is_enable of 0 disables the call icon, swaps in the disabled drawable and shows
			// the do-not-disturb label. Any other value enables the icon with the themed drawable
			// and hides the label.
			if(backupItem.is_enable == 0){
				contactTele.setEnabled(false);
				contactTele.setImageResource(R.drawable.phone_disable);
				donotDisturb.setVisibility(View.VISIBLE);
			}else{
				contactTele.setEnabled(true);
				contactTele.setImageDrawable(ThemeHelper.getDrawable(getPluginContext(), R.attr.theme_drawable_customer_detail_tele));
				donotDisturb.setVisibility(View.GONE);
			}

			// Tapping the enabled call icon asks the server for a virtual number for this customer
			// and phone. The number is dialed, and the listener told, only when hasData() holds
			// and the data has a virtual_phone key; otherwise nothing happens.
			contactTele.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//联系-备用电话
					ApiClient.create(CustomerApi.ListApi.class).getVirtualTpAlloc(item.customerId, item.telNum).enqueue(new SimpleCallback<Result<Map<String, String>>>() {
						@Override
						public void onResponse(HttpCall<Result<Map<String, String>>> call, Result<Map<String, String>> response) {
							if (hasData() && response.data.containsKey("virtual_phone")) {
								String virtualPhone = response.data.get("virtual_phone");
								IntentUtil.goToCall(ContactCustomDialogFragment.this.getActivity(), virtualPhone);
								if (mDigOnTelephoneClickListener != null) {
									mDigOnTelephoneClickListener.onTelephoneClick(virtualPhone);
								}
							}
						}
					});
				}
			});
			// SMS is offered only for contact types 0 and 1 outside channel mode. It opens the SMS
			// screen with the trimmed number and an empty body.
			if((contactType == 0 || contactType == 1) && (!AgentConfig.isFromChannel())){
				contactSms.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentUtil.goToSmsWithPermission(getActivity(), Tools.trimTele(item.telNum), "");
					}
				});
			}else{
				contactSms.setVisibility(View.GONE);
			}

			// The footer is added before setAdapter, which is the order older ListView versions
			// require for footers.
			lv_contact_info.addFooterView(backupView);
		}
		// The adapter receives the list without the footer entry, so the backup number is not
		// drawn twice; its listener is set before setAdapter so every row wrapper gets it.
		mAdapter = new CusomContactListAdapter(mContext, getActivity(), contactType);
		mAdapter.setDigOnTelephoneClickListener(mDigOnTelephoneClickListener);
		lv_contact_info.setAdapter(mAdapter);
		if (teleInfos != null) {
			mAdapter.setDatas(teleInfos);
		}
	}

	@Override public void onClick(View v) {
		if (v.getId() == R.id.iv_chat) {
			getUserInfo();
			// The click event is posted right after getUserInfo returns, whether or not a request
			// was sent and whether or not chat later opens.
			new ClickEvent("22173").append("concat_type", Integer.valueOf(2)).post();
		}
	}

	private MyProgressBar myProgressBar;

	private HttpCall<Result<NewhouseReportUserBean>> mUserInfoCall;

	private void getUserInfo(){
		ContactCustomItemBean telInfo = null;
		if(mTeleInfos != null){
			for(ContactCustomItemBean b : mTeleInfos){
				// Chat needs the first type-0 entry with a non-empty number. When there is none,
				// no request is sent.
				if(b.type == 0 && !TextUtils.isEmpty(b.telNum)){
					telInfo = b;
					break;
				}
			}
		}
		if(telInfo != null){
			// Cancels any earlier request before starting a new one, so mUserInfoCall holds at
			// most one user-info call.
			if (mUserInfoCall != null) {
				mUserInfoCall.cancel();
			}
			mUserInfoCall = ApiClient.create(CoreApi.class).getNewHouseUserInfo(telInfo.telNum);
			mUserInfoCall.enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>() {
				@Override public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call, Result<NewhouseReportUserBean> response) {
					if (null == myProgressBar && ContactCustomDialogFragment.this.getActivity() != null) {
						myProgressBar = new MyProgressBar(ContactCustomDialogFragment.this.getActivity());
					}
					myProgressBar.dismiss();

					if (isSuccess() && response.data != null) {
						// isBypass is !mIsUser. With isUser false, chat opens straight away; with
						// isUser true, canGotoChat may refuse it with a toast.
						ContactUtils.gotoChat(!mIsUser, mName, response.data);
					} else {
						ToastUtil.toast(mContext, R.string.newhouse_net_busy);
					}
				}
			});
		}
	}

	@Override
	public void onDestroyView() {
		// Cancels any pending user-info request and dismisses the progress bar before the view is
		// torn down.
		if (mUserInfoCall != null) {
			mUserInfoCall.cancel();
		}
		if (myProgressBar != null) {
			myProgressBar.dismiss();
		}
		super.onDestroyView();
	}

	public void setDigOnTelephoneClickListener(DigOnTelephoneClickListener listener) {
		mDigOnTelephoneClickListener = listener;
	}
}
