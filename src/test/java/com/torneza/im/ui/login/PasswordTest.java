/*
 * Drives the login screen's side flows end to end against the test backend. Each test starts it
 * with one agent account, marks the first guide as seen, launches the app and follows each
 * activity that a click starts. Results are checked in two places: the backend's live account
 * record, for the stored password, and UriUtil's static server addresses. So the tests share state
 * with the app through that store and that class.
 */
package com.torneza.im.ui.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.backend.StartEndpoints;

/**
 * The login screen's side ways: a forgotten password is reset with the SMS code and the ID card
 * number; an expired password is changed before the next login; the debug build switches the
 * servers.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * The backend's live record of the agent; password changes the app sends land in this same
     * map, which the tests poll.
     */
    private Map<String, Object> account;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        account = StandIn.addAgent("20001", "secret12", "王小明", "2001");
        // With the guide flag set, the launch goes on to the login screen.
        BaseSharedPreferences.putFirstGuideFlag();
    }

    @After
    public void tearDown() {
        // The environment type is static and theDebugBuildSwitchesTheServers changes it, so it is
        // put back here; otherwise later tests in the same JVM would start in the QA setting.
        UriUtil.envType = UriUtil.ENV_RELEASE;
        StandIn.stop();
    }

    private Activity loginScreen() {
        StandIn.launch();
        // Lets the launch screen's delay pass before the started login activity is followed.
        StandIn.idleFor(1000);
        return StandIn.follow(UserLoginActivity.class.getName());
    }

    private static void text(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndTheIdCard() {
        loginScreen().findViewById(R.id.tv_forget_password).performClick();
        Activity screen = StandIn.follow(ForgetPasswordActivity.class.getName());

        text(screen, R.id.et_system_number, "20001");
        screen.findViewById(R.id.tv_next_step_1).performClick();
        // The screen swaps layouts in place rather than starting activities, so each step waits
        // for its next layout to become visible.
        StandIn.waitUntil(() -> screen.findViewById(R.id.lib_id_confirmation_layout).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.tv_get_sms_verify_code).performClick();
        StandIn.waitUntil(() -> StartEndpoints.lastCode("20001", StandIn.store()) != null);
        // The code is read back from what the backend recorded as sent, in place of reading the
        // SMS.
        text(screen, R.id.et_ems_confirm_number, (String) StartEndpoints.lastCode("20001", StandIn.store()).get("code"));
        text(screen, R.id.et_id_card_number, (String) account.get("idCard"));
        screen.findViewById(R.id.tv_next_step_2).performClick();
        StandIn.waitUntil(() -> screen.findViewById(R.id.lib_reset_password_layout).getVisibility() == View.VISIBLE);

        text(screen, R.id.et_input_new_password, "newpass88");
        text(screen, R.id.et_confirm_new_password, "newpass88");
        screen.findViewById(R.id.tv_complete).performClick();
        // Passes only once the backend has written the new password into the account record.
        StandIn.waitUntil(() -> "newpass88".equals(account.get("password")));
    }

    @Test
    public void anExpiredPasswordIsChangedBeforeTheNextLogin() {
        account.put("passwordExpired", true);
        Activity login = loginScreen();
        text(login, R.id.et_username, "20001");
        text(login, R.id.et_password, "secret12");
        login.findViewById(R.id.btn_login).performClick();
        // With the expired flag the login starts the change screen; the wait is on the
        // application's started-activity queue because the login reply comes later.
        StandIn.waitUntil(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
        Activity change = StandIn.follow(UpdatePasswordActivity.class.getName());

        text(change, R.id.et_input_old_password, "secret12");
        text(change, R.id.et_input_new_password, "short");
        text(change, R.id.et_confirm_new_password, "short");
        change.findViewById(R.id.tv_complete).performClick();
        // Five characters fail the eight-character minimum, and the toast is checked at once, with
        // no wait.
        assertEquals(change.getString(R.string.password_can_not_less_than_eight), ShadowToast.getTextOfLatestToast());
        // Lets the toast and the click settle before the second attempt.
        StandIn.idleFor(100);

        text(change, R.id.et_input_new_password, "newpass88");
        text(change, R.id.et_confirm_new_password, "newpass88");
        change.findViewById(R.id.tv_complete).performClick();
        StandIn.waitUntil(() -> change.isFinishing());
        StandIn.follow(UserLoginActivity.class.getName());
        assertEquals("newpass88", account.get("password"));
    }

    @Test
    public void theDebugBuildSwitchesTheServers() {
        // The QA type is set before the login screen is created, so the screen it builds offers
        // the server switch.
        UriUtil.envType = UriUtil.ENV_QA;
        Activity login = loginScreen();
        login.findViewById(R.id.tv_env_change).performClick();
        Activity env = StandIn.follow(EnvChangeActivity.class.getName());

        // The fields get host and port without the scheme, yet the asserts below expect the full
        // base URL with its scheme back.
        String address = StandIn.backend().baseUrl().replace("http://", "");
        text(env, R.id.env_address_link, address);
        text(env, R.id.env_address_mobile, address);
        env.findViewById(R.id.env_save).performClick();
        // Confirms the dialog the save shows; the new addresses are checked only after that.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();

        StandIn.follow(UserLoginActivity.class.getName());
        assertEquals(StandIn.backend().baseUrl(), UriUtil.getLinkUriBase());
        assertEquals(StandIn.backend().baseUrl(), UriUtil.getMobileUriBase());
    }
}
