/*
 * Single-method generic listener that receives one result of type T through onCall.
 */
package com.torneza.newlink.libbase.callback;

public interface Callback<T> {
    void onCall(T result);
}
