/*
 * Receives each push payload as an IMPushBean when one arrives.
 */
package com.cydetec.sdk.im.itf;

import com.cydetec.sdk.im.bean.IMPushBean;

public interface IMPushListener {
    void onPushArrived(IMPushBean pushBean);
}
