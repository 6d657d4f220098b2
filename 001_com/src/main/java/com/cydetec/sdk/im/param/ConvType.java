/*
 * Integer codes for conversation kinds, numbered 1 to 4.
 */
package com.cydetec.sdk.im.param;

/**
 * 会话类型
 */

public interface ConvType {
    int CONV_COMMON = 1;
    int CONV_GROUP = 2;
    int CONV_OFFICIAL_ACCOUNT = 3;
    int CONV_FUNCTION_ACCOUNT = 4;
}
