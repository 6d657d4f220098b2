/*
 * Null-tolerant equality, array-based hashing and null checks that throw NullPointerException,
 * with or without a message.
 */
package com.cydetec.sdk.common.util.java;

import java.util.Arrays;

/**
 * java.util.Objects for platforms that lack it.
 */
public class Objects {
    public static boolean equals(Object a, Object b) {
        // Two nulls count as equal; a null a with a non-null b is unequal without calling equals.
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}
