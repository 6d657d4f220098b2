/*
 * Single-method callback that hands a produced result of type T to the caller.
 */
package com.torneza.newlink.libcore.callback;

public interface OnPostResultListener<T> {

    void onPostResult(T result);
}
