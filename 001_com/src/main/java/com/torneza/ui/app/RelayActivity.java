/*
 * Handles an incoming deep link and either forwards the user or closes at once. dispatchEvent runs
 * once from onCreate. A URI with the wrong scheme, host or first path segment just closes. A
 * logged-out user goes to the splash screen, and a logged-in user whose brokerId matches gets the
 * conversation intent built by PushAndSmsHelper. A mismatched brokerId keeps the activity open
 * behind a dialog, and every exit goes through the overridden finish.
 */
package com.torneza.ui.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.torneza.config.BaseSharedPreferences;
import com.torneza.im.MyApplication;
import com.torneza.im.PushAndSmsHelper;
import com.torneza.im.R;
import com.torneza.ui.widget.MyAlertDialog;

import java.util.Set;

public class RelayActivity extends Activity {

    private static final String TAG = RelayActivity.class.getSimpleName();
    private MyAlertDialog conflictDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchEvent(getIntent());
    }

    private void dispatchEvent(Intent intent) {
        // A launch without data has nothing to route and ends here.
        if (intent == null || intent.getData() == null) {
            finish();
            return;
        }
        BaseSharedPreferences sp = MyApplication.getInstance().getSharedPreferencesFactory();
        Uri uri = intent.getData();
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Takes the first path segment, or null when the path is empty; a path of /linksms/a
        // yields linksms.
        String pathPrefix = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        if ("homelinkim".equals(scheme) && "homelinkim.com".equals(host) && "linksms".equals(pathPrefix)) {
            if (!sp.isLogin()) {
                //未登录，跳转至登录界面
                SplashScreenActivity.navigateToSplash(this);
                finish();
                return;
            }
            // getQueryParameterNames exists only from API 11, so older devices skip the query
            // checks and get a conversation intent built with -1 for both ids.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Set<String> names = uri.getQueryParameterNames();
                // All four parameters must be present, or the activity closes.
                if (names.contains("bizType") && names.contains("originId") && names.contains("bizId") && names.contains("brokerId")) {
                    // If brokerId differs from the logged-in agent id, the conflict dialog is
                    // shown instead of navigating.
                    if (!sp.getLoginResultInfo().id.equals(uri.getQueryParameter("brokerId"))) {
                        showConflictDialog();
                    } else {
                        // A non-numeric originId or bizId closes the activity.
                        Intent conversationIntent;
                        try {
                            // A query of originId=3&bizId=42 gives switchPendingIntent(3, 42L).
                            conversationIntent = PushAndSmsHelper.getInstance().switchPendingIntent(
                                    Integer.valueOf(uri.getQueryParameter("originId")), Long.parseLong(uri.getQueryParameter("bizId")));
                        } catch (NumberFormatException e) {
                            finish();
                            return;
                        }
                        startActivity(conversationIntent);
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                Intent conversationIntent = PushAndSmsHelper.getInstance().switchPendingIntent(-1, -1L);
                startActivity(conversationIntent);
                finish();
            }
        } else {
            finish();
        }
    }

    @NonNull
    private void showConflictDialog() {
        conflictDialog = new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt)
                .setMessage(getResources().getString(R.string.sms_conflict_message))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        // With cancel and outside-touch cancel turned off, the button is the only way out, and its
        // handler both dismisses the dialog and finishes.
        conflictDialog.setAutoDismiss(false);
        conflictDialog.setCancelable(false);
        conflictDialog.setCanceledOnTouchOutside(false);
        conflictDialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        conflictDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the base Activity key handling, including Back,
        // is bypassed.
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animation resources turns off the exit transition on every finish path
        // above.
        overridePendingTransition(0, 0);
    }
}
