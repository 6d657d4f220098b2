/*
 * Shows the delegation history of one house as a list. startActivity stores the house id under
 * "info" in a Bundle sent as the "intentData" extra, and initIntentData reads "info" from the
 * bundle it is given. getDatas requests the history for that id through HouseApi and passes the
 * returned items and a page count to the base list. The loader callbacks return null or do
 * nothing, so data comes only through getDatas. onDestroy cancels the request if one was made.
 */
package com.torneza.ui.app.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.HouseDelegateHistoryBean;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.HouseDelegationHistoryAdapter;
import com.torneza.ui.base.BaseListActivity;
import com.torneza.ui.view.MyTextView;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HouseDelegationHistoryActivity extends BaseListActivity<HouseDelegateHistoryBean, Result<ListVo<HouseDelegateHistoryBean>>> {
	
	private String mHouseId;
	private MyTextView tv_title;
	private LinearLayout btn_back;
	private LinkCall<Result<ListVo<HouseDelegateHistoryBean>>> mDelegationHisCall;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void startActivity(Context context, String houseId) {
		Intent intent = new Intent(context, HouseDelegationHistoryActivity.class);
		Bundle bundle = new Bundle();
		// The "info" key must match the one read in initIntentData.
		bundle.putString("info", houseId);
		intent.putExtra("intentData", bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void initIntentData(Bundle bundle) {
		super.initIntentData(bundle);
	  	// Bundle.getString returns null if "info" is absent, and that null is then sent with the
	  	// request.
	  	mHouseId = bundle.getString("info");
	}

	@Override
	protected void setContentView() {
		// Reuses the visit-history layout; initView replaces the title with the delegation-history
		// string.
		setContentView(R.layout.activity_house_visit_history);
	}

	private void initView() {
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		tv_title = (MyTextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.house_detail_delegate_history);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected BaseListAdapter<HouseDelegateHistoryBean> getAdapter() {
		return new HouseDelegationHistoryAdapter(this);
	}

	@Override
	public Loader<Result<ListVo<HouseDelegateHistoryBean>>> onCreateLoader(int id, Bundle args) {
		// Returns null; the list is filled by getDatas instead.
		return null;
	}

	@Override
	protected void loadFinished(int action, Result<ListVo<HouseDelegateHistoryBean>> response) {
	}

	@Override
	protected void getDatas() {
		HouseApi service = ServiceGenerator.createService(HouseApi.class);
		// The call is kept in a field so onDestroy can cancel it.
		mDelegationHisCall = service.getHouseDelegationHisList(mHouseId);
		mDelegationHisCall.enqueue(new LinkCallbackAdapter<Result<ListVo<HouseDelegateHistoryBean>>>() {			
			@Override
			public void onResponse(Result<ListVo<HouseDelegateHistoryBean>> result, Response<?> response, Throwable throwable) {
				super.onResponse(result, response, throwable);
				List<HouseDelegateHistoryBean> data = new ArrayList<HouseDelegateHistoryBean>();
				// Reset to 0 first, so a failed or empty response leaves no pages. setDatas still
				// gets the empty list, which clears the rows.
				setTotalPages(0);
				// dataCorrect is not set in this method; here it must be true, and the result must
				// hold a non-empty voList, before any items are added.
				if (dataCorrect && result.data != null && result.data.voList != null && result.data.voList.size() > 0) {
					setTotalPages(getTotalPages(result.data.total));
					data.addAll(result.data.voList);
				}
				setDatas(data);
			}
		});
	}

	@Override
	protected void onDestroy() {				
		super.onDestroy();
		// The call is null when getDatas never ran.
		if(mDelegationHisCall != null){
			mDelegationHisCall.cancel();
		}
	}
}
