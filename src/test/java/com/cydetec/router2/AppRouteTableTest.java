/*
 * Exercises the host's route table under Robolectric with a StandIn backend holding one logged-in
 * agent. The plug-in side calls IMHandler methods, which reach the host through method routes, and
 * the tests read the resulting intents and extras from the application's shadow. setUp keeps its
 * order: the agent exists and is logged in before Router.init and LibConfig.init, so the session
 * the plug-in sees is the stored token. Each started intent is taken once with
 * getNextStartedActivity, so every assertion reads the intent of the call just before it.
 */
package com.cydetec.router2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.cydetec.alliance.MainShellActivity;
import com.cydetec.plugin.linkim.PushSdkDependencyImpl;
import com.cydetec.sdk.chatui.conv.bean.MsgBodyTransferBean;
import com.cydetec.sdk.chatui.conv.chat.ChatActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.ui.login.EnvChangeActivity;
import com.torneza.im.ui.message.ChooseChatUserActivity;
import com.torneza.im.ui.newim.ChatMsgCardDelegate;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The host's route table ("app", which Router.init registers) as the program joins the plug-in:
 * the plug-in's calls to its host, and the newer shell's screens, for an agent logged in through
 * the program's stored login.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRouteTableTest {
    /**
     * The Robolectric application, which receives every activity started by the routes.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIn.start();
        // Adds agent 30001 with password pw, who is logged in below; the config pairs the index
        // tab action with its title and leaves the second list empty.
        StandIn.addAgent("30001", "pw", "张三", "100");
        StandIn.setConfig(Collections.singletonList(new String[]{UrlSchemeUtils.TAB_ACTION_URL.tab_action_index, "首页"}),
                Collections.<String[]>emptyList());
        StandIn.logIn("30001", "pw");
        // Router.init gets the host package, and LibConfig.init follows it once the login has
        // stored a token.
        Router.init(app, "com.cydetec.alliance");
        LibConfig.init(app);
        // Grants the phone, location and storage permissions up front so permission checks on them
        // pass during the tests.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void thePluginReachesTheHostsLoginAndChatThroughItsMethodRoutes() {
        // The plug-in's session equals the host's stored token, and the login has made it
        // non-empty.
        assertEquals(BaseSharedPreferences.getToken(), LibConfig.getSession());
        assertFalse(LibConfig.getSession().isEmpty());

        // goToChat starts ChatActivity with the user id 40001 in the conv_user_id extra.
        IMHandler.goToChat("40001");

        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("40001", chat.getStringExtra("com.cydetec.sdk.chatui.conv.conv_user_id"));

        // With text, the message body carries that text as the only item of msgContentList.
        IMHandler.goToChatWithText("40001", "明天看房");
        chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(Collections.singletonList("明天看房"),
                ((MsgBodyTransferBean) chat.getParcelableExtra("com.cydetec.sdk.chatui.conv.msg_body")).msgContentList);

        // sendMessageToIM keeps the given type 330 and passes the JSON string as the body's only
        // content item.
        IMHandler.sendMessageToIM("40001", 330, "{\"frameId\":\"7\"}");
        MsgBodyTransferBean body = shadowOf(app).getNextStartedActivity().getParcelableExtra("com.cydetec.sdk.chatui.conv.msg_body");
        assertEquals(330, body.msgType);
        assertEquals(Collections.singletonList("{\"frameId\":\"7\"}"), body.msgContentList);
        // Sending to the current conversation sets the to_current_conv flag instead of naming a
        // user.
        IMHandler.sendMessageToCurrConv(330, "{\"frameId\":\"8\"}");
        chat = shadowOf(app).getNextStartedActivity();
        assertTrue(chat.getBooleanExtra("com.cydetec.sdk.chatui.conv.to_current_conv", false));
        assertEquals(Collections.singletonList("{\"frameId\":\"8\"}"),
                ((MsgBodyTransferBean) chat.getParcelableExtra("com.cydetec.sdk.chatui.conv.msg_body")).msgContentList);

        // A new-house card is sent as message type 6, and its first content item contains the
        // building name.
        com.torneza.newlink.libcore.model.bean.NewHouseMsgBean card = new com.torneza.newlink.libcore.model.bean.NewHouseMsgBean();
        card.buildingName = "望京新城";
        IMHandler.sendNewHouseCard("40001", card);
        chat = shadowOf(app).getNextStartedActivity();
        assertEquals(6, ((MsgBodyTransferBean) chat.getParcelableExtra("com.cydetec.sdk.chatui.conv.msg_body")).msgType);
        assertTrue(((MsgBodyTransferBean) chat.getParcelableExtra("com.cydetec.sdk.chatui.conv.msg_body")).msgContentList.get(0).contains("望京新城"));

        // Choosing a chat user for a picture passes the path as the content extra and -2 under
        // MSG_TYPE; the 0 is only the default used when reading.
        IMHandler.goToChooseChatUserActivity(-2, "/sdcard/plan.png");
        Intent choose = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseChatUserActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("/sdcard/plan.png", choose.getStringExtra("content"));
        assertEquals(-2, choose.getIntExtra(ChatMsgCardDelegate.MSG_TYPE, 0));
    }

    @Test
    public void thePluginsShareToAnAgentReachesTheImServerThenOpensTheChat() {
        // Adds a second agent, 40002, and the direct send targets the id returned for it, not its
        // usercode.
        String agent = (String) StandIn.addAgent("40002", "pw", "李四", "100").get("id");

        IMHandler.sendMsgDirectly(agent, "{\"type\":\"0\",\"text\":\"明天看房\"}", true);

        // The server receives the message after the call returns, so the wait polls: each round
        // idles 300 ms, then scans im_msgs for the text in a conversation whose members include
        // the agent.
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            for (java.util.Map<String, Object> msg : StandIn.store().table("im_msgs")) {
                java.util.Map<String, Object> conv = StandIn.store().find("im_convs", "conv_id", msg.get("conv_id"));
                if ("明天看房".equals(msg.get("msg_payload")) && ((java.util.List<?>) conv.get("members")).contains(agent)) {
                    return true;
                }
            }
            return false;
        });
        // A one-element array lets the lambda pass the intent out, since a lambda can capture only
        // effectively final locals.
        Intent[] chat = new Intent[1];
        // The chat opens only after the send, so this wait polls for the next started activity.
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            chat[0] = shadowOf(app).getNextStartedActivity();
            return chat[0] != null;
        });
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
    }

    @Test
    public void theMainShellRouteOpensTheShellWhichStaysWithoutTheSplashRoute() {
        // navigate returns true once the route resolves and the shell is started.
        assertTrue(Router.create("lianjialink://main/mainshell").navigate(app));

        Activity shell = StandIn.follow(MainShellActivity.class.getName());

        // Opening the shell sets the static IS_DEAD_PUSH flag.
        assertTrue(PushSdkDependencyImpl.IS_DEAD_PUSH);
        // the splash is the newer host's login module's route, which no table of the program has
        assertFalse(shell.isFinishing());
    }

    @Test
    public void aLinkIntoTheShellOpensTheAgentsMainPageThenTheLinksScreen() {
        // An ACTION_VIEW intent aimed at the shell carries the link as its data, as a link from
        // outside would.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lianjialink://main/projectMode"))
                .setClass(app, MainShellActivity.class);
        Activity shell = Robolectric.buildActivity(MainShellActivity.class, link).setup().get();

        // The shell finishes at once after forwarding: MainActivity starts first, and after 300 ms
        // of idling the link's own screen, EnvChangeActivity, follows.
        assertTrue(shell.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        StandIn.idleFor(300);
        assertEquals(EnvChangeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
