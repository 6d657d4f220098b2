/*
 * Adds and removes push listeners and accepts an IMPushInfo object for push settings.
 */
package com.cydetec.sdk.im.itf;

import com.cydetec.sdk.im.bean.IMPushInfo;

public interface IPushProxy {

    void registerIMPushListener(IMPushListener imPushListener);

    void unregisterIMPushListener(IMPushListener imPushListener);

    void setIMPushInfo(IMPushInfo imPushInfo);
}
