/*
 * Covers three jobs outside the chat. In the first, a push handed to the push library's receiver
 * becomes a notification that opens a web page, and that page's file input takes a picture from
 * the app's picker. In the others, the house-feed system account opens its feed, and the agent's
 * added info is edited from his profile. Each test runs between MessageTabTest's start and stop
 * hooks and ends when the screen or StandIn's store shows the result. The picture is saved with
 * ImChatJobsTest.savePictureOnThePhone, and result screens are built from the intents their
 * callers recorded.
 */
package com.torneza.im.ui.message;

import static com.torneza.im.ui.message.MessageTabTest.logInToTheMessageTab;
import static com.torneza.im.ui.message.MessageTabTest.openTheListedConversation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabHost;

import com.cydetec.sdk.SdkTestSetup;
import com.torneza.im.R;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.testsupport.StandIn;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A push handed to the app's receiver, the house feed and the agent's own "useful info", each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ImPushAndProfileJobsTest {
    @Before
    public void setUp() throws Exception {
        MessageTabTest.startIm();
    }

    @After
    public void tearDown() {
        MessageTabTest.stopIm();
    }

    /**
     * A page push handed to the push receiver reaches PushDelegate, whose notification opens
     * the page; the page takes a picture from the picker.
     */
    @Test
    public void pushHandedToTheReceiverOpensItsPageThatTakesAPictureFromThePicker() throws Exception {
        // Login comes first; the push is sent only afterwards.
        logInToTheMessageTab();
        // The page lives on the test backend, so the later load check can match its address by
        // prefix.
        final String page = StandIn.backend().baseUrl() + "notice.html";
        MiPushMessage message = new MiPushMessage();
        message.setTitle("通知");
        message.setDescription("本周培训安排");
        // The content is a URL-encoded JSON object whose data field is itself a JSON string, hence
        // the doubly escaped quotes. That inner string holds bizType 10004 and the page as its
        // actionUrl.
        message.setContent(URLEncoder.encode("{\"type\":\"biz\",\"data\":\"{\\\"bizType\\\":10004,\\\"actionUrl\\\":\\\""
                + page + "\\\"}\"}", "UTF-8"));
        // Uses the receiver's own action and extra key, so the message goes through the app's
        // registered push receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array lets the lambda hand the found intent out.
        final Intent[] open = new Intent[1];
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // Matches notifications by their text; if several match, the last one found wins.
            for (Notification notification : shadowOf(notifications).getAllNotifications()) {
                if ("本周培训安排".equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                    // The notification's pending intent is unwrapped to the intent it would start.
                    open[0] = shadowOf(notification.contentIntent).getSavedIntent();
                }
            }
            return open[0] != null;
        });
        assertEquals(CommonWebviewActivity.class.getName(), open[0].getComponent().getClassName());
        // The notification's intent is built into the web screen, just as a tap on the
        // notification would start it.
        Activity shown = Robolectric.buildActivity(CommonWebviewActivity.class, open[0]).setup().get();
        final WebView web = shown.findViewById(R.id.mWebView);
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // Passes once the web view's last loaded address begins with the page address.
            return String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(page);
        });
        // The page's file input opens the picture picker; the picture chosen goes to the page.
        ImChatJobsTest.savePictureOnThePhone("receipt.png");
        final Uri[][] chosen = new Uri[1][];
        // Calls the page's file chooser as the web view would for a file input; the callback keeps
        // the chosen URIs in chosen.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, null);
        Intent pick = shadowOf(shown).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(PicSelectActivity.class, pick).setup().get();
        final GridView pictures = picker.findViewById(R.id.select_layout_img_gv);
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // Waits for exactly one picture, the one just saved, to be listed.
            return pictures.getCount() == 1;
        });
        // Selects the first picture through a new row made by the adapter.
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        picker.findViewById(R.id.select_layout_send_tv).performClick();
        shadowOf(shown).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The chosen URI's last path segment carries the saved file's name.
        assertTrue(chosen[0][0].getLastPathSegment().startsWith("receipt"));
    }

    /** The house-feed account (a system account of the server's configuration) opens the house feed. */
    @Test
    public void houseFeedAccountListsTheHouseFeed() throws Exception {
        MessageTabTest.addImAccount("LINK_HOUSE_NEWS", "房源动态", "token-housenews");
        Map<String, Object> system = new LinkedHashMap<>();
        // Lists LINK_HOUSE_NEWS among the configuration's system accounts, so the tab opens the
        // house feed for it.
        system.put("systemAccount", Collections.singletonList(Collections.singletonMap("ucId", "LINK_HOUSE_NEWS")));
        StandIn.store().add("im_account_configs", new LinkedHashMap<>(Collections.singletonMap("officialAccount", system)));
        Map<String, Object> feed = new LinkedHashMap<>();
        feed.put("ucid", MessageTabTest.me);
        feed.put("bizType", 10);
        feed.put("type", 1);
        feed.put("key", "调价");
        feed.put("info", "阳光小区2室1厅降价10万");
        feed.put("time", System.currentTimeMillis());
        StandIn.store().add("im_feeds", feed);
        // Creates a type 3 conversation for the account and posts a text into conversation 2, so
        // the tab lists the account with a last message.
        SdkTestSetup.post("conv/create", "housenews", "members", MessageTabTest.me, "conv_type", "3");
        SdkTestSetup.post("msg/send", "housenews", "conv_id", "2", "msg_local_id", "41", "msg_type", "-1", "msg_payload", "房源调价");

        Activity main = logInToTheMessageTab("张三", "房源动态");
        final Activity feeds = openTheListedConversation(main, "房源动态", "com.torneza.im.ui.message.HouseFeedActivity");
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // Both the feed item's key and its info must be shown for the feed to count as loaded.
            return StandIn.texts(feeds.getWindow().getDecorView()).containsAll(Arrays.asList("调价", "阳光小区2室1厅降价10万"));
        });
    }

    /** The agent's "useful info", opened from his profile on the "Me" tab, is saved at the server and shown. */
    @Test
    public void myUsefulInfoIsEditedFromMyProfile() {
        // Sets up two tabs, the message tab first and the "Me" tab second, which is why index 1
        // below selects "Me".
        StandIn.setConfig(Arrays.asList(new String[]{"lianjialink://tab/msg", "消息", "lianjialink://tab_msg"},
                new String[]{MainScreen.TAB_MY, "我的", "lianjialink://tab_my"}), Collections.<String[]>emptyList());
        final Activity main = logInToTheMessageTab();
        // The "Me" tab, the second, as its tab selects it.
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // The profile picture exists only once the "Me" tab's content has been created.
            return main.findViewById(R.id.iv_agent_img) != null;
        });
        main.findViewById(R.id.iv_agent_img).performClick();
        final Activity profile = StandIn.follow("com.torneza.im.ui.self.UserProfileDetailActivity");
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // Waits until the profile screen shows the agent's name, meaning his details have
            // loaded.
            return StandIn.texts(profile.getWindow().getDecorView()).contains("李四");
        });
        profile.findViewById(R.id.tv_add_info).performClick();
        // The profile starts the editor for a result, and the editor is built from that intent.
        Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(ProfileAddInfoEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_content)).setText("专注阳光小区十年");
        editor.findViewById(R.id.tv_save).performClick();
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // Both the stored account and the still-open profile must show the new text, so the
            // save must reach the server and the profile must refresh.
            return "专注阳光小区十年".equals(StandIn.store().find("accounts", "id", MessageTabTest.me).get("addInfo"))
                    && StandIn.texts(profile.getWindow().getDecorView()).contains("专注阳光小区十年");
        });
    }
}
