/*
 * One route request for a uri. The constructor copies the query parameters into mDataMap as
 * strings, and the with methods add values or overwrite them. navigate, getFragment and call look
 * up getCompleteSchema in RouteTableHub's tables: classTable holds Activity and Fragment classes,
 * and methodTable holds static methods. Activities get the map as extras and Fragments get it as
 * arguments, both through getBundle; a method gets one value for each @Param parameter, with
 * strings converted to number or boolean types. A uri with no route is reported through
 * Router.sendNoFindError.
 */
package com.cydetec.router2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.cydetec.router2.annotation.Param;
import com.cydetec.router2.util.LogUtil;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A request for one uri: its query parameters and the values given with with(...) go to the
 * Activity as extras, to the Fragment as arguments and to a method route by its @Param keys.
 */
public class RouteRequest implements IRouter {
    private static final String TAG = "RouteRequest";
    public Uri mUri;
    public Uri mData;
    public String mAction;
    public String mType;
    public int mFlags;
    public final Map<String, Object> mDataMap = new HashMap<>();

    public RouteRequest(String uri) {
        mUri = Uri.parse(uri);
        // Only hierarchical uris are read, since an opaque uri such as mailto:x has no query to
        // list.
        if (mUri.isHierarchical()) {
            for (String name : mUri.getQueryParameterNames()) {
                // getQueryParameter returns the first decoded value, so for a name that repeats
                // only its first value is kept.
                mDataMap.put(name, mUri.getQueryParameter(name));
            }
        }
    }

    /** The route key: scheme://host/path, without the query. */
    public String getCompleteSchema() {
        return mUri.getScheme() + "://" + (mUri.getHost() == null ? "" : mUri.getHost()) + (mUri.getPath() == null ? "" : mUri.getPath());
    }

    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        // Types are tried in order, so a value that is both Parcelable and Serializable goes in as
        // Parcelable; a value of none of these types is left out of the bundle.
        for (Map.Entry<String, Object> entry : mDataMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            } else if (value instanceof String[]) {
                bundle.putStringArray(key, (String[]) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            }
        }
        return bundle;
    }

    @Override
    public IRouter with(String key, Object value) {
        // Overwrites a query parameter of the same key: with "?id=3", with("id", 5) leaves the
        // Integer 5.
        mDataMap.put(key, value);
        return this;
    }

    @Override
    public IRouter with(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                mDataMap.put(key, bundle.get(key));
            }
        }
        return this;
    }

    @Override
    public IRouter addFlags(int flags) {
        // Flags accumulate across calls and are added to the Activity intent in navigate.
        mFlags |= flags;
        return this;
    }

    @Override
    public boolean navigate(Context context) {
        String schema = getCompleteSchema();
        Class<?> target = RouteTableHub.classTable.get(schema);
        // The Activity class is tried first, so a schema found in both tables opens the Activity.
        if (target != null && Activity.class.isAssignableFrom(target)) {
            if (context == null) {
                // With no caller context the app context is used, which then needs the new-task
                // flag below.
                context = RouteTableHub.mAppContext;
            }
            Intent intent = new Intent(context, target);
            intent.putExtras(getBundle());
            // The intent's data is mData when it was set, otherwise the request's own uri.
            intent.setData(mData != null ? mData : mUri);
            intent.addFlags(mFlags);
            // Starting an Activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        // A method route counts as navigated: its return value is dropped, and true is returned
        // even when the invocation fails inside call.
        if (RouteTableHub.methodTable.containsKey(schema)) {
            call();
            return true;
        }
        Router.sendNoFindError(schema, "navigate");
        return false;
    }

    @Override
    public Object getFragment(Context context) {
        Class<?> target = RouteTableHub.classTable.get(getCompleteSchema());
        try {
            // The support Fragment is tried before the platform one; newInstance needs an
            // accessible no-argument constructor, and a failure is logged and returns null without
            // a no-route report.
            if (target != null && Fragment.class.isAssignableFrom(target)) {
                Fragment fragment = (Fragment) target.newInstance();
                fragment.setArguments(getBundle());
                return fragment;
            }
            if (target != null && android.app.Fragment.class.isAssignableFrom(target)) {
                android.app.Fragment fragment = (android.app.Fragment) target.newInstance();
                fragment.setArguments(getBundle());
                return fragment;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "generate " + target + " failed for uri: " + mUri, e);
            return null;
        }
        // Reached when the schema is unknown or its class is no Fragment of either kind.
        Router.sendNoFindError(getCompleteSchema(), "getFragment");
        return null;
    }

    @Override
    public Object call() {
        Method method = RouteTableHub.methodTable.get(getCompleteSchema());
        if (method == null) {
            Router.sendNoFindError(getCompleteSchema(), "call");
            return null;
        }
        try {
            // setAccessible lets non-public methods be invoked; the null receiver means the method
            // must be static.
            method.setAccessible(true);
            return method.invoke(null, paramValues(method));
        } catch (Exception e) {
            LogUtil.e(TAG, "invoke static method failed", e);
            return null;
        }
    }

    /** Each parameter takes the value of its first @Param key present, else the annotation's default. */
    private Object[] paramValues(Method method) throws Exception {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (!(annotation instanceof Param)) {
                    continue;
                }
                Param param = (Param) annotation;
                // Keys are tried in the order given: @Param({"id", "houseId"}) with only houseId
                // present takes houseId's value.
                for (String key : param.value()) {
                    Object value = mDataMap.get(key);
                    if (value != null) {
                        // A string that does not parse as the number type throws here, and call
                        // catches that and returns null.
                        values[i] = convert(value, types[i]);
                        break;
                    }
                }
                // No key had a value, so the annotation's default is used instead.
                if (values[i] == null) {
                    values[i] = defaultValue(param, types[i]);
                }
            }
        }
        return values;
    }

    private static Object convert(Object value, Class<?> type) {
        // Only strings are converted: "3" for an int parameter becomes Integer 3, and any other
        // value is passed unchanged.
        if (value instanceof String && (type == int.class || type == Integer.class)) {
            return Integer.valueOf((String) value);
        }
        if (value instanceof String && (type == long.class || type == Long.class)) {
            return Long.valueOf((String) value);
        }
        if (value instanceof String && (type == boolean.class || type == Boolean.class)) {
            return Boolean.valueOf((String) value);
        }
        if (value instanceof String && (type == float.class || type == Float.class)) {
            return Float.valueOf((String) value);
        }
        if (value instanceof String && (type == double.class || type == Double.class)) {
            return Double.valueOf((String) value);
        }
        return value;
    }

    private static Object defaultValue(Param param, Class<?> type) {
        // Defaults exist only for primitives and String; boolean always gets false, and boxed or
        // other types stay null.
        if (type == int.class) {
            return param.intDef();
        } else if (type == long.class) {
            return param.longDef();
        } else if (type == float.class) {
            return param.floatDef();
        } else if (type == double.class) {
            return param.doubleDef();
        } else if (type == byte.class) {
            return param.byteDef();
        } else if (type == short.class) {
            return param.shortDef();
        } else if (type == boolean.class) {
            return false;
        } else if (type == String.class) {
            return param.strDef();
        }
        return null;
    }
}
