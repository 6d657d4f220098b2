/*
 * String constants under a source-retained annotation, which the compiler drops so nothing of it
 * remains for runtime checks.
 */
package com.cydetec.sdk.notice.param;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// 同步通知的类型，有三种方式，被动接收推送唤醒、通过长链接唤醒，轮询拉取
@Retention(RetentionPolicy.SOURCE)
public @interface NoticeSyncTriggerType {
    String WAKE_UP = "wakeup";
    String NEW_LONG_LINK = "newlongink";
    String POLL = "poll";
}
