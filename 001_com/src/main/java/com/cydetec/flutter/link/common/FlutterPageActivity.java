/*
 * Activity that hosts a Flutter page in a boost container. onCreate turns intent extras into the
 * page name and a string parameter map, expanding a JSON params extra into separate entries;
 * getContainerName and getContainerParams pass these to the base class. When the Flutter page
 * finishes with a result map, setBoostResult converts it into a standard Android activity result
 * for the caller. json2Map is the static helper that flattens a JSON object into string pairs.
 */
package com.cydetec.flutter.link.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.cydetec.router2.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.idlefish.flutterboost.containers.BoostFlutterActivity;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route({"lianjialink://flutter/boost/page", "lianjiaalliance://flutter/boost/page"})
public class FlutterPageActivity extends BoostFlutterActivity {

    // Robust hot-patch hook; each PatchProxy check returns early when a patched version of the
    // method has already run.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DEFAULT_FLUTTER_URL = "flutter/default";
    private static final String KEY_FLUTTER_URL = "flutter_url";
    private static final String KEY_FLUTTER_PARAMS = "params";
    private String mFlutterUrl = DEFAULT_FLUTTER_URL;
    private Map<String, String> mMap = new HashMap<>();

    // Result protocol: the value stored at RESULT_STATE picks the result code, and the full map
    // goes back to the caller in the RESULT_DATA_KEY extra.
    private static final String RESULT_STATE = "Activity.RESULT";
    private static final String RESULT_DATA_KEY = "_flutter_result_";
    private static final String RESULT_STATE_OK = "RESULT_OK";
    private static final String RESULT_STATE_CANCEL = "RESULT_CANCEL";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6641, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT < 21) {
            //5.0以下修改状态栏背景色
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (KEY_FLUTTER_URL.equalsIgnoreCase(key)) {
                    mFlutterUrl = bundle.getString(key);
                } else if (KEY_FLUTTER_PARAMS.equalsIgnoreCase(key)) {
                    mMap.putAll(json2Map(bundle.getString(key)));
                } else {
                    mMap.put(key, bundle.getString(key));
                }
            }
        }
    }

    @Override
    public String getContainerName() {
        return mFlutterUrl;
    }

    @Override
    public Map getContainerParams() {
        return mMap;
    }

    @Override
    public void onRegisterPlugins(PluginRegistry registry) {
        if (PatchProxy.proxy(new Object[]{registry}, this, changeQuickRedirect, false, 6642, new Class[]{PluginRegistry.class}, Void.TYPE).isSupported) {
            return;
        }
        GeneratedPluginRegistrant.registerWith(registry);
    }

    @Override
    public void setBoostResult(HashMap result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6643, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("FlutterPageActivity", "flutter setBoostResult: " + result);
        Intent intent = new Intent();
        // A null result, a missing state (String.valueOf gives "null") or any state other than OK
        // yields RESULT_CANCELED. For example, {Activity.RESULT=result_ok} matches
        // case-insensitively and yields RESULT_OK. The map is attached to the intent even when the
        // result is canceled.
        if (result != null) {
            Object state = result.get(RESULT_STATE);
            intent.putExtra(RESULT_DATA_KEY, result);
            if (RESULT_STATE_OK.equalsIgnoreCase(String.valueOf(state))) {
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_CANCELED, intent);
            }
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }

    }

    // Parses the text as one JSON object and stores each top-level value through optString, so
    // numbers and nested objects become their string form. For example, {"a":1,"b":{"c":2}} gives
    // a="1" and b="{\"c\":2}". Invalid JSON is logged and an empty map is returned, because
    // parsing finishes before any entry is added.
    public static Map<String, String> json2Map(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 6644, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            for (; iterator.hasNext(); ) {
                String key = String.valueOf(iterator.next());
                String value = jsonObject.optString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
