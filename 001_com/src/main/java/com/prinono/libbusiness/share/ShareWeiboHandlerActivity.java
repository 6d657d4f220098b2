/*
 * Shares a web card or a local picture to Weibo through the Weibo share SDK from a short-lived
 * activity, and reports the result as a SHARE_WEIBO ShareEvent. Callers use shareWebCard or
 * sharePicture, which start the activity with extras. onCreate registers the app, builds the media
 * object and hands it to shareToWeibo, which sends a multi-message or single-message request
 * depending on the Weibo app's supported API level. Weibo's reply comes back as an intent, through
 * onNewIntent or a recreated onCreate, and handleWeiboResponse turns it into an onResponse call
 * that posts the event and finishes.
 */
package com.prinono.libbusiness.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.R;
import com.prinono.libbusiness.util.BitmapUtils;
import com.prinono.libbusiness.util.ToastUtil;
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

import org.greenrobot.eventbus.EventBus;

/**
 *
 *
 * weibo
 *  分享给微博
 *
 */
public class ShareWeiboHandlerActivity extends Activity implements IWeiboHandler.Response {

    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    /**
     * Created and registered at the start of onCreate; onNewIntent and shareToWeibo depend on it
     * having been set there.
     */
    private IWeiboShareAPI mWeiboShareApi;
    private static final String KEY_TITLE = "title";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_TYPE = "type";
    private static final String KEY_URL = "url";
    private static final String KEY_THUMB_DATA = "thumb_data";
    private static final String KEY_BITMAP_PATH = "bitmap_path";

    /**
     * Values of the KEY_TYPE extra. onCreate reads a missing extra as -1, which matches neither.
     */
    private static final int TYPE_CARD = 0;
    private static final int TYPE_BITMAP = 1;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 发送网页类型微博
     *
     * @param context     上下文
     * @param title       卡片内容的标题
     * @param description 卡片内容
     * @param actionUrl   网页跳转页面
     * @param datas       图片数据
     */
    public static void shareWebCard(Context context, String title, String description,
                                    String actionUrl, byte[] datas) {
        // The thumbnail bytes travel in the intent. getWebPageObject replaces a null or empty
        // array with the app icon.
        Intent intent = new Intent(context, ShareWeiboHandlerActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_DESCRIPTION, description);
        intent.putExtra(KEY_URL, actionUrl);
        intent.putExtra(KEY_THUMB_DATA, datas);
        intent.putExtra(KEY_TYPE, TYPE_CARD);
        context.startActivity(intent);
    }

