/*
 * Defines string identifiers for push channels as constants of a SOURCE-retained annotation, which
 * is discarded at compile time.
 */
package com.cydetec.sdk.push.param;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 推送方式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PushMethodType {
    String ALL = "*";

    String MI_PUSH = "mipush";

    String OPPO_PUSH = "oppo_v2";

    String HUAWEI_PUSH = "huawei_v3";

    String HONOR_PUSH = "honor";

    String GE_TUI = "getui";

    String VIVO_PUSH = "vivo_v2";
}
