/*
 * Builds java.lang.reflect.Proxy instances for a callback interface, each backed by a
 * NullSafeCallbackWrapper handler that holds the target instance, which may start out null. wrap
 * creates the proxy and, in debug builds, checks the interface first. update and getCallback later
 * reach the same handler through Proxy.getInvocationHandler to replace or read the held instance,
 * so they accept only proxies made by wrap. The debug check walks the interface and its
 * superinterfaces, collects declared methods by name in one shared map, and rejects any same-name,
 * same-parameter pair whose return types differ.
 */
package com.cydetec.sdk.common.util.dynamicproxy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.common.CommonSdk;
import com.cydetec.sdk.common.util.java.Objects;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 包装Callback实例，在调用Callback成员函数之前，检查callback是否为null，
 * 如果为null就不执行任何操作。
 * <p/>
 * 使用Java的动态代理实现。
 * <h3>使用说明</h3>
 * <ol>
 * <li>创建动态代理。{@link #wrap}创建一个动态代理，并启用安全调用。</li>
 * <li>修改代理中的实例。{@link #update}修改由安全调用代理包装的实例。</li>
 * <li>检查代理中的实例。{@link #getCallback}获取已经由安全调用代理包装的实例。</li>
 * </ol>
 */
public class NullSafeCallback {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 按{@code callbackInterface}返回接口的动态代理
     * <p class="note">警告： Android有一个bug，当动态代理类的一个方法具有
     * 与它继承的另一个方法具有相同名称和相同参数但返回类型不同的时候，
     * 动态代理对象调用这个方法时将会崩溃。
     * 见https://code.google.com/p/android/issues/detail?id=58753
     * 这导致当Callback重载了一个方法，但是其返回类型与父类的不同，调用这个方法时就会崩溃。
     * 请避免为这样糟糕的Callback使用NullSafeCallback .
     * 在debug模式下会对Callback进行检测，如果发现该问题，会抛出异常以警告你。
     *
     * @param callbackInterface callback的接口类型
     * @param <Callback>        callback的接口类型
     * @return 一个接口代理实例
     */
    @NonNull
    public static <Callback> Callback wrap(@NonNull Class<Callback> callbackInterface) {
        // Passes a null instance on, so the handler holds null until update supplies a target.
        return wrap(callbackInterface, null);
    }

    /**
     * 按{@code instance}返回接口的动态代理
     * <p class="note">警告： Android有一个bug，当动态代理类的一个方法具有
     * 与它继承的另一个方法具有相同名称和相同参数但返回类型不同的时候，
     * 动态代理对象调用这个方法时将会崩溃。
     * 见https://code.google.com/p/android/issues/detail?id=58753
     * 这导致当Callback重载了一个方法，但是其返回类型与父类的不同，调用这个方法时就会崩溃。
     * 请避免为这样糟糕的Callback使用NullSafeCallback .
     * 在debug模式下会对Callback进行检测，如果发现该问题，会抛出异常以警告你。
     *
     * @param callback_itf callback的接口类型
     * @param instance     要包装的实现接口的实例，可以为空，
     *                     但是在执行接口相关函数之前，必须调用{@link #update}进行包装
     * @param <Callback>   callback的接口类型
     * @return 一个接口代理实例
     */
    @NonNull
    public static <Callback> Callback wrap(@NonNull Class<Callback> callback_itf, @Nullable Callback instance) {
        // Defines the proxy class in the interface's own class loader, so the interface is visible
        // to it.
        return wrap(callback_itf.getClassLoader(), callback_itf, instance);
    }


    /**
     * 按{@code instance}返回接口的动态代理
     * <p class="note">警告： Android有一个bug，当动态代理类的一个方法具有
     * 与它继承的另一个方法具有相同名称和相同参数但返回类型不同的时候，
     * 动态代理对象调用这个方法时将会崩溃。
     * 见https://code.google.com/p/android/issues/detail?id=58753
     * 这导致当Callback重载了一个方法，但是其返回类型与父类的不同，调用这个方法时就会崩溃。
     * 请避免为这样糟糕的Callback使用NullSafeCallback .
     * 在debug模式下会对Callback进行检测，如果发现该问题，会抛出异常以警告你。
     *
     * @param loader       定义要创建的代理类的类加载器
     * @param itf          代理类要实现的接口
     * @param instance     要包装的实现接口的实例，可以为空，
     *                     但是在执行接口相关函数之前，必须调用{@link #update}进行包装
     * @param <Callback>   callback的接口类型
     * @return 一个接口代理实例
     */
    @NonNull
    public static <Callback> Callback wrap(@NonNull ClassLoader loader, @NonNull Class<Callback> itf, @Nullable Callback instance) {
        // Fails fast on a null interface before the debug check or proxy creation touch it.
        Objects.requireNonNull(itf);

        // Both checks run only in debug builds. In other builds a class that is not an interface
        // reaches Proxy.newProxyInstance, which rejects it with its own IllegalArgumentException,
        // and the return-type check is skipped.
        if (CommonSdk.getDependency().isDebug()) {
            if (!itf.isInterface()) {
                throw new IllegalArgumentException(itf + " is not an interface");
            }
            checkAndroidDynamicProxyBugAndThrow(itf);
        }

        // The unchecked cast holds because the proxy class implements exactly itf; every call on
        // the proxy goes to the new handler, which is given the instance.
        return (Callback) Proxy.newProxyInstance(loader,
                new Class<?>[]{itf},
                new NullSafeCallbackWrapper<>(instance));
    }


    /**
     * 使用新实例更新先前由参数{@code proxy}创建的动态代理。
     *
     * @param proxy    先前由{@link #wrap(Class, Object)}创建的动态代理。
     * @param instance 要包装的新实例，可以为null
     */
    public static <Callback> Callback update(@NonNull Callback proxy,
                                             @Nullable Callback instance) {
        // Swaps the instance inside the existing handler, so every holder of this proxy sees the
        // new target without wrapping again; the result is whatever the handler's setCallback
        // returns.
        return NullSafeCallback.<Callback>getCallbackProxy(proxy).setCallback(instance);
    }


    /**
     * 获取先前由参数{@code proxy}创建的动态代理中的实例。
     *
     * @param proxy 先前由{@link #wrap(Class, Object)}创建的动态代理。
     * @return 当前包装的实例，可以为null
     */
    public static <Callback> Callback getCallback(@NonNull Callback proxy) {
        return NullSafeCallback.<Callback>getCallbackProxy(proxy).getCallback();
    }

    /**
     * 获取以前由{@link #wrap(Class, Object)}创建的动态代理实例的InvocationHandler.
     *
     * @param proxy 先前由{@link #wrap(Class, Object)}创建的动态代理，不能为null
     * @return 返回动态代理实例关联的调用处理程序
     */
    private static <Callback> NullSafeCallbackWrapper<Callback> getCallbackProxy(@NonNull Callback proxy) {
        // Proxy.getInvocationHandler throws IllegalArgumentException for an object that is not a
        // proxy, and the cast throws ClassCastException for a proxy whose handler is of another
        // type.
        return (NullSafeCallbackWrapper<Callback>) Proxy.getInvocationHandler(proxy);
    }


    /**
     * Order matters here. callback_itf goes first and its superinterfaces follow depth-first, so a
     * method redeclared in the subinterface is already in all_method when its superinterface's
     * version is checked. Example: if A extends B, A declares Object get() and B declares String
     * get(), checking B finds A's get with equal parameters and throws.
     */
    private static void checkAndroidDynamicProxyBugAndThrow(Class<?> callback_itf) {
        Map<String, List<Method>> all_method = new HashMap<>();
        List<Class<?>> arr_class = new LinkedList<>();
        arr_class.add(callback_itf);
        collectAllInterfaces(arr_class, callback_itf);
        for (Class<?> clazz : arr_class) {
            checkMethodNotOverridden(clazz, all_method);
        }
    }

    /**
     * 收集指定的接口以及它的所有超接口，收集到的接口保存在outArrInterfaces中
     *
     * @param outArrInterfaces 保存收集到的接口
     * @param itf              指定的接口
     */
    private static void collectAllInterfaces(List<Class<?>> outArrInterfaces, Class<?> itf) {
        Class<?>[] arr = itf.getInterfaces();
        for (Class<?> inf : arr) {
            // Skips interfaces already collected, so one reached along two paths is recorded and
            // walked only once.
            if (!outArrInterfaces.contains(inf)) {
                outArrInterfaces.add(inf);
                collectAllInterfaces(outArrInterfaces, inf);
            }
        }
    }

    /**
     * 将clazz中的所有方法添加到all_method，如果发现重载的同名方法，并且其返回类型不同，则会抛出异常
     */
    private static void checkMethodNotOverridden(Class<?> clazz, Map<String, List<Method>> all_method) {
        if (!clazz.isInterface()) {
            return;
        }

        // getDeclaredMethods on an interface lists only that interface's own declarations, not
        // inherited ones or those of Object, so each interface contributes its methods once.
        for (Method method : clazz.getDeclaredMethods()) {
            String method_name = method.getName();
            // 检查是否有和父类接口中同名同参的方法
            List<Method> list_method = all_method.get(method_name);
            if (list_method != null) {
                Method been_overridden = null;
                Class<?>[] method_param = method.getParameterTypes();
                for (Method m : list_method) {
                    // Only the first earlier method with identical parameter types is compared;
                    // overloads with other parameters fall through and are recorded as new.
                    if (Arrays.equals(method_param, m.getParameterTypes())) {
                        been_overridden = m;
                        break;
                    }
                }
                if (been_overridden != null) {
                    // A matching return type is a plain redeclaration and is recorded too, so a
                    // list can hold several methods with the same signature.
                    if (method.getReturnType().equals(been_overridden.getReturnType())) {
                        putToMethodMap(all_method, method);
                    } else {
                        String s = String.format(Locale.ROOT,
                                "method '%s' override '%s' but with different return type, will cause bug in lower Android version, don't use NullSafeCallback in this case. see https://code.google.com/p/android/issues/detail?id=58753 for detail about the bug",
                                been_overridden, method);
                        throw new IllegalArgumentException(s);
                    }
                } else {
                    putToMethodMap(all_method, method);
                }
            } else {
                putToMethodMap(all_method, method);
            }
        }
    }

    /**
     * Creates the list for a name on first use and appends to it; duplicates are kept.
     */
    private static void putToMethodMap(Map<String, List<Method>> all_method, Method method) {
        String method_name = method.getName();
        List<Method> list_method = all_method.get(method_name);
        if (list_method == null) {
            list_method = new LinkedList<>();
            all_method.put(method_name, list_method);
        }
        list_method.add(method);
    }

    /**
     * Throws even when reached through reflection, so the class is never instantiated.
     */
    private NullSafeCallback() {
        throw new AssertionError("No instance");
    }
}
