/*
 * Registers the rules_test table and checks two router rules. For a page URI, both its query and
 * the values added with with() arrive as extras. For a method route, each parameter is filled from
 * the query or the given values by its @Param keys and otherwise takes its default.
 */
package com.cydetec.router2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** The router's rules: a URI's query and the values given reach the screen; a method route's values are converted by their @Param keys. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteRulesTest {

    @Test
    public void theQueryAndTheValuesGivenReachTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Router.registerModules("rules_test");
        // customerId comes from the query and arrives as a string, while from keeps its int type;
        // the whole URI, query included, becomes the intent's data.
        assertTrue(Router.create("lianjialink://test/screen?customerId=7").with("from", 4).navigate(app));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("7", intent.getStringExtra("customerId"));
        assertEquals(4, intent.getIntExtra("from", 0));
        assertEquals("lianjialink://test/screen?customerId=7", intent.getDataString());
    }

    @Test
    public void aMethodRouteTakesItsValuesByKeyOrItsDefaults() {
        Router.registerModules("rules_test");
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        // id 42 is converted from the query string to an int, title fills the name parameter
        // through its second key, and bundle passes the Bundle whose k gives v, giving 42:楼盘:v.
        assertEquals("42:楼盘:v", Router.create("lianjialink://test/method/describe?id=42")
                .with("title", "楼盘").with("bundle", bundle).call());
        // With nothing given, the int falls to 0, the name to its strDef none, and the null bundle
        // prints as a dash.
        assertEquals("0:none:-", Router.create("lianjialink://test/method/describe").call());
    }
}
