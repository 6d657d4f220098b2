/*
 * Initialises the analytics SDK with a fixed dependency, reports a view click through
 * AnalyticsEventsBridge, then reads the events table of analytics_events.db directly to see what
 * was stored. The first test expects the row to carry the dependency's ucid and product id, the
 * click event name and the button's text. The second expects an edit field's text to be absent
 * from the stored data. Each test clears the bridge's static callbacks at its end, so they do not
 * carry into the next test.
 */
package com.cydetec.sdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.EditText;

import com.cydetec.sdk.analytics.dependency.AnalyticsSdkDependency;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A click the app reports is kept with the agent and the product it happened for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsSdkTest {
    @Test
    public void reportedClickIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the ucid and product id are checked below; the rest are fixed values.
        AnalyticsSdk.init(app, new AnalyticsSdkDependency() {
            public boolean isDebug() { return true; }
            public String getProductId() { return "linkapp"; }
            public String getUcid() { return "1000001"; }
            public String getSsid() { return "s1"; }
            public String getUdid() { return "d"; }
            public String getUuid() { return "u"; }
            public String getCityId() { return "310000"; }
            public String getChannel() { return "c"; }
            public String getUserAgent() { return "ua"; }
        });
        Button button = new Button(app);
        button.setText("发送");
        // The database is read right after this call, so the test relies on the event being
        // written before onViewClick returns.
        AnalyticsEventsBridge.onViewClick(button);
        // Opens the SDK's database file read-only by its name in the app's database directory,
        // without going through the SDK.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("analytics_events.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // Columns are read by position: ucid, pid, evt, then evt_data.
        Cursor cursor = db.rawQuery("SELECT ucid, pid, evt, evt_data FROM events", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("1000001", cursor.getString(0));
        assertEquals("linkapp", cursor.getString(1));
        assertEquals("click", cursor.getString(2));
        // evt_data is checked only for containing the button text, not for its exact format.
        assertTrue(cursor.getString(3).contains("发送"));
        cursor.close();
        db.close();
        // Clears the static callbacks so later tests start without them.
        AnalyticsEventsBridge.setViewEventsCallbacks(null);
    }

    @Test
    public void aTappedEditFieldsTextIsNotKept() {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsSdk.init(app, new AnalyticsSdkDependency() {
            public boolean isDebug() { return true; }
            public String getProductId() { return "linkapp"; }
            public String getUcid() { return "1000001"; }
            public String getSsid() { return "s1"; }
            public String getUdid() { return "d"; }
            public String getUuid() { return "u"; }
            public String getCityId() { return "310000"; }
            public String getChannel() { return "c"; }
            public String getUserAgent() { return "ua"; }
        });
        // An edit field holding a password-like value is clicked the same way the button was.
        EditText password = new EditText(app);
        password.setText("pw123456");
        AnalyticsEventsBridge.onViewClick(password);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("analytics_events.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // Only click rows are read; the first one must exist, and its data, which is also the
        // failure message, must not contain the field's text.
        Cursor cursor = db.rawQuery("SELECT evt_data FROM events WHERE evt = 'click'", null);
        assertTrue(cursor.moveToFirst());
        assertFalse(cursor.getString(0), cursor.getString(0).contains("pw123456"));
        cursor.close();
        db.close();
        AnalyticsEventsBridge.setViewEventsCallbacks(null);
    }
}
