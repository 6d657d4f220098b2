/*
 * Drives a four-tab filter bar for a list of customers and writes the chosen filters into a
 * request object it shares with its caller. On the first tab click it fetches the filter options
 * for the request's date range and type, turns them into FilterInfo lists, and then opens the
 * panel. The agent tab shows the agent block view, and the other tabs show a ListView fed by one
 * FilterAdapter. Each pick updates the tab's title and a field of the request, and then calls the
 * OnFilterRefreshListener so the caller can reload. Instances come from newInstance, and the tabs
 * are built during construction.
 */
package com.torneza.newlink.manager.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.VisibleUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.ui.manager.IRouteAgentFilterDataSet;
import com.torneza.newlink.libcore.ui.manager.RouteAgentFilterBlockView;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.libcore.view.filterbar.FilterAdapter;
import com.torneza.newlink.libcore.view.filterbar.FilterBarLayout;
import com.torneza.newlink.libcore.view.filterbar.FilterDataSet;
import com.torneza.newlink.libcore.view.filterbar.FilterInfo;
import com.torneza.newlink.libcore.view.filterbar.FilterTabEntity;
import com.torneza.newlink.libcore.view.filterbar.OnFilterRefreshListener;
import com.torneza.newlink.libcore.view.filterbar.OnFilterSelectListener;
import com.torneza.newlink.manager.R;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.response.IncreaseCusFilterResult;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增客源筛选管理类
 */
