/*
 * Starts activities and phone calls from a Context. goToActivity builds an explicit Intent and
 * copies the optional Bundle into its extras. gotoCallPhone builds an ACTION_CALL intent for a
 * "tel:" URI and starts it only when some activity resolves it; otherwise it shows a toast.
 */
package com.cydetec.alliance.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cydetec.alliance.R;
import com.cydetec.common.ui.utils.ToastUtil;

public class IntentUtils {

    private IntentUtils() {
        throw new IllegalStateException("Utility class");
    }

    public static void goToActivity(Context context, Class<? extends Activity> activityClass) {
        goToActivity(context, activityClass, null);
    }

    public static void goToActivity(Context context, Class<? extends Activity> activityClass, Bundle params) {
        Intent intent = new Intent(context, activityClass);
        if (params != null) {
            intent.putExtras(params);
        }
        context.startActivity(intent);
    }

    public static void gotoCallPhone(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        Uri uri = Uri.parse("tel:" + number);
        if (uri == null)
            return;

        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        // NEW_TASK lets the call start even when the context is not an Activity, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean verify = verifyIntent(context, intent);
        if (verify) {
            context.startActivity(intent);
        } else {
            ToastUtil.toast(context, R.string.no_tele_service);
        }
    }

    /**
     * 校验是否能使用Intent
     */
    private static boolean verifyIntent(Context context, Intent intent) {
        // A null result from resolveActivity means no installed app handles the intent, and
        // starting it would throw.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
