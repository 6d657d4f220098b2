/*
 * Lists special-price houses for one project, twenty per page, on top of the paging in
 * BaseListActivity. getDatas restarts loader 0 with the current page index. onCreateLoader turns
 * that index into an offset and fetches the page off the main thread through NewHouseLinkApi.
 * loadFinished then sets the total page count and hands the items to setDatas.
 */
package com.torneza.newhouse.ui.app.houses;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.newhouse.io.net.BaseAsyncTaskLoader;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.model.bean.NewHouseSpecialPriceBean;
import com.torneza.newhouse.model.response.NewHouseSpecialPriceListResponse;
import com.torneza.newhouse.ui.adapter.NewHouseTejiaAdapter;
import com.torneza.newhouse.ui.base.BaseListActivity;
import com.torneza.newhouse.utils.NewHouseHttpMsgNoticeUtils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:特价房
 * 
 */
public class NewHouseSpecialPriceActivity extends BaseListActivity<NewHouseSpecialPriceBean,NewHouseSpecialPriceListResponse> {

	/**
	 * The project whose special-price list is fetched; read from the "id" key in initIntentData
	 * and sent with every page request.
	 */
	private String projectId;

	@Override
	protected void initIntentData(Bundle savedInstanceState) {
		projectId = savedInstanceState.getString("id");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsEventsBridge.onViewClick(v);
				finish();
			}
		});
		
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_newhouse_specailprice);
	}

	@Override
	protected void getDatas() {
		Bundle bundle = new Bundle();
		bundle.putInt("pageIndex", getPageIndex());
		// restartLoader replaces any existing loader with id 0, so each page request starts a
		// fresh load carrying the new page index.
		getSupportLoaderManager().restartLoader(0, bundle, this);
	}

	@Override
	protected BaseListAdapter<NewHouseSpecialPriceBean> getAdapter() {
		return new NewHouseTejiaAdapter(this);
	}
	
	@Override
	protected void loadFinished(int loadderId, NewHouseSpecialPriceListResponse result) {
		//刷新无数据时界面
		View nodataView = NewHouseHttpMsgNoticeUtils.initListNoDataView(this,result);
		// The default no-data view is replaced only when the helper builds one for this result.
		if(null != nodataView){
			defultNoDataView = nodataView;
		}
		
		// Total pages are reset to 0 first, so a null, failed or empty response leaves no further
		// pages; only a response with a voList sets them from data.total.
		setTotalPages(0);
		List<NewHouseSpecialPriceBean> dataList = new ArrayList<NewHouseSpecialPriceBean>();
		if(null != result && null != result.data && null != result.data.voList){
			setTotalPages(getTotalPages(result.data.total));
			dataList.addAll(result.data.voList);
		}
		setDatas(dataList);
	}

	@Override
	public Loader<NewHouseSpecialPriceListResponse> onCreateLoader(int id, Bundle args) {
		// The offset is pageIndex times the page size of 20, so a pageIndex of 2 gives offset 40;
		// the same 20 is passed as the page size.
		final int offset = args.getInt("pageIndex") * 20;
		return new BaseAsyncTaskLoader<NewHouseSpecialPriceListResponse>(this) {
			@Override
			public NewHouseSpecialPriceListResponse loadInBackground() {
				NewHouseSpecialPriceListResponse result = null;
				try {
					result = new NewHouseLinkApi().getNewHouseSpecialPriceList(projectId, 20, offset);
				} catch (Exception e) {
					LogUtil.e(NewHouseSpecialPriceActivity.class
							.getSimpleName(), e.getMessage());
				}
				return result;
			}
		};
	}
}
