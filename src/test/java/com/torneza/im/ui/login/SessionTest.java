/*
 * Checks that a session the server no longer knows ends the app's login. Setup stores a login on
 * the home tab; the test then clears the backend's tokens so the main screen's next request is
 * refused. It waits for an activity to start, follows the login screen, and checks the dialog's
 * message and that the stored login flag is cleared.
 */
package com.torneza.im.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.MainScreen;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The end of a session: when the server has dropped the login, the app returns to the login
 * screen with the server's message and forgets the login.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() throws Exception {
        MainScreen.setUp("2001", MainScreen.TAB_INDEX);
        MainScreen.logIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void aLoginTheServerDroppedReturnsToTheLoginScreenWithItsMessage() {
        // Clearing every token makes the login that setup stored invalid before the main screen
        // opens.
        StandIn.store().table("tokens").clear();
        MainScreen.open();

        StandIn.waitUntil(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
        StandIn.follow(UserLoginActivity.class.getName());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("登录已失效，请重新登录", message.getText().toString());
        assertFalse(BaseSharedPreferences.isLogin());
    }
}
