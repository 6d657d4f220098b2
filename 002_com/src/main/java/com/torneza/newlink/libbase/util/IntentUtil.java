/*
 * Starts screens from a Context or a Fragment, copying an optional Bundle into the intent's
 * extras, and lets a started screen hand its result back through backForResult. Calls made from a
 * context that is not an Activity add FLAG_ACTIVITY_NEW_TASK, since such a context has no task of
 * its own to start into.
 */
package com.torneza.newlink.libbase.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

/**
 * Opens the plug-in's screens, the dialer and the SMS screen, and hands results back.
 */
public class IntentUtil {

    public static void goToOthers(Context context, Class<?> cls) {
        goToOthers(context, cls, null);
    }

    public static void goToOthers(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // An Application or Service context can only start an activity in a new task; without this
        // flag startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goToOthersInPlugin(Context context, Class<?> cls, Bundle bundle) {
        goToOthers(context, cls, bundle);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException; the result comes
     * back to that Activity's onActivityResult under requestCode.
     */
    public static void goToOthersForResult(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * The result comes back through the fragment's own onActivityResult, not the Activity's.
     */
    public static void goToOthersForResult(Fragment fragment, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startWithClearTop(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // If the target screen is already in the task, the screens above it are closed, and it
        // receives this intent through onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /** Sets the Activity's result, with the bundle as extras, and closes it. */
    public static void backForResult(Context context, Bundle bundle, int resultCode) {
        // The context must be the Activity that is finishing; the result is delivered to the
        // screen that started it for a result.
        Activity activity = (Activity) context;
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.setResult(resultCode, intent);
        activity.finish();
    }

    /** The dialer with the number filled in. */
    public static void goToCall(Context context, String tel) {
        if (TextUtils.isEmpty(tel)) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goToSmsWithPermission(Context context, String tel, String body) {
        // A null tel gives "smsto:", which opens the SMS screen with no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (tel == null ? "" : tel)));
        intent.putExtra("sms_body", body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
