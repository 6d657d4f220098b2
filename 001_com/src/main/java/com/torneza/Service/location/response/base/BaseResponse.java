/*
 * Package-private base that makes each Result subclass turn itself into an Observable of its data
 * or an error.
 */
package com.torneza.Service.location.response.base;

import com.torneza.model.response.Result;
import com.cydetec.nuwa.Hack;

import rx.Observable;

abstract class BaseResponse<T> extends Result<T> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract Observable<T> filterWebServiceErrors();
}
