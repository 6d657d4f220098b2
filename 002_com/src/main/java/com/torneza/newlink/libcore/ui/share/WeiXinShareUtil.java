/*
 * Sends share messages to WeChat through its open SDK. For a web page share with a thumbnail
 * address, it first loads the thumbnail with Picasso and holds the target in sPendingTargets until
 * the load ends. shareWebpage then builds a mini program or web page message. A picture share
 * decodes its file only to make the thumbnail. Both paths end in send, which checks that WeChat is
 * installed, registers the app id and sends the request to a chat or to the moments.
 */
package com.torneza.newlink.libcore.ui.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torneza.newlink.libbase.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Shares to WeChat (its open SDK): a web page, as a mini program page where one is given, or a
 * picture, to a chat or to the moments.
 */
public class WeiXinShareUtil {
    /** The host's WeChat app id (the same placeholder as the host's share). */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** Picasso holds a target only weakly: these are held until their thumbnail is loaded. */
    private static final Set<Target> sPendingTargets = new HashSet<>();

    /**
     * Without a thumbnail address the share goes out at once. Otherwise it goes out from either
     * Picasso callback, with no thumbnail on failure, so a failed thumbnail never stops the share.
     */
    public static void shareWebpageToWechat(final Context context, final String url, final String title, final String description,
                                            String thumbUrl, final String miniProgramKey, final String miniProgramPath, final boolean toTimeline) {
        if (TextUtils.isEmpty(thumbUrl)) {
            shareWebpage(context, url, title, description, null, miniProgramKey, miniProgramPath, toTimeline);
            return;
        }
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Removing itself lets the set drop the target once Picasso is done with it.
                sPendingTargets.remove(this);
                shareWebpage(context, url, title, description, bitmap, miniProgramKey, miniProgramPath, toTimeline);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                sPendingTargets.remove(this);
                shareWebpage(context, url, title, description, null, miniProgramKey, miniProgramPath, toTimeline);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Added before the load starts, so a load answered at once from memory still finds the
        // target in the set to remove.
        sPendingTargets.add(target);
        // The application context keeps the pending load from holding on to the caller's activity.
        Picasso.with(context.getApplicationContext()).load(thumbUrl).into(target);
    }

    private static void shareWebpage(Context context, String url, String title, String description, Bitmap thumb,
                                     String miniProgramKey, String miniProgramPath, boolean toTimeline) {
        WXMediaMessage message;
        // A mini program card is made only for a chat with a key. The url also fills the card's
        // web page address, and the moments and key-less shares get a plain web page.
        if (!toTimeline && !TextUtils.isEmpty(miniProgramKey)) {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = url;
            miniProgram.userName = miniProgramKey;
            miniProgram.path = miniProgramPath;
            message = new WXMediaMessage(miniProgram);
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            message = new WXMediaMessage(webpage);
        }
        message.title = title;
        message.description = description;
        if (thumb != null) {
            // The thumbnail is scaled to 150 by 150 whatever its shape, then sent as JPEG bytes at
            // quality 80.
            message.thumbData = toBytes(Bitmap.createScaledBitmap(thumb, 150, 150, true));
        }
        send(context, "webpage", message, toTimeline);
    }

    public static void shareImageToWechat(Context context, String imagePath, boolean toTimeline) {
        // A file that won't decode ends the share quietly, with no toast.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            return;
        }
        WXImageObject image = new WXImageObject();
        // WeChat reads the picture from this path; the decoded bitmap only supplies the thumbnail.
        image.imagePath = imagePath;
        WXMediaMessage message = new WXMediaMessage(image);
        message.thumbData = toBytes(Bitmap.createScaledBitmap(bitmap, 150, 150, true));
        send(context, "img", message, toTimeline);
    }

    private static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    private static void send(Context context, String type, WXMediaMessage message, boolean toTimeline) {
        // Each send makes a new API object on the application context; the true argument asks the
        // SDK to check WeChat's signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        if (!api.isWXAppInstalled()) {
            ToastUtil.toast("请先安装微信");
            return;
        }
        api.registerApp(APP_ID);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction joins the type with the current millis, so sends made in different
        // milliseconds get different ids.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        // The flag picks the moments (timeline) or a chat (session).
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
