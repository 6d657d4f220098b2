/*
 * Base for one link in a chain of route handlers that turns a RouteRequest into an Intent, a
 * fragment instance or a reflective static method call. Each handle holds the request and a next
 * handle. call() tries this handle's findMethodTarget() and otherwise passes control down the
 * chain. getMethodParamValues fills method arguments from the request's data map by @Param keys,
 * falling back to the annotation's typed defaults. The static injectParams fills activity and
 * fragment fields through generated injector classes cached in RouteTableHub.
 */
package com.cydetec.router2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ke.ljplugin.LjPluginClassLoader;
import com.ke.ljplugin.PluginDexClassLoader;
import com.cydetec.router2.annotation.Param;
import com.cydetec.router2.util.LogUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;

public abstract class BaseHandle implements RequestHandle {
    private static final String TAG = "BaseHandle";
    /**
     * Starts as RequestHandle.EMPTY, so a handle that never gets setNext() ends the chain without
     * null checks.
     */
    protected RequestHandle mNext;
    protected RouteRequest mRequest;

    /**
     * Appended to a target's canonical name to find its generated injector, e.g. a.b.Main gives
     * a.b.Main$$Router$$ParamInjector.
     */
    protected static final String INJECT_INNER_CLASS_NAME = "$$Router$$ParamInjector";

    /**
     * Canonical names such as "int" and "java.lang.String", compared against parameter type names
     * to pick a default member and decide whether a string is parsed.
     */
    private static String intType = Integer.TYPE.getCanonicalName();
    private static String longType = Long.TYPE.getCanonicalName();
    private static String floatType = Float.TYPE.getCanonicalName();
    private static String doubleType = Double.TYPE.getCanonicalName();
    private static String byteType = Byte.TYPE.getCanonicalName();
    private static String shortType = Short.TYPE.getCanonicalName();
    private static String StringType = String.class.getCanonicalName();

    public BaseHandle(RouteRequest request) {
        mRequest = request;
        mNext = RequestHandle.EMPTY;
    }

    @Override
    public void setNext(RequestHandle next) {
        mNext = next;
    }

    /**
     * Anything other than an Activity, support Fragment or platform Fragment is logged and
     * ignored. The injector class is cached per canonical name in RouteTableHub.injectors, but a
     * new injector instance is built on every call.
     */
    public static void injectParams(Object obj) {
        if (!(obj instanceof Activity) && !(obj instanceof Fragment) && !(obj instanceof android.app.Fragment)) {
            LogUtil.w(TAG, "The obj you passed must be an instance of Activity or Fragment.");
            return;
        }
        Class<?> injectorClass;
        String clsName = obj.getClass().getCanonicalName();
        if (!RouteTableHub.injectors.containsKey(clsName)) {
            try {
                // Loaded through the target's own class loader without initializing it; when the
                // class is missing, the failure is logged, nothing is cached and injection is
                // skipped.
                injectorClass = Class.forName(clsName + INJECT_INNER_CLASS_NAME, false, obj.getClass().getClassLoader());
                RouteTableHub.injectors.put(clsName, injectorClass);
            } catch (ClassNotFoundException e) {
                LogUtil.e(TAG, "Inject params failed.", e);
                return;
            }
        }else {
            injectorClass = RouteTableHub.injectors.get(clsName);
        }

        try {
            ((ParamInjector) injectorClass.newInstance()).inject(obj);
        } catch (Exception e) {
            LogUtil.e(TAG, "Inject params failed.", e);
        }
    }

    /**
     * An Activity subclass gives an explicit intent; otherwise the request's action is used, and
     * with neither the result is null.
     */
    public Intent generateIntent(final Context context, final Class<?> target) {
        Intent intent = new Intent();
        if (target != null && Activity.class.isAssignableFrom(target)) {
            intent.setClass(context, target);
        } else if (mRequest.mAction == null) {
            return null;
        } else {
            intent.setAction(mRequest.mAction);
        }
        Bundle bundle = mRequest.getBundle();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (mRequest.mType != null) {
            intent.setType(mRequest.mType);
        }
        if (mRequest.mFlags != 0) {
            intent.addFlags(mRequest.mFlags);
        }
        intent.setDataAndType(mRequest.mData != null ? mRequest.mData : mRequest.mUri, mRequest.mType);
        return intent;
    }



