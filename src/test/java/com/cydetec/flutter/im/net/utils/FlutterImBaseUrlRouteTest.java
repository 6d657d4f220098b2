/*
 * Checks that a base URL stored through the IM module's setter method route is the value its
 * getter route returns, even when the two routes are addressed under different URI schemes, so
 * both schemes share one stored value.
 */
package com.cydetec.flutter.im.net.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cydetec.router2.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Flutter IM base url, set and read through the module's method routes under either scheme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterImBaseUrlRouteTest {

    @Test
    public void theBaseUrlSetThroughOneSchemeIsReadThroughTheOther() {
        // The module's route table is registered by name before either route is called.
        Router.registerModules("flutter_im_basic_plugin");

        Router.create("lianjialink://im/setbaseurl").with("url", "http://127.0.0.1:8080/im/").call();

        // The getter route is reached with call(), which returns the method's result directly.
        assertEquals("http://127.0.0.1:8080/im/", Router.create("lianjiaalliance://im/getbaseurl").call());
    }
}
