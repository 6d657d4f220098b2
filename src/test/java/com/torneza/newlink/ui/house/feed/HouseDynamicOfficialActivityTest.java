/*
 * Opens three web screens through PluginHost by their routes, passing a page URL under
 * CommonWebFragment.URL, and checks that the web view loaded exactly that URL. The official
 * dynamics test also clicks the last button in right_container and checks that the chat account
 * screen was started with its ucid extra. The share page test reports a page start to the web view
 * client by hand and checks that the same last button is hidden.
 */
package com.torneza.newlink.ui.house.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.ui.webview.CommonWebFragment;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.house.wap.HouseWapActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The official dynamics (resblock/dynamic): the library's web fragment loads the page; its home button
 * opens the official account. The dynamic web page (web/dm/newhouse/detail) loads its page, and so
 * does the mobile page to share (wap/share).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HouseDynamicOfficialActivityTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void loadsThePageAndItsHomeButtonOpensTheOfficialAccount() throws Exception {
        // PluginHost.start runs at the start of each test before any route is opened.
        PluginHost.start();
        Bundle extras = new Bundle();
        extras.putString(CommonWebFragment.URL, "https://m.link.test/dynamic/p1.html");
        HouseDynamicOfficialActivity activity = PluginHost.open("lianjialink://xinxuan/resblock/dynamic", extras, HouseDynamicOfficialActivity.class);

        WebView page = (WebView) activity.findViewById(R.id.lib_cwb_webview);
        // The URL from the extras reaches the web view unchanged.
        assertEquals("https://m.link.test/dynamic/p1.html", shadowOf(page).getLastLoadedUrl());
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.right_container);
        // The last child of right_container is the button under test, so adding buttons after it
        // would move the click.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        // The started intent is read from the application's shadow rather than the activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cydetec.sdk.chatui.conv.account.AccountConvDetailActivity", started.getComponent().getClassName());
        // The official account is named by the ucid extra, fixed at NEWH_BUILD_DYNAMIC for this
        // screen.
        assertEquals("NEWH_BUILD_DYNAMIC", started.getStringExtra("com.cydetec.sdk.chatui.conv.account.ucid"));
    }

    @Test
    public void theDynamicWebPageLoadsItsPage() throws Exception {
        PluginHost.start();
        Bundle extras = new Bundle();
        extras.putString(CommonWebFragment.URL, "https://m.link.test/dynamic/d1.html");
        HouseDynamicWebActivity activity = PluginHost.open("lianjialink://xinxuan/web/dm/newhouse/detail", extras, HouseDynamicWebActivity.class);

        WebView page = (WebView) activity.findViewById(R.id.lib_cwb_webview);
        assertEquals("https://m.link.test/dynamic/d1.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theMobilePageShowsNoSendButtonForAnotherSitesPage() throws Exception {
        PluginHost.start();
        Bundle extras = new Bundle();
        extras.putString(CommonWebFragment.URL, "https://m.link.test/loupan/p_a.html");
        HouseWapActivity activity = PluginHost.open("lianjialink://xinxuan/wap/share", extras, HouseWapActivity.class);

        WebView page = (WebView) activity.findViewById(R.id.lib_cwb_webview);
        assertEquals("https://m.link.test/loupan/p_a.html", shadowOf(page).getLastLoadedUrl());
        // the page starts as the web view reports it: no project of the maker's own site, no send button
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://m.link.test/loupan/p_a.html", null);
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.right_container);
        // The button must be GONE, not merely INVISIBLE.
        assertEquals(View.GONE, buttons.getChildAt(buttons.getChildCount() - 1).getVisibility());
    }
}
