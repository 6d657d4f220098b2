package com.torneza.im.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * The end of a session: when the server has dropped the login, the app returns to the login
 * screen with the server's message and forgets the login.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.addAgent("20001", "secret12", "王小明", "2001");
        StandIn.setConfig(Collections.singletonList(new String[]{UrlSchemeUtils.TAB_ACTION_URL.tab_action_index, "首页"}),
                Collections.<String[]>emptyList());
        StandIn.logIn("20001", "secret12");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private Activity mainScreen() {
        StandIn.launch();
        StandIn.idleFor(1000);
        return StandIn.follow(MainActivity.class.getName());
    }

    @Test
    public void aLoginTheServerDroppedReturnsToTheLoginScreenWithItsMessage() {
        StandIn.store().table("tokens").clear();
        mainScreen();

        StandIn.waitUntil(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
        StandIn.follow(UserLoginActivity.class.getName());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("登录已失效，请重新登录", message.getText().toString());
        assertFalse(BaseSharedPreferences.isLogin());
    }
}
