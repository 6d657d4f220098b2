/*
 * Sends a web card or a local image to the Weibo client through the Weibo SDK and reports the
 * outcome to ShareManager listeners. Callers use shareWebCard or sharePicture, which pack the
 * content into intent extras and start this activity. onCreate registers the app, reads the
 * extras, builds the media object and hands it to shareToWeibo. The client's reply arrives through
 * onNewIntent, or through the stored intent after recreation, and onResponse turns it into
 * onShareResult and a toast before finishing. Registration, support and send failures also call
 * onShareResult(false) and finish.
 */
package com.cydetec.alliance.share.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.cydetec.alliance.share.MultiAppHelper;
import com.cydetec.alliance.share.R;
import com.cydetec.alliance.share.ShareChannel;
import com.cydetec.alliance.share.ShareManager;
import com.cydetec.alliance.share.util.BitmapUtil;
import com.cydetec.alliance.share.util.BitmapUtils;
import com.cydetec.router2.annotation.Route;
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

import java.util.ArrayList;

@Route(
        value = {
                ShareWeiboHandlerActivity.ROUTER_URI_FOR_ALLIANCE,
                ShareWeiboHandlerActivity.ROUTER_URI_FOR_LINK
        }
)
public class ShareWeiboHandlerActivity extends Activity implements IWeiboHandler.Response {

    /**
     * router pattern
     */
    public static final String ROUTER_URI_FOR_ALLIANCE = "lianjiaalliance://main/shareWeibo";

    /**
     * router pattern
     */
    public static final String ROUTER_URI_FOR_LINK = "lianjialink://main/shareWeibo";

    // Extra keys written by the static starters and read back in onCreate; both sides must use the
    // same constants.
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_URL = "url";
    public static final String KEY_THUMB_DATA = "thumb_data";
    public static final String KEY_TYPE = "type";
    public static final String KEY_BITMAP_PATH = "bitmap_path";
    /**
     * 微博分享成功的url
     */
    public static final String KEY_SUCC_URL = "share_success_url";
    // Values for KEY_TYPE that choose the branch in onCreate; a missing type reads as -1 and
    // matches neither.
    public static final int TYPE_CARD = 0;      //卡片
    public static final int TYPE_BITMAP = 1;    //图片
    /**
     * Weibo open sdk api
     */
    private IWeiboShareAPI mWeiboShareApi;
    /**
     * 微博分享成功的url
     */
    private ArrayList<String> mShareSuccUrl;

