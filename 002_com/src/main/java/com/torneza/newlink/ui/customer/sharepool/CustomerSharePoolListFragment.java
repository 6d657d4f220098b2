/*
 * Loads the share-pool customer list page by page from the server, shows it through the base list
 * fragment, and lets the user claim a customer or open its detail. getDatas turns the page index
 * into an offset with a fixed page size of 20, cancels any list request still running, and passes
 * the result to setDatas. A SharePoolRefreshEvent starts a reload. Claims go through onItemClick,
 * which posts CustomerRefreshEvent and refreshes this list on success. The root view is inflated
 * once and reused across onCreateView calls, and the EventBus registration made there is undone in
 * onDestroyView, which also cancels both pending calls.
 */
package com.torneza.newlink.ui.customer.sharepool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.base.BaseOldListFragment;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.libcore.util.NewHouseHttpMsgNoticeUtils;
import com.torneza.newlink.ui.customer.model.NewHouseSPCustomerBean;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.torneza.newlink.ui.customer.model.event.SharePoolRefreshEvent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新房：客户共享池fragment
 */
public class CustomerSharePoolListFragment extends BaseOldListFragment<NewHouseSPCustomerBean> implements OnItemClickListener<NewHouseSPCustomerBean> {
    /**
     * Holds the list request still in flight, so a newer page load or view destruction can cancel
     * it.
     */
    private HttpCall<Result<ListVo<NewHouseSPCustomerBean>>> mListCall;
    /**
     * Holds one claim request at a time; a new claim tap cancels the previous one.
     */
    private HttpCall<Result> mClaimCall;
    /**
     * Cached root view, kept across view destruction so onCreateView returns the same view instead
     * of inflating again.
     */
    private View contentView;

    @Override
    protected BaseListAdapter<NewHouseSPCustomerBean> getAdapter() {
        return new NewHouseSPCustomerAdapter(getPluginContext(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(SharePoolRefreshEvent event) {
        // Delivered on the main thread (ThreadMode.MAIN), so the reload can touch views directly.
        onLoadingRefresh();
    }

    @Override
    protected void getDatas() {
        // Skips the request when detached, since the callback works with the context and views.
        if (getActivity() == null) {
            return;
        }
        int pageNo = getPageIndex();
        int pageOffset = 20;

        // Offset is the zero-based page index times the page size; for example, page index 2 gives
        // offset 40 and asks for items 40 to 59.
        int offset = pageNo * pageOffset;

        // Cancelling the earlier call keeps a slow older response from overwriting a newer page.
        if (mListCall != null) {
            mListCall.cancel();
        }

        mListCall = ApiClient.create(CustomerApi.ListApi.class).getSharePoolList(offset, pageOffset);
        mListCall.enqueue(new SimpleCallback<Result<ListVo<NewHouseSPCustomerBean>>>() {

            @Override
            public void onResponse(HttpCall<Result<ListVo<NewHouseSPCustomerBean>>> call, Result<ListVo<NewHouseSPCustomerBean>> response) {
                BootTimeUtil.logEndTime(CustomerSharePoolListFragment.this);
                // Replaces the default empty view only when the helper builds one for this
                // response.
                View noDataView = NewHouseHttpMsgNoticeUtils.initListNoDataView(response);
                if (noDataView != null) {
                    defultNoDataView = noDataView;
                }
                List<NewHouseSPCustomerBean> noLimit = new ArrayList<NewHouseSPCustomerBean>();

                // Reset to zero first, so a null response or a missing body leaves no stale page
                // count.
                setTotalPages(0);

                if (response != null && response.data != null && response.data.voList != null) {
                    noLimit.addAll(response.data.voList);
                    setTotalPages(getTotalPages(response.data.total));
                    // The total-count toast appears only for the first page. It also needs a
                    // parent fragment that is shown and this fragment not hidden, so it is skipped
                    // when there is no parent fragment.
                    if (getPageIndex() == 0) {
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment != null && !parentFragment.isHidden()) {
                            if (!isHidden()) {
                                ToastUtil.toast(getPluginContext(), "共" + response.data.total + "个可认领客户");
                            }
                        }
                    }
                }
                // Runs on every response, with an empty list when the body or its voList is
                // missing.
                setDatas(noLimit);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pairs with logEndTime in the list response callback.
        BootTimeUtil.logStartTime(this);
        // Paired with unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        // Inflates with the plugin context rather than the passed inflater, so layout resources
        // resolve against that context.
        LayoutInflater layoutInflater = LayoutInflater.from(getPluginContext());
        if (contentView == null) {
            int layoutId = R.layout.fragment_newhouse_spcustomerlist;
            contentView = layoutInflater.inflate(layoutId, container, false);
            initViews(contentView);
        } else {
            // A reused view may still sit in its old container; detaching it first avoids the
            // framework rejecting a child that already has a parent.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops callbacks from running against a destroyed view.
        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mClaimCall != null) {
            mClaimCall.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int Position, NewHouseSPCustomerBean data, View view) {
        // Only taps on the claim area start a claim; other sub-view taps routed here do nothing.
        if (view.getId() == R.id.ll_get_customer) {
            mProgressBar.show();
            if (mClaimCall != null) {
                mClaimCall.cancel();
            }
            //认领客户
            mClaimCall = ApiClient.create(CustomerApi.DetailApi.class).claimSPCustomer(data.customerId);
            mClaimCall.enqueue(new SimpleCallback<Result>() {
                @Override
                public void onResponse(HttpCall<Result> call, Result response) {
                    // The progress dialog is dismissed for every response before it is checked.
                    mProgressBar.dismiss();
                    // The checks run in this order: null response, success, server error text,
                    // then a generic failure toast.
                    if (response == null) {
                        ToastUtil.toast(getPluginContext(), R.string.newhouse_claim_faile_notice);
                    } else if (isSuccess()) {
                        ToastUtil.toast(getPluginContext(), R.string.newhouse_claim_success_notice);
                        // On success, the event tells other customer lists to reload, and
                        // onRefresh reloads this one.
                        CustomerRefreshEvent.post();
                        onRefresh();
                    } else if (!TextUtils.isEmpty(response.error)) {
                        ToastUtil.toast(getPluginContext(), response.error);
                    } else {
                        ToastUtil.toast(getPluginContext(), R.string.newhouse_claim_faile_notice);
                    }
                }
            });
        }
    }

    @Override
    protected void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is used directly as an index into getItems, so it assumes no header rows shift
        // positions.
        if (getItems().isEmpty()) {
            return;
        }
        NewHouseSPCustomerBean item = getItems().get(position);
        BusUtil.goToCustomDetail(getActivity(), item.customerId, true);
    }

}
