/*
 * Shares content to QQ and Qzone through one Tencent SDK instance that is created when the class
 * loads. The Activity passed in hosts the SDK's share screen. Each public method builds a Bundle
 * of share parameters, and each call gets a new QQShareCallBack that shows a toast for success,
 * error or cancel.
 */
package com.torneza.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.cydetec.nuwa.Hack;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQShareUtils {

    /**
     * Built during class initialization from MyApplication's context, so
     * MyApplication.getInstance() must already return the application before this class is first
     * used.
     */
    private static Tencent sTencent = Tencent.createInstance("YOUR_QQ_APP_ID", MyApplication.getInstance().getApplicationContext());

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private QQShareUtils() {
    }

    /**
     * Shares a local image with req_type 5 and the app label from link_name.
     */
    public static void shareToQQ(Activity activity, String imagePath) {

        Bundle params = new Bundle();
        params.putString("imageLocalUrl", imagePath);
        params.putString("appName", activity.getString(R.string.link_name));
        params.putInt("req_type", 5);

        sTencent.shareToQQ(activity, params, new QQShareCallBack());
    }


    /**
     * Same bundle as the image shareToQQ plus cflag 1, and it is still sent through shareToQQ, not
     * shareToQzone.
     */
    public static void shareToQzone(Activity activity, String imagePath) {

        Bundle params = new Bundle();
        params.putString("imageLocalUrl", imagePath);
        params.putString("appName", activity.getString(R.string.link_name));
        params.putInt("req_type", 5);
        params.putInt("cflag", 1);
        sTencent.shareToQQ(activity, params, new QQShareCallBack());
    }

    /**
     * Link share with req_type 1. Null text fields become empty strings, and the image goes in a
     * list that stays empty when imgUrl is empty.
     */
    public static void shareToQzone(Activity activity, String title, String content, String url, String imgUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title == null ? "" : title);
        params.putString("summary", content == null ? "" : content);
        params.putString("targetUrl", url == null ? "" : url);

        ArrayList<String> imageUrl = new ArrayList<String>();
        if (!TextUtils.isEmpty(imgUrl)) {
            imageUrl.add(imgUrl);
        }
        params.putStringArrayList("imageUrl", imageUrl);
        sTencent.shareToQzone(activity, params, new QQShareCallBack());
    }

    /**
     * Unlike the Qzone link variant, null values are passed through as they are, and the label
     * comes from app_name.
     */
    public static void shareToQQ(Activity activity, String title, String content, String targetUrl, String imgUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imgUrl);
        params.putString("appName", activity.getString(R.string.app_name));

        sTencent.shareToQQ(activity, params, new QQShareCallBack());
    }

    private static class QQShareCallBack implements IUiListener {

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onComplete(Object o) {
            ToastUtil.toast(R.string.share_success);
        }

        @Override
        public void onError(UiError uiError) {
            // The SDK's own error message is shown when it has one; otherwise the generic
            // share_failed text is used.
            if (uiError != null && !TextUtils.isEmpty(uiError.errorMessage)) {
                ToastUtil.toast(uiError.errorMessage);
            } else {
                ToastUtil.toast(R.string.share_failed);
            }
        }

        @Override
        public void onCancel() {
            ToastUtil.toast(R.string.share_cancel);
        }
    }
}
