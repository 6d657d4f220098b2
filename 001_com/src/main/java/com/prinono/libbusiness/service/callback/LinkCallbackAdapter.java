/*
 * Funnels the seven HttpCallback outcomes into one dispatcher. Unless the call was canceled, the
 * dispatcher hands the body to onSuccess or the failure to onError, then runs onResponse for user
 * feedback. Subclasses override the empty hooks. onResponse shows a toast for network failures,
 * HTTP error responses and bodies that are not a Result, inspects the errno of Result bodies and
 * sets dataCorrect when it is zero.
 */
package com.prinono.libbusiness.service.callback;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.httpservice.adapter.callAdapter.HttpCallback;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.R;
import com.prinono.libbusiness.config.BaseConfig;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.util.ToastUtil;
import com.sina.weibo.sdk.utils.LogUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import retrofit2.Response;

/**
 * Type of response body 'T'
 */
public class LinkCallbackAdapter<T> implements HttpCallback<T> {

    private static final String TAG = "LinkCallbackAdapter";

    /**
     * Set to true by onResponse only when a Result body carries errno 0; nothing in this class
     * sets it back to false.
     */
    protected boolean dataCorrect = false;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void success(T data, HttpCall<T> call) {
        handleCallCancel(data, null, null, call);
    }

    @Override
    public void noContent(Response<?> response, HttpCall<T> call) {
        handleCallCancel(null, response, null, call);
    }

    @Override
    public void unauthenticated(Response<?> response, HttpCall<T> call) {
        handleCallCancel(null, response, null, call);
    }

    @Override
    public void clientError(Response<?> response, HttpCall<T> call) {
        handleCallCancel(null, response, null, call);
    }

    @Override
    public void serverError(Response<?> response, HttpCall<T> call) {
        handleCallCancel(null, response, null, call);
    }

    @Override
    public void networkError(IOException e, HttpCall<T> call) {
        handleCallCancel(null, null, e, call);
    }

    @Override
    public void unexpectedError(Throwable t, HttpCall<T> call) {
        handleCallCancel(null, null, t, call);
    }


    /**
     * A canceled call gets only onCanceled, with no onResponse and so no toast. Otherwise exactly
     * one of onSuccess or onError runs before onResponse. A success with a null body also goes to
     * onError with a null throwable, and onResponse then toasts the load-failed message because
     * null is not a Result.
     */
    private void handleCallCancel(T data, Response<?> response, Throwable t, HttpCall call) {
        if (call != null && call.isCanceled()) {
            LogUtil.e(TAG, "call canceled");
            onCanceled(call);
        } else {
            if (data != null) {
                onSuccess(data, call);
            } else {
                if (t != null) {
                    LogUtil.e(TAG, "request exception: " + call.request().url());
                    LogUtil.e(TAG, getStackTraceString(t));
                }
                onError(t, call);
            }
            onResponse(data, response, t);
        }
    }

    /**
     * 请求成功并且返回数据的回调
     */
    public void onSuccess(@NonNull T data, HttpCall<?> call) {
    }

    /**
     * 请求结束以后的最终回调
     */
    public void onResponse(T data, Response<?> response, Throwable t) {
        // Checks run in priority order: a throwable means a network or unexpected failure, a
        // non-null response means an HTTP status outcome, and only after both is the body
        // examined.
        if (t != null) {
            LogUtil.e(TAG, getStackTraceString(t));
            ToastUtil.toast(R.string.error_no_net);
            return;
        }
        if (response != null) {
            ToastUtil.toast(R.string.error_load_data_failed);
            return;
        }
        if (data instanceof Result) {
            final Result result = (Result) data;
            if (result.errno == 0) {
                this.dataCorrect = true;
            } else {
                // Codes matched by isAuthFail trigger the logout broadcast and 39002 triggers the
                // preview broadcast. In both cases, as for any other non-zero errno, the server's
                // trimmed error text is still shown.
                if (isAuthFail(result.errno)) {
                    sendLogoutBroadcast(result.errno, result.error);
                } else if (result.errno == 39002) {
                    sendPreviewVerBroadcast(result.errno, result.error);
                }
                ToastUtil.toast(StringUtil.trim(result.error));
            }
        } else {
            ToastUtil.toast(R.string.error_load_data_failed);
        }
    }

    /**
     * 请求失败以后的回调
     */
    public void onError(Throwable t, HttpCall<?> call) {
    }

    /**
     * 请求被取消以后的回调
     */
    public void onCanceled(HttpCall<?> call) {
    }

    /**
     * 是否为登录失效的错误码
     */
    private boolean isAuthFail(int errno) {
        return errno == 91001 || errno == 39001 || errno == 91004;
    }

    private void sendLogoutBroadcast(int errno, String info) {
        Intent intent = new Intent();
        intent.setAction("com.torneza.im.logout");
        // Receivers find the errno as an int under the key info and the server message under data.
        intent.putExtra("info", errno);
        intent.putExtra("data", info);
        BaseConfig.getContext().sendBroadcast(intent);

    }

    private void sendPreviewVerBroadcast(int errno, String info) {
        Intent intent = new Intent();
        intent.setAction("com.torneza.im.preview");
        intent.putExtra("info", errno);
        intent.putExtra("data", info);
        BaseConfig.getContext().sendBroadcast(intent);
    }

    private static String getStackTraceString(Throwable tr) {
        // Returns an empty string for null so log calls never receive a null message.
        if (tr == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
