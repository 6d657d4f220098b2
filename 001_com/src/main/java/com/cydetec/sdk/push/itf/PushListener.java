/*
 * Callback that receives each parsed push message as a PushBean.
 */
package com.cydetec.sdk.push.itf;

import com.cydetec.sdk.push.bean.PushBean;

public interface PushListener {
    void onPushArrived(PushBean imPushBean);
}
