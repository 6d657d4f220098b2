/*
 * Exercises IPCEventBus in one Robolectric process that plays both sides. init installs a sender,
 * which turns serializable events posted on the default EventBus into broadcasts, and a receiver,
 * which posts incoming broadcast events back onto the bus. The first test checks both directions
 * and that a received event is not sent out again. The second lowers SDK_INT to 32 and checks that
 * a broadcast from another installed package is ignored. Both tests call init afresh, so tearDown
 * unregisters the sender and nulls the static sSender and sReceiver fields.
 */
package com.cydetec.svcmanager.ipceventbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Events between processes: the sending side hands serializable events over, the receiving side posts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IPCEventBusTest {
    /**
     * Serializable so it can travel as a broadcast extra; convId tells the sent copy from the
     * received one.
     */
    static class ConvChanged implements Serializable {
        final long convId;

        ConvChanged(long convId) {
            this.convId = convId;
        }
    }

    private final List<Object> received = new ArrayList<>();

    @Subscribe
    public void onEvent(ConvChanged event) {
        received.add(event);
    }

    @Test
    public void eventsCrossBetweenSenderAndReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        IPCEventBus.init(app, true, true);
        // Registered after init, so this subscriber sees local posts as well as received ones.
        EventBus.getDefault().register(this);

        EventBus.getDefault().post(new ConvChanged(7));
        // A plain Object is not serializable, so it is not broadcast and only one intent is sent.
        EventBus.getDefault().post(new Object());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        // The event travels as a serializable extra under EXTRA_EVENT.
        assertEquals(7, ((ConvChanged) sent.get(0).getSerializableExtra(IPCEventBus.EXTRA_EVENT)).convId);

        // the same hand-over, as it arrives from the core process
        app.sendBroadcast(new Intent(IPCEventBus.ACTION_EVENT).setPackage(app.getPackageName())
                .putExtra(IPCEventBus.EXTRA_EVENT, new ConvChanged(8)).putExtra(IPCEventBus.EXTRA_PID, 4242));
        // Idling the main looper delivers the broadcast to the receiver, which posts it on the
        // bus.
        shadowOf(Looper.getMainLooper()).idle();

        // Two events reached the subscriber: the local post of 7 and the received 8.
        assertEquals(2, received.size());
        assertEquals(8, ((ConvChanged) received.get(1)).convId);
        // There are still two broadcasts, the sender's and this one, so a received event is not
        // handed over again.
        assertEquals(2, shadowOf(app).getBroadcastIntents().size());
    }

    /** Below SDK 33 the app's own processes still hand events over; another installed app does not. */
    @Test
    public void belowSdk33OnlyTheAppsOwnProcessesHandEventsOver() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so ReflectionHelpers sets it; the finally block
        // restores it for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            Application app = RuntimeEnvironment.getApplication();
            IPCEventBus.init(app, true, true);
            EventBus.getDefault().register(this);
            PackageInfo other = new PackageInfo();
            other.packageName = "com.example.other";
            other.applicationInfo = new ApplicationInfo();
            other.applicationInfo.packageName = other.packageName;
            // Installing a second package lets a context for it send a broadcast that comes from
            // another app.
            shadowOf(app.getPackageManager()).installPackage(other);

            // No setPackage here, so this broadcast is not limited to the app's own package.
            app.createPackageContext(other.packageName, 0).sendBroadcast(new Intent(IPCEventBus.ACTION_EVENT)
                    .putExtra(IPCEventBus.EXTRA_EVENT, new ConvChanged(9)).putExtra(IPCEventBus.EXTRA_PID, 4343));
            app.sendBroadcast(new Intent(IPCEventBus.ACTION_EVENT).setPackage(app.getPackageName())
                    .putExtra(IPCEventBus.EXTRA_EVENT, new ConvChanged(8)).putExtra(IPCEventBus.EXTRA_PID, 4242));
            shadowOf(Looper.getMainLooper()).idle();

            // Only the app's own event, 8, was posted; the other package's 9 was dropped.
            assertEquals(1, received.size());
            assertEquals(8, ((ConvChanged) received.get(0)).convId);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The sender subscribes to the bus at init; unregistering it and clearing both statics
        // lets the next test's init start over.
        EventBus.getDefault().unregister(IPCEventBus.sSender);
        IPCEventBus.sSender = null;
        IPCEventBus.sReceiver = null;
    }
}
