/*
 * Drives WorkBus through PluginHost with three link routes and checks each one's effect from
 * outside: the activity it starts, as Robolectric's shadow application records it, or the delete
 * it sends to the content resolver. Each test logs an agent in first. StandIn.stop runs after each
 * test and waits for open requests, so one route's answers are not handled in the next test.
 */
package com.torneza.newlink.ui.work.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.CalendarContract;

import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.customer.entering.EnterCustomerActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

/** The work bus: its routes hand a link on to the screen or the action it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkBusTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        PluginHost.logIn("w1", "张三");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void aConversionOpensTheCustomerEntryToEditWithTheLinksValues() {
        WorkBus bus = PluginHost.open("lianjialink://xinxuan/conversion/addcustomer?name=%E6%9D%8E%E5%9B%9B&phone=13800000000", WorkBus.class);
        // The conversion route is already finishing when open returns, so the started intent can
        // be read at once without waiting.
        assertTrue(bus.isFinishing());
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(EnterCustomerActivity.class.getName(), entry.getComponent().getClassName());
        assertTrue(entry.getBooleanExtra("key_is_edit", false));
        assertEquals("13800000000", entry.getStringExtra("phone"));
    }

    @Test
    public void addingACustomerOpensTheEntryOnceTheServerAllowsIt() {
        final WorkBus bus = PluginHost.open("lianjialink://xinxuan/addcustomer", WorkBus.class);
        // Unlike the conversion route, this one finishes only after an answer arrives, so the test
        // runs the main thread until isFinishing holds instead of asserting it at once.
        StandIn.waitUntil(bus::isFinishing);
        assertEquals(EnterCustomerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingAScheduleRemovesItsCalendarReminder() {
        final WorkBus bus = PluginHost.open("lianjialink://xinxuan/agent/deleteschedule?scheduleId=42", WorkBus.class);
        assertTrue(bus.isFinishing());
        final ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // The bus finishes before the calendar delete is recorded, so the test waits until the
        // resolver holds at least one delete statement.
        StandIn.waitUntil(() -> !resolver.getDeleteStatements().isEmpty());
        ShadowContentResolver.DeleteStatement delete = resolver.getDeleteStatements().get(0);
        assertEquals(CalendarContract.Events.CONTENT_URI, delete.getUri());
        // The scheduleId from the link's query, 42, must arrive as the first selection argument of
        // the delete on the calendar events table.
        assertEquals("42", delete.getSelectionArgs()[0]);
    }
}
