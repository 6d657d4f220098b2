/*
 * Result whose data is a list. filterWebServiceErrors emits data once if errno equals
 * ConstantUtil.RESULT_OK; otherwise it emits a WebServiceException built from error.
 */
package com.torneza.Service.location.response.base;

import com.torneza.Service.errors.WebServiceException;
import com.torneza.util.ConstantUtil;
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
        return ConstantUtil.RESULT_OK.equals(Integer.valueOf(errno)) ? Observable.just(data) :
                Observable.error(new WebServiceException(error));
    }
}
