/*
 * Writes debug and info logcat lines; String.valueOf turns a null message into the text "null".
 */
package com.cydetec.common.log;

import android.util.Log;

/**
 * Logcat output of the common library.
 */
public class Logg {

    private Logg() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
