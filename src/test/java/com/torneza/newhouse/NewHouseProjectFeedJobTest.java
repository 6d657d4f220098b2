package com.torneza.newhouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cydetec.sdk.SdkTestSetup;
import com.torneza.im.ui.message.MessageTabTest;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The project feed (issue 9, job 2), as the program reaches it: the IM system account
 * NEWH_BUILD_DYNAMIC's conversation on the message tab opens the feed page at the address its
 * schema carries. The message tab's start, login and opening are MessageTabTest's (part C's),
 * whose helpers are its package's: they are called through reflection.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHouseProjectFeedJobTest {

    private static Object messageTab(String name, Class<?>[] types, Object... args) throws Exception {
        Method helper = MessageTabTest.class.getDeclaredMethod(name, types);
        helper.setAccessible(true);
        return helper.invoke(null, args);
    }

    @Before
    public void setUp() throws Exception {
        messageTab("startIm", new Class<?>[0]);
    }

    @After
    public void tearDown() throws Exception {
        messageTab("stopIm", new Class<?>[0]);
    }

    @Test
    public void projectFeedAccountOpensTheFeedPageOfItsSchema() throws Exception {
        Field meField = MessageTabTest.class.getDeclaredField("me");
        meField.setAccessible(true);
        String me = (String) meField.get(null);
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("id", "NEWH_BUILD_DYNAMIC");
        account.put("name", "楼盘动态");
        StandIn.store().add("accounts", account);
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("token", "token-feed");
        session.put("ucid", "NEWH_BUILD_DYNAMIC");
        StandIn.store().add("tokens", session);
        String feed = StandIn.backend().baseUrl() + "newhouse/feed?city_id=110000";
        Map<String, Object> system = new LinkedHashMap<>();
        system.put("ucId", "NEWH_BUILD_DYNAMIC");
        system.put("schema", "lianjialink://newhouse/feed?htmlurlstring=" + URLEncoder.encode(feed, "UTF-8"));
        StandIn.store().add("im_account_configs", new LinkedHashMap<>(Collections.singletonMap("officialAccount",
                Collections.singletonMap("systemAccount", Collections.singletonList(system)))));
        SdkTestSetup.post("conv/create", "feed", "members", me, "conv_type", "3");
        SdkTestSetup.post("msg/send", "feed", "conv_id", "2", "msg_local_id", "41", "msg_type", "-1", "msg_payload", "东湖花园开盘");

        Activity main = (Activity) messageTab("logInToTheMessageTab", new Class<?>[] {String[].class},
                (Object) new String[] {"张三", "楼盘动态"});
        Activity page = (Activity) messageTab("openTheListedConversation", new Class<?>[] {Activity.class, String.class, String.class},
                main, "楼盘动态", "com.torneza.newhouse.ui.app.NewHouseLoupanFeedActivity");
        assertEquals(feed, shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
