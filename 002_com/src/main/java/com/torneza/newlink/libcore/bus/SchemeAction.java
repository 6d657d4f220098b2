/*
 * Interprets action URIs and carries them out. Every doUriAction overload reaches the
 * four-argument one, which splits first on scheme, then on host, and each handler then splits on
 * path. http and https URIs open in the in-app web view, other foreign schemes only show a toast,
 * and app-scheme URIs go to a host handler that reads its inputs from query parameters. Any host
 * or path not matched here is handed to the router as the full URI string. Handlers use BusUtil
 * for web pages, IMHandler for chat, ShareDialog for sharing and PhotoUtils for saving images.
 */
package com.torneza.newlink.libcore.bus;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.json.JsonTools;
import com.cydetec.router2.Router;

import java.io.File;

public class SchemeAction {

    /**
     * Compared for equality with the whole scheme, not used as a prefix of the URI.
     */
    public static final String HTTP_PREFIX = "http";
    public static final String HTTPS_PREFIX = "https";
    public static final String KEY_SHOW_PUZZLE = "puzzle";
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_SHOW_MAGIC = "show_magic";
    public static final String KEY_INDEX = "index";
    public static final String KEY_INDEX_INDICATOR = "show_index_indicator";

    /**
     * scheme规范：
     * <p>
     * scheme = "scheme://" [ userinfo "@" ] host [ ":" port ] path [ "?" query ]
     * <p>
     */

    public interface ACTION_URL {
        /**
         * Host values are compared with getHost(), and path values with getPath(), which begins
         * with a slash; e.g. a tel-host URI with path /tel and query tel=1 reaches
         * doActionGoToCall.
         */
        String HOST_COMPONENT = "component";
        String PATH_COMPONENT_SAVE_IMG = "/saveimage";
        String PATH_COMPONENT_IMG_BROWSER = "/imgbrowser";
        String PATH_COMPONENT_IMG_BROWSER_MAGIC = "/imgbrowser/magic";
        String SAVE_IMAGE_URL = "/saveimage_url";

        String HOST_WEB = "web_path_compaign";
        String PATH_WEB_COMPAIGN = "web_path_compaign/compaign";

        String PATH_WEB_SHARED_2_PLATFORM = "/share";
        String PATH_WEB_SHARED_2_AGENT = "/sharetoim";//分享给经纪人
        String PATH_WEB_CLOSE = "/web_path_close";

        String HOST_IM = "im";
        String PATH_IM_PICTURE_EVERYDAY = "/subscription";//公众号
        String PATH_IM_SHARE = "/share";

        String HOST_BOX_ADDRLIST = "colleague";
        String HOST_REQUEST = "request";
        String HOST_TOOLS = "universalTool";
        String PATH_TOOLS_COPY_STRING = "/copyString";

        String HOST_TOAST = "toast";

        String HOST_TEL = "tel";
        String PATH_TEL_TEL = "/tel";
        String PATH_TEL_MESSAGE = "/message";

    }

    /**
     * Subclasses must override onResponse; the base version throws a RuntimeException.
     */
    public static class UriActionCallback {
        public void onResponse(Result result, int requestCode) {
            throw new RuntimeException("please override method");
        }
    }

    /**
     * Uri.parse does not validate its input, so a malformed string reaches the scheme check as it
     * is.
     */
    public static void doUriAction(Context context, String uri) {
        doUriAction(context, Uri.parse(uri));
    }

    public static void doUriAction(Context context, Uri uri) {
        doUriAction(context, uri, null);
    }

    public static void doUriAction(Context context, Uri uri, UriActionCallback callback) {
        // Overloads without the flag pass needLogin as false.
        doUriAction(context, uri, callback, false);
    }

    /**
     * 调用uri的action！
     *
     * @param context
     * @param uri
     * @param callback
     */
    public static void doUriAction(Context context, Uri uri, UriActionCallback callback, boolean needLogin) {

        // TextUtils.equals treats a null scheme as unequal too, so a URI with no scheme ends in
        // the toast branch.
        if (!TextUtils.equals(uri.getScheme(), "lianjialink")) {
            // http/https 协议直接打开网页
            if (TextUtils.equals(uri.getScheme(), HTTP_PREFIX) || TextUtils.equals(uri.getScheme(), HTTPS_PREFIX)) {
                BusUtil.gotoWebViewActivity(context, uri.toString(), "");
                return;
            }
            ToastUtil.toast(context, "uri scheme must be " + "lianjialink" + "or " + HTTP_PREFIX + uri + uri.toString());
            return;
        }

        // Hosts are matched case-sensitively; component, im, web, web_path_compaign, tel,
        // universalTool and toast have handlers.
        final String host = uri.getHost();
        // 根据类型执行
        switch (host) {
            case ACTION_URL.HOST_COMPONENT:
                performActionComponent(context, uri);
                break;
            case ACTION_URL.HOST_IM:
                performActionIM(context, uri);
                break;
            case "web":
                performActionCompaign(context, uri);
                break;
            case ACTION_URL.HOST_WEB:
                performActionWeb(context, uri, needLogin);
                break;
            case ACTION_URL.HOST_TEL:
                performActionTel(context, uri);
                break;
            case ACTION_URL.HOST_TOOLS:
                performActionTool(context, uri);
                break;
            case ACTION_URL.HOST_TOAST:
                performActionToast(context, uri);
                break;
            default:
                // An unmatched host is not dropped: the full URI string is navigated as a route.
                Router.create(uri.toString()).navigate(context);
                break;
        }
    }

