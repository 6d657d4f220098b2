package com.telnevia.lib.gimbal.extensions.request;

/**
 * Hears that the device took the values that were set.
 */
public interface OnSetCallback {
    void onSuccess();
}
