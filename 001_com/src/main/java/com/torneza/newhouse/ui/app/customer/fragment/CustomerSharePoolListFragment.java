/*
 * Pages through the shared customer pool and lets the agent claim a customer or open its detail.
 * getDatas restarts loader 0 with the current page index, onCreateLoader turns that index into a
 * 20-item offset and fetches in the background, and loadFinished hands the items and page count to
 * the base list. A claim runs on a BaseAsyncTask and, on success, reloads this list and signals
 * other customer lists. A "tag_sharepool_refresh" event triggers the same reload. Event bus
 * registration follows the view lifecycle, from onCreateView to onDestroyView.
 */
package com.torneza.newhouse.ui.app.customer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.util.EventBusManager;
import com.torneza.itf.OnItemClickListener;
import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.io.net.BaseAsyncTask;
import com.torneza.newhouse.io.net.BaseAsyncTaskLoader;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.io.net.NewHouseUriUtils;
import com.torneza.newhouse.model.bean.NewHouseSPCustomerBean;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.torneza.newhouse.model.response.NewHouseSPCustomerListResponse;
import com.torneza.newhouse.ui.adapter.NewHouseSPCustomerAdapter;
import com.torneza.newhouse.ui.app.customer.CustomDetailActivity;
import com.torneza.newhouse.ui.base.BaseListFragment;
import com.torneza.newhouse.utils.NewHouseHttpMsgNoticeUtils;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.ToastUtil;
import com.prinono.libbusiness.view.MyProgressBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 共享客户列表
 */
public class CustomerSharePoolListFragment extends BaseListFragment<NewHouseSPCustomerBean, NewHouseSPCustomerListResponse> implements OnItemClickListener<NewHouseSPCustomerBean> {

	/**
	 * Holds the most recent claim task; each claim tap replaces it.
	 */
	private BaseAsyncTask<BaseResultInfo> claimTask;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected BaseListAdapter<NewHouseSPCustomerBean> getAdapter() {
		return new NewHouseSPCustomerAdapter(getActivity(), this);
	}

	@Override
	protected void getDatas() {
		Bundle bundle = new Bundle();
		bundle.putInt("pageIndex", getPageIndex());
		// restartLoader, unlike initLoader, discards any existing loader 0, so the new page index
		// in the bundle takes effect on every call.
		getLoaderManager().restartLoader(0, bundle, this);
	}

	@Override
	protected void loadFinished(int action, NewHouseSPCustomerListResponse result) {
		// The default no-data view is replaced only when the helper returns one; a null keeps the
		// previous view.
		View noDataView = NewHouseHttpMsgNoticeUtils.initListNoDataView(getActivity(), result);
		if (noDataView != null) {
			defultNoDataView = noDataView;
		}

		ArrayList<NewHouseSPCustomerBean> data = new ArrayList<NewHouseSPCustomerBean>();
		// The page count is reset first, so a null or empty response leaves no stale count from an
		// earlier load.
		setTotalPages(0);
		if (result != null) {
			if (result.data != null && result.data.voList != null) {
				data.addAll(result.data.voList);
				setTotalPages(getTotalPages(result.data.total));

				// The count toast appears only for the first page and only when both this fragment
				// and its parent are visible. For example, total 45 shows "共45个可认领客户", while
				// refreshing a hidden tab stays silent.
				if (getPageIndex() == 0) {
					Fragment parent = getParentFragment();
					if(parent != null && !parent.isHidden() && !isHidden()) {
						ToastUtil.toast("共" + result.data.total + "个可认领客户");
					}
				}
			}
		}
		// setDatas receives an empty list whenever the response is null or lacks voList.
		setDatas(data);
	}

	@Override
	public Loader<NewHouseSPCustomerListResponse> onCreateLoader(int id, Bundle args) {
		// The page size is 20, so pageIndex 2 gives offset 40 and requests items 40 to 59; a
		// missing index defaults to page 0.
		int offset = args.getInt("pageIndex", 0) * 20;
		return new BaseAsyncTaskLoader<NewHouseSPCustomerListResponse>(getActivity()) {

			@Override
			public NewHouseSPCustomerListResponse loadInBackground() {
				// Exceptions are logged and turned into null, which loadFinished handles as an
				// empty result.
				try {
					return new NewHouseLinkApi().getNewHouseSPCustomers(NewHouseUriUtils
							.getNewHouseSPCustomers(offset, 20));
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

		};
	}

	/**
	 * The root view is cached so that recreating the view reuses the already initialised list.
	 */
	private View contentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registration happens on every onCreateView and is balanced by unregister in
		// onDestroyView.
		EventBus.getDefault().register(this);
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_newhouse_spcustomerlist, container, false);
			initViews(contentView);
		} else {
			// A reused view must first be detached from its old parent, because Android throws
			// IllegalStateException when a view that already has a parent is added to another
			// container.
			ViewGroup parent = (ViewGroup) contentView.getParent();
			if (parent != null) {
				parent.removeView(contentView);
			}
		}

		return contentView;
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Subscriber(tag = "tag_sharepool_refresh")
	public void refresh(String s) {
		onRefresh();
	}

	@Override
	public void onItemClick(int position, NewHouseSPCustomerBean item, View v) {
		// Only the claim button starts a claim; taps on other child views fall through to default
		// and do nothing.
		switch (v.getId()) {
		case R.id.ll_get_customer:
			final HashMap<String, String> eventParams = new HashMap<>();
			eventParams.put("renling_from", "renling_from_customer_list_item");
			AnalyticsAgent.onEvent("renling_click");

			final MyProgressBar progressBar = new MyProgressBar(getContext());
			progressBar.show();
			// On success this shows a toast, reloads this list and notifies other customer lists
			// through EventBusManager. On failure it shows the server message if it is non-empty,
			// otherwise the generic notice, which is also used when the request threw and the
			// result is null.
			claimTask = new BaseAsyncTask<BaseResultInfo>(new OnPostResultListener<BaseResultInfo>() {
				@Override
				public void onPostResult(BaseResultInfo result) {
					progressBar.dismiss();
					if (result != null) {
						if (result.errorno == 0) {
							ToastUtil.toast(R.string.newhouse_claim_success_notice);
							onRefresh();
							EventBusManager.handleCustomerRefresh();
						} else {
							if (!TextUtils.isEmpty(result.error)) {
								ToastUtil.toast(result.error);
							} else {
								ToastUtil.toast(R.string.newhouse_claim_faile_notice);
							}
						}
					} else {
						ToastUtil.toast(R.string.newhouse_claim_faile_notice);
					}
				}
			}) {
				@Override
				protected BaseResultInfo doInBackground(String... params) {
					try {
						// item is captured from the click, and its customerId identifies the
						// customer being claimed.
						return new NewHouseLinkApi().claimSPCustomer(item.customerId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}
			};
			claimTask.execute();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		AnalyticsEventsBridge.onItemClick(adapterView, view, position, id);
		// A row tap opens the detail screen, passing customerId under the key "name" along with
		// the COME_FROM_SHARE marker.
		NewHouseSPCustomerBean bean = getItems().get(position);
		AnalyticsAgent.onEvent("sharecustomer_card_click");
		Bundle mBundle = new Bundle();
		mBundle.putString("name", bean.customerId);
		mBundle.putInt("from", CustomDetailActivity.COME_FROM_SHARE);
		IntentUtils.goToActivity(getContext(), CustomDetailActivity.class, mBundle);
	}

}
