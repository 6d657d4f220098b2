/*
 * Forwards every call on a proxied interface to a target that can be swapped or cleared at any
 * time. The target lives in a volatile field, so a setCallback on one thread is seen by calls
 * running on others. Methods declared by Object are answered by the handler itself and never reach
 * the target.
 */
package com.cydetec.sdk.common.util.dynamicproxy;

import android.support.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The handler of a {@link NullSafeCallback} proxy: it calls the wrapped instance, or, while there
 * is none, does nothing and answers the return type's default (null, 0, false).
 */
class NullSafeCallbackWrapper<Interface> implements InvocationHandler, ProxyInstanceManagerInterface<Interface> {
    private volatile Interface mInstance;

    NullSafeCallbackWrapper(@Nullable Interface instance) {
        mInstance = instance;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Identity-based equals and hashCode make each proxy equal only to itself; the remaining
        // Object method a proxy dispatches here, toString, reports the wrapped instance.
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "NullSafeCallback(" + mInstance + ")";
            }
        }
        // Reading the field once keeps a concurrent setCallback(null) from clearing the target
        // between the null check and the call.
        Interface instance = mInstance;
        if (instance == null) {
            return defaultValue(method.getReturnType());
        }
        try {
            return method.invoke(instance, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers get the target's own exception.
            throw e.getCause();
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        // int is the only primitive type left at this point.
        return 0;
    }

    @Nullable
    @Override
    public Interface getCallback() {
        return mInstance;
    }

    /** Wraps the new instance; returns the one wrapped before. */
    @Override
    public Interface setCallback(@Nullable Interface instance) {
        Interface old = mInstance;
        mInstance = instance;
        return old;
    }
}
