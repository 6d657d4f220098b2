/*
 * Host hook that opens a verification code screen for a phone number.
 */
package com.cydetec.sdk.im.itf;

import android.content.Context;

public interface IUIDependency {

    void startVerifactionCodeActivity(Context context, String phoneNumber);
}
