/*
 * Exercises the login screen from a fresh launch against the test backend. The setup is one agent,
 * a config holding only the home tab, and the guide marked seen. Each test types into both fields
 * and clicks login through one helper. It then either waits for the screen to finish and the main
 * activity to start, or reads the toast the screen shows. Codes the app asks the backend to send
 * are read back from the backend's record, so no real SMS or call is involved.
 */
package com.torneza.im.ui.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import standin.backend.StartEndpoints;

/**
 * Login from the start (the guide gone through, nobody logged in): with the password, with the
 * code the server sends by SMS or by a voice call; a new build downloaded on the way does not hold
 * it up; a wrong password and an empty field show the screen's own messages.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    private Map<String, Object> account;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        account = StandIn.addAgent("20001", "secret", "王小明", "2001");
        // Gives the main screen one home tab and an empty second list, so the main activity opened
        // after login has a known tab set.
        StandIn.setConfig(Collections.singletonList(new String[]{UrlSchemeUtils.TAB_ACTION_URL.tab_action_index, "首页"}),
                Collections.<String[]>emptyList());
        BaseSharedPreferences.putFirstGuideFlag();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private Activity loginScreen() {
        StandIn.launch();
        StandIn.idleFor(1000);
        return StandIn.follow(UserLoginActivity.class.getName());
    }

    private static void type(Activity screen, String user, String password) {
        ((EditText) screen.findViewById(R.id.et_username)).setText(user);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        // The click comes after both fields are set, so each call is one whole login attempt.
        screen.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void passwordLoginOpensTheMainScreen() {
        Activity screen = loginScreen();
        type(screen, "20001", "secret");

        StandIn.waitUntil(() -> screen.isFinishing());
        StandIn.follow(MainActivity.class.getName());
        // The stored login result carries the typed user code, showing the login reply was saved.
        assertEquals("20001", BaseSharedPreferences.getLoginResultInfo().usercode);
    }

    @Test
    public void wrongPasswordAndEmptyFieldsShowTheScreensMessages() {
        Activity screen = loginScreen();
        // The empty-field checks need no backend reply: their toasts are read straight after the
        // click, with no wait.
        type(screen, "", "secret");
        assertEquals(screen.getString(R.string.username_input_prompt), ShadowToast.getTextOfLatestToast());
        type(screen, "20001", "");
        assertEquals(screen.getString(R.string.password_input_prompt), ShadowToast.getTextOfLatestToast());

        type(screen, "20001", "wrong");
        // The wrong password does reach the backend, so this waits for the backend's message to
        // appear as a toast.
        StandIn.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewBuildDownloadedAtLoginLetsTheLoginGoOn() {
        Map<String, Object> version = new java.util.LinkedHashMap<>();
        // A version record offering a newer build; confirming the dialog it brings up must still
        // let the login finish.
        version.put("maxBuild", 2009002);
        version.put("minBuild", 2009000);
        version.put("url", "http://m.example/link-2.9.2.apk");
        StandIn.store().add("versions", version);
        Activity screen = loginScreen();
        type(screen, "20001", "secret");
        // The button is checked as well, because the latest dialog alone need not be the update
        // prompt.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();

        StandIn.waitUntil(() -> screen.isFinishing());
        StandIn.follow(MainActivity.class.getName());
    }

    @Test
    public void smsAndVoiceCodeLogin() {
        account.put("needAuthCode", true);
        Activity screen = loginScreen();
        type(screen, "20001", "secret");
        // The account's flag makes the backend ask for a code, which the screen answers by showing
        // the code row.
        StandIn.waitUntil(() -> screen.findViewById(R.id.ll_auth_code).getVisibility() == View.VISIBLE);

        // The code did not come: the voice call tells it again.
        StandIn.idleFor(61_000);
        screen.findViewById(R.id.tv_no_receive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // Passes only when the latest code recorded for the agent is of the voice kind, not the
        // first SMS one.
        StandIn.waitUntil(() -> "voice".equals(StartEndpoints.lastCode("20001", StandIn.store()).get("kind")));

        ((EditText) screen.findViewById(R.id.et_auth_code))
                .setText((String) StartEndpoints.lastCode("20001", StandIn.store()).get("code"));
        // The second click sends the code, with user name and password still in their fields.
        screen.findViewById(R.id.btn_login).performClick();
        StandIn.waitUntil(() -> screen.isFinishing());
        StandIn.follow(MainActivity.class.getName());
    }
}
