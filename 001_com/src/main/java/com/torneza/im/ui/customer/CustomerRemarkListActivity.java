/*
 * Lists, in pages, the remarks on one customer, with a total-count header and a write-remark
 * button. startActivityForResult passes the customer id, an attention flag and the customer info.
 * When a remark is saved and WriteCustomerRemarkActivity returns RESULT_OK, the list reloads and
 * isBackForResult is set, so leaving reports RESULT_OK to the caller. The pending request is
 * cancelled in onDestroy.
 */
package com.torneza.im.ui.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseListActivity;
import com.torneza.im.ui.customer.adapter.CustomerRemarkListAdapter;
import com.torneza.im.ui.customer.model.bean.CustomerInfoVo;
import com.torneza.im.ui.customer.model.bean.RemarkInfoVo;
import com.torneza.im.util.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CustomerRemarkListActivity extends BaseListActivity<RemarkInfoVo, Result<ListVo<RemarkInfoVo>>> implements
		View.OnClickListener {

	private String mCustomerId;
	/**
	 * When true, writing a remark is blocked with a toast instead of opening the editor.
	 */
	private boolean isAttention;
	private TextView tv_write_remark;
	private TextView tv_total_num;
	private CustomerInfoVo mCustomerInfo;
	private HttpCall<Result<ListVo<RemarkInfoVo>>> mCall;
	/**
	 * Set only after a remark is saved; it decides whether back reports RESULT_OK.
	 */
	private boolean isBackForResult;

	// Never runs; only references Hack from this class
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void startActivityForResult(Activity activity, String customerId, boolean isAttention, CustomerInfoVo customerInfo, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putString("info", customerId);
		bundle.putBoolean("isAttention", isAttention);
		bundle.putSerializable("data", customerInfo);
		Intent intent = new Intent(activity, CustomerRemarkListActivity.class);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void initIntentData(Bundle bundle) {
		mCustomerId = bundle.getString("info");
		isAttention = bundle.getBoolean("isAttention");
		mCustomerInfo = (CustomerInfoVo) bundle.getSerializable("data");
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_customer_remark_list);
		findViewById(R.id.btn_back).setOnClickListener(this);
		tv_write_remark = (TextView) findViewByIdExt(R.id.tv_write_remark);
		tv_total_num = (TextView) findViewByIdExt(R.id.tv_total_num);
		tv_write_remark.setOnClickListener(this);

		MobclickAgent.onEvent(MyApplication.getInstance(), "cus_remarklist_load");
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			// Goes through onBackPressed so the result logic below also applies to this button.
			onBackPressed();
			break;
		case R.id.tv_write_remark:
			MobclickAgent.onEvent(MyApplication.getInstance(), "cus_remarklist_remark_click");
			if (isAttention) {
				ToastUtil.toast(R.string.no_attention_remark_prompt);
			} else {
				WriteCustomerRemarkActivity.startActivityForResult(this, mCustomerId, WriteCustomerRemarkActivity.REQUEST_CODE, WriteCustomerRemarkActivity.TYPE_CUSTOMER);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Without setResult the caller receives the default RESULT_CANCELED, so it only learns of
		// new remarks when one was saved.
		if (isBackForResult) {
			setResult(RESULT_OK);
			finish();
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == WriteCustomerRemarkActivity.REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				isBackForResult = true;
				// Reloads so the new remark appears; the caller is told later, on back.
				onRefresh();
			}
		}
	}

	@Override
	protected BaseListAdapter<RemarkInfoVo> getAdapter() {
		return new CustomerRemarkListAdapter(this, mCustomerInfo);
	}

	@Override
	protected void getDatas() {
		// The page size is fixed at 20, so page index 2 asks for offset 40 and limit 20.
		int offset = 20 * getPageIndex();
		int limit = 20;
		CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
		mCall = service.getCustomerRemark(mCustomerId, offset, limit);
		mCall.enqueue(new LinkCallbackAdapter<Result<ListVo<RemarkInfoVo>>>() {

			@Override
			public void onResponse(Result<ListVo<RemarkInfoVo>> result, Response<?> response, Throwable throwable) {
				super.onResponse(result, response, throwable);
				List<RemarkInfoVo> data = new ArrayList<RemarkInfoVo>();
				// Resetting to zero first means a failed or empty reply leaves no further pages to
				// load.
				setTotalPages(0);
				if (dataCorrect) {
					if (result.data != null && result.data.voList != null && !result.data.voList.isEmpty()) {
						setTotalPages(getTotalPages(result.data.total));
						// The header is updated only when rows arrive, so an empty reply leaves
						// the previous count text.
						tv_total_num.setText(StringUtil.getFromHtmlString(getString(R.string.remark_total_count_prompt), result.data.total));
						data.addAll(result.data.voList);
					}
				}
				// Called in every case, so a failure or an empty reply gives the list an empty
				// page rather than leaving it unchanged.
				setDatas(data);
			}
		});
	}

	protected void loadFinished(int action, Result<ListVo<RemarkInfoVo>> result) {

	}
	
	public Loader<Result<ListVo<RemarkInfoVo>>> onCreateLoader(int id, Bundle args) {
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the last request so its callback does not touch views after destruction.
		if (mCall != null) {
			mCall.cancel();
		}
	}
}
