package com.cydetec.sdk.chatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.cydetec.crashhandle.CrashHandlerSdk;
import com.cydetec.crashhandle.dependency.CrashHandlerDependency;
import com.cydetec.crashhandle.log.LogInterface;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;
import com.cydetec.sdk.chatui.conv.convlist.ConversationListFragment;
import com.cydetec.sdk.chatui.dependency.IChatUserInfoDependency;
import com.cydetec.sdk.chatui.init.ChatUiBusinessDependencyBuilder;
import com.cydetec.sdk.chatui.init.ChatUiInitBuilder;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.common.CommonSdk;
import com.cydetec.sdk.common.init.CommonSdkDependencyDefaultImpl;
import com.cydetec.sdk.im.IMManager;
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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.backend.StartEndpoints;

/** The chat SDK over the IM server: the conversation list shows what arrived, replies and reads reach the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatSdkTest {
    /** The app start installs its crash handler once; each test puts the JVM's back. */
    private Thread.UncaughtExceptionHandler previousHandler;
    private String me;

    private static String login(String code, String name) {
        Map<String, Object> account = StartEndpoints.addAccount(StandIn.store(), code, "pw", name, "1");
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("token", "token-" + code);
        session.put("ucid", account.get("id"));
        StandIn.store().add("tokens", session);
        return (String) account.get("id");
    }

    /** A request of another agent's app to the IM server. */
    private static void post(String path, String code, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        new OkHttpClient().newCall(new Request.Builder().url(StandIn.backend().baseUrl() + path)
                .header("Cydetec-Access-Token", "token-" + code).post(body.build()).build()).execute().close();
    }

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandlerSdk.init(app, new CrashHandlerDependency() {
            @Override
            public boolean isDebug() {
                return true;
            }

            @Override
            public int getFileLogLevel() {
                return LogInterface.LOG_LEVEL_INFO;
            }

            @Override
            public int getLogcatLevel() {
                return LogInterface.LOG_LEVEL_DEBUG;
            }
        }, ":");
        login("a", "张三");
        me = login("b", "李四");
        post("conv/create", "a", "members", me, "conv_type", "1");
        post("msg/send", "a", "conv_id", "1", "msg_local_id", "11", "msg_type", "-1", "msg_payload", "你好");
        // Robolectric runs one process: it is the core process too.
        IM.getInstance().initCoreProcess(app, ":");
        CommonSdk.init(app, new CommonSdkDependencyDefaultImpl());
        ChatUiBusinessDependencyBuilder dependency = new ChatUiBusinessDependencyBuilder();
        dependency.setChatUserInfoDependency(new IChatUserInfoDependency() {
            @Override
            public MyInfoBean getMyInfo() {
                MyInfoBean info = new MyInfoBean();
                info.userId = me;
                return info;
            }
        });
        IMParam param = new IMParam(me, false, 1, "token-b", "app", "key", "ua", "device");
        ChatUiInitBuilder.with(app).shouldInitPicasso(false).shouldInitCommonSdk(false).initChatUiSdk(dependency.build(), param).doInit();
        ChatUiSdk.initIM(app, param);
        // What the system does with the IM service the SDK starts.
        Robolectric.buildService(IMService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        ChatUiSdk.closeIM();
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        StandIn.stop();
    }

    @Test
    public void conversationListShowsTheUnreadMessage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ConversationListFragment()).commitNow();
        StandIn.waitUntil(() -> {
            StandIn.idleFor(600);
            List<String> texts = StandIn.texts(activity.getWindow().getDecorView());
            return texts.contains("你好") && texts.contains("1");
        });
        assertTrue(StandIn.texts(activity.getWindow().getDecorView()).contains("张三"));
    }

    @Test
    public void replyAndReadReachTheServerAndHistoryHasBoth() {
        final List<Msg> history = new ArrayList<>();
        StandIn.waitUntil(() -> {
            StandIn.idleFor(600);
            history.clear();
            IMManager.getInstance().fetchConvMsgList(1L, new CallBackListener<List<Msg>>() {
                @Override
                public void onResponse(List<Msg> msgs) {
                    history.addAll(msgs);
                }

                @Override
                public void onError(IMException e) {
                }
            });
            StandIn.idleFor(100);
            return history.size() == 1;
        });
        Msg reply = new Msg(null, 0L, 99L, 1L, System.currentTimeMillis(), "收到", me, -1, 0L, null, 0L, 1, 0);
        ChatUiSdk.sendMsg(1L, reply, null);
        ChatUiSdk.clearConvMsgUnreadCount(1L, null);
        StandIn.waitUntil(() -> StandIn.store().table("im_msgs").size() == 3 && reply.getStatus() == 2);
        boolean replied = false;
        for (Map<String, Object> msg : StandIn.store().table("im_msgs")) {
            replied |= "收到".equals(msg.get("msg_payload")) && me.equals(msg.get("from_ucid"));
        }
        assertTrue(replied);
        assertEquals(1L, StandIn.store().table("im_reads").get(0).get("msg_id"));
    }
}
