/*
 * Shows a pageable list of customers awaiting dispatch, filtered by tabs whose options are fetched
 * for the agent IDs passed in the intent. A filter change stores the new query map and refreshes;
 * getDatas adds paging to that map, cancels any running request and starts a new one. The
 * top-right button toggles a batch-selection mode in the adapter. In that mode the same button
 * opens the partner-selection screen with the chosen customers, and a successful result there
 * leaves the mode and reloads the list.
 */
package com.torneza.newlink.ui.customer.dispatch;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.model.event.OpporunityForManagerRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.selection.SelectionTabFilterPresenter;
import com.torneza.newlink.libcore.view.selection.SelectionTabGroup;
import com.torneza.newlink.ui.customer.WaitDispatchListener;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.list.NewHousePrivateCustomersAdapter;
import com.torneza.newlink.ui.customer.model.CustomerListVo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 待分发列表
 */
@Route("lianjialink://xinxuan/customer/distributionlist")
public class WaitDispatchActivity extends BaseListActivityL<NewHousePrivateCustomerBean>
        implements WaitDispatchListener {
    /**
     * Request code for the partner-selection screen; onActivityResult checks only resultCode, not
     * this value.
     */
    public static final int REQUEST_CODE = 1;

    @BindView(R.id.tv_bar_right)
    CommonTextView mBtnAction;
    //新房顾问id
    private String mAgentIds;
    @BindView(R.id.tab_group)
    SelectionTabGroup mSelectionTabGroup;
    private SelectionTabFilterPresenter mFilterPresenter;
    private NewHousePrivateCustomersAdapter mCustomersAdapter;
    /**
     * Query for the list request; it comes from the filter callback, is created empty if no filter
     * has arrived, and also carries offset and limit.
     */
    private Map<String, String> mRequestParams;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_wait_dispatch);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setTitle(R.string.wait_dispatch_customer);
        mBtnAction.setVisibility(View.VISIBLE);
        // Must be read before initFilterPresent, which sends these IDs in the filter-config
        // request.
        mAgentIds = mIntentData.getString("id");

        initFilterPresent();

        mBtnAction.setText(R.string.batch_select);
    }

    @Override
    protected BaseListAdapter<NewHousePrivateCustomerBean> getAdapter() {
        // The adapter keeps this activity as its WaitDispatchListener, so row taps and dispatch
        // taps come back to onItemClick and onClickDispatch.
        mCustomersAdapter = new NewHousePrivateCustomersAdapter(mContext, this);
        return mCustomersAdapter;
    }

    private void initFilterPresent() {
        mFilterPresenter = new SelectionTabFilterPresenter();
        mFilterPresenter.init(mContext, mSelectionTabGroup,
                ApiClient.create(CustomerApi.DispatchApi.class).getManagerBusinessListConfig(mAgentIds));
        mFilterPresenter.setCallBackListener(new SelectionTabFilterPresenter.CallBackListener() {
            @Override
            public void onFilterChange(Map<String, String> params) {
                mRequestParams = params;
                onRefresh();
            }
        });
    }

    /**
     * Most recent list request, kept so the next load can cancel it first.
     */
    private HttpCall<Result<CustomerListVo>> mListCall;

    @Override
    protected void getDatas() {
        if (mListCall != null) {
            mListCall.cancel();
        }

        if (mRequestParams == null) {
            mRequestParams = new HashMap<>();
        }

        // Offset is page size times page index: with size 20 and index 2, the request asks for
        // offset "40" and limit "20".
        mRequestParams.put("offset", String.valueOf(getPageSize() * getPageIndex()));
        mRequestParams.put("limit", String.valueOf(getPageSize()));

        mListCall = ApiClient.create(CustomerApi.DispatchApi.class).getManagerbusinesslist(mRequestParams);
        handleCall(mListCall);
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    @Override
    protected boolean autoRefreshFirstLoad() {
        return false;
    }

    @Override
    public void onClickBack() {
        // While selecting, back only leaves selection mode; otherwise the screen closes and an
        // OpporunityForManagerRefreshEvent is posted so subscribers can refresh.
        if (mCustomersAdapter.isEdit()) {
            changeState(false);
        } else {
            super.onClickBack();
            EventBus.getDefault().post(new OpporunityForManagerRefreshEvent());
        }
    }

    @Override
    public void onItemClick(int position, boolean isEdit, NewHousePrivateCustomerBean bean, int selectedCount) {
        // In selection mode the tap updates the count shown on the button; otherwise it opens the
        // customer's detail screen.
        if (isEdit) {
            mBtnAction.setText(getString(R.string.dispatch_x, selectedCount));
        } else {
            //跳转客户详情
            Bundle data = new Bundle();
            data.putString("customerId", bean.customerId);
            IntentUtil.goToOthers(mContext, CustomDetailActivity.class, data);
        }
    }

    @Override
    public void onClickDispatch(int position, NewHousePrivateCustomerBean bean) {
        // 进行分发
        Bundle data = new Bundle();
        // A single customer is wrapped in a list under the same key as a batch, so the partner
        // screen receives one format.
        ArrayList<NewHousePrivateCustomerBean> customerList = new ArrayList();
        customerList.add(bean);
        data.putSerializable("manager_distribution_customer_list", customerList);
        IntentUtil.goToOthersForResult(mContext, NewHouseManagerSelectPartnerActivity.class, data, REQUEST_CODE);
    }

    private void changeState(boolean isEdit) {
        if (isEdit) {
            mBtnAction.setText(getString(R.string.dispatch_x, 0));
        } else {
            mBtnAction.setText(R.string.batch_select);
        }
        mCustomersAdapter.setEdit(isEdit);
        // Pull-to-refresh is turned off while selecting and turned back on when leaving the mode.
        mRefreshView.setEnabled(!isEdit);
    }

    @OnClick(R.id.tv_bar_right)
    public void onActionClicked() {
        if (!mCustomersAdapter.isEdit()) {
            changeState(true);
        } else {
            // 分发选中的客户
            ArrayList<NewHousePrivateCustomerBean> selectedItems = mCustomersAdapter.getSelectedItems();

            // With nothing selected the tap does nothing.
            if (CollectionUtil.isEmpty(selectedItems)) {
                return;
            }

            Bundle data = new Bundle();
            data.putSerializable("manager_distribution_customer_list", selectedItems);
            IntentUtil.goToOthersForResult(mContext, NewHouseManagerSelectPartnerActivity.class, data, REQUEST_CODE);
        }
    }

    @Override
    public void handleAssistData(List<NewHousePrivateCustomerBean> list, int count) {
        // The total-count toast shows only for the first page and a non-null list.
        if (getPageIndex() <= 1 && list != null) {
            ToastUtil.toast(mContext, getString(R.string.newhouse_toast_string, count));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Any other result code leaves the selection mode and the list as they are.
        if (resultCode == Activity.RESULT_OK) {
            changeState(false);
            onLoadingRefresh();
        }
    }
}
