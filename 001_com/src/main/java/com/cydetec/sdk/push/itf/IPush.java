/*
 * Push setup contract: initialise with a context and PushParam, add or remove listeners, and
 * unsubscribe.
 */
package com.cydetec.sdk.push.itf;

import android.content.Context;

import com.cydetec.sdk.push.param.PushParam;

public interface IPush {
    void initPush(Context context, PushParam pushParam);

    void registerPushListener(PushListener pushListener);

    void unregisterPushListener(PushListener pushListener);

    void unSubscribePush();
}
