package com.torneza.newhouse.ui.itf;

/**
 * Callback pair for a data load. T is the type of the result handed to end().
 */
public interface IGetData<T> {
    /**
     * 开始获取数据
     */
    void start();

    /**
     * 获取数据结束
     *
     * @param o  返回的数据
     */
    void end(T o, String code, boolean success);
}
