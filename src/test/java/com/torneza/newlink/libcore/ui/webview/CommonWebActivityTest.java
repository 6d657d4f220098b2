/*
 * Starts CommonWebActivity with a URL and a title in the intent and checks what its WebView loads
 * and what the title view shows. setUp initialises LibConfig and then calls open, which stores the
 * activity and its WebView in fields that each test reads; calling open again replaces both. The
 * tests post a reload event, recreate the screen, call the page's HybridBridge interface directly,
 * and check the city abbreviation that the bridge reports once PluginHost serves a city row.
 */
package com.torneza.newlink.libcore.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydetec.common.browser.HybridBridge;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.CityCodeBean;
import com.torneza.newlink.libcore.util.PluginEventBus;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The library's web page: it loads its address under its title, and the page's script reaches the app, with
 * the agent's city by its abbreviation once the city service has answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonWebActivityTest {
    /**
     * Replaced on every call to open, so a test always reads the screen opened last.
     */
    private CommonWebActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        // Runs before open, so the activity starts with the library already configured.
        LibConfig.init(RuntimeEnvironment.getApplication());
        open();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private ActivityController<CommonWebActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class);
        intent.putExtra(CommonWebFragment.URL, "https://m.link.test/agent/help.html");
        intent.putExtra(CommonWebFragment.TITLE, "帮助");
        // setup drives the activity through create, start and resume, so the WebView and the title
        // exist when the tests read them.
        ActivityController<CommonWebActivity> controller = Robolectric.buildActivity(CommonWebActivity.class, intent).setup();
        activity = controller.get();
        webView = (WebView) activity.findViewById(R.id.lib_cwb_webview);
        return controller;
    }

    @Test
    public void loadsItsAddressUnderItsTitle() {
        assertEquals("https://m.link.test/agent/help.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("帮助", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aReloadAddsItsTimeAsTheQueryOfAnAddressWithoutOne() {
        // The address has no query, so the time 1700000000 is joined with "?" as routerDate,
        // giving help.html?routerDate=1700000000.
        PluginEventBus.post(new WebReloadEvent(1700000000L));

        assertEquals("https://m.link.test/agent/help.html?routerDate=1700000000", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aRecreatedScreenKeepsOneWebPage() {
        // open builds a second activity, and recreate destroys and rebuilds it; exactly one
        // CommonWebFragment must remain, not a restored one plus a newly added one.
        CommonWebActivity recreated = open().recreate().get();

        int pages = 0;
        for (Fragment fragment : recreated.getSupportFragmentManager().getFragments()) {
            pages += fragment instanceof CommonWebFragment ? 1 : 0;
        }
        assertEquals(1, pages);
    }

    @Test
    public void thePageSetsTheTitleAndShares() {
        // The bridge is looked up under the name HybridBridgeLJ on the WebView; calling its
        // methods directly does what the page's script would do.
        HybridBridge bridge = (HybridBridge) shadowOf(webView).getJavascriptInterface("HybridBridgeLJ");
        bridge.setPageTitle("新标题");
        bridge.actionShare("{\"title\":\"楼盘\",\"webUrl\":\"https://m.link.test/p/1\"}");
        // Idling the main looper runs the work the bridge calls posted, so the title and the share
        // dialog can be checked right after.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("新标题", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("https://m.link.test/p/1", bridge.getShareData().getWebUrl());
    }

    @Test
    public void thePageNamesTheAgentsCityByItsAbbreviationOnceTheCityServiceAnswered() throws Exception {
        PluginHost.start();
        PluginHost.add("newhouseCities", "code", "110000", "name", "北京", "abbr", "bj");
        // the agent's city, which the host's login keeps for the plug-in
        BaseSharedPreferences.getInstance().setCityCode(new CityCodeBean("110000", "北京"));
        open();
        // The first open's city request is answered before the second open, whose bridge is the
        // one read below.
        StandIn.waitUntilAnswered();

        open();
        String data = ((HybridBridge) shadowOf(webView).getJavascriptInterface("HybridBridgeLJ")).getStaticData();
        // The abbreviation bj is expected because city code 110000 matches the row added above;
        // the match is checked as a substring of the static data.
        assertTrue(data, data.contains("\"cityAbbr\":\"bj\""));
    }
}
