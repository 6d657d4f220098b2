package com.prinono.libbusiness.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

/**
 * Opens screens, the dialer and the SMS app.
 */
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
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the screen as the only one of a new task (e.g. the main screen after logging in). */
    public static void goToActivityClearTask(Context context, Class<? extends Activity> activityClass, Bundle params) {
        Intent intent = new Intent(context, activityClass);
        if (params != null) {
            intent.putExtras(params);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void goToActivityForResult(Activity activity, Class<? extends Activity> activityClass, Bundle params,
            int requestCode) {
        Intent intent = new Intent(activity, activityClass);
        if (params != null) {
            intent.putExtras(params);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** The result comes back to the fragment's onActivityResult. */
    public static void goToActivityForResult(Fragment fragment, Class<? extends Activity> activityClass, Bundle params,
            int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), activityClass);
        if (params != null) {
            intent.putExtras(params);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Opens whatever handles the URI (a browser for web pages); nothing when none does. */
    public static void startActivityFromUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("IntentUtils", "no activity for " + uri);
        }
    }

    /** Opens the dialer with the number; nothing for an empty number. */
    public static void gotoCallPhone(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIfHandled(context, intent);
    }

    /** Opens the SMS app with the text, to no one in particular. */
    public static void gotoSendMessage(Context context, String content) {
        gotoSendMessage(context, content, "");
    }

    /** Opens the SMS app with the text, to the number. */
    public static void gotoSendMessage(Context context, String content, String number) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (number == null ? "" : number)));
        intent.putExtra("sms_body", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIfHandled(context, intent);
    }

    /** Shows the fragment in the container, instead of what it showed. */
    public static void replaceFragment(FragmentManager manager, int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    private static void startIfHandled(Context context, Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
