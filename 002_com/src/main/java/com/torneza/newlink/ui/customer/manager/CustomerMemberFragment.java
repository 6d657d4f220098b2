/*
 * Shows one customer group's members as a paged list and reports selection and totals to its host
 * activity. create stores the group id in the arguments, and init reads it back. buildRequest
 * sends the group id with the page offset and size. Each response fills the list, sets the host
 * title to the total, and re-applies select-all when the host is in that mode. The host must be a
 * CustomerMemberActivity, since the response handler casts to it.
 */
package com.torneza.newlink.ui.customer.manager;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.CustomerListVo;
import com.torneza.newlink.ui.customer.model.request.CustomerRequest;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;

public class CustomerMemberFragment extends BaseListFragment<NewHousePrivateCustomerBean> {
    String group_id;
    CustomerMemberAdapter adapter;
    /**
     * Tracks the list calls started here so they can be cleared together when the view goes away.
     */
    private CallManager callManager = new CallManager();

    public CustomerRequest request = new CustomerRequest();

    public static CustomerMemberFragment create(String groupId) {
        CustomerMemberFragment fragment = new CustomerMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("group_id", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(View root) {
        super.init(root);
        if (getArguments() != null) {
            group_id = getArguments().getString("group_id");
        }
    }

    @Override
    protected BaseListPageAdapter<NewHousePrivateCustomerBean, ? extends RecyclerView.ViewHolder> getAdapter() {
        // The adapter reference is kept for getCheckedIds and checkAll, so both need getAdapter to
        // have run first.
        adapter = new CustomerMemberAdapter(mActivity);
        return adapter;
    }

    public void onRefresh() {
        refresh();
    }

    @Override
    public void buildRequest() {
        if (adapter != null) {
            // Loading the first page replaces the list, so position-keyed check flags left from
            // the old list are cleared.
            if (1 == getLoadPage()) {
                adapter.clearCheck();
            }
        }

        request.group_id = group_id;
        request.offset = getOffset();
        request.limit = getPageSize();
        HttpCall<Result<CustomerListVo>> callNetwork = ApiClient.create(CustomerApi.ListApi.class)
                .getNewHousePrivateCustomers(RequestMapGenerateUtil.getBodyParams(request));
        callManager.addCall(callNetwork).enqueue(new SimpleCallback<Result<CustomerListVo>>() {

            @Override
            public void onResponse(HttpCall<Result<CustomerListVo>> call, Result<CustomerListVo> result) {
                if (result != null && result.data != null) {
                    setDatas(result.data.voList, result.data.more);
                    if (getActivity() != null) {
                        ((CustomerMemberActivity) getActivity()).setMyTitle(result.data.total);
                        if (((CustomerMemberActivity) getActivity()).isCheckAll()) {
                            // Newly loaded rows are checked too while the host is in select-all
                            // mode.
                            checkAll(true);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the calls registered through callManager once the view is destroyed.
        callManager.clear();
    }

    public ArrayList<String> getCheckedIds() {
        return adapter.getCheckedIds();
    }

    public void checkAll(boolean check) {
        adapter.checkAll(check);
    }
}