    private static void performActionToast(Context context, Uri uri) {
        // A missing or empty message parameter shows nothing.
        String msg = uri.getQueryParameter("message");
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.toast(context, msg);
        }
    }

    private static void performActionTel(Context context, Uri uri) {
        switch (uri.getPath()) {
            case ACTION_URL.PATH_TEL_TEL:
                doActionGoToCall(context, uri);
                break;
            case ACTION_URL.PATH_TEL_MESSAGE:
                doActionGoToSendMessage(context, uri);
                break;
            default:
                Router.create(uri.toString()).navigate(context);
                break;
        }
    }

    private static void doActionGoToSendMessage(Context context, Uri uri) {
        String tel = uri.getQueryParameter("tel");
        // The tel parameter is passed on as read, even if it is null, with an empty SMS body.
        IntentUtil.goToSmsWithPermission(context, tel, "");
    }

    private static void doActionGoToCall(Context context, Uri uri) {
        String tel = uri.getQueryParameter("tel");
        IntentUtil.goToCall(context, tel);
    }

    private static void performActionTool(Context context, Uri uri) {
        switch (uri.getPath()) {
            case ACTION_URL.PATH_TOOLS_COPY_STRING:
                doActionCopyString(context, uri);
                break;
            default:
                Router.create(uri.toString()).navigate(context);
                break;
        }
    }

    private static void doActionCopyString(Context context, Uri uri) {
        String string = uri.getQueryParameter("string");
        if (!TextUtils.isEmpty(string)) {
            copyString(context, string);
        }
    }

    /**
     * Replaces the system's primary clip with the text under the label text, then confirms with a
     * toast; each call overwrites the previous clip.
     */
    public static void copyString(Context context, String string) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", string));
        ToastUtil.toast(context, "已复制到剪贴板");
    }

    private static void performActionCompaign(Context context, Uri uri) {
        switch (uri.getPath()) {
            // On the web host, /compaign opens htmlurlstring in the web view with an empty title;
            // a missing or empty URL does nothing.
            case "/compaign":
                String url = uri.getQueryParameter("htmlurlstring");
                if (!TextUtils.isEmpty(url)) {
                    BusUtil.gotoWebViewActivity(context, url, "");
                }
                break;
            default:
                Router.create(uri.toString()).navigate(context);
                break;
        }
    }

    private static void performActionWeb(Context context, Uri uri, boolean needLogin) {
        final String path = uri.getPath();
        // 根据类型执行
        switch (path) {
            case ACTION_URL.PATH_WEB_COMPAIGN:
                doActionGoToWebView(context, uri, needLogin);
                break;
            case ACTION_URL.PATH_WEB_SHARED_2_PLATFORM:
                doActionShareToPlatform(context, uri);
                break;
            case ACTION_URL.PATH_WEB_SHARED_2_AGENT:
                doActionShareToAgent(uri);
                break;
            case ACTION_URL.PATH_WEB_CLOSE:
                doActionCloseTheCurrentPage(context);
                break;
            default:
                Router.create(uri.toString()).navigate(context);
                break;
        }
    }

    /**
     * Unlike the /compaign handler, the title comes from the URI and the URL is passed on without
     * an emptiness check.
     */
    private static void doActionGoToWebView(Context context, Uri uri, boolean needLogin) {
        String url = uri.getQueryParameter("htmlurlstring");
        String title = uri.getQueryParameter("title");
        BusUtil.gotoWebViewActivity(context, url, title);

    }

    private static void performActionIM(Context context, Uri uri) {
        // 根据类型执行
        switch (uri.getPath()) {
            case ACTION_URL.PATH_IM_PICTURE_EVERYDAY:
                doActionGoToChat(context, uri);
                break;
            case ACTION_URL.PATH_IM_SHARE:
                doActionShareToLink(uri);
                break;
            default:
                // For other im paths, an agent_id first opens a chat with that user. The URI is
                // then still navigated as a route, whether or not agent_id was present.
                String ucid = uri.getQueryParameter("agent_id");
                if (!TextUtils.isEmpty(ucid)) {
                    IMHandler.goToChat(ucid, null);
                }
                Router.create(uri.toString()).navigate(context);
                break;
        }
    }

    private static void performActionComponent(Context c, Uri uri) {

        switch (uri.getPath()) {

            case ACTION_URL.PATH_COMPONENT_SAVE_IMG:
                doActionSavePicture(c, uri);
                break;
            // Unlike /saveimage, this path accepts only a URL and shows a progress bar, which both
            // listener callbacks dismiss.
            case ACTION_URL.SAVE_IMAGE_URL:
                String url = uri.getQueryParameter(KEY_IMAGE_URL);
                final MyProgressBar progressBar = new MyProgressBar(c);
                if (!TextUtils.isEmpty(url)) {
                    PhotoUtils.SaveListener saveListener = new PhotoUtils.SaveListener() {
                        @Override
                        public void onSuccess(File file) {
                            progressBar.dismiss();
                            ToastUtil.toast(c, "图片已保存到" + file.getAbsolutePath());
                            // Asks the media scanner to index the saved file so gallery apps can
                            // list it.
                            c.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        }

                        @Override
                        public void onFailed() {
                            progressBar.dismiss();
                            ToastUtil.toast(c, "图片保存失败");
                        }
                    };
                    progressBar.show();
                    PhotoUtils.saveImageFromUrl(c, url, saveListener);
                }
                break;
            default:
                Router.create(uri.toString()).navigate(c);
                break;
        }

    }

    private static void doActionSavePicture(Context c, Uri uri) {
        // Reads both sources first; the listener below reports the outcome by toast whichever
        // source is used.
        final String data = uri.getQueryParameter("image_data");
        String url = uri.getQueryParameter("image_url");
        PhotoUtils.SaveListener saveListener = new PhotoUtils.SaveListener() {
            @Override
            public void onSuccess(File file) {
                ToastUtil.toast(c, "图片已保存到" + file.getAbsolutePath());
                c.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }

            @Override
            public void onFailed() {
                ToastUtil.toast(c, "图片保存失败");
            }
        };
        // Base64 image_data takes priority over image_url when both are present; with neither,
        // nothing is saved and no toast appears.
        if (!TextUtils.isEmpty(data)) {
            PhotoUtils.saveImageFromBase64(c, data, saveListener);
        } else if (!TextUtils.isEmpty(url)) {
            PhotoUtils.saveImageFromUrl(c, url, saveListener);
        }
    }


    private static void doActionGoToChat(Context c, Uri uri) {
        String ucid = uri.getQueryParameter("id");
        if (!TextUtils.isEmpty(ucid)) {
            IMHandler.goToChat(ucid, null);
        }
    }

    /**
     * Opens a chat pre-filled with the message text, but only when ucid is non-empty.
     */
    private static void doActionGoToChatWithMsg(Uri uri) {
        String ucid = uri.getQueryParameter("ucid");
        String msg = uri.getQueryParameter("message");
        if (!TextUtils.isEmpty(ucid)) {
            IMHandler.goToChatWithText(ucid, msg);
        }
    }

    private static void doActionCloseTheCurrentPage(Context c) {
        // Only an Activity context can be finished; with any other context the page stays open.
        if (c instanceof Activity) {
            ((Activity) c).finish();
        }
    }

    private static void doActionShareToPlatform(Context c, Uri uri) {
        String title = uri.getQueryParameter("articleTitle");
        String pageUrl = uri.getQueryParameter("requestUrl");
        String headUrl = uri.getQueryParameter("headImageUrl");
        String des = uri.getQueryParameter("articleDiscription");
        // Missing query parameters reach the bean as null.
        ShareDialog.ShareToThirdAppBean shareToThirdAppBean = new ShareDialog.ShareToThirdAppBean(title, des, pageUrl, headUrl);
        new ShareDialog.Builder()
                .setContext(c)
                .setShareBean(shareToThirdAppBean)
                .setSmsBean(new ShareDialog.ShareToSmsBean(shareToThirdAppBean.mWebUrl))
                .setSupportShareLink(true)
                .build()
                .show();
    }

    /**
     * Builds the same URL card as IMHandler.chooseToShare, but from URI parameters, and lets the
     * user pick the recipient.
     */
    private static void doActionShareToAgent(Uri uri) {
        IMHandler.UrlCardBean cardBean = new IMHandler.UrlCardBean();
        cardBean.title = uri.getQueryParameter("articleTitle");
        cardBean.content = uri.getQueryParameter("articleDiscription");
        cardBean.coverUrl = uri.getQueryParameter("headImageUrl");
        cardBean.url = uri.getQueryParameter("requestUrl");
        IMHandler.goToChooseChatUserActivity(99, JsonTools.toJson(cardBean));
    }

    private static void doActionShareToLink(Uri uri) {
        String shareModel = uri.getQueryParameter("share_model");
        String agentId = uri.getQueryParameter("agent_id");
        // jump_conversation must parse to 1 to open the conversation: 1 gives true, while 0 or an
        // absent value gives false. A non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        boolean needToChatList = !TextUtils.isEmpty(uri.getQueryParameter("jump_conversation")) && Integer.valueOf(uri.getQueryParameter("jump_conversation")) == 1;
        IMHandler.sendMsgDirectly(agentId, shareModel, needToChatList);
    }
}
