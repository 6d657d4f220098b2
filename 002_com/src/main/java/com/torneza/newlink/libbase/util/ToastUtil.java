package com.torneza.newlink.libbase.util;

import android.content.Context;
import android.widget.Toast;

import com.torneza.newlink.libcore.config.LibConfig;

/**
 * Short toasts on the plug-in's context (LibConfig).
 */
public class ToastUtil {

    /**
     * Shows the message, formatted with the arguments when there are any.
     */
    public static void toast(String msg, Object... args) {
        getToast(LibConfig.getContext(), args.length == 0 ? msg : String.format(msg, args)).show();
    }

    public static void toast(int msgId) {
        toast(LibConfig.getContext().getString(msgId));
    }

    public static Toast getToast(Context context, String msg) {
        return Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    }
}
