/*
 * Callback pair for a data load: start() runs first, then end() delivers the result and whether it
 * succeeded.
 */
package com.torneza.newlink.libcore.callback;

/**
 * 获取数据接口
 */

public interface IGetData<T> {
    void start();

    void end(T result, boolean success);
}
