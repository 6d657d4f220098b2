/*
 * Base activity that listens for two app-local broadcasts for as long as it exists. It also
 * reports page start and end to the Umeng analytics agent on each resume and pause. The receiver
 * is registered in onCreate and unregistered in onDestroy, so those two calls must stay paired. A
 * logout broadcast closes the IM connection and shows a non-cancelable prompt that leads to the
 * login screen. A preview broadcast starts a version check whose result either starts a download
 * service or opens the update URL in a web view; the checker is kept in a field so onDestroy can
 * cancel it.
 */
package com.torneza.ui.base.link;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.torneza.Service.AppDownloadService;
import com.torneza.im.LoginManagerService;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.sdk.chat.IM;
import com.torneza.model.bean.VersionInfoVo;
import com.torneza.ui.app.UserLoginActivity;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.ui.itf.AppUpdateListener;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.AppUpdateUtil;
import com.torneza.util.Tools;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity{

    /**
     * Reused across logout broadcasts: a new dialog is built only when none exists or the current
     * one is no longer showing, so repeated broadcasts do not stack prompts.
     */
    protected MyAlertDialog mPromptDialog;
    /**
     * Replaced on every preview broadcast, so only the most recent checker is cancelled in
     * onDestroy.
     */
    protected AppUpdateUtil mAppUpdateUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torneza.im.logout");
        filter.addAction("com.torneza.im.preview");
        // From Android 13 (TIRAMISU) a runtime receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app, and older versions use the
        // overload without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume while logged in; startService on an already running service
        // delivers another start command rather than creating a second instance.
        if (MyApplication.getInstance().isLogin()) {
            startService(new Intent(this, LoginManagerService.class));
        }
        // The page name is the concrete subclass's simple name, so each screen is tracked
        // separately, and onPause ends the same page name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.torneza.im.logout".equals(intent.getAction())) {
                // The stored login id is needed to unsubscribe push before the IM client is
                // closed; both steps are skipped when no user is logged in.
                if (MyApplication.getInstance().isLogin()) {
                    String uc_id = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo().id;
                    IM.getInstance(MyApplication.getInstance()).unSubscribePushService(uc_id);
                    IM.getInstance(MyApplication.getInstance()).close();
                }
                if(mPromptDialog==null || !mPromptDialog.isShowing()){
                    mPromptDialog = new MyAlertDialog(BaseActivity.this);
                    mPromptDialog.setIcon(R.drawable.icon_alert_prompt);
                    // The prompt text comes from the broadcast's "data" extra.
                    mPromptDialog.setMessage(Tools.trim(intent.getStringExtra("data")));
                    mPromptDialog.setPositiveButton(R.string.i_know,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UserLoginActivity.navigateToLogin(BaseActivity.this);
                            finish();
                        }
                    });
                    // Not cancelable, so the only way out is the button, which opens the login
                    // screen and finishes this activity.
                    mPromptDialog.setCancelable(false);
                    mPromptDialog.show();
                }
            }else if("com.torneza.im.preview".equals(intent.getAction())){

                mAppUpdateUtil = new AppUpdateUtil(BaseActivity.this, new AppUpdateListener() {
                    @Override
                    public void noNewVersion() {

                    }

                    @Override
                    public void goToUpdate(VersionInfoVo updateInfo) {
                        // Preview builds are downloaded by a background service and this screen
                        // stays; otherwise the URL opens in a web view and this screen closes.
                        if(updateInfo.isPreview){
                            Intent downloadIntent = new Intent(getApplicationContext(),AppDownloadService.class);
                            downloadIntent.putExtra("url", updateInfo.url);
                            startService(downloadIntent);
                        }else{
                            CommonWebviewActivity.startActivity(BaseActivity.this,Tools.trim(updateInfo.url),null);
                            finish();
                        }

                    }
                });
                mAppUpdateUtil.checkAppVersion();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; Android throws if a receiver that is not
        // registered is unregistered.
        unregisterReceiver(receiver);
        if (mAppUpdateUtil != null) {
            mAppUpdateUtil.cancel();
        }

        super.onDestroy();
    }

}
