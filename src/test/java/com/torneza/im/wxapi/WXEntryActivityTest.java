/*
 * Checks how the activity that receives WeChat's answer reports it. Each test builds the activity
 * from an intent whose extras hold a SendAuth.Resp with a chosen error code. The test class itself
 * collects the ShareEvent objects posted on the default EventBus. The static sChannel, set before
 * any answer, picks the event's type. setUp registers after StandIn.start, and tearDown
 * unregisters before StandIn.stop.
 */
package com.torneza.im.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.prinono.libbusiness.share.ShareEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.torneza.testsupport.StandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's callback after a share: WeChat opens WXEntryActivity with its answer, which tells the
 * sharing screen (a ShareEvent for the channel the share went to) and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXEntryActivityTest {

    /**
     * Filled by onShare in posting order, so index 0 holds the first answer's event and index 1
     * the second's. JUnit makes a new instance for each test, so the list starts empty.
     */
    private final List<ShareEvent> events = new ArrayList<>();

    /**
     * EventBus's default thread mode delivers on the posting thread, so the event is already in
     * the list when setup() returns and the assertions run.
     */
    @Subscribe
    public void onShare(ShareEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Without this registration onShare never runs, and every check on events would fail on an
        // empty list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus outlives the test, so unregistering keeps this instance from collecting
        // events posted by later tests.
        EventBus.getDefault().unregister(this);
        StandIn.stop();
    }

    private WXEntryActivity answer(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields into the bundle, so the built activity's intent
        // carries the answer as extras.
        resp.toBundle(bundle);
        // setup() drives the activity through create, start and resume, so the answer has been
        // handled before the activity is returned.
        return Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(bundle)).setup().get();
    }

    @Test
    public void aShareToTimelineReportsItsOutcomeAndCloses() {
        // sChannel is static, so it stays set for the second answer in this test as well.
        WXEntryActivity.sChannel = ShareEvent.SHARE_FRIEND;

        WXEntryActivity done = answer(0);
        assertTrue(done.isFinishing());
        assertEquals(1, events.size());
        assertEquals(ShareEvent.SHARE_FRIEND, events.get(0).type);
        assertTrue(events.get(0).result);
        // A successful answer (errCode 0) shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());

        // -2 is the SDK's user-cancel code; its event carries result false, and a toast shows the
        // text asserted below.
        answer(-2);
        assertFalse(events.get(1).result);
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }
}
