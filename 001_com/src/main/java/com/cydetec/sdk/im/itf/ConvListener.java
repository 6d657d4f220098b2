/*
 * Callback with no arguments, signalling that conversations were updated.
 */
package com.cydetec.sdk.im.itf;

public interface ConvListener {
    void onConvUpdated();
}
