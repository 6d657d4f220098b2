package com.ke.non_fatal_error;

import com.cydetec.crashhandle.log.Logg;

/**
 * Reports an error the app goes on after (a non-fatal one): it is written to the app's log, which
 * the log upload sends to the server. sort is the reporting app's category.
 */
public class CustomerError {
    private static final String TAG = "CustomerError";

    public static void simpleUpload(int sort, String api, String type, String des, String params) {
        Logg.e(TAG, describe(sort, api, type, des, params));
    }

    public static void simpleUpload(int sort, String api, String type, String des, String params, Throwable error) {
        Logg.e(TAG, describe(sort, api, type, des, params), error);
    }

    public static void simpleUpload(int sort, String api, String type, String des, Throwable error) {
        Logg.e(TAG, describe(sort, api, type, des, null), error);
    }

    private static String describe(int sort, String api, String type, String des, String params) {
        return "sort=" + sort + " api=" + api + " type=" + type + " des=" + des + (params == null ? "" : " params=" + params);
    }
}
