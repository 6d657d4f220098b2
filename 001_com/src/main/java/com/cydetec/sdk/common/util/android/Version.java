/*
 * Answers whether the device's Android API level is at, above, at most or below a given level. It
 * compares against a value read once from Build.VERSION.SDK_INT when the class loads. The int
 * constants are API levels to pass in, and each value equals the number before the underscore in
 * its name.
 */
package com.cydetec.sdk.common.util.android;

import android.os.Build;

import com.cydetec.nuwa.Hack;

/**
 * Android版本帮助类
 */
@SuppressWarnings("unused")
public class Version {

    public static final int V8_22 = 8;
    public static final int V9_23 = 9;
    public static final int V10_233 = 10;
    public static final int V11_30 = 11;
    public static final int V12_31 = 12;
    public static final int V13_32 = 13;
    public static final int V14_40 = 14;
    public static final int V15_403 = 15;
    public static final int V16_41 = 16;
    public static final int V17_42 = 17;
    public static final int V18_43 = 18;
    public static final int V19_44 = 19;
    public static final int V20_44W = 20;
    public static final int V21_50 = 21;
    public static final int V22_51 = 22;
    public static final int V23_60 = 23;

    /**
     * 设备SDK_INT
     */
    private static final int SDK_INT = Build.VERSION.SDK_INT;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only leaves a
        // reference to Hack in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 当前版本是{@code android_api}或更高版本，则返回{@code true}。
     * <p/>
     */
    public static boolean atLeast(int android_api) {
        return SDK_INT >= android_api;
    }

    /**
     * 当当前版本是{@code android_api}以上版本，则返回{@code true}。
     * <p/>
     */
    public static boolean greaterThan(int android_api) {
        // This comparison is strict: on a level-19 device greaterThan(V19_44) is false, while
        // atLeast(V19_44) is true.
        return SDK_INT > android_api;
    }

    /**
     * 当当前版本是{@code android_api}或更低版本，则返回{@code true}。
     * <p/>
     */
    public static boolean atMost(int android_api) {
        return SDK_INT <= android_api;
    }

    /**
     * 当当前版本是{@code android_api}以下版本，则返回{@code true}。
     * <p/>
     */
    public static boolean lessThan(int android_api) {
        return SDK_INT < android_api;
    }

}
