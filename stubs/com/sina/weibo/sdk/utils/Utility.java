/*
 * Stand-in for the old Weibo share SDK (3.x API, not served by any registry; a share service):
 * a unique id for a shared object.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