    /**
     * 发送图片类型微博
     *
     * @param context    上下文
     * @param bitmapPath 图片地址
     */
    public static void sharePicture(Context context, String bitmapPath) {
        Intent intent = new Intent(context, ShareWeiboHandlerActivity.class);
        intent.putExtra(KEY_BITMAP_PATH, bitmapPath);
        intent.putExtra(KEY_TYPE, TYPE_BITMAP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWeiboShareApi = WeiboShareSDK.createWeiboAPI(this, APP_KEY);
        boolean register = mWeiboShareApi.registerApp();
        // If registration fails, nothing is sent and the activity closes at once.
        if (!register) {
            ToastUtil.toast(R.string.blog_register_failed);
            finish();
        } else {
            Intent intent = getIntent();
            // A recreated activity, or a launch without KEY_TYPE, falls to the default branch.
            // There the Weibo reply in the intent is read only when the activity is being
            // recreated from saved state, so a recreation does not send the share again.
            int type = intent.getIntExtra(KEY_TYPE, -1);
            String title;
            switch (savedInstanceState == null ? type : -1) {
                case TYPE_CARD:
                    title = intent.getStringExtra(KEY_TITLE);
                    // An empty or null title sends no card. The other fields may be null and are
                    // turned into empty strings later.
                    if (!TextUtils.isEmpty(title)) {
                        byte[] data = intent.getByteArrayExtra(KEY_THUMB_DATA);
                        String description = intent.getStringExtra(KEY_DESCRIPTION);
                        String url = intent.getStringExtra(KEY_URL);
                        WebpageObject object = getWebPageObject(title, description, url, data);
                        shareToWeibo(this, object);
                    }
                    break;
                case TYPE_BITMAP:
                    String path = intent.getStringExtra(KEY_BITMAP_PATH);
                    // Only the path is placed in the ImageObject; the file is not decoded or
                    // checked here.
                    if (!TextUtils.isEmpty(path)) {
                        BaseMediaObject object = getImageObj(path);
                        shareToWeibo(this, object);
                    }
                    break;
                default:
                    if (savedInstanceState != null) {
                        mWeiboShareApi.handleWeiboResponse(intent, this);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo's reply arrives as a new intent to this existing activity, and handleWeiboResponse
        // parses it and calls onResponse.
        mWeiboShareApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        if (baseResp != null) {
            // Code 0 posts a true event. Codes 1 and 2 post false with a cancel or failure toast,
            // and the failure toast adds errMsg. Any other code posts nothing. Every path
            // finishes, including a null response.
            switch (baseResp.errCode) {
                case 0:
                    //分享成功
                    EventBus.getDefault().post(new ShareEvent(ShareEvent.SHARE_WEIBO, true));
                    ToastUtil.toast(R.string.share_success);
                    break;
                case 1:
                    //分享取消
                    EventBus.getDefault().post(new ShareEvent(ShareEvent.SHARE_WEIBO, false));
                    ToastUtil.toast(R.string.share_cancel);
                    break;
                case 2:
                    //分享失败
                    EventBus.getDefault().post(new ShareEvent(ShareEvent.SHARE_WEIBO, false));
                    ToastUtil.toast(getString(R.string.share_failed) + "Error Message: " + baseResp.errMsg);
                    break;
            }
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the activity half a second after any activity result, whether or not onResponse
        // has already run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();

            }
        }, 500);
    }

    /**
     * Posts no event in any outcome. A failed sendRequest or an unsupported Weibo app toasts and
     * finishes, while a successful send leaves the activity open for the reply.
     */
    private void shareToWeibo(Activity activity, BaseMediaObject object) {
        IWeiboShareAPI weiboShareAPI = mWeiboShareApi;
        if (weiboShareAPI.isWeiboAppSupportAPI()) {
            int supportApi = weiboShareAPI.getWeiboAppSupportAPI();
            // A Weibo app reporting an API level of 10351 or more gets a WeiboMultiMessage
            // request, and lower levels get the single-message form. Both carry the same media
            // object.
            if (supportApi >= 10351) {
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.mediaObject = object;
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // The transaction is the current time in milliseconds as a string, e.g. 1234
                // becomes "1234".
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                boolean result = weiboShareAPI.sendRequest(activity, request);
                if (!result) {
                    ToastUtil.toast(R.string.share_failed);
                    finish();
                }
            } else {
                WeiboMessage weiboMessage = new WeiboMessage();
                weiboMessage.mediaObject = object;
                SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.message = weiboMessage;
                boolean result = weiboShareAPI.sendRequest(activity, request);
                if (!result) {
                    ToastUtil.toast(R.string.share_failed);
                    finish();
                }
            }
        } else {
            ToastUtil.toast(R.string.weibo_share_unsupported);
            finish();
        }
    }

    /**
     * Builds the card with a fresh GUID as identify. Null text fields become empty strings, while
     * defaultText takes the title as given.
     */
    private WebpageObject getWebPageObject(String title, String description, String url, byte[] data) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title == null ? "" : title;
        mediaObject.description = description == null ? "" : description;
        mediaObject.actionUrl = url == null ? "" : url;
        mediaObject.defaultText = title;
        // Without thumbnail bytes, the app link icon is decoded and compressed with
        // BitmapUtils.compressBitmapToBytes(bitmap, 150, 20), the same call the WeChat thumbnails
        // use.
        if (data == null || data.length == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app_link_home);
            data = BitmapUtils.compressBitmapToBytes(bitmap, 150, 20);
        }
        mediaObject.thumbData = data;
        return mediaObject;
    }

    private BaseMediaObject getImageObj(String bitmapPath) {
        ImageObject imageObject = new ImageObject();
        imageObject.imagePath = bitmapPath;
        return imageObject;
    }
}
