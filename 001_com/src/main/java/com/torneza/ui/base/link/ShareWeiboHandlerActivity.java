/*
 * Activity that shares content to Weibo through the Weibo share SDK and reports the outcome. Its
 * two static share methods start it with a type extra and either a local image path or card
 * fields: title, description, link, image URL and bitmap. onCreate registers with the Weibo client
 * and builds the media object from those extras. A card thumbnail comes from the passed bitmap,
 * from the image URL loaded through Picasso behind a progress dialog, or from the app icon. The
 * Weibo client's result arrives through onNewIntent or a recreated activity, and onResponse shows
 * a toast and finishes.
 */
package com.torneza.ui.base.link;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.torneza.analytics.AnalyticsAgent;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.ui.widget.MyProgressBar;
import com.torneza.ui.widget.ShareDialog;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;
import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * 微博分享回调
 *
 */

public class ShareWeiboHandlerActivity extends Activity implements IWeiboHandler.Response {

    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String KEY_BITMAP = "bitmap";
    private static final String KEY_BITMAP_PATH = "bitmap_path";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_IMAGE_URL = "image_url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TYPE = "type";
    private static final String KEY_URL = "url";

    /**
     * Values of the KEY_TYPE extra that choose the branch in onCreate.
     */
    private static final int TYPE_BITMAP = 1; //分享本地图片
    private static final int TYPE_CARD = 0; //分享名片

    /**
     * 微博微博分享接口实例
     */
    private IWeiboShareAPI mWeiboShareApi;
    /** Picasso holds a target only weakly: held here until the thumbnail is loaded. */
    private Target mThumbTarget;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 分享名片
     */
    public static void share(Context context, ShareDialog.ShareToThirdAppBean shareBean) {
        Intent intent = new Intent(context, ShareWeiboHandlerActivity.class);
        intent.putExtra(KEY_TITLE, shareBean.mTitle);
        intent.putExtra(KEY_DESCRIPTION, shareBean.mDesc);
        intent.putExtra(KEY_URL, shareBean.mWebUrl);
        intent.putExtra(KEY_IMAGE_URL, shareBean.mImageUrl);
        intent.putExtra(KEY_BITMAP, shareBean.mBitmap);
        // The bitmap extra is checked first in onCreate; the image URL is used only when no bitmap
        // was passed.
        intent.putExtra(KEY_TYPE, TYPE_CARD);
        context.startActivity(intent);
    }