    /**
     * Support Fragment is tried before platform Fragment, each built through its no-arg
     * constructor with the request bundle as arguments; a failed build is logged and falls
     * through, and a class of neither kind yields null.
     */
    public Object generateFragment(Class<?> fragment) {
        if (Fragment.class.isAssignableFrom(fragment)) {
            try {
                Fragment fragInstance = (Fragment) fragment.newInstance();
                Bundle bundle = mRequest.getBundle();
                if (bundle != null) {
                    fragInstance.setArguments(bundle);
                }
                return fragInstance;
            } catch (Exception e) {
                LogUtil.e(TAG, String.format("generate %s instance failed for uri: %s", fragment, mRequest.mUri), e);
            }
        }

        if (android.app.Fragment.class.isAssignableFrom(fragment)) {
            try {
                android.app.Fragment fragInstance = (android.app.Fragment) fragment.newInstance();
                Bundle bundle = mRequest.getBundle();
                if (bundle != null) {
                    fragInstance.setArguments(bundle);
                }
                return fragInstance;
            } catch (Exception e) {
                LogUtil.e(TAG, String.format("generate %s instance failed for uri: %s", fragment, mRequest.mUri), e);
            }
        }
        return null;
    }

    @Override
    public Object call() {
        Method method = findMethodTarget();
        if (method != null) {
            return invokeMethod(method);
        } else {
            // A next handle of type EmptyRequestHandle means no later handler exists, so the miss
            // is reported before that handle returns null.
            if (mNext instanceof EmptyRequestHandle) {
                Router.sendNoFindError(mRequest.getCompleteSchema(), "call");
            }
            return mNext.call();
        }
    }

    /**
     * The receiver is null, so only static methods succeed; getMethodParamValues runs inside the
     * try, so a parse error such as "abc" for an int parameter is logged and null is returned.
     */
    public Object invokeMethod(Method method) {
        if (method != null) {
            method.setAccessible(true);
            try {
                return method.invoke(null, getMethodParamValues(method, mRequest));
            } catch (Exception e) {
                LogUtil.e(TAG, "invoke static method failed", e);
            }
        }
        return null;
    }

