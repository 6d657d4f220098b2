/*
 * Declares a generic contract: setOriginData takes a T, initViewData takes nothing.
 */
package com.torneza.im.view;

/**
 * 滚轮视图数据创建器
 */
public interface IWheelDataCreator<T> {
    public void setOriginData(T data);

    public void initViewData();
}
