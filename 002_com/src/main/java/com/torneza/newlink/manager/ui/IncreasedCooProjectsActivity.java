/*
 * Shows a paged list of projects for one time range under a header that names the range and a
 * total count. initIntentData reads the range and the count from the saved-state bundle and wraps
 * the range in the request object. getDatas sends that object as body parameters and hands the
 * call to the base list activity's handleCall. Only one list request is kept at a time, and it is
 * cancelled on destroy.
 */
package com.torneza.newlink.manager.ui;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.manager.R;
import com.torneza.newlink.manager.adapter.HotProjectListAdapter;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.response.ProjectDataResponse;
import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.Date;

/**
 * @desc 新增报备公盘项目列表
 */
public class IncreasedCooProjectsActivity extends BaseListActivityL<ProjectDataResponse.HotProjectItem> {
	/**
	 * Carries startDate and endDate in seconds; used for both the header text and the request.
	 */
	private TimeRequestInfo timeRequestInfo;
	private WholeCooProjectsActivity.CooProjectRequestInfo cooProjectRequestInfo;
	//新增总数
	private String countStr;
	/**
	 * The list request currently in flight, if any; kept so it can be cancelled before a reload or
	 * on destroy.
	 */
	private HttpCall<Result<ListVo<ProjectDataResponse.HotProjectItem>>> listCall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DigStatisticsManager.savePvEvent("home/project/listnew");
		findViewById(R.id.btn_back).setOnClickListener(this);
		setTitle(R.string.new_add_project_title);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_increas_coo_project);
	}

	@Override
	protected void initIntentData(Bundle savedInstanceState) {
		super.initIntentData(savedInstanceState);
		if (savedInstanceState != null) {
			// Values are read only when a bundle is present, under the keys "data" for the range
			// and "from" for the count.
			timeRequestInfo = (TimeRequestInfo) savedInstanceState.getSerializable("data");
			countStr = savedInstanceState.getString("from");
		}
		// Built even when no bundle was given, from whatever timeRequestInfo holds at this point.
		cooProjectRequestInfo = new WholeCooProjectsActivity.CooProjectRequestInfo(timeRequestInfo);
	}

	@Override
	protected View initHeaderChildView() {
		// The dates are seconds, so they are scaled to milliseconds; the 1000L literal makes the
		// product a long, so 1,700,000,000 seconds becomes 1,700,000,000,000 ms without int
		// overflow.
		String time = DateUtil.mDateFormat.format(new Date(timeRequestInfo.startDate * 1000L))
				+ "-" + DateUtil.mDateFormat.format(new Date(timeRequestInfo.endDate * 1000L));
		// The count string is substituted into the header's format resource.
		String headContent = getString(R.string.manager_increase_cooproject, countStr);
		ManagerHeadView headerView = new ManagerHeadView(this);
		headerView.setText(time, headContent, null);
		return headerView;
	}

	@Override
	protected BaseListAdapter<ProjectDataResponse.HotProjectItem> getAdapter() {
		return new HotProjectListAdapter(this);
	}

	@Override
	protected void getDatas() {
		// Cancelling the older call keeps a late reply from overwriting the list with results from
		// a superseded request.
		if (listCall != null) {
			listCall.cancel();
		}
		listCall = ApiClient.create(Api.class)
				.getIncreasCooProjectListResponse(RequestMapGenerateUtil.getBodyParams(cooProjectRequestInfo));
		handleCall(listCall);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops a pending reply from being delivered to an activity that is already
		// destroyed.
		if (listCall != null) {
			listCall.cancel();
		}
	}
}
