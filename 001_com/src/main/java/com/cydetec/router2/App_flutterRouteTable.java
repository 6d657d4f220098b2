/*
 * Fills the caller's class map with Flutter container routes, while getMethodMapping leaves the
 * method map unchanged, so this table contributes classes only. Most containers are bound under
 * both URI schemes seen here, so either prefix resolves to the same class; put replaces any entry
 * already under the same key.
 */
package com.cydetec.router2;

import com.cydetec.flutter.link.common.FlutterFragment;
import com.cydetec.flutter.link.common.FlutterPageActivity;
import com.cydetec.flutter.link.common.view.CommonFlutterActivity;
import com.cydetec.flutter.link.common.view.NoTitleFlutterActivity;
import com.cydetec.flutter.link.common.view.cadesk.CaDeskFlutterActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.util.Map;

public class App_flutterRouteTable implements RouteTable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void getClassMapping(Map<String, Class<?>> mapping) {

        // When this PatchProxy.proxy call reports the call as supported, no routes are added.
        if (PatchProxy.proxy(new Object[]{mapping}, this, changeQuickRedirect, false, 9754, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        mapping.put("lianjialink://flutter/base/notitlebarcontainer", NoTitleFlutterActivity.class);
        mapping.put("lianjiaalliance://flutter/base/notitlebarcontainer", NoTitleFlutterActivity.class);
        // The cadesk container is the only route registered under a single scheme; every other
        // class here has two keys.
        mapping.put("lianjiaalliance://flutter/cadesk/container", CaDeskFlutterActivity.class);
        mapping.put("lianjialink://flutter/boost/page", FlutterPageActivity.class);
        mapping.put("lianjiaalliance://flutter/boost/page", FlutterPageActivity.class);
        mapping.put("lianjialink://flutter/base/container", CommonFlutterActivity.class);
        mapping.put("lianjiaalliance://flutter/base/container", CommonFlutterActivity.class);
        mapping.put("lianjiaalliance://flutter/boost/fragment", FlutterFragment.class);
        mapping.put("lianjialink://flutter/boost/fragment", FlutterFragment.class);
    }

    @Override
    public void getMethodMapping(Map<String, Method> methodMapping) {
    }
}
