package com.cydetec.common.hotfix;

import android.support.annotation.NonNull;

import com.cydetec.common.dig.DigParams;

import java.util.HashMap;

/**
 * 用途：依赖关系
 */

public interface HotFixDependency {
    /**
     * 当前app的key
     *
     * @return appkey
     */
    String getAppKey();

    /**
     * 版本号
     *
     * @return
     */
    @NonNull
    String getInnerVersion();

    /**
     * 是否是调试模式
     *
     * @return
     */
    boolean isDebug();

    /**
     * 获取默认数据
     *
     * @return
     */
    HashMap<String, String> getDigDefaultMap();

    /**
     * Dig公共参数
     *
     * @return 返回数据参数
     */
    DigParams getDigParam();
}