    // Builds the card extras and starts this activity. FLAG_ACTIVITY_NEW_TASK allows the caller to
    // pass any Context, not only an Activity. A null or empty title later makes onCreate send
    // nothing.
    public static void shareWebCard(Context context, String title, String description, String url, byte[] thumbData, ArrayList<String> sharesucc_url) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_DESCRIPTION, description);
        bundle.putString(KEY_URL, url);
        bundle.putByteArray(KEY_THUMB_DATA, thumbData);
        bundle.putInt(KEY_TYPE, TYPE_CARD);
        bundle.putStringArrayList(KEY_SUCC_URL, sharesucc_url);
        Intent mIntent = new Intent(context, ShareWeiboHandlerActivity.class);
        mIntent.putExtras(bundle);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    // Same as shareWebCard but for an image file: only the path travels in the intent, not the
    // bitmap.
    public static void sharePicture(Context context, String bitmap_path, ArrayList<String> sharesucc_url) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BITMAP_PATH, bitmap_path);
        bundle.putInt(KEY_TYPE, TYPE_BITMAP);
        bundle.putStringArrayList(KEY_SUCC_URL, sharesucc_url);
        Intent intent = new Intent(context, ShareWeiboHandlerActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建微博 SDK 接口实例
        mWeiboShareApi = WeiboShareSDK.createWeiboAPI(this, MultiAppHelper.getWeiboKey(this));
        // 注册第三方应用到微博客户端
        if (!mWeiboShareApi.registerApp()) {
            // With false, onShareResult notifies no one but still clears the transient listener
            // before the activity closes.
            onShareResult(ShareChannel.SHARE_WEIBO, false);
            Toast.makeText(this, R.string.share_blog_register_failed, Toast.LENGTH_LONG).show();
            finish();
        } else {
            Intent intent = getIntent();
            // Read before the switch so that onShareResult can pass it on success, both for a
            // fresh send and for a reply handled after recreation.
            mShareSuccUrl = intent.getStringArrayListExtra(KEY_SUCC_URL);
            int type = intent.getIntExtra(KEY_TYPE, -1);

            // On recreation savedInstanceState is non-null, so the switch is forced to -1. The
            // request is not sent a second time, and the default branch hands the stored intent to
            // the SDK to read any reply instead. On a fresh start with an unknown type, no branch
            // sends anything.
            switch (savedInstanceState == null ? type : -1) {
                case TYPE_CARD: {
                    String title = intent.getStringExtra(KEY_TITLE);
                    if (!TextUtils.isEmpty(title)) {
                        String description = intent.getStringExtra(KEY_DESCRIPTION);
                        String url = intent.getStringExtra(KEY_URL);
                        byte[] thumbData = intent.getByteArrayExtra(KEY_THUMB_DATA);
                        WebpageObject webpageObject = getWebPageObject(title, description, url, thumbData);
                        shareToWeibo(this, webpageObject);
                    }
                    break;
                }
                case TYPE_BITMAP: {
                    String path = intent.getStringExtra(KEY_BITMAP_PATH);
                    if (!TextUtils.isEmpty(path)) {
                        BaseMediaObject imageObject = getImageObj(path);
                        shareToWeibo(this, imageObject);
                    }
                    break;
                }
                default:
                    if (savedInstanceState != null) {
                        mWeiboShareApi.handleWeiboResponse(getIntent(), this);
                    }
                    break;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 从微博返回到当前应用时，接收微博客户端返回的数据
        mWeiboShareApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (baseResponse != null) {
            // Codes other than 0, 1 and 2 report nothing and leave the transient listener in
            // place. The activity still finishes below, as it does for a null response.
            switch (baseResponse.errCode) {
                case 0: // 成功
                    onShareResult(ShareChannel.SHARE_WEIBO, true);
                    Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG).show();
                    break;
                case 1: // 取消
                    onShareResult(ShareChannel.SHARE_WEIBO, false);
                    Toast.makeText(this, R.string.share_cancel, Toast.LENGTH_LONG).show();
                    break;
                case 2: // 失败
                    onShareResult(ShareChannel.SHARE_WEIBO, false);
                    Toast.makeText(this, R.string.share_failed, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishing is posted with a 500 ms delay to the current thread's looper instead of
        // happening at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }


    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     * 当 {@link IWeiboShareAPI#getWeiboAppSupportAPI()} >= 10351 时使用多消息请求，否则使用单消息请求。
     */
    private void shareToWeibo(Activity context, BaseMediaObject baseMediaObject) {
        IWeiboShareAPI weiboShareAPI = this.mWeiboShareApi;

        // A client that is absent or reports no API support is treated as a failed share and gets
        // its own message.
        if (weiboShareAPI.isWeiboAppSupportAPI()) {
            int supportApi = weiboShareAPI.getWeiboAppSupportAPI();
            // Clients at or above this API level get the multi-message request; older ones get the
            // single-message form with the same media object.
            if (supportApi >= 10351) {

                WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                weiboMultiMessage.mediaObject = baseMediaObject;

                // 用transaction唯一标识一个请求
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // The current time in milliseconds serves as the transaction id, so two sends
                // within the same millisecond would share it.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMultiMessage;
                // A true return only means the request went out. The activity stays open until
                // onResponse or onActivityResult finishes it.
                if (!weiboShareAPI.sendRequest(context, request)) {
                    onShareResult(ShareChannel.SHARE_WEIBO, false);
                    Toast.makeText(this, R.string.share_failed, Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                WeiboMessage weiboMessage = new WeiboMessage();
                weiboMessage.mediaObject = baseMediaObject;

                SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.message = weiboMessage;

                if (!weiboShareAPI.sendRequest(context, request)) {
                    onShareResult(ShareChannel.SHARE_WEIBO, false);
                    Toast.makeText(this, R.string.share_failed, Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        } else {
            onShareResult(ShareChannel.SHARE_WEIBO, false);
            Toast.makeText(this, R.string.share_weibo_share_unsupported, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private WebpageObject getWebPageObject(String title, String description, String url, byte[] thumbData) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        // Null fields become empty strings, while defaultText takes the title unchanged. onCreate
        // only calls this with a non-empty title.
        mediaObject.title = title == null ? "" : title;
        mediaObject.description = description == null ? "" : description;
        mediaObject.actionUrl = url == null ? "" : url;
        mediaObject.defaultText = title;
        // A missing or zero-length thumbnail is replaced by the default thumb from BitmapUtil,
        // compressed to bytes by BitmapUtils with the arguments shown.
        if (thumbData == null || thumbData.length == 0) {
            mediaObject.thumbData = BitmapUtils.compressBitmapToBytes(BitmapUtil.getDefThumb(getApplicationContext()), 150, 20);
        } else {
            mediaObject.thumbData = thumbData;
        }

        return mediaObject;
    }


    private BaseMediaObject getImageObj(String imagePath) {
        ImageObject imageObject = new ImageObject();
        // Only the file path is set; no image bytes are loaded here.
        imageObject.imagePath = imagePath;
        return imageObject;
    }

    // Listeners hear only about success, each receiving mShareSuccUrl, which is null when the
    // extra was absent or registration failed before it was read. The transient listener is
    // removed after every call, success or not, so it fires for at most one share.
    private void onShareResult(int shareType, boolean succes) {
        if (succes) {
            if (ShareManager.getInstance().getStateListener() != null) {
                // 分享成功回调
                ShareManager.getInstance().getStateListener().onShareSucc(shareType, mShareSuccUrl);
            }
            if (ShareManager.getInstance().getTransientStateListener() != null) {
                ShareManager.getInstance().getTransientStateListener().onShareSucc(shareType, mShareSuccUrl);
            }
        }
        ShareManager.getInstance().removeTransientStateListener();
    }
}
