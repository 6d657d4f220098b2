package com.cydetec.sdk.common.util.dynamicproxy;

import android.support.annotation.Nullable;

/**
 * 读取和更新被包装实例的接口
 */
public interface ProxyInstanceManagerInterface<Interface> {
    /**
     * 返回给定接口的当前被包装的实例
     *
     * @return 当前包装的实例，可以为null
     */
    @Nullable
    Interface getCallback();

    /**
     * 更新当前要包装的实例。
     *
     * @param instance 更新代理以包装这个给定的实例
     */
    Interface setCallback(@Nullable Interface instance);
}
