/*
 * Sends text, a local image or a web page to a WeChat chat or to the timeline through the WeChat
 * SDK. Each public method builds a WXMediaMessage with its media object and an optional thumbnail,
 * then passes it to shareToWechat. shareToWechat checks that WeChat is installed, sends the
 * request and, on success, records the ShareEvent channel in WXEntryActivity.sChannel. The
 * URL-thumbnail overload of shareWebpageToWechat first downloads the thumbnail with Picasso behind
 * a progress dialog, then calls the Bitmap overload.
 */
package com.prinono.libbusiness.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.torneza.im.wxapi.WXEntryActivity;
import com.cydetec.common.utils.base.BitmapUtil;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.R;
import com.prinono.libbusiness.util.BitmapUtils;
import com.prinono.libbusiness.util.ToastUtil;
import com.prinono.libbusiness.view.MyProgressBar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class WeiXinShareUtil {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String NEW_APP_ID = "YOUR_NEW_WECHAT_APP_ID";

    /**
     * 512 KB, i.e. 524288 bytes: shareImgToWechat keeps inline image data only while it is smaller
     * than this, and relies on the file path alone otherwise.
     */
    public static final int IMAGE_SIZE_LIMIT = 512 * 1024;

    /**
     * Holds each pending Picasso target strongly until its callback runs. Picasso keeps only a
     * weak reference to a Target and could drop the request otherwise.
     */
    private static final Set<Target> sPendingTargets = new HashSet<>();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends the current millisecond time to the type, e.g. "img" at 12345 ms gives "img12345". A
     * null type gives just the digits.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享文本
     */
    public static void shareTextToWechat(Context context, String text, boolean toTimeline) {
        // Null or empty text sends nothing. The text is used both as the object's text and as the
        // message description.
        if (!TextUtils.isEmpty(text)) {
            WXTextObject textObject = new WXTextObject();
            textObject.text = text;
            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = textObject;
            message.description = text;
            shareToWechat(context, "text", message, toTimeline);
        }
    }

    /**
     * @param toTimeline true-- 朋友圈 false --好友
     */
    public static boolean shareImgToWechat(Context context, String filePath, boolean toTimeline) {
        // Returns false for a null path, a missing file or a file that cannot be decoded as a
        // bitmap; otherwise returns whether the send succeeded.
        if (filePath == null) {
            return false;
        }
        File f = new File(filePath);
        if (!f.exists()) {
            return false;
        }

        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(filePath);
        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        if (bmp != null) {
            // Tries JPEG quality 100, 90, 80, 70, 60 and 50, stopping at the first encoding under
            // IMAGE_SIZE_LIMIT. If all six are too large, the image data is dropped and only the
            // file path set above is sent.
            for (int quality = 100; quality >= 50; quality -= 10) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                imageObject.imageData = baos.toByteArray();
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (imageObject.imageData == null || imageObject.imageData.length < IMAGE_SIZE_LIMIT) {
                    break;
                } else {
                    imageObject.imageData = null;// dont be too big, we will use path to resend the image
                }
            }
            if (imageObject.imageData == null) {
                imageObject.setImagePath(filePath);
            }
        } else {
            return false;
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // The thumbnail is loaded from the file separately and recycled after compression. If it
        // cannot be loaded, the message goes without one.
        Bitmap bitmap = BitmapUtil.getBitmapFromFile(filePath, 150);
        if (bitmap != null) {
            byte[] result = BitmapUtils.compressBitmapToBytes(bitmap, 150, 20);
            msg.thumbData = result;
            bitmap.recycle();
        }
        return shareToWechat(context, "img", msg, toTimeline);
    }

    /**
     * 分享网页到微信
     */
    public static void shareWebpageToWechat(Context context, String url, String title, String description,
            Bitmap thumbBitmap, boolean toTimeline) {

        // An empty or null URL sends nothing; title and description may be null.
        if (!TextUtils.isEmpty(url)) {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = url;
            WXMediaMessage message = new WXMediaMessage(webPage);
            message.title = title;
            message.description = description;
            if (thumbBitmap != null) {
                byte[] result = BitmapUtils.compressBitmapToBytes(thumbBitmap, 150, 20);
                message.thumbData = result;
            }
            shareToWechat(context, "webpage", message, toTimeline);
        }
    }

    private static boolean shareToWechat(Context context, String type, WXMediaMessage message,
            boolean toTimeline) {
        boolean isSuccess;
        // A new IWXAPI is created for each send with APP_ID and the application context.
        // registerApp runs only once WeChat is found installed.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        if (api.isWXAppInstalled()) {
            api.registerApp(APP_ID);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(type);
            req.message = message;
            // True sends to the timeline scene and false to a chat. The recorded channel follows
            // the same choice: SHARE_FRIEND or SHARE_WEIXIN.
            req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            isSuccess = api.sendReq(req);
            if (isSuccess) {
                WXEntryActivity.sChannel = toTimeline ? ShareEvent.SHARE_FRIEND : ShareEvent.SHARE_WEIXIN;
            }
        } else {
            ToastUtil.toast(R.string.uninstall_wechat);
            isSuccess = false;
        }
        return isSuccess;
    }


    public static void shareWebpageToWechat(Context context, String url, String title, String description,
            String thumbBitmapUrl, boolean toTimeline) {
        // With no thumbnail URL the page is shared at once without a thumbnail; otherwise the
        // share waits for Picasso.
        if (TextUtils.isEmpty(thumbBitmapUrl)) {
            shareWebpageToWechat(context, url, title, description, (Bitmap)null, toTimeline);
        }else {
            final Dialog progressDialog = new MyProgressBar(context);
            progressDialog.show();
            Target target = new Target() {
                @Override
                public void onPrepareLoad(final Drawable placeHolderDrawable) {
                    progressDialog.dismiss();
                }

                @Override
                public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
                    sPendingTargets.remove(this);
                    progressDialog.dismiss();
                    shareWebpageToWechat(context, url, title, description, bitmap, toTimeline);
                }

                @Override
                public void onBitmapFailed(final Drawable errorDrawable) {
                    // A failed download still shares the page, just without a thumbnail.
                    sPendingTargets.remove(this);
                    progressDialog.dismiss();
                    shareWebpageToWechat(context, url, title, description, (Bitmap) null, toTimeline);
                }
            };
            sPendingTargets.add(target);
            Picasso.with(context.getApplicationContext()).load(thumbBitmapUrl).into(target);
        }
    }
}