public class IncreasedCusFilterController implements
		FilterBarLayout.OnClickTabListener, AdapterView.OnItemClickListener,
		OnFilterSelectListener, RouteAgentFilterBlockView.OnFilterItemClick {

	//经纪人
	public static final String TAB_AGENT = "tab_agent";
	//重复客源
	public static final String TAB_DUPLICATE = "tab_duplicate";
	//客源来源
	public static final String TAB_SOURCE = "tab_source";
	//排序
	public static final String TAB_SORT = "tab_sort";

	/**
	 * Row height in pixels read from a dimension resource; update uses it to cap the option list
	 * at five rows.
	 */
	private int ITEM_HEIGHT;

	//筛选条件
	private List<FilterTabEntity> mTabEntityList = new ArrayList<>();
	/**
	 * Created on the first call to update, which also attaches it and the item-click listener to
	 * the ListView.
	 */
	private FilterAdapter mFilterAdapter;

	//展示的数据
	private List<FilterInfo> mDuplicate;
	/**
	 * These option lists stay null until the filter data has loaded, and each is rebuilt on every
	 * load.
	 */
	private List<FilterInfo> mSource;
	private List<FilterInfo> mSort;

	private Context mContext;
	private RouteAgentFilterBlockView mAgentPanel;
	private View mFilterPanel;
	private ListView mLvFilter;
	private FilterBarLayout mFilterBarLayout;
	/**
	 * Shared with the caller and changed in place here; onSelect and onFilterItemClick write the
	 * filter fields into it.
	 */
	private IncreasedCustomerActivity.RequestInfo mRequestInfo;
	private OnFilterRefreshListener mOnFilterRefreshListener;
	/**
	 * 筛选条件数据
	 */
	private IncreaseCusFilterResult mFilterResult;
	private MyProgressBar mProgressBar;
	/**
	 * The pending filter-data request, cancelled before a new one is sent.
	 */
	private HttpCall<Result<IncreaseCusFilterResult>> mHttpCall;

	private IncreasedCusFilterController(Context context, FilterBarLayout filterBarLayout, View filterView,
	                                     RouteAgentFilterBlockView autoSubView, ListView listView,
	                                     IncreasedCustomerActivity.RequestInfo requestInfo) {
		mContext = context;
		mProgressBar = new MyProgressBar(context);
		mFilterBarLayout = filterBarLayout;
		mFilterPanel = filterView;
		mAgentPanel = autoSubView;
		mLvFilter = listView;
		mRequestInfo = requestInfo;
		// Runs once, so the listeners and the tab list are set before the caller can click
		// anything.
		init();
	}

	public static IncreasedCusFilterController newInstance(Context context, FilterBarLayout filterBarLayout, View filterPadnel, RouteAgentFilterBlockView autoSubView, ListView listView,
	                                                       IncreasedCustomerActivity.RequestInfo requestInfo) {
		return new IncreasedCusFilterController(context, filterBarLayout, filterPadnel, autoSubView, listView, requestInfo);
	}

	public void setOnFilterRefreshListener(OnFilterRefreshListener listener) {
		mOnFilterRefreshListener = listener;
	}

	private void buildTabEntity() {
		// The array needs at least four entries, because indexes 0 to 3 map in order to the agent,
		// duplicate, source and sort tabs.
		final String[] tabNames = mContext.getResources().getStringArray(
				R.array.manager_filter_increasecustomer_tab_name);
		// The agent tab is expected at index 0; onFilterItemClick resets and renames tab 0 on that
		// basis.
		mTabEntityList.add(new FilterTabEntity(tabNames[0]).tag(TAB_AGENT));
		mTabEntityList.add(new FilterTabEntity(tabNames[1]).tag(TAB_DUPLICATE));
		mTabEntityList.add(new FilterTabEntity(tabNames[2]).tag(TAB_SOURCE));
		mTabEntityList.add(new FilterTabEntity(tabNames[3]).tag(TAB_SORT));
		mFilterBarLayout.setData(mTabEntityList);
	}

	private void init() {
		ITEM_HEIGHT = UIUtil.getDimens(mContext, R.dimen.filter_item_height);

		mFilterBarLayout.setClickTabListener(this);
		// Tapping the agent panel itself hides the filter panel and dismisses the agent view.
		mAgentPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPanel(null, false);
				mAgentPanel.dismiss();
			}
		});
		// Tapping the filter panel's own area closes it, so a touch outside the options dismisses
		// the panel.
		mFilterPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPanel(null, false);
			}
		});
		buildTabEntity();
	}

	private void buildData() {
		initAgentPanel();
		mDuplicate = trans(mFilterResult.duplicate, TAB_DUPLICATE);
		mSource = trans(mFilterResult.source, TAB_SOURCE);
		mSort = trans(mFilterResult.sort, TAB_SORT);
	}

	/**
	 * 初始化经纪人面板
	 */
	private void initAgentPanel() {
		if (CollectionUtil.isNotEmpty(mFilterResult.agents)) {
			// Marks the first agent as selected in the response data itself before handing the
			// list to the panel.
			mFilterResult.agents.get(0).isSelected = true;
			mAgentPanel.setData(mFilterResult.agents);
		}
		// The click listener is attached even when there are no agents.
		mAgentPanel.setOnFilterItemClick(this);
	}

	@NonNull
	private List<FilterInfo> trans(@Nullable List<? extends FilterDataSet> list, String tab) {
		List<FilterInfo> filterInfos = new ArrayList<>();
		// A null list gives an empty result rather than null, so update always receives a list for
		// a loaded tab.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				FilterDataSet filterDataSet = list.get(i);
				FilterInfo filterInfo = new FilterInfo();
				filterInfo.name = filterDataSet.getText();
				filterInfo.value = filterDataSet.getValue();
				filterInfo.position = i;
				// Preselects the first entry except on the sort tab; for example source [A, B, C]
				// starts with A selected, while sort starts with nothing selected.
				filterInfo.selected = !TAB_SORT.equals(tab) && i == 0;
				filterInfo.tag = tab;
				filterInfos.add(filterInfo);
			}
		}
		return filterInfos;
	}

	/**
	 * 更新选定项
	 */
	private void updateFilterInfo(int position, List<FilterInfo> infos) {
		for (int i = 0; i < infos.size(); i++) {
			// Leaves exactly one entry selected when position is in range, and none when it is out
			// of range.
			infos.get(i).selected = i == position;
		}
	}

	private void update(String tag) {
		if (mFilterAdapter == null) {
			mFilterAdapter = new FilterAdapter(mContext);
			mLvFilter.setAdapter(mFilterAdapter);
			mLvFilter.setOnItemClickListener(this);
		}

		List<FilterInfo> filterInfos = null;
		// The adapter is set up before this check, so a null tag still leaves the list wired.
		if (tag == null) return;
		switch (tag) {
			case TAB_SOURCE:
				filterInfos = mSource;
				break;
			case TAB_DUPLICATE:
				filterInfos = mDuplicate;
				break;
			case TAB_SORT:
				filterInfos = mSort;
				break;
		}
		// More than five options fixes the height at five rows (8 options give 5 × ITEM_HEIGHT and
		// the list scrolls); five or fewer wrap to their content.
		if (filterInfos != null && filterInfos.size() > 5) {
			mLvFilter.getLayoutParams().height = ITEM_HEIGHT * 5;
		} else {
			mLvFilter.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		mFilterAdapter.setDatas(filterInfos);
	}

	/**
	 * 显示或隐藏筛选面板
	 */
	public void showPanel(String tag, boolean isShow) {
		// Hiding only hides the outer panel; the agent view and the list keep their own visibility
		// until the next show.
		if (!isShow) {
			VisibleUtil.gone(mFilterPanel);
		} else {
			if (TAB_AGENT.equals(tag)) {
				VisibleUtil.gone(mLvFilter);
				VisibleUtil.visible(mAgentPanel);
			} else {
				VisibleUtil.gone(mAgentPanel);
				VisibleUtil.visible(mLvFilter);
				update(tag);
			}
			VisibleUtil.visible(mFilterPanel);
		}
	}

	/**
	 * Tab 点击
	 */
	@Override
	public void onClickTab(final int lastPos, final int pos, FilterTabEntity tabEntity) {
		// The tag is taken from the clicked tab's entity so the panel can pick the matching
		// content.
		final String tag = mFilterBarLayout.getTabEntity(pos).tag;
		// Filter data is loaded once, on the first tab click; later clicks reuse mFilterResult.
		if (mFilterResult == null) {
			mProgressBar.show();
			if (mHttpCall != null) {
				mHttpCall.cancel();
			}
			mHttpCall = ApiClient.create(Api.class).getIncreasedCustomerFilters(mRequestInfo.startDate, mRequestInfo.endDate, mRequestInfo.type);
			mHttpCall.enqueue(new SimpleCallback<Result<IncreaseCusFilterResult>>() {
				@Override
				public void onResponse(HttpCall<Result<IncreaseCusFilterResult>> call, Result<IncreaseCusFilterResult> response) {
					mProgressBar.dismiss();
					if (hasData()) {
						mFilterResult = response.data;
						buildData();
						// The panel opens if a different tab was clicked or it is hidden; clicking
						// the same tab while it is open (lastPos 2, pos 2) passes false and closes
						// it.
						showPanel(tag, lastPos != pos || !VisibleUtil.isVisible(mFilterPanel));
					} else {
						ToastUtil.toast(mContext, R.string.toast_pull_filter_data_fail);
					}
				}
			});
		} else {
			showPanel(tag, lastPos != pos || !VisibleUtil.isVisible(mFilterPanel));
		}
	}

	/**
	 * ListView Click
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int cusPos, long id) {
		// hide popupView
		showPanel(null, false);
		// The last tab position is the tab whose options are shown, so it decides which tab and
		// which list the click updates.
		int lastPos = mFilterBarLayout.getLastPos();
		// Row 0 is the reset choice, restoring the tab's default title; any other row renames the
		// tab to the chosen option.
		if (cusPos == 0){
			mFilterBarLayout.resetTab(lastPos);
		}else{
			FilterInfo info = mFilterAdapter.getItem(cusPos);
			FilterTabEntity tabEntity = mFilterBarLayout.getTabEntity(lastPos);
			tabEntity.update(info.name);
			mFilterBarLayout.updateTab(tabEntity);
		}
		// Writes the choice into the request and triggers the refresh before the selection flags
		// are updated below.
		onSelect(mFilterAdapter.getItem(cusPos));
		String tag = mFilterBarLayout.getTabEntity(lastPos).tag;
		if (tag == null) return;
		switch (tag) {
			case TAB_SOURCE:
				updateFilterInfo(cusPos, mSource);
				break;
			case TAB_DUPLICATE:
				updateFilterInfo(cusPos, mDuplicate);
				break;
			case TAB_SORT:
				updateFilterInfo(cusPos, mSort);
				break;
		}
	}

	@Override
	public void onSelect(FilterInfo info) {
		String tag = info.tag;
		if (tag == null) return;
		int pos = info.position;
		switch (tag) {
			case TAB_DUPLICATE:
				// Position 0 clears the filter to null for both duplicate and source, while sort
				// always sends the chosen value.
				mRequestInfo.isDuplicated = pos == 0 ? null : info.value;
				break;
			case TAB_SOURCE:
				mRequestInfo.source = pos == 0 ? null : info.value;
				break;
			case TAB_SORT:
				mRequestInfo.sort = info.value;
				break;
		}
		// The listener is optional; without it the request is updated but nothing reloads.
		if (mOnFilterRefreshListener != null) {
			mOnFilterRefreshListener.onFilterRefresh();
		}
	}

	@Override
	public void onMultiSelect(List<FilterInfo> infos) {

	}

	@Override
	public void onFilterItemClick(int position, IRouteAgentFilterDataSet agent) {
		showPanel(null, false);
		// Agent position 0 clears the agent filter and resets tab 0; any other position stores the
		// agent's value and shows its text on tab 0.
		if (position == 0) {
			mRequestInfo.searchAgentId = null;
			mFilterBarLayout.resetTab(0);
		} else {
			mRequestInfo.searchAgentId = agent.getValue();
			FilterTabEntity tabEntity = mFilterBarLayout.getTabEntity(0);
			tabEntity.update(agent.getAgentText());
			mFilterBarLayout.updateTab(tabEntity);
		}
		if (mOnFilterRefreshListener != null) {
			mOnFilterRefreshListener.onFilterRefresh();
		}
	}
}
