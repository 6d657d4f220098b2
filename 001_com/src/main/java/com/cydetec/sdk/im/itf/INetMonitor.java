/*
 * Registers, or clears, a single listener for invalid-login notifications.
 */
package com.cydetec.sdk.im.itf;

public interface INetMonitor {

    void registerLoginSignatureListener(LoginSignatureListener loginSignatureListener);

    void unregisterLoginSignatureListener();
}
