/*
 * Entry activity that every launch passes through. It first asks for phone, location and storage
 * permissions. If any permission is denied, a dialog that cannot be cancelled sends the user to
 * system settings and closes the activity. Once all are granted it routes the launch in one of
 * four ways: finish quietly when an existing task was brought to the front, dial a calllink
 * number, open the splash screen, or start the main activity and replay the incoming URI after a
 * delay. Each method first offers its call to the patch proxy and returns early when the proxy
 * reports the call as handled.
 */
package com.cydetec.alliance;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.torneza.ljpermission.LjPermissionUtil;
import com.ke.ljplugin.LjPlugin;
import com.cydetec.alliance.base.BaseActivity;
import com.cydetec.alliance.bus.MainBusUtil;
import com.cydetec.alliance.util.CustomerErrorUtil;
import com.cydetec.alliance.util.ExceptionUtil;
import com.cydetec.alliance.util.GsonUtils;
import com.cydetec.alliance.util.IntentUtils;
import com.cydetec.alliance.util.PluginEventBusUtil;
import com.torneza.newlink.libcore.bus.SchemeAction;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.plugin.linkim.PushSdkDependencyImpl;
import com.cydetec.plugin.linkim.event.AwakePushEvent;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Route;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 所有启动流程汇总，返回的地方
 */
@Route("lianjialink://main/mainshell")
public class MainShellActivity extends BaseActivity {
    /**
     * Used as the source label in the splash-failure report and exception handling below.
     */
    private static final String TAG = MainShellActivity.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 2947, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Raised before super.onCreate and before any permission request, and never cleared in
        // this class.
        PushSdkDependencyImpl.IS_DEAD_PUSH = true;
        super.onCreate(state);
        // 先请求权限
        LjPermissionUtil.with(this)
                // permissions 动态权限申请
                .requestPermissions(new String[]{"android.permission.READ_PHONE_STATE",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"})
                .onCallBack(new LjPermissionUtil.PermissionCallBack() {
                    @Override
                    public void onPermissionResult(List<String> permissionsGranted, List<String> permissionsDenied) {
                        if (PatchProxy.proxy(new Object[]{permissionsGranted, permissionsDenied}, this, changeQuickRedirect, false, 2951, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The device id is read only when phone-state access was granted, even if
                        // other permissions in the same request were denied.
                        if (permissionsGranted.contains("android.permission.READ_PHONE_STATE")) {
                            DeviceUtil.getDeviceIDEx(getApplicationContext());
                        }
                        // A null or empty denied list counts as full success. Any single denial,
                        // for example storage alone, blocks routing and shows the settings dialog
                        // instead.
                        if (permissionsDenied == null || permissionsDenied.size() == 0) {
                            pageJumpLogic();
                        } else {
                            showPermissionDialog(permissionsDenied);
                        }
                    }
                }).begin();
    }

    /**
     * Turns the denied permissions into readable group names for the dialog message. Only three of
     * the five requested permissions map to a label, so a denial of only coarse location or only
     * read storage leaves the name list empty while the dialog still shows.
     */
    private void showPermissionDialog(List<String> denyList) {
        if (PatchProxy.proxy(new Object[]{denyList}, this, changeQuickRedirect, false, 2948, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Labels are joined with a full-width comma in check order: phone, location, storage.
        List<String> permissonList = new ArrayList<>();
        if (denyList.contains("android.permission.READ_PHONE_STATE")) {
            permissonList.add("电话");
        }
        if (denyList.contains("android.permission.ACCESS_FINE_LOCATION")) {
            permissonList.add("定位");
        }
        if (denyList.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
            permissonList.add("存储");
        }
        final MyAlertDialog permissionSettingDialog = new MyAlertDialog(MainShellActivity.this);
        // Neither the back key nor an outside touch closes the dialog, so the settings button is
        // the only exit, and it also finishes the activity.
        permissionSettingDialog.setCancelable(false);
        permissionSettingDialog.setCanceledOnTouchOutside(false);
        permissionSettingDialog
                .setSubTitle(R.string.request_permission)
                .setMessage(getString(R.string.go_grant_permission, TextUtils.join("，", permissonList)))
                .setNegativeButton(R.string.go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // A return value of 1 from the analytics bridge ends the click handler
                        // before settings are opened.
                        if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, i)) {
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(i)}, this, changeQuickRedirect, false, 2952, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Settings are opened, then the dialog and the activity close at once;
                        // this activity does not wait for a result from the settings page.
                        LjPermissionUtil.openSettingPage(MainShellActivity.this);
                        permissionSettingDialog.dismiss();
                        finish();
                    }
                }).show();
    }

    // 页面跳转逻辑
    private void pageJumpLogic() {
        // Chooses exactly one exit per launch and finishes the activity on every path except a
        // failed splash navigation.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 已有任务被带到前台的桌面启动：唤醒推送后直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
                && TextUtils.equals(getIntent().getAction(), Intent.ACTION_MAIN)) {
            // A launcher start of a task that is already running (brought-to-front flag plus
            // ACTION_MAIN) only posts the wake event, leaving the existing screens untouched.
            PluginEventBusUtil.post(new AwakePushEvent());
            finish();
            return;
        }
        // 点击call电话时，直接打开call phone
        final Uri uri = getIntent().getData();
        if (uri != null && "calllink://".startsWith(uri.getScheme())) {
            IntentUtils.gotoCallPhone(this, uri.toString().replace("calllink://", ""));
            finish();
        } else {
            // Splash is chosen when the intent scheme matches neither configured app scheme (for
            // example a plain launch with no scheme), or when the URI points at this main shell
            // route itself. Any other URI with a configured scheme goes to the main activity
            // branch.
            if (!TextUtils.equals(getIntent().getScheme(), getResources().getString(R.string.scheme_lianjialink))
                    && !TextUtils.equals(getIntent().getScheme(), getResources().getString(R.string.scheme_linkalliance))
                    || schemeIsMainShell(uri)) {
                // 启动splash
                if (Router.create("lianjialink://login/splash").navigate(getBaseContext())) {
                    // The activity finishes only when navigation succeeds. On failure it stays
                    // open, and the error is uploaded together with the running plugins serialized
                    // as JSON.
                    finish();
                } else {
                    CustomerErrorUtil.simpleUpload("StartSplashError", TAG, "start splash Activity failed, lianjialink://login/splash not found.", GsonUtils.toJson(LjPlugin.getRunningPlugins()));
                    ExceptionUtil.handException(TAG, "lianjialink://login/splash not found.");
                }
            } else {
                // 启动主页
                MainBusUtil.startMainActivity(this, null);
                // 延迟300ms后处理scheme
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2953, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // 处理scheme
                        SchemeAction.doUriAction(MainShellActivity.this, getIntent().getData());
                    }
                }, 300);
                // Finishing right away does not cancel the posted runnable, so the URI is still
                // handled after this activity has closed.
                finish();
            }
        }
    }

    private boolean schemeIsMainShell(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 2950, new Class[]{Uri.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (uri == null || !uri.toString().startsWith("lianjialink://main/mainshell")) ? false : true;
    }

    // 不需要登录判断
    @Override
    public boolean needLoginVerify() {
        return false;
    }

}
