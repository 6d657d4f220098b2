/*
 * Drives the house detail's share flow in Robolectric, starting from a logged-in main screen with
 * one house in the backend's store. setUp seeds that house. houseDetail opens the house's detail
 * from the main list, and share clicks the share button and then the app's label in the newest
 * dialog. The WeChat test checks that the share stops at a toast until a package with WeChat's
 * package name is installed, and it tracks the outcome through the static
 * WXEntryActivity.sChannel. The QQ and Weibo test follows the handler screen that each share
 * starts.
 */
package com.prinono.libbusiness.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;

import com.torneza.im.R;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.wxapi.WXEntryActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Share from the program's start: the house detail's share button opens the share dialog, whose
 * items hand the house's page to WeChat, QQ and Weibo through the share library.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHandlerTest {

    @Before
    public void setUp() throws Exception {
        MainScreen.setUp("10001", MainScreen.TAB_HOUSE);
        MainScreen.logIn();
        // The mUrl value is what the QQ test later expects as the shared link, with the agent's id
        // appended as agUCId.
        Map<String, Object> house = MainScreen.record("resblockName", "阳光小区",
                "delType", 1,
                "mUrl", "http://m.example/h/1");
        StandIn.store().add("houses", house);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static void share(Activity detail, int app) {
        detail.findViewById(R.id.btn_go_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // Idles so the dialog's items are in place before clickText looks for the label; the
        // assert fails when clickText reports no click.
        StandIn.idleFor(100);
        assertTrue(MainScreen.clickText(share.getWindow().getDecorView(), detail.getString(app)));
    }

    private static Activity houseDetail() {
        Activity detail = MainScreen.openRow(MainScreen.open(), "阳光小区", HouseSourceDetailActivity.class);
        // Waits until the estate name shows, so the detail has loaded before its share button is
        // used.
        MainScreen.waitFor(detail, "阳光小区");
        return detail;
    }

    @Test
    public void houseIsSharedToWeChatOnlyWithWeChatInstalled() {
        // sChannel is static, so it is set to -1 first; a value left by another test would
        // otherwise decide the checks below.
        WXEntryActivity.sChannel = -1;
        Activity detail = houseDetail();

        share(detail, R.string.wechat);
        assertEquals(detail.getString(R.string.uninstall_wechat), ShadowToast.getTextOfLatestToast());
        // Still -1: with no WeChat package the share ends at the toast and sets no channel.
        assertEquals(-1, WXEntryActivity.sChannel);

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers a package named com.tencent.mm with Robolectric's package manager, which the
        // second share needs to go through.
        shadowOf(detail.getPackageManager()).installPackage(wechat);
        share(detail, R.string.wechat);
        assertEquals(ShareEvent.SHARE_WEIXIN, WXEntryActivity.sChannel);
    }

    /**
     * QQ and Weibo take the agent's page of the house through their handler screens, which tell
     * what their SDKs answer (here no QQ or Weibo app can take a share); Weibo's reply comes back
     * to that handler alone.
     */
    @Test
    public void houseGoesToQQAndWeiboThroughTheirHandlerScreens() {
        Activity detail = houseDetail();
        share(detail, R.string.qq);
        Activity qq = StandIn.follow(ShareQQHandlerActivity.class.getName());
        assertEquals("http://m.example/h/1?agUCId=" + MainScreen.agent.get("id"),
                qq.getIntent().getStringExtra(ShareQQHandlerActivity.KEY_URL));
        assertEquals("QQ is not available", ShadowToast.getTextOfLatestToast());

        share(detail, R.string.weibo);
        Activity weibo = StandIn.follow(ShareWeiboHandlerActivity.class.getName());
        assertEquals(weibo.getString(R.string.weibo_share_unsupported), ShadowToast.getTextOfLatestToast());
        assertTrue(weibo.isFinishing());
        // Asks the package manager which activities answer the SDK's request action; exactly one
        // must, the Weibo handler.
        java.util.List<android.content.pm.ResolveInfo> replies = weibo.getPackageManager().queryIntentActivities(
                new android.content.Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY"), 0);
        assertEquals(1, replies.size());
        assertEquals(ShareWeiboHandlerActivity.class.getName(), replies.get(0).activityInfo.name);
    }
}
