/*
 * Wraps one private SharedPreferences file for plugin-update data behind a lazily created
 * singleton whose constructor stores the preferences in a static field. getInstance builds it from
 * LJPluginUpdateManager.sApplicationContext, which must be set before the first call. Callers
 * write strings, read a millisecond timestamp, and save or load a string map kept as JSON text
 * under one key; putPluginsMap writes the shape getPluginsMap parses. Writes use commit, which
 * blocks until the write finishes and returns whether it succeeded.
 */
package com.cydetec.pluginupdatelib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.cydetec.pluginupdatelib.LJPluginUpdateManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferenceUtil {
    private static final String SP_NAME = "plug_update_data";
    private static final String TAG = "ljpluginUpdateSP";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile plus the second null check inside the lock let concurrent first callers create only
     * one instance and see it fully built.
     */
    private static volatile SharedPreferenceUtil sharedPreferenceUtil;
    private static SharedPreferences sharedPreferences;
    private static final String KEY_UPDATED_PLUGINS = "update_plugins";

    private SharedPreferenceUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9612, new Class[0], SharedPreferenceUtil.class);
        if (result.isSupported) {
            return (SharedPreferenceUtil) result.result;
        }
        if (null == sharedPreferenceUtil) {
            synchronized (SharedPreferenceUtil.class) {
                if (null == sharedPreferenceUtil) {
                    sharedPreferenceUtil = new SharedPreferenceUtil(LJPluginUpdateManager.sApplicationContext);
                }
            }
        }
        return sharedPreferenceUtil;
    }

    /**
     * 写入字符串
     */
    public boolean putString(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 9613, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SharedPreferences.Editor sp = sharedPreferences.edit();
        sp.putString(key, value);
        return sp.commit();
    }


    public long getTime(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 9614, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }

        // An absent key defaults to the current time in milliseconds, so a never-stored name reads
        // as now; a stored value that is not a decimal long makes Long.valueOf throw
        // NumberFormatException.
        return Long.valueOf(sharedPreferences.getString(name, System.currentTimeMillis() + ""));
    }

    public HashMap<String, String> getPluginsMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9615, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, String> map = new HashMap<>();
        String jsonString = sharedPreferences.getString(KEY_UPDATED_PLUGINS, "");
        // A missing or empty entry returns an empty map without parsing.
        if (TextUtils.isEmpty(jsonString)) {
            return map;
        }
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            // Each array element must be a JSON object; each of its keys becomes a map entry with
            // the value read as a string, empty keys are skipped, and a key repeated in a later
            // object overwrites the earlier value.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                JSONArray jsonArray1 = jsonObject.names();

                if (null != jsonArray1) {
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        final String pluName = jsonArray1.optString(j);
                        final String pluMd5 = jsonObject.optString(pluName);
                        if (!TextUtils.isEmpty(pluName)) {
                            map.put(pluName, pluMd5);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Parsing stops at the first error, but entries collected before it are still
            // returned.
            Log.w(TAG, "sp getPluginsMap e:" + e.toString());
        }
        return map;
    }

    public boolean putPluginsMap(HashMap<String, String> pluginsMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pluginsMap}, this, changeQuickRedirect, false, 9616, new Class[]{HashMap.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null map writes nothing and returns false, while an empty map stores [{}].
        if (null == pluginsMap) {
           return false;
        }

        JSONArray jsonArray = new JSONArray();
        Iterator<Map.Entry<String, String>> iterator = pluginsMap.entrySet().iterator();
        // All entries go into one object wrapped in a one-element array; an entry whose put throws
        // JSONException is logged and left out, and the rest are still saved.
        JSONObject jsonObject = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                Log.w(TAG, "sp putPluginsMap e:" + e.toString());
            }
        }
        jsonArray.put(jsonObject);


        SharedPreferences.Editor sp = sharedPreferences.edit();
        sp.putString(KEY_UPDATED_PLUGINS, jsonArray.toString());
        return sp.commit();
    }
}
