/*
 * Applies the same check as ResponseS to replies whose data is a single X. When errno matches
 * RESULT_OK, data is emitted even if it is null; any other errno emits a WebServiceException
 * carrying error.
 */
package com.torneza.im.location.response.base;

import com.torneza.im.analytics.WebServiceException;
import com.torneza.im.util.ConstantUtil;
import com.cydetec.nuwa.Hack;

import rx.Observable;

public class ResponseX<X> extends BaseResponse<X> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<X> filterWebServiceErrors() {
        return ConstantUtil.RESULT_OK.equals(errno) ?
                Observable.just(data) : Observable.error(new WebServiceException(error));
    }
}
