package com.torneza.im.ui.redstar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cydetec.sdk.SdkTestSetup;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.message.MessageTabTest;
import com.torneza.im.ui.rushi.RushiOrderWebView;
import com.torneza.testsupport.StandIn;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The jobs that the IM and its push reach: the red-star pop-up of a push and the
 * photographer's order page of the survey account. The message tab's start, login and
 * opening are MessageTabTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class ImReachedJobsTest {

    @Before
    public void setUp() throws Exception {
        // startIm also registers the push receiver that the broadcasts below reach.
        MessageTabTest.startIm();
    }

    @After
    public void tearDown() {
        // Without this, the JVM-wide IM listeners and the open screens would carry over into the
        // next test.
        MessageTabTest.stopIm();
    }

    /** A red-star push handed to the push receiver pops up the task's reward over the app. */
    @Test
    public void redStarPushPopsUpTheReward() throws Exception {
        MessageTabTest.logInToTheMessageTab();
        MiPushMessage message = new MiPushMessage();
        message.setTitle("红星任务");
        message.setDescription("任务完成");
        // The "data" field is itself a JSON string inside the JSON, hence the doubled escapes; its
        // details line is the text the pop-up must show.
        message.setContent(URLEncoder.encode("{\"type\":\"biz\",\"data\":\"{\\\"bizType\\\":105,\\\"originId\\\":2,"
                + "\\\"extendMap\\\":{\\\"title\\\":\\\"带看三套房\\\",\\\"details\\\":[\\\"获取奖励经验值+50\\\"]}}\"}", "UTF-8"));
        // The broadcast stands in for the push service's delivery.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        // This loop idles in 300 ms steps until some activity start is queued.
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        StandIn.follow(RedStarDialogActivity.class.getName());
        // The reward shows in a dialog, so the text is read from the latest dialog's window.
        assertTrue(StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("获取奖励经验值+50"));
    }

    /** A red-star push of a type that has no pop-up closes its screen instead of crashing. */
    @Test
    public void redStarPushOfUnknownTypeShowsNothing() throws Exception {
        MessageTabTest.logInToTheMessageTab();
        MiPushMessage message = new MiPushMessage();
        message.setTitle("红星任务");
        message.setDescription("新任务");
        // The payload matches the reward case, except that originId is 5 and there is no details
        // list.
        message.setContent(URLEncoder.encode("{\"type\":\"biz\",\"data\":\"{\\\"bizType\\\":105,\\\"originId\\\":5,"
                + "\\\"extendMap\\\":{\\\"title\\\":\\\"带看三套房\\\"}}\"}", "UTF-8"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        // The screen still starts, but it finishes itself.
        assertTrue(StandIn.follow(RedStarDialogActivity.class.getName()).isFinishing());
    }

    /** The survey account's conversation opens the photographer's order page of its schema. */
    @Test
    public void surveyAccountOpensTheOrderPage() throws Exception {
        // The account, its config and its conversation are seeded before login, because login
        // waits for the names it lists.
        MessageTabTest.addImAccount("LINK_SURVEY", "如视订单", "token-survey");
        String page = StandIn.backend().baseUrl() + "rushi/order.html";
        Map<String, Object> system = new LinkedHashMap<>();
        system.put("ucId", "LINK_SURVEY");
        system.put("schema", page);
        // The config nests the account under officialAccount.systemAccount, which pairs its ucId
        // with the schema to open.
        StandIn.store().add("im_account_configs", new LinkedHashMap<>(Collections.singletonMap("officialAccount",
                Collections.singletonMap("systemAccount", Collections.singletonList(system)))));
        SdkTestSetup.post("conv/create", "survey", "members", MessageTabTest.me, "conv_type", "3");
        SdkTestSetup.post("msg/send", "survey", "conv_id", "2", "msg_local_id", "41", "msg_type", "-1", "msg_payload", "新订单");

        // Passing names replaces the default expectation, so login waits until both 张三 and 如视订单
        // show.
        Activity main = MessageTabTest.logInToTheMessageTab("张三", "如视订单");
        // The row is found by its name, not by position, because two conversations are listed.
        Activity order = MessageTabTest.openTheListedConversation(main, "如视订单", RushiOrderWebView.class.getName());
        WebView web = MainScreen.find(order, WebView.class);
        // startsWith still passes when the loaded URL holds more after the schema.
        StandIn.waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(page));
    }
}
