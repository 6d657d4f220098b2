package com.torneza.newlink.bridge;

/**
 * info:个性化配置接口
 */
public interface IChangeByFlavor {

    /** 获取主题样式 */
    int getCustomizeTheme();
}
