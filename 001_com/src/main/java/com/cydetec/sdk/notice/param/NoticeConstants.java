/*
 * Holds a single shared constant; as an interface field it is implicitly public, static and final.
 */
package com.cydetec.sdk.notice.param;

public interface NoticeConstants {
    // 不带租户id的通用模式
    String GENERAL_TENANT_VALUE = "general";
}
