/*
 * Lists the records of the declare tab, 20 per page, in report-area rows built with the literal
 * card type 1, which equals PerformanceConstant.SMANGER_CARD. getDatas cancels any earlier request
 * and hands the new one to handleCall. A RESULT_OK from an activity started here reloads the list.
 */
package com.torneza.newlink.ui.agent.performance;

import android.content.Intent;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.agent.model.PerformanceResult;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class ReplaceDeclareActivity extends BaseListActivityL<PerformanceResult.PerformanceBean> {

	private HttpCall<Result<PerformanceResult>> mListCall;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_replace_declare);
		setTitle(R.string.work_title_replace_declare);
	}

	@Override
	protected BaseListAdapter<PerformanceResult.PerformanceBean> getAdapter() {
		return new PerformanceReportAreaAdapter(mContext, PerformanceConstant.DECLARE, 1);
	}

	@Override
	protected void getDatas() {
		if (mListCall != null) {
			mListCall.cancel();
		}
		// The offset counts rows, so page index 3 starts at row 60.
		mListCall = ApiClient.create(PerformanceApi.class)
				.getPerformanceList(PerformanceConstant.DECLARE, 20, getPageIndex() * 20);
		handleCall(mListCall);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			onLoadingRefresh();
		}
	}
}
