/*
 * Fetches the latest release info from the server, compares its maxBuild with a number built from
 * the installed version name, and either shows an update dialog or tells the listener there is no
 * new version. checkAppVersion starts the request; cancel aborts it only if one was started.
 * Choosing download hands the info to the listener's goToUpdate, while the skip button reports
 * noNewVersion.
 */
package com.torneza.util;

import android.content.Context;
import android.content.DialogInterface;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.LinkApi;
import com.torneza.model.bean.VersionInfoVo;
import com.torneza.model.response.Result;
import com.torneza.ui.itf.AppUpdateListener;
import com.torneza.ui.widget.MyAlertDialog;

import retrofit2.Response;

public class AppUpdateUtil {
    private Context mContext;
    private LinkCall<Result<VersionInfoVo>> mAppUpdateTask;
    private AppUpdateListener mAppUpdateListener;

    public AppUpdateUtil(Context context, AppUpdateListener listener) {
        mContext = context;
        mAppUpdateListener = listener;
    }

    public void checkAppVersion() {
        LinkApi linkApi = ServiceGenerator.createService(LinkApi.class);
        mAppUpdateTask = linkApi.getAppUpdateResult();
        mAppUpdateTask.enqueue(new LinkCallbackAdapter<Result<VersionInfoVo>>() {
            @Override
            public void onResponse(Result<VersionInfoVo> result, Response<?> response, Throwable error) {
                super.onResponse(result, response, error);
                // noNewVersion fires when the response is not correct, has no data, has no URL or
                // is not newer; when a newer build exists but ConstantUtil.isDownLoading is set,
                // neither the dialog nor the listener is triggered.
                boolean hasNoUpdate = true;
                if (dataCorrect && result.data != null) {
                    VersionInfoVo updateInfo = result.data;
                    if (Tools.isEmpty(updateInfo.url) || updateInfo.maxBuild <= getAppVersion()) {
                        // no new version
                    } else {
                        hasNoUpdate = false;
                        if(!ConstantUtil.isDownLoading) {
                            showAppUpdateVersionDialog(updateInfo);
                        }
                    }
                }
                if (hasNoUpdate) {
                    mAppUpdateListener.noNewVersion();
                }
            }
        });
    }

    /**
     * Left-pads each dot-separated part of the version name to three digits and joins them, so
     * "1.2.10" becomes "001002010", parsed as 1002010. A name with a non-numeric part falls back
     * to 999999999, so no update is offered unless maxBuild exceeds that.
     */
    private int getAppVersion() {

        String version = DeviceUtil.getVersionName(mContext);
        String[] split = version.split("\\.");
        String appVersion = "";
        for (String entry : split) {
            while (entry.length() < 3) {
                entry = "0" + entry;
            }
            appVersion += entry;
        }
        int versionCode = 0;

        try {
            versionCode = Integer.parseInt(appVersion);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            versionCode = 999999999;
        }
        return versionCode;
    }

    public void cancel() {
        if (mAppUpdateTask != null) mAppUpdateTask.cancel();
    }

    private void showAppUpdateVersionDialog(VersionInfoVo updateInfo) {
        final MyAlertDialog dialog = new MyAlertDialog(mContext);
        dialog.setIcon(R.drawable.icon_alert_happy);
        dialog.setMessage(
                Tools.isEmpty(updateInfo.content) ? UIUtils.getString(R.string.app_has_new_version) : Tools.trim(updateInfo.content).replace("|", "\n")
        );
        // 立即下载按钮
        dialog.setPositiveButton(R.string.download_now, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A URL containing ".apk" sets the global downloading flag, which stops later
                // checks from reopening this dialog.
                if (isPreviewUpdate(updateInfo.url)) {
                    ConstantUtil.isDownLoading = true;
                    updateInfo.isPreview = true;
                }
                dialog.dismiss();
                mAppUpdateListener.goToUpdate(updateInfo);
            }
        });
        // 跳过按钮
        if (updateInfo.minBuild < getAppVersion() && updateInfo.maxBuild > getAppVersion()) {
            dialog.setNegativeButton(R.string.askme_next, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //跳过此次更新
                    mAppUpdateListener.noNewVersion();
                }
            });
        } else {
            dialog.setCancelable(false);
        }

        dialog.show();
    }

    private boolean isPreviewUpdate(String url) {
        return url.contains(".apk");
    }
}
