/*
 * Builds WeChat share requests for text, images and web pages, and composes the share URLs, image
 * URLs and text used for house listings. Each public share method wraps its payload in a
 * WXMediaMessage and passes it to shareToWechat, which checks that WeChat is installed, registers
 * the app and sends the request either to Moments or to a chat. The webpage variant that takes a
 * thumbnail URL first loads the image with a progress dialog shown. It keeps its Target in a
 * static set until a callback fires, then continues through the Bitmap variant. The content
 * helpers fill string resource templates through Tools.getReleaseString.
 */
package com.torneza.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.SurveyInfoVo;
import com.torneza.ui.widget.MyProgressBar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ShareUtil {

    //老版微信
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    //新版微信
    public static final String NEW_APP_ID = "YOUR_NEW_WECHAT_APP_ID";
    /** Picasso holds a target only weakly: these are held until their thumbnail is loaded. */
    private static final Set<Target> sPendingTargets = new HashSet<>();

    /**
     * 分享文字到微信好友or朋友圈
     *
     * @param text
     * @param isCircle
     */
    public static void shareTextToWechat(String text, boolean isCircle) {
        // Empty text does nothing: no request is sent and no toast is shown.
        if (!Tools.isEmpty(text)) {
            WXTextObject textObj = new WXTextObject();
            textObj.text = text;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            // The same text also serves as the message description.
            msg.description = text;

            shareToWechat("text", msg, isCircle);
        }
    }

    /**
     * 分享图片到微信好友or朋友圈
     *
     * @param source
     * @param isCircle
     */
    public static void shareImgToWechat(Bitmap source, boolean isCircle) {
        if (source != null) {
            WXImageObject imgObj = new WXImageObject(source);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // The thumbnail is computed before the bitmap is recycled, because a recycled Bitmap
            // can no longer be read.
            msg.thumbData = Tools.revitionImageSize(source, 150, 20480);

            if (source != null) {
                // The caller's bitmap is recycled here, so the caller must not draw or reuse it
                // after this call.
                source.recycle();
            }

            shareToWechat("img", msg, isCircle);
        }
    }

    /**
     * 分享图片到微信好友or朋友圈
     *
     * @param source
     * @param isCircle
     */
    public static void shareImgToWechat(String source, boolean isCircle) {
        if (source != null) {
            File file = new File(source);
            // A path to a missing file is a silent no-op.
            if (file.exists()) {
                WXImageObject imgObj = new WXImageObject();
                // The image is passed by path, so WeChat reads the file itself rather than
                // receiving its bytes in the message.
                imgObj.setImagePath(source);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                // A decoded copy is used only for the thumbnail and is recycled at once; if
                // decoding fails, the message is sent without a thumbnail.
                Bitmap bitmap = Tools.getBitmap(source, 150, true);
                if (bitmap != null) {
                    msg.thumbData = Tools.revitionImageSize(bitmap, 150, 20480);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }

                shareToWechat("img", msg, isCircle);
            }
        }
    }

    /**
     * 分享网页到微信好友or朋友圈
     *
     * @param url         网页链接url
     * @param title
     * @param description
     * @param thumb       缩略图
     * @param isCircle
     */
    public static void shareWebpageToWechat(String url, String title, String description, Bitmap thumb, boolean isCircle) {
        // An empty url sends nothing.
        if (!Tools.isEmpty(url)) {
            WXWebpageObject webpageObj = new WXWebpageObject();
            webpageObj.webpageUrl = url;

            WXMediaMessage msg = new WXMediaMessage(webpageObj);
            msg.title = Tools.trim(title);
            msg.description = Tools.trim(description);
            if (thumb != null) {
                // Unlike shareImgToWechat, thumb is not recycled here, so the caller keeps
                // ownership of it.
                msg.thumbData = Tools.revitionImageSize(thumb, 150, 20480);
            }

            shareToWechat("webpage", msg, isCircle);
        }
    }

    /**
     * 分享网页到微信好友or朋友圈
     *
     * @param context
     * @param url           网页链接url
     * @param title
     * @param description
     * @param thumbUrl      缩略图
     * @param isCircle
     */
    public static void shareWebpageToWechat(final Context context, final String url, final String title, final String description,
                                            final String thumbUrl, final boolean isCircle) {
        // Without a thumbnail URL the share goes out at once, with no dialog and no image load.
        if (Tools.isEmpty(thumbUrl)) {
            shareWebpageToWechat(url, title, description, null, isCircle);

        } else {
            // The dialog needs a context that can host a dialog, such as an Activity.
            final Dialog progressDialog = new MyProgressBar(context);
            progressDialog.show();
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // A failed load still shares, just without a thumbnail, so a bad thumbnail URL
                    // cannot block the share.
                    sPendingTargets.remove(this);
                    progressDialog.dismiss();
                    shareWebpageToWechat(url, title, description, bitmap, isCircle);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    sPendingTargets.remove(this);
                    progressDialog.dismiss();
                    shareWebpageToWechat(url, title, description, null, isCircle);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    progressDialog.dismiss();
                }
            };
            // The target is added before load starts, so a callback that fires during into() can
            // still find and remove it.
            sPendingTargets.add(target);
            CydetecImageLoader.getInstance(MyApplication.getInstance()).load(thumbUrl).into(target);
        }
    }

    private static void shareToWechat(String type, WXMediaMessage msg, boolean isCircle) {
        final String appId = APP_ID;

        // The API object is created on each call from the application instance; registerApp runs
        // only after the install check passes.
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), appId, true);
        if (api.isWXAppInstalled()) {
            api.registerApp(appId);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(Tools.trim(type));
            req.message = msg;
            // isCircle true posts to Moments (timeline); false sends to a chat session.
            req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);

        } else {
            // When WeChat is not installed, only a toast is shown and the message is dropped.
            ToastUtil.toast(R.string.uninstall_wechat);
        }
    }

    private static String buildTransaction(String type) {
        // The type is prefixed to the current millis, e.g. "img" with 123456 gives "img123456"; a
        // null type gives just the millis.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 新二手房wap详情页
     *
     * @param mUrl
     * @param houseCode
     * @param buyOrRent
     * @return
     */
    public static String getHouseShareWapUrl(String mUrl, String houseCode, int buyOrRent, String agentId) {
        // With an empty mUrl the URL is built from houseCode, buyOrRent and agentId; otherwise
        // from the trimmed mUrl plus agentId.
        return Tools.isEmpty(mUrl) ? UriUtil.getUriAgentHouseWap(houseCode, buyOrRent, agentId) : UriUtil.getUriAgentHouseWapNew(Tools.trim(mUrl), agentId);
    }

    /**
     * 二手房图片地址
     *
     * @param data
     * @return
     */
    public static String getHouseShareImgUrl(ArrayList<SurveyInfoVo> data) {
        String imgUrl = null;
        // Only the first item's image is used, requested at 150×150; a null or empty list gives
        // null.
        if (data != null && !data.isEmpty()) {
            imgUrl = UriUtil.getImageUrl(data.get(0).img, 150, 150);
        }
        return imgUrl;
    }

    /**
     * wap分享出售文案
     *
     * @param comm_name 小区名
     * @param housetype 户型
     * @param size      面积
     * @param value     单价
     * @return
     */
    public static String getHouseShareSellContent(String comm_name, String housetype, String size, String value) {
        // The four values fill the template's placeholders in the order they are passed.
        return Tools.getReleaseString(UIUtils.getString(R.string.sell_house_share_content_new), comm_name, housetype, size, value).toString();
    }

    /**
     * wap分享出租文案
     *
     * @param comm_name 小区名
     * @param housetype 户型
     * @param size      面积
     * @param rental    租金/月
     * @return
     */
    public static String getHouseShareRentContent(String comm_name, String housetype, String size, String rental) {
        return Tools.getReleaseString(UIUtils.getString(R.string.rent_house_share_content_new), comm_name, housetype, size, rental).toString();
    }

    /**
     * 经纪人短信分享wap出售文案  参数不按顺序，顺序为：comm_name，houstype,size,num,value,orientation mUrl
     *
     * @return
     */
    public static String getHouseShareSellSmsContent(String comm_name, String housetype, String size, String num, String value, String orientation, String mUrl) {
        return Tools.getReleaseString(UIUtils.getString(R.string.sell_house_sms_share_content), comm_name, housetype, size, num, value, orientation, mUrl).toString();
    }

    /**
     * 经纪人短信分享wap出租文案   参数不按顺序，顺序为：comm_name，houstype,size,value,orientation mUrl
     *
     * @param comm_name
     * @param housetype
     * @param size
     * @param value
     * @param orientation
     * @param mUrl
     * @return
     */
    public static String getHouseShareRentSmsContent(String comm_name, String housetype, String size, String value, String orientation, String mUrl) {
        return Tools.getReleaseString(UIUtils.getString(R.string.rent_house_sms_share_content), comm_name, housetype, size, value, orientation, mUrl).toString();
    }
}
