/*
 * Drives the chat UI SDK end to end against the test server. setUp signs in two users and has the
 * first create conversation 1 and send one message to the second. It then initialises the SDK as
 * the second user and starts the IM service that the SDK asked for. Each test polls with
 * StandIn.waitUntil until the sync has landed, then checks the server's store tables (im_msgs,
 * im_reads, tokens) rather than local state. answer turns the SDK's callback requests into
 * blocking calls, so a wait condition can read their results.
 */
package com.cydetec.sdk.chatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.cydetec.sdk.IM;
import com.cydetec.sdk.SdkTestSetup;
import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;
import com.cydetec.sdk.chatui.conv.convlist.ConversationListFragment;
import com.cydetec.sdk.chatui.dependency.IChatUserInfoDependency;
import com.cydetec.sdk.chatui.init.ChatUiBusinessDependencyBuilder;
import com.cydetec.sdk.chatui.init.ChatUiInitBuilder;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.common.CommonSdk;
import com.cydetec.sdk.common.init.CommonSdkDependencyDefaultImpl;
import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.param.IMParam;
import com.cydetec.sdk.im.service.IMService;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;


/** The chat SDK over the IM server: the conversation list shows what arrived, replies and reads reach the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatSdkTest {
    /**
     * User id the server gave the second login; the SDK runs as this user, and replies are matched
     * by this id in from_ucid.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        SdkTestSetup.start();
        Application app = RuntimeEnvironment.getApplication();
        SdkTestSetup.login("a", "张三");
        // The first user creates conversation 1 and its greeting before the SDK starts, so the
        // first sync has something to bring.
        me = SdkTestSetup.login("b", "李四");
        SdkTestSetup.post("conv/create", "a", "members", me, "conv_type", "1");
        // The server numbers this greeting message 1, which the read test later expects in
        // im_reads; the replies built in the tests use the same type, -1.
        SdkTestSetup.post("msg/send", "a", "conv_id", "1", "msg_local_id", "11", "msg_type", "-1", "msg_payload", "你好");
        // Robolectric runs one process: it is the core process too.
        IM.getInstance().initCoreProcess(app, ":");
        // CommonSdk is initialised here by hand, which is why the builder below is told
        // shouldInitCommonSdk(false).
        CommonSdk.init(app, new CommonSdkDependencyDefaultImpl());
        ChatUiBusinessDependencyBuilder dependency = new ChatUiBusinessDependencyBuilder();
        // The UI takes the signed-in user from this dependency; returning the second login's id
        // makes the UI treat that user as me.
        dependency.setChatUserInfoDependency(new IChatUserInfoDependency() {
            @Override
            public MyInfoBean getMyInfo() {
                MyInfoBean info = new MyInfoBean();
                info.userId = me;
                return info;
            }
        });
        // token-b must match the server's session row for this user; the refused-reply test
        // removes that row to make sends fail.
        IMParam param = new IMParam(me, false, 1, "token-b", "app", "key", "ua", "device");
        ChatUiInitBuilder.with(app).shouldInitPicasso(false).shouldInitCommonSdk(false).initChatUiSdk(dependency.build(), param).doInit();
        // Starting IM asks the system to start IMService; the next line takes that pending start
        // intent from the shadow application.
        ChatUiSdk.initIM(app, param);
        // What the system does with the IM service the SDK starts.
        Robolectric.buildService(IMService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        ChatUiSdk.closeIM();
        SdkTestSetup.stop();
    }

    /** What the SDK answers to the request (waits for the answer; null for an error). */
    @SuppressWarnings("unchecked")
    private static <T> T answer(Consumer<CallBackListener<T>> request) {
        // One-element arrays let the anonymous callback hand results back to this method; answered
        // is kept apart because null is also the stored answer after an error.
        final Object[] answer = new Object[1];
        final boolean[] answered = new boolean[1];
        request.accept(new CallBackListener<T>() {
            @Override
            public void onResponse(T response) {
                answer[0] = response;
                answered[0] = true;
            }

            @Override
            public void onError(IMException e) {
                answered[0] = true;
            }
        });
        // Blocks until either callback has run, so the value read below is final.
        StandIn.waitUntil(() -> answered[0]);
        return (T) answer[0];
    }

    @Test
    public void conversationListShowsTheUnreadMessage() {
        // setup() takes the activity through to resumed, so commitNow creates and lays out the
        // added fragment at once.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ConversationListFragment()).commitNow();
        // The list loads asynchronously, so the check repeats, idling 600 ms each round, until the
        // greeting and its unread count 1 are both on screen.
        StandIn.waitUntil(() -> {
            StandIn.idleFor(600);
            List<String> texts = StandIn.texts(activity.getWindow().getDecorView());
            return texts.contains("你好") && texts.contains("1");
        });
        // The conversation row's title is the first login's display name.
        assertTrue(StandIn.texts(activity.getWindow().getDecorView()).contains("张三"));
    }

    @Test
    public void replyAndReadReachTheServerAndHistoryHasBoth() {
        // The message and its conversation are synced (reading marks the conversation's latest message).
        StandIn.waitUntil(() -> {
            StandIn.idleFor(600);
            List<Msg> history = answer(callback -> IMManager.getInstance().fetchConvMsgList(1L, callback));
            List<ConvBean> convs = answer(callback -> IMManager.getInstance().fetchConvList(callback));
            // Both lists are fetched each round, and a null from answer just means another round.
            // Exactly one message in conversation 1 means the greeting has synced and nothing else
            // has yet.
            return history != null && history.size() == 1 && convs != null && !convs.isEmpty();
        });
        // A reply in conversation 1 from me, type -1 like the greeting. sendMsg updates this same
        // object's status, which the wait below reads.
        Msg reply = new Msg(null, 0L, 99L, 1L, System.currentTimeMillis(), "收到", me, -1, 0L, null, 0L, 1, 0);
        ChatUiSdk.sendMsg(1L, reply, null);
        // Clearing the unread count sends a read for the conversation's latest message, the
        // greeting with id 1, which is what im_reads must hold.
        ChatUiSdk.clearConvMsgUnreadCount(1L, null);
        // Three rows are the greeting, the reply and the row the read adds (the sync test sees a
        // read arrive as a hidden message). Status 2 means the server accepted the reply.
        StandIn.waitUntil(() -> StandIn.store().table("im_msgs").size() == 3 && reply.getStatus() == 2);
        boolean replied = false;
        // A row counts only when both payload and sender match, so the other user's greeting
        // cannot satisfy it.
        for (Map<String, Object> msg : StandIn.store().table("im_msgs")) {
            replied |= "收到".equals(msg.get("msg_payload")) && me.equals(msg.get("from_ucid"));
        }
        assertTrue(replied);
        assertEquals(1L, StandIn.store().table("im_reads").get(0).get("msg_id"));
    }

    /** A reply the server refuses (the login lapsed there) is marked failed; resent once the login holds, it reaches the server once. */
    @Test
    public void refusedReplyIsMarkedFailedAndItsResendReachesTheServer() {
        // Removing the session row makes the server refuse token-b; the row is kept so it can be
        // put back.
        Map<String, Object> session = StandIn.store().find("tokens", "token", "token-b");
        StandIn.store().table("tokens").remove(session);
        Msg reply = new Msg(null, 0L, 98L, 1L, System.currentTimeMillis(), "收到", me, -1, 0L, null, 0L, 1, 0);
        ChatUiSdk.sendMsg(1L, reply, null);
        // Status 4 is the failed state. Only the greeting remains on the server, so the refused
        // send stored nothing.
        StandIn.waitUntil(() -> reply.getStatus() == 4);
        assertEquals(1, StandIn.store().table("im_msgs").size());

        // Restoring the same row makes token-b valid again before the resend.
        StandIn.store().add("tokens", session);
        // Resends the same Msg object, so its status moves from 4 to 2 in place.
        IMManager.getInstance().resendMsg(1L, reply, null);
        StandIn.waitUntil(() -> reply.getStatus() == 2);
        // Counting matches, rather than checking presence, shows that the refused attempt and the
        // resend together produced one row, not two.
        int replies = 0;
        for (Map<String, Object> msg : StandIn.store().table("im_msgs")) {
            replies += "收到".equals(msg.get("msg_payload")) ? 1 : 0;
        }
        assertEquals(1, replies);
    }
}
