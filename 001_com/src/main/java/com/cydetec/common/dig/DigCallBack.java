/*
 * Callback with two outcomes: success without data, or error carrying the Throwable.
 */
package com.cydetec.common.dig;

public interface DigCallBack {

    void success();

    void error(Throwable t);
}
