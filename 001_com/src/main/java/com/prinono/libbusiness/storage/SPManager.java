/*
 * Gives a default store on the "config" file and named stores on files of their own, each built
 * once from BaseConfig's context. save chooses the editor method by the value's runtime type and
 * stores any other type as Gson JSON, which getObject and getList parse back.
 */
package com.prinono.libbusiness.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.prinono.libbusiness.config.BaseConfig;

import java.util.List;

/**
 * The app's key-value store (SharedPreferences): strings and numbers as they are, any other
 * object as JSON.
 */
public class SPManager {
    private static final String PREFS = "config";
    /**
     * volatile so that the double-checked creation in getInstance() hands other threads a fully
     * built instance.
     */
    private static volatile SPManager sInstance;
    private static final java.util.Map<String, SPManager> sNamed = new java.util.HashMap<>();

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    private SPManager(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A store of its own, e.g. for one user's data. */
    public static SPManager getInstance(String name) {
        // Locking on the map stops two concurrent calls for one name from building two managers;
        // entries are never removed, so each name's manager stays for the life of the process.
        synchronized (sNamed) {
            SPManager manager = sNamed.get(name);
            if (manager == null) {
                manager = new SPManager(BaseConfig.getContext(), name);
                sNamed.put(name, manager);
            }
            return manager;
        }
    }

    public static SPManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check covers two
        // threads that both passed the outer one.
        if (sInstance == null) {
            synchronized (SPManager.class) {
                if (sInstance == null) {
                    sInstance = new SPManager(BaseConfig.getContext(), PREFS);
                }
            }
        }
        return sInstance;
    }

    /** Stores the value; null removes the key. True when the write succeeded. */
    public boolean save(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as a Double 1.5 (stored as "1.5") or a bean, is saved as a JSON
            // string, so read it back with getString, getObject or getList, not with a typed
            // getter.
            editor.putString(key, mGson.toJson(value));
        }
        // commit writes on the calling thread and returns whether it succeeded; that result is
        // what save returns.
        return editor.commit();
    }

    public boolean containsKey(String key) {
        return mPreferences.contains(key);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    /** 0 when not stored. */
    public float getFloat(String key) {
        return mPreferences.getFloat(key, 0f);
    }

    /** The stored object; null when not stored or not of the class. */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = mPreferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // Malformed JSON lands in the catch below and gives null instead of an exception.
            return mGson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The stored list; null when not stored or not a list of the class. */
    public <T> List<T> getList(String key, Class<T> clazz) {
        String json = mPreferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // getParameterized builds the type List<clazz>, so Gson creates each element as clazz;
            // with a bare List.class, objects would come back as maps.
            return mGson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
