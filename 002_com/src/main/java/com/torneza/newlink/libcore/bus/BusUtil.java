/*
 * Static navigation helpers that turn a destination and its arguments into a router request or a
 * plugin activity start, and that open the share dialog. Most methods build a route string with
 * Router.create and attach named extras with with(). They then finish with navigate(context) to
 * open a page, or with call() to invoke a registered method without a starting context. The URI
 * methods hand their strings to SchemeAction, which calls back into gotoWebViewActivity for web
 * pages. toShared connects the share dialog's link option to IMHandler, so a share can also go out
 * as a chat card.
 */
package com.torneza.newlink.libcore.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.ke.ljplugin.LjPlugin;
import com.cydetec.common.browser.model.BaseShareEntity;
import com.cydetec.router2.IRouter;
import com.cydetec.router2.Router;

public class BusUtil {

    // im 方法
    public static final String ACTIVITY_OFFICIALACCOUNTS = "com.cydetec.sdk.chatui.conv.account.AccountConvDetailActivity";

    /**
     * Nothing is parsed here; SchemeAction parses the string and dispatches on its scheme, host
     * and path.
     */
    public static void doUriAction(Context context, String shceme) {
        SchemeAction.doUriAction(context, shceme);
    }

    public static void doErUriAction(Context context, String shceme, boolean needLogin) {
        SchemeAction.doUriAction(context, Uri.parse(shceme), null, true);
    }

    /**
     * Differs from gotoWebViewActivity only in the route it targets; both pass the same url and
     * title extras.
     */
    public static void goToWebViewActivity2(Context context, String url, String url1) {
        Router.create("lianjialink://platform/commonWeb")
                .with("url", url)
                .with("title", url1)
                .navigate(context);

    }

    /**
     * SchemeAction sends http and https URIs here with an empty title.
     */
    public static void gotoWebViewActivity(Context context, String url, String url1) {
        Router.create("local://xinxuan/webview")
                .with("url", url)
                .with("title", url1)
                .navigate(context);
    }

    /**
     * Uses call() rather than navigate, so the application context from LibConfig travels as an
     * extra instead of being the starting context.
     */
    public static void askUserProfileOfMain(String ucid) {
        Router.create("lianjialink://platform/user")
                .with("context", LibConfig.getContext())
                .with("id", ucid)
                .call();
    }
    public static void askOfficialAccountProfile(String ucid) {
        Intent intent = new Intent();
        intent.putExtra("com.cydetec.sdk.chatui.conv.account.ucid", ucid);
        // The context from LibConfig is passed to startActivity, and starting an activity from a
        // non-Activity context on Android needs the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starts the official-account activity by its class name inside the plugin named linkim,
        // not through a route.
        LjPlugin.startActivity(LibConfig.getContext(), intent, "linkim", ACTIVITY_OFFICIALACCOUNTS);
    }

    public static void goToHouseDetail(Context context, String projectId) {
        Router.create("lianjialink://xinxuan/resblock/detail")
                .with("projectId", projectId)
                .navigate(context);
    }

    /**
     * 跳客户详情
     *
     * @param context
     * @param customerId
     * @param isPublic   是否公池
     */
    public static void goToCustomDetail(Context context, String customerId, boolean isPublic) {
        // isPublic picks between the public-pool and private customer routes; both receive the
        // same customerId extra.
        IRouter router = Router.create(isPublic ? "lianjialink://xinxuan/customer/detail/public" : "lianjialink://xinxuan/customer/detail/private");
        router.with("customerId", customerId).navigate(context);
    }

    /**
     * 跳客户详情
     *
     * @param context
     * @param customerId
     * @param flags
     */
    public static void goTo2CustomDetail(Context context, String customerId, int flags) {
        // flags go to the router unchanged through addFlags; the id extra is named id here, not
        // customerId.
        Router.create("lianjialink://customer/detail")
                .with("id", customerId)
                .addFlags(flags)
                .navigate(context);
    }



    public static void goToVrWebActivity(Context context, String vrWebLink, String coverUrl) {
        IRouter router = Router.create("lianjialink://vr/common/webview").with("key_url", vrWebLink);
        // A non-empty cover URL is passed on and the default cover is turned off; a null or empty
        // cover turns the default cover on, so show_default_cover is set in every case.
        if (!TextUtils.isEmpty(coverUrl)) {
            router.with("cover_url", coverUrl);
            router.with("show_default_cover", false);
        } else {
            router.with("show_default_cover", true);
        }
        router.navigate(context);
    }



    public static void toShared(final Activity activity, final BaseShareEntity sharePublicEntity) {
        // A null entity shows no dialog and routes nothing.
        if (sharePublicEntity == null) {
            return;
        }
        ShareDialog.ShareToThirdAppBean shareBean = new ShareDialog.ShareToThirdAppBean(sharePublicEntity.getTitle(), sharePublicEntity.getDescription(), sharePublicEntity.getWebUrl(), sharePublicEntity.getImageUrl());
        shareBean.channel = sharePublicEntity.getChannel();
        String smsContent = sharePublicEntity.getSmsContent();
        // Without SMS text from the entity, one is built from the title and web URL, e.g. title T
        // and URL u give 【暖心分享】T!你也来看看吧!u.
        if (TextUtils.isEmpty(smsContent)) {
            smsContent = "【暖心分享】" + sharePublicEntity.getTitle() + "!你也来看看吧!" + sharePublicEntity.getWebUrl();
        }
        new ShareDialog.Builder()
                .setContext(activity)
                .setShareBean(shareBean)
                .setSmsBean(new ShareDialog.ShareToSmsBean(smsContent))
                .setSupportShareLink(true)
                .setShareLinkListener(new ShareDialog.OnShareLinkListener() {
                    @Override
                    public void shareToLink() {
                        // The share-to-link choice sends the same entity as a URL card through the
                        // chat-contact picker.
                        IMHandler.chooseToShare(sharePublicEntity);
                    }
                })
                .build().show();
    }

}
