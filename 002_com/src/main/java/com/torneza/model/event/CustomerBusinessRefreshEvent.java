package com.torneza.model.event;

import android.support.annotation.Keep;

/**
 * 刷新商机客户的广播
 */

@Keep
public class CustomerBusinessRefreshEvent {
}
