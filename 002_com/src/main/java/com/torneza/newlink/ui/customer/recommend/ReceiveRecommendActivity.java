/*
 * Shows a paged list of recommended customers that can be received, and lets the user take one
 * into their own private list. The base list activity calls getDatas for each page, and this class
 * sends the request with the current page size and offset. Row buttons call addPrivate through the
 * adapter's Action interface. On success it reloads the list and posts refresh events on two
 * buses. Each call field holds only the newest request of its kind, and onDestroy cancels both.
 */
package com.torneza.newlink.ui.customer.recommend;

import com.torneza.model.event.CustomerBusinessRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.PluginEventBus;
import com.torneza.newlink.ui.customer.model.ReceiveCommendInfo;
import com.torneza.newlink.ui.customer.model.StatusInfo;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened through the route string rather than by class name; the activity hands itself to the
 * adapter as the Action for row buttons.
 */
@Route("lianjialink://xinxuan/customer/recommendpoollist")
public class ReceiveRecommendActivity extends BaseListActivityL<ReceiveCommendInfo> implements ReceiveRecommendAdapter.Action {
    /**
     * Newest add-to-private request; kept so a later tap or onDestroy can cancel it.
     */
    private HttpCall<Result<StatusInfo>> mHttpCall;
    /**
     * Newest page request; replaced on every load or refresh.
     */
    private HttpCall<Result<ListVo<ReceiveCommendInfo>>> mListCall;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_receive_recommend);
        setTitle(R.string.title_receive_recommend);
    }

    @Override
    protected BaseListAdapter<ReceiveCommendInfo> getAdapter() {
        return new ReceiveRecommendAdapter(mContext, this);
    }

    @Override
    protected void getDatas() {
        // Cancelling the earlier page request stops a slow response from an old page landing after
        // a newer load, such as a pull-to-refresh while page two is still loading.
        if (mListCall != null) {
            mListCall.cancel();
        }
        mListCall = ApiClient.create(CustomerApi.class).listReceiveCommend(getPageSize(), getPageOffset());
        handleCall(mListCall);
    }

    @Override
    protected void onDestroy() {
        if (mListCall != null) {
            mListCall.cancel();
        }
        // Cancelling here stops a late callback from touching the progress bar and views of a
        // destroyed activity.
        if (mHttpCall != null) {
            mHttpCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void addPrivate(final ReceiveCommendInfo info) {
        if (mHttpCall != null) {
            mHttpCall.cancel();
        }
        // The progress bar is dismissed first thing in onResponse, whatever the outcome.
        mProgressBar.show();
        mHttpCall = ApiClient.create(CustomerApi.class).recommendCreate(info.rec_id, info.src_customer_id, info.source);
        mHttpCall.enqueue(new SimpleCallback<Result<StatusInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<StatusInfo>> call, Result<StatusInfo> response) {
                mProgressBar.dismiss();
                // A null response only dismisses the progress bar; no toast is shown.
                if (response != null) {
                    if (hasData()) {
                        ToastUtil.toast(mContext, response.data.msg);
                        // Only status "1" counts as success: the list reloads and both buses are
                        // told, so other customer screens can refresh too. Any other status only
                        // shows the server's message.
                        if ("1".equals(response.data.status)) {
                            onRefresh();
                            EventBus.getDefault().post(new CustomerRefreshEvent());
                            PluginEventBus.post(new CustomerBusinessRefreshEvent());
                        }
                    } else {
                        ToastUtil.toast(mContext, response.error);
                    }
                }
            }
        });
    }
}
