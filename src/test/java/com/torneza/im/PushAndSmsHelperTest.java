/*
 * Checks how the push receiver turns Xiaomi push messages into notifications for a logged-in
 * agent. setUp starts StandIn, logs in agent 20001, launches the app, follows to MainActivity and
 * registers the receiver. push then broadcasts a message and returns the first posted
 * notification. The tests read that notification's title and content intent, and the booking test
 * also listens on the default EventBus for a booking list refresh. tearDown unsubscribes push and
 * stops StandIn.
 */
package com.torneza.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.cydetec.sdk.push.PushManager;
import com.cydetec.sdk.push.receiver.XiaoMiPushReceiver;
import com.torneza.im.ui.arrange.ArrangeVisitActivity;
import com.torneza.im.ui.arrange.BookShowDetailActivity;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.model.event.BookShowListUpdateEvent;
import com.torneza.testsupport.StandIn;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Viewing pushes, logged in: the notification gets its title and opens the viewing or booking it names. */
@RunWith(RobolectricTestRunner.class)
public class PushAndSmsHelperTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.addAgent("20001", "pw", "张三", "1001");
        // The config holds one tab, the new-house tab action index named 首页, and an empty second
        // list.
        StandIn.setConfig(
                Collections.singletonList(new String[]{UrlSchemeUtils.NEWHOUSE_TAB_ACTION_URL.tab_action_index, "首页"}),
                Collections.<String[]>emptyList());
        StandIn.logIn("20001", "pw");
        StandIn.launch();
        // Idles so the launch reaches the main screen before follow looks for it.
        StandIn.idleFor(1000);
        StandIn.follow(MainActivity.class.getName());
        // The receiver is registered for the receive-message action that every broadcast in these
        // tests uses.
        RuntimeEnvironment.getApplication().registerReceiver(new XiaoMiPushReceiver(),
                new IntentFilter(PushMessageReceiver.ACTION_RECEIVE_MESSAGE));
    }

    @After
    public void tearDown() {
        PushManager.getInstance().unSubscribePush();
        StandIn.stop();
    }

    @Test
    public void viewingPushShowsItsTitleAndOpensTheViewing() throws Exception {
        Notification notification = push(3, "明天10点带看");
        assertEquals("带看安排", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ArrangeVisitActivity.class.getName(), target.getComponent().getClassName());
        // 42 is the bizId that push puts in each message; for originId 3 the viewing screen
        // receives it as the long extra data.
        assertEquals(42L, target.getLongExtra("data", 0));
    }

    /** A new booking also refreshes the booking list, then opens the booking itself. */
    @Test
    public void bookingPushRefreshesTheBookingListAndOpensTheBooking() throws Exception {
        BookingList bookingList = new BookingList();
        // Registered on the default bus before the push so that a refresh posted while the push is
        // handled is caught; finally unregisters it even when an assert fails.
        EventBus.getDefault().register(bookingList);
        try {
            Notification notification = push(1, "新的约看");
            // Exactly one refresh for the one booking push.
            assertEquals(1, bookingList.refreshes.size());
            Intent target = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(BookShowDetailActivity.class.getName(), target.getComponent().getClassName());
            // For originId 1 the id travels in the extra id, not in data as it does for the
            // viewing at originId 3.
            assertEquals(42L, target.getLongExtra("id", 0));
        } finally {
            EventBus.getDefault().unregister(bookingList);
        }
    }

    /** A pass-through push whose content is plain text, not JSON, shows nothing. */
    @Test
    public void pushWithPlainTextContentIsDropped() {
        MiPushMessage message = new MiPushMessage();
        // Plain text, unlike the URL-encoded JSON that push builds.
        message.setContent("hello");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        // Runs the main looper so the broadcast has been handled before the notifications are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    /** Listens as the booking list does. */
    public static class BookingList {
        final List<BookShowListUpdateEvent> refreshes = new ArrayList<>();

        @Subscribe
        public void onEvent(BookShowListUpdateEvent event) {
            refreshes.add(event);
        }
    }

    /** Sends a viewing push (bizType 100) for viewing 42 as Xiaomi push hands it on; returns its notification. */
    private static Notification push(int originId, String text) throws Exception {
        MiPushMessage message = new MiPushMessage();
        message.setDescription(text);
        // The data field is a JSON string inside the outer JSON, hence the escaped quotes; the
        // whole content is URL-encoded as UTF-8.
        message.setContent(URLEncoder.encode("{\"type\":\"biz\",\"data\":\"{\\\"bizType\\\":100,\\\"originId\\\":"
                + originId + ",\\\"bizId\\\":42}\"}", "UTF-8"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification; get(0) throws if the push posted none.
        return shadowOf(manager).getAllNotifications().get(0);
    }
}
