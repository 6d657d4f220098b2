/*
 * Package-private, so only classes in this package, such as ResponseS and ResponseX, can extend it
 * and supply filterWebServiceErrors.
 */
package com.torneza.im.location.response.base;

import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.Result;

import rx.Observable;

/**
 * 由于派生类的数据类型不同，因此无法在该类中统一写出过滤规则，只能由派生类实现。
 */
abstract class BaseResponse<T> extends Result<T> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract Observable<T> filterWebServiceErrors();
}
