package com.cydetec.sdk;

import com.cydetec.sdk.im.IMManager;

/**
 * The IM SDK's entry for the host: the IM of this process.
 */
public class IM {
    public static IMManager getInstance() {
        return IMManager.getInstance();
    }
}
