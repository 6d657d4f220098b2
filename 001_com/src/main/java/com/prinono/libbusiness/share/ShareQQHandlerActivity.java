/*
 * Runs a short-lived activity that shares either a local image or a link card to QQ or Qzone
 * through the Tencent SDK and reports the outcome. The static shareToQQ and shareToQzone helpers
 * pack their arguments into intent extras and start the activity. onCreate reads the extras back,
 * picks a Tencent call and passes it a QQShareCallBack tagged with the matching ShareEvent
 * channel. The SDK's reply arrives in onActivityResult, which hands it to that callback and closes
 * the activity, and the callback posts a ShareEvent and shows a toast.
 */
package com.prinono.libbusiness.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.R;
import com.prinono.libbusiness.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 *
 *
 * qzone and qqfriend handler
 *
 */
public class ShareQQHandlerActivity extends Activity{
    /**
     * One Tencent instance per process, created lazily by getTencent with the application context
     * and shared by every share.
     */
    private static Tencent sTencent;
    /**
     * Set in onCreate before any share call, and read by onActivityResult to route the SDK reply.
     */
    private QQShareCallBack mCallBack;
    public static final int TYPE_QQ = 0;
    public static final int TYPE_QZONE = 1;
    public static final String KEY_IMAGE_PATH = "image_path";
    public static final String KEY_TYPE = "type";

    public static final String KEY_TITLE = "title";
    public static final String KEY_SUMMERY = "summery";
    public static final String KEY_URL = "url";
    public static final String KEY_IMAGE_URL = "image_url";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The outer null test skips the lock once the instance exists, and the inner test stops two
     * racing threads from each creating one.
     */
    public static Tencent getTencent(Context applicationContext) {
        if (sTencent == null) {
            synchronized (ShareQQHandlerActivity.class) {
                if (sTencent == null) {
                    sTencent = Tencent.createInstance("YOUR_QQ_APP_ID", applicationContext);
                }
            }
        }
        return sTencent;
    }

    /**
     * A non-null image path extra is what makes onCreate take the image branch.
     */
    public static void shareToQQ(Context context,String path) {
        Intent intent = new Intent(context,ShareQQHandlerActivity.class);
        intent.putExtra(KEY_IMAGE_PATH,path);
        intent.putExtra(KEY_TYPE,TYPE_QQ);
        context.startActivity(intent);
    }

    public static void shareToQzone(Context context,String path) {
        Intent intent = new Intent(context,ShareQQHandlerActivity.class);
        intent.putExtra(KEY_IMAGE_PATH,path);
        intent.putExtra(KEY_TYPE,TYPE_QZONE);
        context.startActivity(intent);
    }

    /**
     * No image path extra is set, so onCreate takes the title, summary and URL branch.
     */
    public static void shareToQzone(Context context,String title,String summary,
                                    String targetUrl,String imageUrl) {
        Intent intent = new Intent(context,ShareQQHandlerActivity.class);
        intent.putExtra(KEY_TITLE,title);
        intent.putExtra(KEY_SUMMERY,summary);
        intent.putExtra(KEY_URL,targetUrl);
        intent.putExtra(KEY_IMAGE_URL,imageUrl);
        intent.putExtra(KEY_TYPE,TYPE_QZONE);
        context.startActivity(intent);
    }

    public static void shareToQQ(Context context,String title,String summary,
                                    String targetUrl,String imageUrl) {
        Intent intent = new Intent(context,ShareQQHandlerActivity.class);
        intent.putExtra(KEY_TITLE,title);
        intent.putExtra(KEY_SUMMERY,summary);
        intent.putExtra(KEY_URL,targetUrl);
        intent.putExtra(KEY_IMAGE_URL,imageUrl);
        intent.putExtra(KEY_TYPE,TYPE_QQ);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResultData dispatches the result to mCallBack, and the activity then finishes
        // whatever the outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, mCallBack);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        String path = intent.getStringExtra(KEY_IMAGE_PATH);
        // A missing type defaults to QQ. Any value other than TYPE_QQ gets the Qzone channel on
        // its callback, but only 0 and 1 lead to a share call below.
        int type = intent.getIntExtra(KEY_TYPE,TYPE_QQ);
        if (type == TYPE_QQ) {
            mCallBack = new QQShareCallBack(ShareEvent.SHARE_QQ);
        } else {
            mCallBack = new QQShareCallBack(ShareEvent.SHARE_QZONE);
        }
        // A non-null image path wins over any title or URL extras that are also present.
        if (path != null) {
            if (type == TYPE_QQ) {
                Bundle params = new Bundle();
                params.putString("imageLocalUrl", path);
                params.putString("appName", getString(R.string.link));
                params.putInt("req_type", 5);
                getTencent(getApplicationContext()).shareToQQ(this, params, mCallBack);
            } else if (type == TYPE_QZONE) {
                Bundle params = new Bundle();
                params.putString("imageLocalUrl", path);
                params.putString("appName", getString(R.string.link));
                params.putInt("req_type", 5);
                params.putInt("cflag", 1);
                getTencent(getApplicationContext()).shareToQQ(this, params, mCallBack);
            }
        } else {
            String title = intent.getStringExtra(KEY_TITLE);
            String summary = intent.getStringExtra(KEY_SUMMERY);
            String targetUrl = intent.getStringExtra(KEY_URL);
            String imageUrl = intent.getStringExtra(KEY_IMAGE_URL);
            if (type == TYPE_QQ) {
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", title);
                params.putString("summary", summary);
                params.putString("targetUrl", targetUrl);
                params.putString("imageUrl", imageUrl);
                params.putString("appName", getString(R.string.link));
                getTencent(getApplicationContext()).shareToQQ(this, params, mCallBack);
            } else if (type == TYPE_QZONE) {
                // 分享到QQ空间
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                // Qzone receives empty strings in place of null text. Its image goes in a list,
                // which stays empty when imageUrl is null or empty. The QQ branch above passes
                // nulls through as they are.
                params.putString("title", title == null ? "" : title);
                params.putString("summary", summary == null ? "" : summary);
                params.putString("targetUrl", targetUrl == null ? "" : targetUrl);
                ArrayList<String> imageUrls = new ArrayList<>();
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageUrls.add(imageUrl);
                }
                params.putStringArrayList("imageUrl",imageUrls);
                getTencent(getApplicationContext()).shareToQzone(this, params, mCallBack);
            }
        }
    }

    /**
     * Reports a share's outcome for one channel, where mChannel is a ShareEvent constant fixed at
     * construction.
     */
    public static class QQShareCallBack implements IUiListener {
        private  int mChannel;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public QQShareCallBack(int channel) {
            mChannel = channel;
        }

        @Override
        public void onComplete(Object o) {
            // Success posts a true event before the toast, e.g. new ShareEvent(SHARE_QQ, true) for
            // a QQ share.
            EventBus.getDefault().post(new ShareEvent(mChannel,true));
            ToastUtil.toast(R.string.share_success);
        }

        @Override
        public void onError(UiError uiError) {
            EventBus.getDefault().post(new ShareEvent(mChannel,false));
            String errorTip;
            // Shows the SDK's own error message when there is one, else the generic failure
            // string. A false event is posted either way.
            if (uiError != null && !TextUtils.isEmpty(uiError.errorMessage)) {
                errorTip = uiError.errorMessage;
                ToastUtil.toast(errorTip);
            } else {
                ToastUtil.toast(R.string.share_failed);
            }
        }

        @Override
        public void onCancel() {
            // Cancelling posts no ShareEvent, so subscribers hear only about success and error
            // from this callback.
            ToastUtil.toast(R.string.share_cancel);
        }
    }
}
