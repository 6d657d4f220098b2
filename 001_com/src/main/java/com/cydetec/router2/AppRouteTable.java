/*
 * Fills caller-supplied maps with the main module's routes. getClassMapping binds two route URIs
 * to activity classes, and getMethodMapping scans every method declared on MainRouterFunction and
 * binds a URI to each method whose name is one of those listed. Most keys are the main method path
 * followed by the method name, with the exceptions noted below. Entries are added with put, so an
 * existing entry under the same key is replaced, and neither method clears the map first.
 */
package com.cydetec.router2;

import com.cydetec.alliance.MainShellActivity;
import com.cydetec.alliance.bus.MainRouterFunction;
import com.torneza.im.ui.login.EnvChangeActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.util.Map;

public class AppRouteTable implements RouteTable {

    /**
     * Passed to every PatchProxy.proxy call here and never assigned in this class; when the proxy
     * reports a call as supported, the method returns without touching the map.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

     @Override
    public void getClassMapping(Map<String, Class<?>> mapping) {

        if (PatchProxy.proxy(new Object[]{mapping}, this, changeQuickRedirect, false, 9752, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // EnvChangeActivity is registered under the projectMode path, so the path segment and the
        // class name differ.
        mapping.put("lianjialink://main/projectMode", EnvChangeActivity.class);
        mapping.put("lianjialink://main/mainshell", MainShellActivity.class);

    }

    @Override
    public void getMethodMapping(Map<String, Method> methodMapping) {

        if (PatchProxy.proxy(new Object[]{methodMapping}, this, changeQuickRedirect, false, 9753, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // getDeclaredMethods returns the methods declared on MainRouterFunction itself, of any
        // visibility but none inherited, in no guaranteed order; if several share a listed name,
        // such as overloads, the last one visited holds the key.
        Method[] methods = MainRouterFunction.class.getDeclaredMethods();
        for (Method method : methods) {
            // The checks are separate ifs, but a method has one name, so each method adds at most
            // one entry; a listed name with no matching method adds no key at all.
            if (method.getName().equals("isLogEnv")) {
                methodMapping.put("lianjialink://main/method/isLogEnv", method);
            }

            if (method.getName().equals("getGitVersion")) {
                methodMapping.put("lianjialink://main/method/getGitVersion", method);
            }

            if (method.getName().equals("getFlavor")) {
                methodMapping.put("lianjialink://main/method/getFlavor", method);
            }

            if (method.getName().equals("getPackageChannel")) {
                methodMapping.put("lianjialink://main/method/getPackageChannel", method);
            }


            if (method.getName().equals("getEnvType")) {
                methodMapping.put("lianjialink://main/method/getEnvType", method);
            }


            if (method.getName().equals("getBaseUrl")) {
                methodMapping.put("lianjialink://main/method/getBaseUrl", method);
            }

            if (method.getName().equals("startForegroundService")) {
                methodMapping.put("lianjialink://main/method/startForegroundService", method);
            }

            if (method.getName().equals("stopForegroundService")) {
                methodMapping.put("lianjialink://main/method/stopForegroundService", method);
            }

            // Names are compared whole with equals, never as prefixes, so goToChatWithBookShowCard
            // does not also match the goToChat check.
            if (method.getName().equals("goToChatWithBookShowCard")) {
                methodMapping.put("lianjialink://main/method/goToChatWithBookShowCard", method);
            }


            if (method.getName().equals("goToChat")) {
                methodMapping.put("lianjialink://main/method/goToChat", method);
            }

            if (method.getName().equals("flutterGoToChat")) {
                methodMapping.put("lianjialink://main/method/flutterGoToChat", method);
            }

            // The method is matched as gotoChatWithUcid with a lowercase t, while its key spells
            // goToChatWithUcid, so callers must use the key as written here.
            if (method.getName().equals("gotoChatWithUcid")) {
                methodMapping.put("lianjialink://main/method/goToChatWithUcid", method);
            }

            if (method.getName().equals("goToChatWithText")) {
                methodMapping.put("lianjialink://main/method/goToChatWithText", method);
            }

            if (method.getName().equals("goToChooseChatUserActivity")) {
                methodMapping.put("lianjialink://main/method/goToChooseChatUserActivity", method);
            }


            if (method.getName().equals("sendMsgDirectly")) {
                methodMapping.put("lianjialink://main/method/sendMsgDirectly", method);
            }


            if (method.getName().equals("clearConvUnreadCount")) {
                methodMapping.put("lianjialink://main/method/clearConvUnreadCount", method);
            }

            if (method.getName().equals("openMapping")) {
                methodMapping.put("lianjialink://main/method/openMapping", method);
            }


            if (method.getName().equals("openIm")) {
                methodMapping.put("lianjialink://main/method/openIm", method);
            }



            if (method.getName().equals("updatePlugin")) {
                methodMapping.put("lianjialink://main/method/updatePlugin", method);
            }

            if (method.getName().equals("clearAnalyticsData")) {
                methodMapping.put("lianjialink://main/method/clearAnalyticsData", method);
            }

            if (method.getName().equals("getLoadedPluginInfo")) {
                methodMapping.put("lianjialink://main/method/getLoadedPluginInfo", method);
            }

            if (method.getName().equals("getDomain")) {
                methodMapping.put("lianjialink://main/method/getDomain", method);
            }

            if (method.getName().equals("getSession")) {
                methodMapping.put("lianjialink://main/method/getSession", method);
            }

            if (method.getName().equals("getTemplateIconPath")) {
                methodMapping.put("lianjialink://main/method/getTemplateIconPath", method);
            }

            if (method.getName().equals("goToChatWithImage")) {
                methodMapping.put("lianjialink://main/method/goToChatWithImage", method);
            }

            if (method.getName().equals("goSchemeAction")) {
                methodMapping.put("lianjialink://main/method/goSchemeAction", method);
            }

            if (method.getName().equals("getVsck")) {
                methodMapping.put("lianjialink://main/method/getVsck", method);
            }

            if (method.getName().equals("setVsck")) {
                methodMapping.put("lianjialink://main/method/setVsck", method);
            }

            // This check and the next two register under the newhouse host rather than main;
            // getNewHouseEnvType appears as newhouse/method/getEnvType, a key distinct from the
            // main getEnvType entry.
            if (method.getName().equals("goToChatWithBundle")) {
                methodMapping.put("lianjialink://newhouse/method/goToChatWithBundle", method);
            }

            if (method.getName().equals("getNewHouseEnvType")) {
                methodMapping.put("lianjialink://newhouse/method/getEnvType", method);
            }

            if (method.getName().equals("goToChatWithNewHouseCard")) {
                methodMapping.put("lianjialink://newhouse/method/goToChatWithNewHouseCard", method);
            }

            if (method.getName().equals("reportShuzilm")) {
                methodMapping.put("lianjialink://main/method/reportShuzilm", method);
            }

            if (method.getName().equals("hasHouseTab")) {
                methodMapping.put("lianjialink://main/method/hasHouseTab", method);
            }

            if (method.getName().equals("getClientInfo")) {
                methodMapping.put("lianjialink://main/method/getClientInfo", method);
            }

            // The key ends in changeIcon although the method matched is loadIcon, so a lookup
            // built from the method name would miss it.
            if (method.getName().equals("loadIcon")) {
                methodMapping.put("lianjialink://main/method/changeIcon", method);
            }

            if (method.getName().equals("getDuid")) {
                methodMapping.put("lianjialink://main/method/getDuid", method);
            }
        }
    }
}
