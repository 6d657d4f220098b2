/*
 * Maps two activities, each under the same path in two URI schemes, so either scheme opens the
 * same screen. The table contributes no method routes.
 */
package com.cydetec.router2;

import com.cydetec.alliance.identity.IdResultAndMotionLivenessActivity;
import com.cydetec.alliance.identity.idcard.IdCardActivity;

import java.lang.reflect.Method;
import java.util.Map;

public class Lib_identityRouteTable implements RouteTable {

    @Override
    public void getClassMapping(Map<String, Class<?>> classMap) {
        classMap.put("lianjiaalliance://motionLiveness", IdResultAndMotionLivenessActivity.class);
        classMap.put("lianjialink://motionLiveness", IdResultAndMotionLivenessActivity.class);
        classMap.put("lianjiaalliance://idCard", IdCardActivity.class);
        classMap.put("lianjialink://idCard", IdCardActivity.class);
    }

    @Override
    public void getMethodMapping(Map<String, Method> methodMap) {

    }
}
