/*
 * Handles replies whose data is a list. filterWebServiceErrors emits data once and completes when
 * errno equals ConstantUtil.RESULT_OK. Otherwise it fails with a WebServiceException built from
 * error.
 */
package com.torneza.im.location.response.base;

import com.torneza.im.analytics.WebServiceException;
import com.torneza.im.util.ConstantUtil;
import com.cydetec.nuwa.Hack;

import java.util.List;

import rx.Observable;

public class ResponseS<S> extends BaseResponse<List<S>> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<S>> filterWebServiceErrors() {
        // equals is called on the constant, so a null errno takes the error branch instead of
        // throwing.
        return ConstantUtil.RESULT_OK.equals(errno) ?
                Observable.just(data) : Observable.error(new WebServiceException(error));
    }
}
