/*
 * A view with message and call buttons for one customer. One of the initCustomerData methods must
 * run before any click, since both click paths read the stored phones, names and activity. The
 * call button gathers the customer's numbers and an optional back number into a
 * ContactCustomDialogFragment. The message button looks up the user behind the first number with
 * NewHouseGetUserInfoTask and, on success, passes the result to NewhouseContactUtils.gotoChat.
 * When a from value is given, both clicks also log an analytics event.
 */
package com.torneza.newhouse.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.widget.MyProgressBar;
import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.dialog.fragment.ContactCustomDialogFragment;
import com.torneza.newhouse.io.net.BaseAsyncTask;
import com.torneza.newhouse.io.net.NewHouseGetUserInfoTask;
import com.torneza.newhouse.model.bean.ContactCustomItemBean;
import com.torneza.newhouse.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newhouse.model.response.NewHouseReportUserResponse;
import com.torneza.newhouse.utils.NewhouseContactUtils;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerContactView extends LinearLayout implements View.OnClickListener {

	private BaseAsyncTask<NewHouseReportUserResponse> getUserInfoTask;
	private String customerName;
	private List<NewHousePrivateCustomerBean.PhoneWrap> phone;
	private String backPhone;
	private String backName;
	private Activity baseActivity;
	private MyProgressBar myProgressBar;
	/**
	 * Starts at 1 and keeps its current value when initCustomerData is used, since only
	 * initCustomerDataFrom sets it.
	 */
	private int backPhoneIsEnable=1;
	public static final String FROM_PRIVATECUSTOMER_LIST="private_customer_list";
	private String from;
	/**
	 * Built only when from is non-null; the tel and IM events both send this one map, keyed
	 * customercard_IM_click_from.
	 */
	private HashMap msg_call_from;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CustomerContactView(Context context) {
		super(context);
		intiView();
	}

	public CustomerContactView(Context context, AttributeSet attrs) {
		super(context, attrs);
		intiView();
	}

	public CustomerContactView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		intiView();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CustomerContactView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
		super(context, attrs, defStyleAttr, defStyleRes);
		intiView();
	}

	/**
	 * 初始化顾客的一些信息
	 * @param customerName
	 * @param phone 顾客电话
	 * @param backName 返利人姓名 可为空
	 * @param backPhone 返利人电话 可为空
	 * @param baseActivity
	 */
	public void initCustomerData(String customerName,String[] phone, String backName, String backPhone, Activity baseActivity){
		this.customerName=customerName;
		// The string numbers are wrapped as PhoneWrap objects; from and the analytics map keep
		// their previous values.
		this.phone=trans(phone);
		this.backName=backName;
		this.backPhone=backPhone;
		this.baseActivity=baseActivity;
	}

	private List<NewHousePrivateCustomerBean.PhoneWrap> trans(String[] phone) {
		List<NewHousePrivateCustomerBean.PhoneWrap> phones=new ArrayList<>();
		// Null or empty input gives an empty list, never null, so later size checks on phone work.
		if (phone != null && phone.length>0) {
			for (int i = 0; i < phone.length; i++) {
				NewHousePrivateCustomerBean.PhoneWrap phoneWrap=new NewHousePrivateCustomerBean.PhoneWrap(phone[i]);
				phones.add(phoneWrap);
			}
		}
		return  phones;
	}
	public void initCustomerDataFrom(String customerName,List<NewHousePrivateCustomerBean.PhoneWrap> phone, String backName, String backPhone,int backPhoneIsEnable, Activity baseActivity, String from){
		this.customerName=customerName;
		this.phone=phone;
		this.backName=backName;
		this.backPhone=backPhone;
		this.backPhoneIsEnable=backPhoneIsEnable;
		this.baseActivity=baseActivity;
		this.from=from;
		// A null from leaves msg_call_from as it was.
		if(from!=null){
			msg_call_from=new HashMap();
			msg_call_from.put("customercard_IM_click_from",from);
		}
	}
	private void intiView() {
		// All four constructors end here: the layout is inflated into this view and both icons are
		// wired to onClick.
		inflate(getContext(), R.layout.view_newhouse_customer_entrust,this);
		findViewById(R.id.iv_message).setOnClickListener(this);
		findViewById(R.id.iv_call).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()){
			case R.id.iv_call:
				if(msg_call_from!=null){
					AnalyticsAgent.onEvent("customercard_tel_click",msg_call_from);
				}
				goToCall();
				break;
			case R.id.iv_message:
				if(msg_call_from!=null){
					AnalyticsAgent.onEvent("customercard_IM_click",msg_call_from);
				}
				// Chat needs at least one number to look up; with none, tapping the message icon
				// only sends the analytics event.
				if (phone != null && phone.size()>0){
					getUserInfo();
				}
				break;
		}
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo(){
		if (NetworkUtil.isConnected(getContext())) {
			// The progress bar is created on the first lookup and reused by later taps.
			if (myProgressBar == null) {
				myProgressBar = new MyProgressBar(getContext());
			}
			myProgressBar.show();
			// Only the first number is looked up, e.g. phones [A, B] query A.
			new NewHouseGetUserInfoTask(phone.get(0).phone, new OnPostResultListener<NewHouseReportUserResponse>() {
				@Override
				public void onPostResult(NewHouseReportUserResponse result) {
					// Dismissed before any check, so the bar closes on every outcome.
					myProgressBar.dismiss();
					// A null result, a non-zero errorno, missing data or a finishing activity all
					// end in the no-network toast instead of opening chat.
					if( result == null || result.errorno != 0 || result.data == null || baseActivity.isFinishing()) {
						ToastUtil.toast( R.string.error_no_net );
						return;
					}
					// Calls the non-agent overload, so the registration and self checks still
					// apply.
					NewhouseContactUtils.gotoChat(baseActivity, customerName, result.data);
				}
			}).execute();
		} else {
			ToastUtil.toast(R.string.error_no_net);
		}

	}

	/**
	 * 跳转拨打电话
	 */
	private void goToCall() {
		// Customer numbers come first, in list order, with a last constructor argument of 0; the
		// back number follows with 1. For example, two phones and a back phone give three rows.
		List<ContactCustomItemBean> phoneList = new ArrayList<>();
		if (phone != null) {
			for (NewHousePrivateCustomerBean.PhoneWrap phoneWrap : phone) {
				ContactCustomItemBean itemBean=new ContactCustomItemBean(customerName,phoneWrap, 0);
				phoneList.add(itemBean);
			}
		}
		// The back entry is added only for a non-empty backPhone; backName is passed as it is.
		if (!TextUtils.isEmpty(backPhone)) {
			ContactCustomItemBean itemBean =new ContactCustomItemBean(backName,backPhone,backPhoneIsEnable,1);
			phoneList.add(itemBean);
		}
		if (phoneList.size() > 0) {
			// Uses the activity's framework FragmentManager, so baseActivity must already be set.
			ContactCustomDialogFragment.newInstance(customerName,phoneList, 1).show(baseActivity.getFragmentManager(), "tag");
		} else {
			ToastUtil.toast(R.string.no_phone_num);
		}
	}


}
