/*
 * Loads one page of list data for an attached view and keeps at most one request pending: each new
 * request cancels the previous one, and onDetach cancels whatever is still pending. onAttach must
 * run before any request, because requests call methods on the view.
 */
package com.torneza.newlink.ui.shangji.qiangdan;

import android.content.Context;

import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.shangji.qiangdan.bean.QiangdanListResponseBean;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class QiangdanLibraryPresenter  {

    private HttpCall<Result<QiangdanListResponseBean>> mWaitGrabListCall;
    private QiangdanLibraryContract.View mView;
    private Context mContext;

    /**
     * Cancels and forgets the pending call; nothing happens when no call is pending.
     */
    private void cancelTaojinBeingRequest() {
        if (mWaitGrabListCall != null) {
            mWaitGrabListCall.cancel();
            mWaitGrabListCall = null;
        }
    }

    /**
     * 根据type获取抢单中请求
     * @param showDialog 是否显示加载框
     * @param type
     * @param currentPage
     */
    public void requestTaojinBeingDataList(boolean showDialog, int type, final int currentPage) {
        // The loading indicator is shown only on request, but onResponse dismisses it either way.
        if(showDialog) {
            mView.showLoading();
        }
        cancelTaojinBeingRequest();
        // The page size is fixed at 20, and all parameters are sent as strings; e.g. type 2 and
        // page 3 become "2" and "3".
        mWaitGrabListCall = ApiClient.create(ShangjiApi.QiangdanApi.class).getDoingList(BaseSharedPreferences.getAgentId(), type+"", ""+currentPage, 20+"");
        mWaitGrabListCall.enqueue(new SimpleCallback<Result<QiangdanListResponseBean>>() {
            @Override
            public void onResponse(HttpCall<Result<QiangdanListResponseBean>> cancellable, Result<QiangdanListResponseBean> result) {
                mView.dismissLoading();
                // Success needs a non-null result with errno 0 and non-null data; the type passed
                // in is echoed back so the view can tell which list the page belongs to.
                if (checkResultHasData(result)) {
                    mView.onResponseSuccess(result.data, type);
                } else {
                    // isEmpty is true only when no result arrived at all; a result with an error
                    // code or no data reports false.
                    mView.onResponseFail(result == null);
                }
            }
        });
    }


    private boolean checkResultHasData(Result result) {
        return result != null && result.errno == 0 && result.data != null;
    }


    public void onAttach(QiangdanLibraryContract.View view) {
        mView = view;
        // The attached view must itself be a Context, otherwise this cast throws
        // ClassCastException.
        mContext = (Context) mView;
    }


    /**
     * Cancels any pending call; mView stays assigned.
     */
    public void onDetach() {
        cancelTaojinBeingRequest();
    }
}
