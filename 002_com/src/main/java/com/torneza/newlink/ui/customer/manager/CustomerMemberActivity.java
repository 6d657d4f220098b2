/*
 * Shows the customers of one group inside CustomerMemberFragment and runs batch actions on the
 * ones checked there. "Move" opens CustomerGroupActivity in mode 2, "remove" calls the delete API
 * for this group, and the check-all box selects everything. The activity is opened through the
 * router with group_id and gtitle extras, which toMe supplies. It registers with EventBus in
 * onCreate and unregisters in onDestroy, and it closes itself when a CustomerMovedEvent arrives.
 */
package com.torneza.newlink.ui.customer.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.analytics.compass.ClickEvent;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DataUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.libbase.util.ToastUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.response.Result;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Route;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route("lianjialink://xinxuan/customer/members")
public class CustomerMemberActivity extends BaseActivity {

	CustomerMemberFragment fragment;
	String group_id;
	String gtitle;
	private HttpCall<Result<Void>> mDeleteCustomerCall;

	/**
	 * The extra keys must match the ones onCreate reads back.
	 */
	public static void toMe(Context ctx, String groupId, String groupTitle) {
		Router.create("lianjialink://xinxuan/customer/members")
				.with("group_id", groupId)
				.with("gtitle", groupTitle)
				.navigate(ctx);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCustomerMoved(CustomerMovedEvent event){
		// The isDestroyed check keeps finish from being called on an activity that is already
		// destroyed.
		if(!isDestroyed()){
			finish();
		}
	}

	/**
	 * Keeps the title up to and including the first "(" and appends the new count, so "Sales(3)"
	 * with count 2 becomes "Sales(2)". Without a "(", indexOf returns -1, the prefix is empty and
	 * the title becomes just "2)".
	 */
	public void setMyTitle(int count) {
		if(!TextUtils.isEmpty(gtitle)) {
			setTitle(gtitle.substring(0, gtitle.indexOf("(") + 1) + count + ")");
		}
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the register call in onCreate, so the bus drops this activity before it is
		// torn down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_customerber);
		setTitle("客源批量处理");
		DigStatisticsManager.savePvEventWithAction("customer_batch", null);
		group_id = getIntent().getStringExtra("group_id");
		gtitle = getIntent().getStringExtra("gtitle");
		// The title from gtitle replaces the generic title set above whenever one was passed.
		if (!TextUtils.isEmpty(gtitle)) {
			setTitle(gtitle);
		}
		fragment = CustomerMemberFragment.create(group_id);
		FragmentHelp.newInstance(getSupportFragmentManager()).replaceFragment(R.id.container, fragment);
		// Groups "0" and "99999999" hide the remove button, but moving out of them stays possible.
		if ("0".equals(group_id) || "99999999".equals(group_id)) {
			findViewById(R.id.tv_del).setVisibility(View.GONE);
		}
		findViewById(R.id.tv_move).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (fragment != null) {
					// Both batch actions need at least one checked id; otherwise they show a toast
					// and stop.
					if (CollectionUtil.isEmpty(fragment.getCheckedIds())) {
						ToastUtil.toast("请选择至少1个客源");
					} else {
						//批量处理点击移动到
						new ClickEvent("23100")
								.setUiCode("customer_batch")
								.append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
								.append("cust_id", StringUtil.stringListToString(fragment.getCheckedIds()))
								.append("user_ucid",AgentConfig.getAgentId())
								.append("action_time",DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis())).post();
						// Mode 2 opens the group picker in move mode, and it carries the current
						// group id and the checked ids.
						CustomerGroupActivity.toMe(CustomerMemberActivity.this,2, group_id, fragment.getCheckedIds());
					}
				}
			}
		});
		findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (fragment != null) {
					if (CollectionUtil.isEmpty(fragment.getCheckedIds())) {
						ToastUtil.toast("请选择至少1个客源");
					} else {
						new ClickEvent("23101")
								.setUiCode("customer_batch")
								.append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
								.append("cust_id", StringUtil.stringListToString(fragment.getCheckedIds()))
								.append("user_ucid",AgentConfig.getAgentId())
								.append("action_time",DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis())).post();
						//从该组移除
						MyAlertDialog dia = new MyAlertDialog(CustomerMemberActivity.this);
						dia.setSubTitle("提示").setIcon(R.drawable.icon_alert_prompt).setMessage("确定批量从该组移除吗？").setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The checked ids are sent as JSON together with this group's id.
								// The call is kept in a field.
								mDeleteCustomerCall = ApiClient.create(CustomerApi.ListApi.class).deleteCustomer(DataUtil.toJson(fragment.getCheckedIds()), group_id);
								mDeleteCustomerCall.enqueue(new SimpleCallback<Result<Void>>() {
									public void onResponse(HttpCall<Result<Void>> call, Result<Void> response) {
										// A null response is ignored. errno 0 means success; any
										// other value shows the server's error text.
										if(response != null){
											if (response.errno == 0) {
												//移除成功，延迟刷新
												ToastUtil.toast("移除成功");
												// The list is refreshed 1500 ms later, posted
												// through the mBtnBack view.
												mBtnBack.postDelayed(new Runnable() {
													@Override
													public void run() {
														fragment.onRefresh();
													}
												}, 1500);
											}else{
												ToastUtil.toast(response.error);
											}
										}
									}
								});
							}
						}).setNegativeButton(R.string.customer_detail_trace_cancle, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int which) {
							}
						}).show();
					}
				}
			}
			
		});
		
		
		((CheckBox) findViewById(R.id.ck_all)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (fragment != null) {
					// Selection is changed before logging, so the event records the ids as they
					// are after the toggle.
					fragment.checkAll(isChecked);
					new ClickEvent("23099")
							.setUiCode("customer_batch")
							.append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
							.append("cust_id", StringUtil.stringListToString(fragment.getCheckedIds()))
							.append("user_ucid",AgentConfig.getAgentId())
							.append("action_time",DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis())).post();

				}
			}
		});
	}

	/**
	 * Reads the checkbox state directly instead of keeping a separate flag.
	 */
	public boolean isCheckAll() {
		return ((CheckBox) findViewById(R.id.ck_all)).isChecked();
	}

}
