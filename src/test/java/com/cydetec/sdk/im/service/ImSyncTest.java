/*
 * Starts IMService directly with an IMParam for the second of two logged-in users and collects
 * every MsgSyncEvent it posts on the default EventBus. The first sync must deliver the greeting
 * and then the read receipt, with the receipt hidden and the stored latest sequence at 2. A sync
 * broadcast then fetches only the newer message.
 */
package com.cydetec.sdk.im.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.cydetec.sdk.SdkTestSetup;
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
import java.util.List;


/** The IM service syncs what others sent: each message once, in order, receipts hidden. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImSyncTest {
    /**
     * Filled on the posting thread, since the subscriber uses EventBus's default thread mode; the
     * waits below poll its size.
     */
    private final List<Msg> synced = new ArrayList<>();
    private ServiceController<IMService> service;

    @Subscribe
    public void onSynced(MsgSyncEvent event) {
        synced.addAll(event.mMsgList);
    }

    @Before
    public void setUp() throws Exception {
        SdkTestSetup.start();
        // Registered before the service starts, so no early sync event is missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Null when a test fails before the service is built.
        if (service != null) {
            service.destroy();
        }
        SdkTestSetup.stop();
    }

    @Test
    public void othersMessagesAreSyncedOnceWithReceiptsHidden() throws Exception {
        SdkTestSetup.login("a", "张三");
        String me = SdkTestSetup.login("b", "李四");
        SdkTestSetup.post("conv/create", "a", "members", me, "conv_type", "1");
        SdkTestSetup.post("msg/send", "a", "conv_id", "1", "msg_local_id", "11", "msg_type", "-1", "msg_payload", "你好");
        // The read of message 1 becomes the second item the receiver syncs.
        SdkTestSetup.post("msg/read", "a", "conv_id", "1", "msg_id", "1");
        // The service reads its parameters from the im_param extra of its start intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMService.class).putExtra("im_param",
                new IMParam(me, false, 1, "token-b", "app", "key", "ua", "device"));
        service = Robolectric.buildService(IMService.class, intent).create().startCommand(0, 1);
        StandIn.waitUntil(() -> synced.size() == 2);
        assertEquals("你好", synced.get(0).getContent());
        assertEquals(0, synced.get(0).getShould_hide());
        assertEquals(1, synced.get(1).getShould_hide());
        // Latest sequence 2 covers the greeting and the receipt, so the next sync starts after
        // them.
        assertEquals(2, UserConfigSP.getInstance(RuntimeEnvironment.getApplication()).getLatestSeq());

        SdkTestSetup.post("msg/send", "a", "conv_id", "1", "msg_local_id", "12", "msg_type", "-1", "msg_payload", "在吗");
        // Triggers another sync; only the new message follows, making three in all.
        IMService.sendSyncMsgBroadcastReceiver(RuntimeEnvironment.getApplication());
        StandIn.waitUntil(() -> synced.size() == 3);
        assertEquals("在吗", synced.get(2).getContent());
    }
}