    /**
     * 获取要通过反射调用的方法对应的参数值数组
     * 逻辑：
     * 1. 先通过获取method上面的annotation key来获取对应的mRequest里的dataMap里的value值。
     * 2. 如果上面的拿不到，就使用方法注解上写的参数默认值
     * @param method
     * @param request
     * @return
     */
    public Object[] getMethodParamValues(Method method, RouteRequest request) {
        // A method without parameters yields null, which Method.invoke treats as no arguments.
        Annotation[][] annotations = method.getParameterAnnotations();
        if (annotations == null || annotations.length == 0) {
            return null;
        } else {
            Type[] types = method.getGenericParameterTypes();
            String[] typeName = new String[types.length]; //方法中声明的参数类型数组
            //method方法中默认值
            Object[] defaultValues = new Object[types.length];
            int i = 0;
            for (Type type : types) {
                Class cla = (Class) type;
                typeName[i] = cla.getCanonicalName();
                i++;
            }

            //method方法中的annotation里面的key值，一般情况下正常都有
            String[][] params = new String[annotations.length][];
            i = 0;
            // i is the parameter position; only @Param annotations fill params[i] and
            // defaultValues[i], read reflectively through value() and the typed default member.
            for (Annotation[] annotation : annotations) {
                for (Annotation ann : annotation) {
                    Class<? extends Annotation> annotaType = ann.annotationType();

                    //获取@Param注解内的参数值
                    if (Param.class.getCanonicalName().equals(annotaType.getCanonicalName())) {
                        try {
                            Method m = annotaType.getDeclaredMethod("value");
                            String[] value = (String[]) m.invoke(ann);
                            params[i] = value;

                            //获取方法中注解的方法默认值
                            defaultValues[i] = getDefaultValue(annotaType, ann, typeName[i]);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "annotation Param no method named 'value'", e);
                        }
                    }
                }
                i++;
            }

            Object[] values = new Object[params.length];

            //按@Param注解里的key，从mRequest变量的dataMap里面取值
            if (request.mDataMap != null && request.mDataMap.size() > 0) {
                int index = 0;
                for (String[] ps : params) {
                    for (String p : ps) {
                        Object obj = request.mDataMap.get(p);
                        if (p != null && obj != null) {
                            if (isNeedTypeConversion(obj, typeName[index])) {
                                values[index] = doConversion(obj, typeName[index]);
                            } else {
                                values[index] = obj;
                            }
                            break;
                        }
                    }

                    //如果mRequest.mDataMap里面没有对应的值，就使用注解里写的默认值
                    if(values[index] == null){
                        values[index] = defaultValues[index];
                    }

                    index++;
                }
            } else {
                // With no data map or an empty one, every parameter takes its default; types
                // outside the seven handled get null.
                System.arraycopy(defaultValues, 0, values, 0, values.length);
            }
            LogUtil.i(TAG, "match uri query parameter to method parameter by annotation, get invoke value array:" + Arrays.toString(values));
            return values;
        }
    }

    /**
     * 根据参数类型，从@Param注解中读取对应的默认值（intDef、longDef、floatDef、doubleDef、byteDef、shortDef、strDef）。
     * @param clz  注解的Class
     * @param annotation 注解类
     * @param type 参数的类型
     * @return
     * @throws Exception
     */
    private Object getDefaultValue(Class<? extends Annotation> clz, Annotation annotation, String type) throws Exception {
        Object value = null;
        if (type.equals(intType)) {
            value = clz.getDeclaredMethod("intDef").invoke(annotation);
        } else if (type.equals(longType)) {
            value = clz.getDeclaredMethod("longDef").invoke(annotation);
        } else if (type.equals(floatType)) {
            value = clz.getDeclaredMethod("floatDef").invoke(annotation);
        } else if (type.equals(doubleType)) {
            value = clz.getDeclaredMethod("doubleDef").invoke(annotation);
        } else if (type.equals(byteType)) {
            value = clz.getDeclaredMethod("byteDef").invoke(annotation);
        } else if (type.equals(shortType)) {
            value = clz.getDeclaredMethod("shortDef").invoke(annotation);
        } else if (type.equals(StringType)) {
            value = clz.getDeclaredMethod("strDef").invoke(annotation);
        }
        return value;
    }

    /**
     * Only a String bound for int or long is parsed; a String for a float parameter passes through
     * unchanged.
     */
    private boolean isNeedTypeConversion(Object obj, String type) {
        if (obj instanceof String) {
            if (type.equals(intType) || type.equals(longType)) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Non-numeric text throws NumberFormatException out of getMethodParamValues.
     */
    private Object doConversion(Object obj, String type) {
        if (type.equals(intType)) {
            return Integer.valueOf((String) obj);
        } else if (type.equals(longType)) {
            return Long.parseLong((String) obj);
        }
        return obj;
    }

    /**
     * 如果是插件的classloader，则需要获取宿主的classloader，不再是插件的classloader。
     *
     * @return
     */
    public ClassLoader getMainClassLoader() {
        // The host loader is read from the plugin loader's private mHostClassLoader field; if that
        // fails, the error is logged and this class's own loader is returned.
        ClassLoader loader = this.getClass().getClassLoader();
        if (isPluginClassLoader()) {
            try {
                Field f = loader.getClass().getDeclaredField("mHostClassLoader");
                f.setAccessible(true);
                loader = (ClassLoader) f.get(loader);
            } catch (Exception e) {
                LogUtil.e(TAG, "get main class loader error", e);
            }
        }
        return loader;
    }

    public abstract Method findMethodTarget();

    public boolean match(Uri uri, String route) {
        Uri routeUri = Uri.parse(route);
        boolean schemeMatched = TextUtils.isEmpty(routeUri.getScheme()) ? false : routeUri.getScheme().equals(uri.getScheme());
        boolean hostMatched = TextUtils.isEmpty(routeUri.getHost()) ? true : routeUri.getHost().equals(uri.getHost());
        boolean pathMatched = TextUtils.isEmpty(routeUri.getPath()) ? true : routeUri.getPath().equals(uri.getPath());
        return schemeMatched && hostMatched && pathMatched;
    }


    /**
     * 判断当前类加载器是否是来自插件化框架
     *
     * @return
     */
    public boolean isPluginClassLoader() {
        // The three loader-name comparisons run only when PluginRouteTableHub reports a plugin
        // framework.
        String name = getClass().getClassLoader().getClass().getName();
        return PluginRouteTableHub.hasPluginFramework() &&
                (name.equals(LjPluginClassLoader.class.getName()) ||
                        name.equals(PluginDexClassLoader.class.getName()) ||
                        name.equals("com.ke.ljplugin.PluginPathClassLoader"));
    }
}
