/*
 * Opens the flutter page container in Robolectric with a chosen intent and checks two things: how
 * it reads its page name and params from the extras, and how setBoostResult turns a result map
 * into the activity's result code and result intent. The open helper drives the full activity
 * lifecycle, so each test sees the container as it is after start.
 */
package com.cydetec.flutter.link.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The flutter page container: its page name and params come from the extras, and the page's
 * result goes back to the caller. Nothing in the running app opens it, so the plain Application
 * hosts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterPageActivityTest {

    /**
     * setup() runs create, start and resume, so the container has read its intent before any
     * assertion.
     */
    private FlutterPageActivity open(Intent intent) {
        return Robolectric.buildActivity(FlutterPageActivity.class, intent).setup().get();
    }

    @Test
    public void pageNameParamsAndResultPassThrough() {
        Intent intent = new Intent()
                .putExtra("flutter_url", "link/report")
                .putExtra("params", "{\"cityId\":110000,\"tab\":\"week\"}")
                .putExtra("from", "home");
        FlutterPageActivity page = open(intent);

        assertEquals("link/report", page.getContainerName());
        // The params extra is a JSON string, and its numeric cityId 110000 comes back as the
        // string "110000"; the separate from extra is merged into the same map beside the JSON
        // keys.
        Map<?, ?> params = page.getContainerParams();
        assertEquals("110000", params.get("cityId"));
        assertEquals("week", params.get("tab"));
        assertEquals("home", params.get("from"));

        HashMap<String, Object> result = new HashMap<>();
        result.put("Activity.RESULT", "result_ok");
        // A map whose Activity.RESULT entry is result_ok yields RESULT_OK, and the whole map is
        // returned as a serializable extra under _flutter_result_.
        page.setBoostResult(result);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(result, shadowOf(page).getResultIntent().getSerializableExtra("_flutter_result_"));
    }

    @Test
    public void withoutExtrasTheDefaultPageOpensAndAnUnknownResultCancels() {
        // With no extras the container falls back to the page name flutter/default.
        FlutterPageActivity page = open(new Intent());
        assertEquals("flutter/default", page.getContainerName());

        // A null result is not read as OK, so the activity's result is cancelled.
        page.setBoostResult(null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }
}
