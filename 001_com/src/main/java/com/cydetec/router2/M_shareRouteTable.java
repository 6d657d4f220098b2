/*
 * Maps a single share handler activity under the same path in two URI schemes and adds no method
 * routes.
 */
package com.cydetec.router2;

import com.cydetec.alliance.share.activity.ShareWeiboHandlerActivity;

import java.lang.reflect.Method;
import java.util.Map;

public class M_shareRouteTable implements RouteTable {
    public M_shareRouteTable() {
    }

    public void getMethodMapping(Map<String, Method> methodMap) {
    }

    public void getClassMapping(Map<String, Class<?>> classMap) {
        classMap.put("lianjiaalliance://main/shareWeibo", ShareWeiboHandlerActivity.class);
        classMap.put("lianjialink://main/shareWeibo", ShareWeiboHandlerActivity.class);
    }
}
