/*
 * Makes the SDK's isDebug report false and inherits every other default.
 */
package com.torneza.im.ui.newim;

import com.cydetec.sdk.common.init.CommonSdkDependencyDefaultImpl;

public class CommonSdkDependencyImpl extends CommonSdkDependencyDefaultImpl {
    @Override
    public boolean isDebug() {
        return false;
    }
}
