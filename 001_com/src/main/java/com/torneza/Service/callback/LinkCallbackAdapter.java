/*
 * Base callback that sends all seven LinkCallback outcomes through one private method. For a
 * canceled call, only onCanceled runs. Otherwise, onSuccess runs when there is an entity and
 * onError runs when there is none, and then onResponse logs the entity and shows a toast. Outcome
 * methods are final, so subclasses customize behavior only through onSuccess, onError, onCanceled
 * and onResponse.
 */
package com.torneza.Service.callback;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.crashhandle.LogBuffer;
import com.torneza.im.R;
import com.torneza.model.response.Result;
import com.torneza.util.LogUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

import java.io.IOException;

import okhttp3.HttpUrl;

import retrofit2.Response;

public class LinkCallbackAdapter<T> implements LinkCallback<T> {

    private static final String TAG = "LinkCallbackAdapter";
    /**
     * Set true only in onResponse, for a Result whose errno is 0. It is never reset, so once true
     * it stays true for this instance.
     */
    protected boolean dataCorrect = false;
    private LinkCall call;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onResponse(T entity, Response<?> response, Throwable t) {
        // Every non-canceled outcome is logged. Gson writes "null" for the null entity passed on
        // error paths.
        logResonpse(entity);
        // Any throwable, network or not, shows the no-network message. Otherwise, a non-null
        // response marks an HTTP-status outcome, because success passes a null response.
        if (t != null) {
            t.printStackTrace();
            ToastUtil.toast(UIUtils.getString(R.string.error_no_net));
        } else {
            if (response != null) {
                ToastUtil.toast(R.string.error_load_data_failed);
            } else {
                // Reached only from success. For example, a Result with errno 3 shows its trimmed
                // error text, and a non-Result entity or a null entity shows the generic failure
                // toast.
                if (entity instanceof Result) {
                    Result result = (Result) entity;
                    if (result.errno == 0) {
                        dataCorrect = true;
                    } else {
                        ToastUtil.toast(Tools.trim(result.error));
                    }
                } else {
                    ToastUtil.toast(R.string.error_load_data_failed);
                }
            }
        }
    }

    @Override
    public final void success(T entity, LinkCall<?> call) {
        handleCallCancel(entity, null, null, call);
    }

    @CallSuper
    @Override
    public final void noContent(Response<?> response, LinkCall<?> call) {
        handleCallCancel(null, response, null, call);
    }

    @CallSuper
    @Override
    public final void unauthenticated(Response<?> response, LinkCall<?> call) {
        handleCallCancel(null, response, null, call);
    }

    @CallSuper
    @Override
    public final void clientError(Response<?> response, LinkCall<?> call) {
        handleCallCancel(null, response, null, call);
    }

    @CallSuper
    @Override
    public final void serverError(Response<?> response, LinkCall<?> call) {
        handleCallCancel(null, response, null, call);
    }

    @CallSuper
    @Override
    public final void networkError(IOException t, LinkCall<?> call) {
        handleCallCancel(null, null, t, call);
    }

    @CallSuper
    @Override
    public final void unexpectedError(Throwable t, LinkCall<?> call) {
        handleCallCancel(null, null, t, call);
    }

    /**
     * 处理请求call的取消事宜
     */
    private void handleCallCancel(T entity, Response<?> response, Throwable t, LinkCall call) {
        // Canceled calls skip onSuccess, onError and onResponse, so they produce no toast and no
        // log entry.
        if (call != null && call.isCanceled()) {
            LogUtil.e(TAG, "call canceled");
            onCanceled(call);
        } else {
            // Success is judged by a non-null entity, not by which outcome method was called. A
            // success with a null entity goes to onError with a null throwable.
            if (entity != null){
                onSuccess(entity, call);
            }else {
                if (t != null){
                    t.printStackTrace();
                }
                onError(t, call);
            }
            // onResponse runs after the subclass hook, so dataCorrect is not yet updated for this
            // response when onSuccess runs.
            onResponse(entity, response, t);
        }
    }

    private void logResonpse(T entity){
        HttpUrl httpUrl = null;
        if(call != null && call.request() != null){
            httpUrl = call.request().url();
        }
        LogBuffer.getInstance().log(TAG, httpUrl + " >>>> " + new Gson().toJson(entity));
    }


    /**
     * 给子类重写使用
     * 当请求call未被取消时,在onResponse之前回调
     */
    public void onSuccess(@NonNull T entity, LinkCall<?> call) {
    }

    /**
     * Receives a null throwable for noContent, unauthenticated, clientError and serverError, and
     * also for a success with a null entity.
     */
    public void onError(Throwable t, LinkCall<?> call) {
    }

    public void onCanceled(LinkCall<?> call) {
    }

}
