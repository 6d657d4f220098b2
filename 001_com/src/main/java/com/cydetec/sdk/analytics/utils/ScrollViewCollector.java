/*
 * Single-method callback that receives new horizontal and vertical scroll offsets.
 */
package com.cydetec.sdk.analytics.utils;

public interface ScrollViewCollector {

    void onScrollChanged(int scrollX, int scrollY);

}
