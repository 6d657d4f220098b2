/*
 * Contract for asynchronous results of type T: onResponse receives a result of type T, and onError
 * receives an IMException.
 */
package com.cydetec.sdk.im.callback;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.im.exception.IMException;

public interface CallBackListener<T> {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    void onError(IMException e);
    void onResponse(T response);
}
