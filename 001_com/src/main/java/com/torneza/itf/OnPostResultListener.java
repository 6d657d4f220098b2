/*
 * Single-method callback that hands one result of the generic type T to its implementer on each
 * call.
 */
package com.torneza.itf;

import com.cydetec.nuwa.Hack;

public interface OnPostResultListener<T> {
    boolean begin$ = begin$();

    // Never true; only references Hack.class
    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    void onPostResult(T result);
}
