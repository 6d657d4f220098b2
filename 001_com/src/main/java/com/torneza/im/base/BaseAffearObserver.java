/*
 * Lifecycle observer for activities that handles app-wide broadcasts, the login gate and the
 * foreground service. onCreate stores the activity and registers a receiver for a logout action,
 * which opens the login screen with the broadcast's message and closes the activity, and for a
 * preview action, which runs a version check. It then sends a logged-out user to the login screen
 * unless the activity is the login or splash screen. onResume starts the foreground service for a
 * logged-in user, and onDestroy unregisters the receiver, cancels any version check and drops the
 * references, so it relies on onCreate having run first.
 */
package com.torneza.im.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.torneza.im.ForegroundService;
import com.torneza.im.MyApplication;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.guide.SplashScreenActivity;
import com.torneza.im.ui.login.UserLoginActivity;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.upgrade.AppDownloadService;
import com.torneza.im.upgrade.AppUpdateListener;
import com.torneza.im.upgrade.AppUpdateUtil;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.model.bean.VersionInfoVo;
import com.cydetec.common.utils.base.StringUtil;
import com.prinono.libbusiness.base.BaseActivity;

public class BaseAffearObserver implements BaseActivity.BaseActivityLifeCycleObserver {

    protected AppUpdateUtil mAppUpdateUtil;
    protected MyAlertDialog mPromptDialog;

    private BroadcastReceiver mReceiver;
    /**
     * Kept from onCreate so onResume and onDestroy can reach the activity; null after onDestroy.
     */
    private Activity mActivity;

    @Override
    public void onCreate(final Activity activity) {
        mActivity = activity;
        // 注册广播接收器
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.torneza.im.logout".equals(intent.getAction())) {
                    String msg = StringUtil.trim(intent.getStringExtra("data"));
                    UserLoginActivity.startActivity(activity, msg);
                    activity.finish();
                } else if ("com.torneza.im.preview".equals(intent.getAction())) {
                    // A new checker is built for each preview broadcast and replaces the previous
                    // reference, so onDestroy cancels only the latest one.
                    mAppUpdateUtil = new AppUpdateUtil(activity, new AppUpdateListener() {
                        @Override
                        public void noNewVersion() {
                        }

                        @Override
                        public void goToUpdate(VersionInfoVo updateInfo) {
                            // A preview build is downloaded in the background by
                            // AppDownloadService with the update URL; otherwise the URL opens in
                            // CommonWebviewActivity and this activity closes.
                            if (updateInfo.isPreview) {
                                Intent intent = new Intent(activity, AppDownloadService.class);
                                intent.putExtra("url", updateInfo.url);
                                activity.startService(intent);
                            } else {
                                CommonWebviewActivity.startActivity(activity, StringUtil.trim(updateInfo.url), null);
                                activity.finish();
                            }
                        }
                    });
                    mAppUpdateUtil.checkAppVersion();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.torneza.im.logout");
        intentFilter.addAction("com.torneza.im.preview");
        // From API 33, registerReceiver takes an export flag, and RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out; older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(mReceiver, intentFilter);
        }

        // Runs after registration, so a redirected activity keeps its receiver registered until
        // onDestroy unregisters it.
        if (!BaseSharedPreferences.isLogin() && !(activity instanceof UserLoginActivity)
                && !(activity instanceof SplashScreenActivity)) {
            UserLoginActivity.navigateToLogin(activity);
            activity.finish();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // Checked on every resume, so the service starts the next time an observed activity
        // resumes after login.
        if (MyApplication.getInstance().isLogin()) {
            mActivity.startService(new Intent(mActivity, ForegroundService.class));
        }
    }

    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            mActivity.unregisterReceiver(mReceiver);
        }

        if (mAppUpdateUtil != null) {
            mAppUpdateUtil.cancel();
            mAppUpdateUtil = null;
        }

        // Dropping the activity reference after cleanup keeps the observer from holding a
        // destroyed activity.
        mActivity = null;
        mPromptDialog = null;
        mReceiver = null;
    }
}
