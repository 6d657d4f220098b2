/*
 * Starts ShareWeiboHandlerActivity for a logged-in agent and checks what it reports. listen() logs
 * in through StandIn, initialises Router with the share module, and sets ShareManager's state and
 * transient listeners to append to told. Each test starts the activity, through a route or
 * sharePicture, then takes the intent from the Application's shadow and builds the activity from
 * it. The first test checks that a card share finishes at once and tells no listener. The second
 * feeds onResponse a cancelled answer and then a default one.
 */
package com.cydetec.alliance.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cydetec.alliance.share.R;
import com.cydetec.alliance.share.ShareChannel;
import com.cydetec.alliance.share.ShareManager;
import com.cydetec.router2.Router;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The newer shell's Weibo share handler, opened through its route for an agent logged in through
 * the program's stored login. The Weibo stand-in takes no share, as on a phone without Weibo.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareWeiboHandlerActivityTest {
    /**
     * Kept in call order; each line is "state" or "transient", then the share type and the URL
     * list.
     */
    private final List<String> told = new ArrayList<>();
    private Application app;

    @Before
    public void listen() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIn.start();
        StandIn.addAgent("30001", "pw", "张三", "100");
        StandIn.setConfig(new ArrayList<>(), new ArrayList<>());
        StandIn.logIn("30001", "pw");
        Router.init(app, "com.cydetec.alliance");
        Router.registerModules("m_share"); // as the newer shell's Application does
        // ShareManager is a singleton, so both listeners are set again before each test.
        ShareManager.getInstance().setStateListener((type, urls) -> told.add("state " + type + " " + urls));
        ShareManager.getInstance().setTransientStateListener((type, urls) -> told.add("transient " + type + " " + urls));
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * setup() runs the activity through create, start and resume with the started intent, so it
     * reads the extras the route or sharePicture put in.
     */
    private ShareWeiboHandlerActivity openStarted() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareWeiboHandlerActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ShareWeiboHandlerActivity.class, started).setup().get();
    }

    @Test
    public void aCardShareThroughTheRouteEndsWhenWeiboCannotTakeIt() {
        // navigate returns true when the route resolved and the activity was started.
        assertTrue(Router.create(ShareWeiboHandlerActivity.ROUTER_URI_FOR_LINK)
                .with(ShareWeiboHandlerActivity.KEY_TYPE, ShareWeiboHandlerActivity.TYPE_CARD)
                .with(ShareWeiboHandlerActivity.KEY_TITLE, "New listing")
                .with(ShareWeiboHandlerActivity.KEY_URL, "https://share.example/house/1")
                .navigate(app));

        ShareWeiboHandlerActivity activity = openStarted();

        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.share_weibo_share_unsupported), ShadowToast.getTextOfLatestToast());
        // Even without a share, the transient listener is cleared and neither listener is called.
        assertNull(ShareManager.getInstance().getTransientStateListener());
        assertTrue(told.isEmpty());
    }

    @Test
    public void weibosAnswerTellsTheListenersOnlyOfASuccess() {
        // An empty title with one URL. The activity stays open, waiting for Weibo's answer.
        ShareWeiboHandlerActivity.sharePicture(app, "", new ArrayList<>(Arrays.asList("https://share.example/done")));
        ShareWeiboHandlerActivity activity = openStarted();
        assertFalse(activity.isFinishing());

        BaseResponse cancelled = new BaseResponse() {
        };
        // errCode 1 is answered with the cancel toast and finishes the activity without telling
        // either listener.
        cancelled.errCode = 1;
        activity.onResponse(cancelled);
        assertTrue(told.isEmpty());
        assertEquals(app.getString(R.string.share_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // The transient listener is installed again, so the success that follows can reach it.
        ShareManager.getInstance().setTransientStateListener((type, urls) -> told.add("transient " + type + " " + urls));
        // errCode is left at its default, which is taken as success.
        BaseResponse done = new BaseResponse() {
        };
        activity.onResponse(done);
        // The state listener is told before the transient one, each with the Weibo channel and the
        // URL list in List.toString form.
        assertEquals(Arrays.asList(
                "state " + ShareChannel.SHARE_WEIBO + " [https://share.example/done]",
                "transient " + ShareChannel.SHARE_WEIBO + " [https://share.example/done]"), told);
        // The transient listener is cleared once it has been told, so it hears only one answer.
        assertNull(ShareManager.getInstance().getTransientStateListener());
    }
}
