/*
 * Same check as ResponseS, but for any single data type: if errno matches ConstantUtil.RESULT_OK
 * the result is Observable.just(data), otherwise Observable.error wrapping error.
 */
package com.torneza.Service.location.response.base;

import com.torneza.Service.errors.WebServiceException;
import com.torneza.util.ConstantUtil;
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
        return ConstantUtil.RESULT_OK.equals(Integer.valueOf(errno)) ? Observable.just(data) :
                Observable.error(new WebServiceException(error));
    }
}
