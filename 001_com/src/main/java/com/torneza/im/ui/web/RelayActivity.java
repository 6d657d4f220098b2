package com.torneza.im.ui.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.arrange.ArrangeVisitActivity;
import com.torneza.im.ui.arrange.BookShowDetailActivity;
import com.torneza.im.ui.guide.SplashScreenActivity;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.model.event.BookShowListUpdateEvent;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * @page 转口
 */
public class RelayActivity extends Activity {

    private static final String TAG = RelayActivity.class.getSimpleName();

    /**
     * The dialog cannot be cancelled, so its button is the only way to leave this screen.
     */
    private MyAlertDialog conflictDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        dispatchEvent(intent);
    }

    /**
     * 解析getIntent
     *
     * @param intent
     */
    private void dispatchEvent(Intent intent) {
        // A missing intent or data URI ends the activity immediately.
        if (intent == null || intent.getData() == null) {
            finish();
            return;
        }
        Uri uri = intent.getData();
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPathSegments().get(0);
        // Only the first path segment is compared; a link with any other scheme, host or path
        // skips navigation and reaches the final finish.
        if ("homelinkim".equals(scheme) && "homelinkim.com".equals(host)
                && "linksms".equals(path)) {
            if (!BaseSharedPreferences.isLogin()) {
                SplashScreenActivity.navigateToSplash(this);
            } else {
                // getQueryParameterNames exists only from API 11, so older devices skip validation
                // and go to the default destination through originId -1.
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    Set<String> keys = uri.getQueryParameterNames();
                    // All four parameters must be present, or the activity finishes without
                    // navigating.
                    if (!keys.contains("bizType") || !keys.contains("originId") || !keys.contains("bizId") || !keys.contains("brokerId")) {
                        finish();
                        return;
                    }
                    // A link addressed to a different broker than the logged-in account shows the
                    // dialog; the return leaves finishing to the dialog's button.
                    if(!BaseSharedPreferences.getLoginResultInfo().id.equals(uri.getQueryParameter("brokerId"))){
                        showConflictDialog();
                        return;
                    }
                    Intent toIntent;
                    try {
                        // A non-numeric originId or bizId ends the activity without navigating.
                        toIntent = switchPendingIntent(Integer.valueOf(uri.getQueryParameter("originId")),Long.parseLong(uri.getQueryParameter("bizId")));
                    } catch (NumberFormatException e) {
                        finish();
                        return;
                    }
                    startActivity(toIntent);
                } else {
                    Intent toIntent = switchPendingIntent(-1,-1);
                    startActivity(toIntent);
                }
            }
        }
        // Reached after any navigation and for unmatched links.
        finish();
    }

    /**
     * 根据参数生成跳转Intent
     */
    @CheckResult
    public @NonNull
    Intent switchPendingIntent(@NonNull int originId, @NonNull long bizId) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // CLEAR_TOP removes any screens above an existing instance of the destination in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //toActivity
        Class<? extends Activity> toClass;
        // Example: originId 2 posts a BookShowListUpdateEvent and, having no break, falls into
        // case 4, opening BookShowDetailActivity with bizId under "id"; originId 7 opens
        // ArrangeVisitActivity with bizId under "data"; -1 or any unlisted value opens the splash
        // screen with no extra.
        switch (originId) {
            case 1:
            case 2:
                EventBus.getDefault().post(new BookShowListUpdateEvent());
            case 4:
                toClass = BookShowDetailActivity.class;
                Bundle bundle = new Bundle();
                bundle.putLong("id", bizId);
                intent.putExtras(bundle);
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                toClass = ArrangeVisitActivity.class;
                Bundle arrangeBundle = new Bundle();
                arrangeBundle.putLong("data", bizId);
                intent.putExtras(arrangeBundle);
                break;
            default:
                toClass = SplashScreenActivity.class;
                break;
        }
        intent.setClass(MyApplication.getInstance(), toClass);
        return intent;
    }

    @NonNull
    private void showConflictDialog() {
        conflictDialog = new MyAlertDialog(this)
                .setIcon(R.drawable.icon_alert_prompt)
                .setMessage(getResources().getString(R.string.sms_conflict_message))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface conflictDialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(conflictDialog, which);
                        conflictDialog.dismiss();
                        finish();
                    }
                });
        // With auto-dismiss off and cancelling blocked, only the positive button closes the
        // dialog, and that button also finishes the relay.
        conflictDialog.setAutoDismiss(false);
        conflictDialog.setCancelable(false);
        conflictDialog.setCanceledOnTouchOutside(false);
        conflictDialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        conflictDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does not call super and reports every key as unhandled, so the activity's default key
        // handling, including back, is not started here.
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations make the relay's exit invisible, including when the dialog's button
        // calls finish.
        overridePendingTransition(0, 0);
    }
}
