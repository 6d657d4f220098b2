/*
 * Visibility flag values: 0 means show and 1 means hide.
 */
package com.cydetec.sdk.im.param;

/**
 * DisplayType 是否显示，还是隐藏
 */

public interface DisplayType {
    int SHOW = 0;
    int HIDE = 1;
}
