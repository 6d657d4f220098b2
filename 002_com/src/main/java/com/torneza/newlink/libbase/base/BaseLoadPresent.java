/*
 * enqueue wires a Result call to the attached view: a network error or an answer without data sets
 * a failed state, and an answer with data sets the normal state and passes response.data to
 * onUpdateUI.
 */
package com.torneza.newlink.libbase.base;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.model.response.Result;

/**
 * The presenter of an IBaseLoadView: enqueue(call) loads the view's thing and hands it on, or the
 * state of the failure.
 */
public class BaseLoadPresent<T, V extends IBaseLoadView<T>> extends HttpPresenter<V> {

    protected void enqueue(HttpCall<Result<T>> call) {
        enqueue(call, new SimpleCallback<Result<T>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<T>> call, Throwable e) {
                // The view may have detached while the call ran, so a null mView is skipped.
                if (mView != null) {
                    mView.onUpdateStateLayout(false, true);
                }
            }

            @Override
            public void onResponse(HttpCall<Result<T>> call, Result<T> response) {
                if (mView == null) {
                    return;
                }
                // hasData() decides between showing the data and a data-error state (success
                // false, netError false).
                if (hasData()) {
                    mView.onUpdateStateLayout(true, false);
                    mView.onUpdateUI(response.data);
                } else {
                    mView.onUpdateStateLayout(false, false);
                }
            }
        });
    }
}
