/*
 * Fetches the report channel list from the work report API once and caches it, so later
 * getChannelData calls hand the cached list straight to the listener. A request shows the optional
 * progress bar and calls the listener's start. On response it dismisses the bar and calls end with
 * the list and a success flag. setListener should come before getChannelData, or a loaded list is
 * only cached.
 */
package com.torneza.newlink.ui.work.visit;

import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.callback.IGetData;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.List;

public class ChannelPresent {

    private HttpCall<Result<ListVo<NewHouseAgentItem>>> mReportChannelCall;
    private IGetData<List<NewHouseAgentItem>> mListener;
    private List<NewHouseAgentItem> mChannelList;

    private MyProgressBar mProgressBar;

    public ChannelPresent(MyProgressBar mProgressBar) {
        this.mProgressBar = mProgressBar;
    }

    public void setListener(IGetData<List<NewHouseAgentItem>> listener) {
        mListener = listener;
    }

    /**
     * A null cache means no successful load yet, so each call retries the request; once loaded, it
     * reports the cached list with success true.
     */
    public void getChannelData() {
        if (mChannelList == null) {
            loadData();
        } else if (mListener != null) {
            mListener.end(mChannelList,true);
        }
    }

    private void loadData() {
        if(mProgressBar != null) {
            mProgressBar.show();
        }
        // Cancelling the earlier call leaves only the newest request able to deliver a result.
        if (mReportChannelCall != null) {
            mReportChannelCall.cancel();
        }
        mReportChannelCall = ApiClient.create(WorkApi.ReportApi.class).getReportChannelData();
        if (mListener != null) {
            mListener.start();
        }
        mReportChannelCall.enqueue(new SimpleCallback<Result<ListVo<NewHouseAgentItem>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<NewHouseAgentItem>>> call, Result<ListVo<NewHouseAgentItem>> response) {

                if(mProgressBar != null) {
                    mProgressBar.dismiss();
                }
                boolean success = false;
                // On failure the cache stays null, so the listener receives end(null, false) and
                // the next getChannelData sends a new request.
                if (!hasData() || !CollectionUtil.isNotEmpty(response.data.voList)) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_channel_error_record);
                } else {
                    mChannelList = response.data.voList;
                    success = true;
                }
                if (mListener != null) {
                    mListener.end(mChannelList, success);
                }
            }
        });
    }

    /**
     * Stops any pending request and hides the bar; a list already cached is kept.
     */
    public void cancel() {
        if(mProgressBar != null) {
            mProgressBar.dismiss();
        }
        if (mReportChannelCall != null) {
            mReportChannelCall.cancel();
        }
    }

}
