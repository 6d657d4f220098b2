/*
 * Fragment showing the customer message feed as a list. The base list fragment calls buildRequest,
 * which cancels any pending call and issues getCustomerDynamicColumn. It then hands the result
 * back through setDatas or error. The latest call is kept in mListCall so that a new request and
 * onDestroyView can both cancel it, keeping callbacks from reaching a torn-down view. init sets
 * the background colour and the empty-state image and texts, and CustomerFeedAdapter renders the
 * rows.
 */
package com.torneza.newlink.ui.customer.official;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.CustomerFeedBean;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

@Route("lianjialink://xinxuan/fragment/customer/feed")
public class CustomerDynamicOfficialFragment extends BaseListFragment<CustomerFeedBean> {

    private HttpCall<Result<ListVo<CustomerFeedBean>>> mListCall;

    @Override
    protected void init(View rootView) {
        rootView.setBackgroundColor(LibConfig.getResources().getColor(R.color.background));
        getDelegate().getEmptyLayout().initNoDataRes(com.torneza.newlink.libcore.R.drawable.img_no_data,
                R.string.newhouse_message_nodata, com.torneza.newlink.libcore.R.string.statelayout_click_refresh);
    }

    @Override
    protected BaseListPageAdapter<CustomerFeedBean, ? extends RecyclerView.ViewHolder> getAdapter() {
        return new CustomerFeedAdapter();
    }

    @Override
    public void onDestroyView() {
        if (mListCall != null) {
            mListCall.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void buildRequest() {
        // Cancelling first means only the most recent request can deliver results; a refresh
        // issued while an earlier one is in flight drops the older one.
        if (mListCall != null) {
            mListCall.cancel();
        }
        mListCall = ApiClient.create(CustomerApi.class).getCustomerDynamicColumn();
        mListCall.enqueue(new SimpleCallback<Result<ListVo<CustomerFeedBean>>>() {

            @Override
            protected void onNetworkError(HttpCall<Result<ListVo<CustomerFeedBean>>> call, Throwable t) {
                // Network failures call error with true, while a response that fails the hasData
                // check below calls error with false.
                error(true);
            }

            @Override
            public void onResponse(HttpCall<Result<ListVo<CustomerFeedBean>>> call, Result<ListVo<CustomerFeedBean>> response) {
                // When hasData() passes, the page's voList and its more flag are passed on to
                // setDatas together.
                if (hasData()) {
                    setDatas(response.data.voList, response.data.more);
                } else {
                    error(false);
                }
            }
        });
    }
}
