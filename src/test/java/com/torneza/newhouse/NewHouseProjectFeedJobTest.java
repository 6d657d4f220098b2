/*
 * Checks that the message tab's project feed conversation opens a web page at the address carried
 * by its system account's schema. The test registers the NEWH_BUILD_DYNAMIC IM account, stores an
 * account config whose schema holds the feed URL, creates a conversation and posts one message
 * through SdkTestSetup, then logs in via MessageTabTest and opens the listed conversation.
 */
package com.torneza.newhouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.cydetec.sdk.SdkTestSetup;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.message.MessageTabTest;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The project feed, as the program reaches it: the IM system account
 * NEWH_BUILD_DYNAMIC's conversation on the message tab opens the feed page at the address its
 * schema carries. The message tab's start, login and opening are MessageTabTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHouseProjectFeedJobTest {

    @Before
    public void setUp() throws Exception {
        MessageTabTest.startIm();
    }

    @After
    public void tearDown() throws Exception {
        MessageTabTest.stopIm();
    }

    @Test
    public void projectFeedAccountOpensTheFeedPageOfItsSchema() throws Exception {
        MessageTabTest.addImAccount("NEWH_BUILD_DYNAMIC", "楼盘动态", "token-feed");
        String feed = StandIn.backend().baseUrl() + "newhouse/feed?city_id=110000";
        Map<String, Object> system = new LinkedHashMap<>();
        system.put("ucId", "NEWH_BUILD_DYNAMIC");
        // The feed URL is encoded into htmlurlstring so its own '?' and '=' don't break the
        // schema's query; the page must load it decoded, equal to feed.
        system.put("schema", "lianjialink://newhouse/feed?htmlurlstring=" + URLEncoder.encode(feed, "UTF-8"));
        // The config nests as officialAccount, then systemAccount, then a list of system account
        // entries.
        StandIn.store().add("im_account_configs", new LinkedHashMap<>(Collections.singletonMap("officialAccount",
                Collections.singletonMap("systemAccount", Collections.singletonList(system)))));
        SdkTestSetup.post("conv/create", "feed", "members", MessageTabTest.me, "conv_type", "3");
        // A message in the conversation gives the tab a row to list under the account's name.
        SdkTestSetup.post("msg/send", "feed", "conv_id", "2", "msg_local_id", "41", "msg_type", "-1", "msg_payload", "东湖花园开盘");

        Activity main = MessageTabTest.logInToTheMessageTab("张三", "楼盘动态");
        Activity page = MessageTabTest.openTheListedConversation(main, "楼盘动态", "com.torneza.newhouse.ui.app.NewHouseLoupanFeedActivity");
        assertEquals(feed, shadowOf(MainScreen.find(page, WebView.class)).getLastLoadedUrl());
    }
}
