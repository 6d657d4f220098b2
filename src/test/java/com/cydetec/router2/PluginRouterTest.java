/*
 * Sets up the router with the host package and registers four plug-in modules by name. It checks
 * that a known route opens its activity with the values passed and that unknown page and method
 * routes do nothing. The first test goes past the intent: it builds the ErrorUpdateDialog activity
 * from the started intent and reads the text of the dialog it shows.
 */
package com.cydetec.router2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.bus.ErrorUpdateDialog;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The plug-in's start: its host registers its modules and opens its screens by URI. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginRouterTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Router.init(app, "com.cydetec.alliance");
        LibConfig.init(app);
        // Route tables are loaded by module name after the router and LibConfig know the
        // application.
        Router.registerModules("im", "lib_core", "module_manager", "module_operation");
    }

    @Test
    public void registeredUriOpensItsScreenWithTheValuesGiven() {
        // The Result passed under info carries errno 20001 and the message the dialog is expected
        // to show.
        Result result = new Result();
        result.errno = 20001;
        result.error = "请升级到新版本";

        // navigate returns true when the route matches and an activity is started.
        assertTrue(Router.create("local://xinxuan/dialog/error").with("info", result).navigate(app));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorUpdateDialog.class.getName(), intent.getComponent().getClassName());
        // The started intent is built into a real activity so that its creation shows the dialog.
        Robolectric.buildActivity(ErrorUpdateDialog.class, intent).setup();
        // Advances the main looper by 200 ms so that posted work showing the dialog runs before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        MyAlertDialog dialog = (MyAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请升级到新版本", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void unknownUriOpensNothing() {
        // An unknown page route returns false and starts nothing, and an unknown method route's
        // call returns null.
        assertFalse(Router.create("lianjialink://xinxuan/no/such/page").navigate(app));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(Router.create("lianjialink://main/method/noSuchMethod").call());
    }
}
