/*
 * Drives PushManager with the MiPush receiver registered on the application, against the test
 * server's push_bindings table. setUp opens push for user 1000001 and records what the listener
 * gets. One test builds PushService and checks that the binding appears on create and goes on
 * destroy. The other delivers a pass-through message broadcast and checks how its URL-encoded JSON
 * content is unpacked.
 */
package com.cydetec.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.cydetec.sdk.SdkTestSetup;
import com.cydetec.sdk.push.bean.PushBean;
import com.cydetec.sdk.push.itf.PushListener;
import com.cydetec.sdk.push.param.PushParam;
import com.cydetec.sdk.push.param.XiaoMiPushParam;
import com.cydetec.sdk.push.receiver.XiaoMiPushReceiver;
import com.cydetec.sdk.push.service.PushService;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Push: the device's registration is bound to the user at the server, and a pushed message reaches the listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTest {
    private final List<PushBean> received = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // What the app's start does before push is opened.
        SdkTestSetup.start();
        // Robolectric does not register the manifest's receivers: the receiver is registered as the system would have it.
        RuntimeEnvironment.getApplication().registerReceiver(new XiaoMiPushReceiver(),
                new IntentFilter(PushMessageReceiver.ACTION_RECEIVE_MESSAGE));
        // The first argument, 1000001, is the ucid the binding test expects on the server.
        PushManager.getInstance().initPush(RuntimeEnvironment.getApplication(), new PushParam("1000001", 3, "token",
                "app", "key", "ua", "device-1", new XiaoMiPushParam("mi-app", "mi-key")));
        // Registered after initPush; every pushed message the listener gets is added to received.
        PushManager.getInstance().registerPushListener(new PushListener() {
            @Override
            public void onPushArrived(PushBean pushBean) {
                received.add(pushBean);
            }
        });
    }

    @After
    public void tearDown() {
        // Unsubscribing ends push before the server is stopped.
        PushManager.getInstance().unSubscribePush();
        SdkTestSetup.stop();
    }

    @Test
    public void registrationIsBoundAndUnboundForTheUser() {
        // Creating the service starts the binding, which reaches the server later, so the table is
        // polled.
        ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();
        StandIn.waitUntil(() -> !StandIn.store().table("push_bindings").isEmpty());
        assertEquals("1000001", StandIn.store().table("push_bindings").get(0).get("ucid"));
        // The device's registration is sent to the server as a regid= parameter.
        assertTrue(String.valueOf(StandIn.store().table("push_bindings").get(0).get("register_param")).startsWith("regid="));
        // Destroying the service unbinds; the wait passes once the server's row is gone.
        service.destroy();
        StandIn.waitUntil(() -> StandIn.store().table("push_bindings").isEmpty());
    }

    @Test
    public void passThroughMessageReachesTheListeners() throws Exception {
        MiPushMessage message = new MiPushMessage();
        message.setTitle("新消息");
        message.setDescription("张三: 你好");
        // The receiver must URL-decode this and parse the outer JSON; its data field stays a
        // string, which is why the expected data below is the inner JSON text.
        message.setContent(URLEncoder.encode("{\"type\":\"im\",\"data\":\"{\\\"conv_id\\\":7,\\\"msg_id\\\":3}\"}", "UTF-8"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        // Idling the main looper delivers the broadcast and runs the receiver before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("im", received.get(0).type);
        assertEquals("{\"conv_id\":7,\"msg_id\":3}", received.get(0).data);
        // desc comes from the message's description, not from its content.
        assertEquals("张三: 你好", received.get(0).desc);
    }
}