    /**
     * 分享图片
     */
    public static void share(Context context, String bitmapPath) {
        Intent intent = new Intent(context, ShareWeiboHandlerActivity.class);
        intent.putExtra(KEY_BITMAP_PATH, bitmapPath);
        intent.putExtra(KEY_TYPE, TYPE_BITMAP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建微博分享接口实例
        mWeiboShareApi = WeiboShareSDK
                .createWeiboAPI(this, APP_KEY);

        // 注册第三方应用到微博客户端中
        if (!mWeiboShareApi.registerApp()) {
            // If registration fails, nothing is shared and the activity closes at once.
            ToastUtil.toast(R.string.blog_register_failed);
            finish();
        } else {

            Intent intent = getIntent();
            // Intents started by share() always carry a type. Any other intent, or a recreated
            // activity, falls through to the default branch.
            int type = intent.getIntExtra(KEY_TYPE, -1);
            // Saved state forces -1, so a recreated activity never shares again; for example, type
            // 1 with saved state goes to the default branch.
            switch (savedInstanceState == null ? type : -1) {
                // 分享普通图片
                case TYPE_BITMAP:
                    String bitmapPath = intent.getStringExtra(KEY_BITMAP_PATH);
                    // Nothing is shared when the path is empty.
                    if (!TextUtils.isEmpty(bitmapPath)) {
                        shareToWeibo(this, getImageObj(bitmapPath));
                    }
                    break;

                // 分享房源卡片
                case TYPE_CARD:
                    String title = intent.getStringExtra(KEY_TITLE);
                    // A card is shared only when it has a title.
                    if (!TextUtils.isEmpty(title)) {
                        Bitmap bitmap = intent.getParcelableExtra(KEY_BITMAP);
                        String desc = intent.getStringExtra(KEY_DESCRIPTION);
                        String url = intent.getStringExtra(KEY_URL);
                        String imageurl = intent.getStringExtra(KEY_IMAGE_URL);
                        if (bitmap != null) {
                            // The passed bitmap is shrunk to thumbnail bytes with the same
                            // arguments used for every thumbnail here.
                            shareToWeibo(this, getWebPageObject(title, desc, url,
                                    Tools.revitionImageSize(bitmap, 150, 32 * 40 * 16)));
                        } else {
                            shareToWeibo(this, title, desc, url, imageurl);
                        }
                    }
                    break;

                default:

                    // 由微博客户端唤起时，处理分享结果
                    if (savedInstanceState != null) {
                        // handleWeiboResponse calls back onResponse on this activity.
                        mWeiboShareApi.handleWeiboResponse(intent, this);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //微博客户端返回的分享结果在这里接收
        mWeiboShareApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        if (baseResp != null) {
            switch (baseResp.errCode) {
                // Only codes 0, 1 and 2 show a toast; any other code, or a null response, just
                // finishes.
                case 0: // 成功
                    ToastUtil.toast(R.string.share_success);
                    AnalyticsAgent.onEvent("share_weibo_suc");
                    break;
                case 1: // 取消
                    ToastUtil.toast(R.string.share_cancel);
                    break;
                case 2: // 失败
                    ToastUtil.toast(getString(R.string.share_failed) + "Error Message: " + baseResp.errMsg);
                    break;
            }
        }
        finish();
    }

    /**
     * 返回本页面后延迟关闭
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After any activity result, the activity closes after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    private void shareToWeibo(Activity activity, String title, String desc, String url, final String imageurl) {
        // Without an image URL, null thumbnail bytes make getWebPageObject fall back to the app
        // icon.
        if (TextUtils.isEmpty(imageurl)) {
            shareToWeibo(activity, getWebPageObject(title, desc, url, null));
        } else {

            final Dialog dialog = new MyProgressBar(activity);
            dialog.show();

            // The target shares whether or not the image loads, and dismisses the dialog in both
            // cases, so the progress dialog never stays up.
            mThumbTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    shareToWeibo(activity, getWebPageObject(title, desc, url,
                            Tools.revitionImageSize(bitmap, 150, 32 * 40 * 16)));
                    dialog.dismiss();
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    shareToWeibo(activity, getWebPageObject(title, desc, url, null));
                    dialog.dismiss();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // Loading uses the application-wide Picasso instance; the field above keeps the target
            // alive until a callback fires.
            CydetecImageLoader.getInstance(MyApplication.getInstance())
                    .load(Uri.parse(imageurl)).into(mThumbTarget);
        }
    }

    private void shareToWeibo(Activity activity, BaseMediaObject object) {
        // 检查微博客户端是否支持分享，不支持时提示并关闭页面
        IWeiboShareAPI weiboShareAPI = mWeiboShareApi;
        // A client that does not support the API gets a toast and the activity closes without
        // sending.
        if (weiboShareAPI.isWeiboAppSupportAPI()) {

            // 初始化微博的分享消息
            if (weiboShareAPI.getWeiboAppSupportAPI() >= 10351) {
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.mediaObject = object;

                // 发送请求消息到微博，唤起微博分享界面
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // The current time in milliseconds serves as the transaction id.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                boolean ret = weiboShareAPI.sendRequest(activity, request);
                // On a successful send the activity stays open to wait for the client's result.
                if (!ret) {
                    ToastUtil.toast(R.string.share_failed);
                    finish();
                }
            } else {
                WeiboMessage weiboMessage = new WeiboMessage();
                weiboMessage.mediaObject = object;
                SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.message = weiboMessage;
                boolean ret = weiboShareAPI.sendRequest(activity, request);
                if (!ret) {
                    ToastUtil.toast(R.string.share_failed);
                    finish();
                }
            }
        } else {
            ToastUtil.toast(R.string.weibo_share_unsupported);
            finish();
        }
    }

    private WebpageObject getWebPageObject(String title, String description, String actionUrl, byte[] bytes) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        // Null title and description become empty strings, but defaultText takes the raw title,
        // which may be null.
        mediaObject.title = title == null ? "" : title;
        mediaObject.description = description == null ? "" : description;

        // A null link becomes an empty string.
        actionUrl = actionUrl == null ? "" : actionUrl;
        mediaObject.actionUrl = actionUrl;
        mediaObject.defaultText = title;
        // Null or empty thumbnail bytes are replaced by the app icon, shrunk with the same
        // arguments as other thumbnails.
        if (bytes == null || bytes.length == 0) {
            //没有缩略图时使用应用图标
            bytes = Tools.revitionImageSize(BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon_app_link_home), 150, 32 * 40 * 16);
        }
        mediaObject.thumbData = bytes;

        return mediaObject;
    }

    private BaseMediaObject getImageObj(String bitmapPath) {
        ImageObject imageObject = new ImageObject();
        // A local image is shared by file path alone, with no thumbnail bytes.
        imageObject.imagePath = bitmapPath;
        return imageObject;
    }
}
