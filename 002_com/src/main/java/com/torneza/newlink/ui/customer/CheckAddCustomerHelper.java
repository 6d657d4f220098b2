/*
 * Asks the server whether the user may add a new customer and, if allowed, opens the customer
 * entry screen. Callers build it with newInstance, may chain setCallback and setProgressBar, and
 * then call check. The optional progress bar and callback bracket the request and receive start,
 * result or cancel notices. Only one request is held at a time: a new check or a cancel cancels
 * the pending one.
 */
package com.torneza.newlink.ui.customer;

import android.content.Context;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.ui.customer.model.NewHouseAddCustomerCheckBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;

/**
 * 检查是否可新增客户工具类
 */
public class CheckAddCustomerHelper {

    /**
     * Used to open the customer entry route when the check allows it.
     */
    private Context mContext;

    private CheckCallback mCallback;

    /**
     * Optional; shown when a check starts and dismissed on response or cancel.
     */
    private MyProgressBar mProgressBar;
    /**
     * 新房新客户认证结果
     */
    private HttpCall<Result<NewHouseAddCustomerCheckBean>> mNewHouseAddCustomerCheckCall;

    /**
     * 创建实例
     */
    public static CheckAddCustomerHelper newInstance(Context context) {
        return new CheckAddCustomerHelper(context);
    }

    private CheckAddCustomerHelper(Context context) {
        mContext = context;
    }

    /**
     * Both setters return this, so they can be chained after newInstance.
     */
    public CheckAddCustomerHelper setCallback(CheckCallback callback) {
        this.mCallback = callback;
        return this;
    }

    public CheckAddCustomerHelper setProgressBar(MyProgressBar progressBar) {
        this.mProgressBar = progressBar;
        return this;
    }

    /**
     * 认证
     */
    public void check() {

        // Any earlier request still held is cancelled before the field is replaced with the new
        // one.
        if (mNewHouseAddCustomerCheckCall != null) {
            mNewHouseAddCustomerCheckCall.cancel();
        }
        if (mProgressBar != null) {
            mProgressBar.show();
        }
        if (mCallback != null) {
            mCallback.onCheckStart();
        }
        mNewHouseAddCustomerCheckCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).getCheckAddCustomerResult();
        mNewHouseAddCustomerCheckCall.enqueue(new SimpleCallback<Result<NewHouseAddCustomerCheckBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseAddCustomerCheckBean>> call,
                                   Result<NewHouseAddCustomerCheckBean> rsp) {
                if (mProgressBar != null) {
                    mProgressBar.dismiss();
                }
                boolean result = false;
                // The callback gets true only when workable is 1 and navigation has happened. Any
                // other workable value shows the not-allowed toast, and a missing response or
                // missing data shows the network-busy toast; both of these report false.
                if (rsp != null && rsp.hasData()) {
                    NewHouseAddCustomerCheckBean bean = rsp.data;
                    if (bean.workable == 1) {
                        Router.create("local://xinxuan/entercustomer").navigate(mContext);
                        result = true;
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), R.string.add_customer_check_notice);
                    }
                } else {
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                }
                if (mCallback != null) {
                    mCallback.onCheckResult(result);
                }
            }
        });
    }

    /**
     * 取消认证
     */
    public void cancel() {
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
        // onCancel fires even when no request is pending.
        if (mNewHouseAddCustomerCheckCall != null) {
            mNewHouseAddCustomerCheckCall.cancel();
        }
        if (mCallback != null) {
            mCallback.onCancel();
        }

    }

    //认证回调
    public interface CheckCallback {
        //开始认证
        void onCheckStart();

        //认证结果
        void onCheckResult(boolean result);

        //取消认证
        void onCancel();
    }

}
