/*
 * Asks the server for the newest build and offers it in a dialog when it beats the installed
 * version. checkAppVersion compares the reply's maxBuild with a number built from the version
 * name, then either shows the dialog or calls noNewVersion. The dialog can be postponed only when
 * the installed build is at least minBuild; otherwise it is made non-cancelable. Accepting an .apk
 * link sets the shared ConstantUtil.isDownLoading flag, which makes later checks skip the dialog.
 */
package com.torneza.im.upgrade;

import android.app.Activity;
import android.content.DialogInterface;

import com.torneza.im.R;
import com.torneza.im.util.ConstantUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.model.bean.VersionInfoVo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import retrofit2.Response;

/**
 * APP更新检测
 */
public class AppUpdateUtil {
    private Activity mActivity;
    private AppUpdateListener mAppUpdateListener;

    /**
     * Only the latest request is kept, so cancel reaches just that one.
     */
    private HttpCall<Result<VersionInfoVo>> mAppUpdateTask;

    public AppUpdateUtil(Activity activity, AppUpdateListener appUpdateListener) {
        mActivity = activity;
        mAppUpdateListener = appUpdateListener;
    }

    /**
     * 查询APP更新
     */
    public void checkAppVersion() {

        UpgradeApi service = ServiceGenerator.createService(UpgradeApi.class);
        mAppUpdateTask = service.getAppUpdateResult();
        mAppUpdateTask.enqueue(new LinkCallbackAdapter<Result<VersionInfoVo>>() {
            @Override
            public void onResponse(Result<VersionInfoVo> result, Response<?> response, Throwable throwable) {
                // super.onResponse runs first, before the inherited dataCorrect flag is read
                // below.
                super.onResponse(result, response, throwable);

                // Returns with no listener call at all; a dialog needs a live activity.
                if (mActivity.isFinishing()) return;
                // Left true unless a newer build with a URL is offered; true means noNewVersion is
                // sent.
                boolean cancleForLastTime = true;

                if (dataCorrect && result.data != null) {
                    VersionInfoVo updateInfo = result.data;
                    if (!StringUtil.isEmpty(updateInfo.url) && updateInfo.maxBuild > getAppVersion()) {
                        cancleForLastTime = false;
                        // With a download flagged, neither the dialog nor any listener call
                        // happens.
                        if (!ConstantUtil.isDownLoading) {
                            showAppUpdateVersionDialog(updateInfo);
                        }
                    }
                }

                if (cancleForLastTime) {
                    mAppUpdateListener.noNewVersion();
                }
            }
        });

    }

    /**
     * 获取当前版本号
     * <p>
     * 版本名按"."拆分，每段不足3位的补零后拼接成数字
     */
    private int getAppVersion() {
        String verStr = AppUtil.getVersionName(mActivity);
        // Parts are left-padded to three digits, so "2.10.3" gives "002010003", which parses to
        // 2010003; longer parts stay whole.
        String[] arr = verStr.split("\\.");
        String numStr = "";
        for (String s : arr) {
            while (s.length() < 3) {
                s = "0" + s;
            }
            numStr += s;
        }

        int verCode;
        try {
            verCode = Integer.parseInt(numStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            verCode = 999999999;
        }

        return verCode;
    }

    /**
     * 取消任务
     */
    public void cancel() {
        if (mAppUpdateTask != null)
            mAppUpdateTask.cancel();
    }

    /**
     * 显示应用更新版本的对话框
     */
    private void showAppUpdateVersionDialog(final VersionInfoVo updateInfo) {
        MyAlertDialog dialog = new MyAlertDialog(mActivity);
        dialog.setIcon(R.drawable.icon_alert_happy);
        // Content is trimmed with each | turned into a line break; empty content uses a stock
        // message.
        dialog.setMessage(StringUtil.isEmpty(updateInfo.content) ? UIUtils.getString(R.string.app_has_new_version) : StringUtil.trim(updateInfo.content).replace("|", "\n"));
        dialog.setPositiveButton(R.string.download_now, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                //下载地址为apk时，标记为下载中的预览更新
                if (isPreviewUpdate(updateInfo.url)) {
                    ConstantUtil.isDownLoading = true;
                    updateInfo.isPreview = true;
                }
                dialog.dismiss();
                mAppUpdateListener.goToUpdate(updateInfo);
            }
        });

        // maxBuild is already above the installed build here, so only minBuild decides: 2000000
        // against 1005000 makes the update forced.
        if (updateInfo.minBuild <= getAppVersion() && updateInfo.maxBuild >= getAppVersion()) {
            dialog.setNegativeButton(R.string.askme_next, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                    dialog.dismiss();
                }
            });
            // The button cancels the dialog too, so this tells the caller once for the button,
            // the back key and an outside touch.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    mAppUpdateListener.noNewVersion();
                }
            });
        } else {
            // No cancel listener is set in this branch, so the only listener call wired here is
            // goToUpdate on accept.
            dialog.setCancelable(false);
        }

        dialog.show();
    }

    private boolean isPreviewUpdate(String url) {
        // Matches .apk anywhere in the URL, including any query part.
        return url.contains(".apk");
    }
}
