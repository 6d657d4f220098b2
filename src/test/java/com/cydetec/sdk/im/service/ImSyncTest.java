package com.cydetec.sdk.im.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import com.cydetec.crashhandle.log.LogInterface;

import com.cydetec.crashhandle.CrashHandlerSdk;
import com.cydetec.crashhandle.dependency.CrashHandlerDependency;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.event.MsgSyncEvent;
import com.cydetec.sdk.im.param.IMParam;
import com.cydetec.sdk.im.util.UserConfigSP;
import com.torneza.testsupport.StandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.backend.StartEndpoints;

/** The IM service syncs what others sent: each message once, in order, receipts hidden. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImSyncTest {
    /** The app start installs its crash handler once; each test puts the JVM\'s back. */
    private Thread.UncaughtExceptionHandler previousHandler;
    private final List<Msg> synced = new ArrayList<>();
    private ServiceController<IMService> service;

    @Subscribe
    public void onSynced(MsgSyncEvent event) {
        synced.addAll(event.mMsgList);
    }

    private static String login(String usercode, String name) {
        Map<String, Object> account = StartEndpoints.addAccount(StandIn.store(), usercode, "pw", name, "1");
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("token", "token-" + usercode);
        session.put("ucid", account.get("id"));
        StandIn.store().add("tokens", session);
        return (String) account.get("id");
    }

    /** A request of user a to the IM server, as the app of a would send it. */
    private static String post(String path, String usercode, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(StandIn.backend().baseUrl() + path)
                .header("Cydetec-Access-Token", "token-" + usercode).post(body.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandlerSdk.init(RuntimeEnvironment.getApplication(), new CrashHandlerDependency() {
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
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        EventBus.getDefault().unregister(this);
        if (service != null) {
            service.destroy();
        }
        StandIn.stop();
    }

    @Test
    public void othersMessagesAreSyncedOnceWithReceiptsHidden() throws Exception {
        login("a", "张三");
        String me = login("b", "李四");
        post("conv/create", "a", "members", me, "conv_type", "1");
        post("msg/send", "a", "conv_id", "1", "msg_local_id", "11", "msg_type", "-1", "msg_payload", "你好");
        post("msg/read", "a", "conv_id", "1", "msg_id", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMService.class).putExtra("im_param",
                new IMParam(me, false, 1, "token-b", "app", "key", "ua", "device"));
        service = Robolectric.buildService(IMService.class, intent).create().startCommand(0, 1);
        StandIn.waitUntil(() -> synced.size() == 2);
        assertEquals("你好", synced.get(0).getContent());
        assertEquals(0, synced.get(0).getShould_hide());
        assertEquals(1, synced.get(1).getShould_hide());
        assertEquals(2, UserConfigSP.getInstance(RuntimeEnvironment.getApplication()).getLatestSeq());

        post("msg/send", "a", "conv_id", "1", "msg_local_id", "12", "msg_type", "-1", "msg_payload", "在吗");
        IMService.sendSyncMsgBroadcastReceiver(RuntimeEnvironment.getApplication());
        StandIn.waitUntil(() -> synced.size() == 3);
        assertEquals("在吗", synced.get(2).getContent());
    }
}
