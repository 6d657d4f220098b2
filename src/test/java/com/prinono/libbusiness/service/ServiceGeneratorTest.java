package com.prinono.libbusiness.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.login.UserLoginActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Networking from the program's start: the screens' requests go out through ServiceGenerator's
 * services with the stored login's token, and their answers reach the calls' callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceGeneratorTest {

    @Before
    public void setUp() throws Exception {
        MainScreen.setUp("10001", MainScreen.TAB_HOUSE);
        MainScreen.logIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * A session the server no longer knows: the main screen's first request is answered with the
     * lost-login code, and the agent is taken to the login screen, which says why.
     */
    @Test
    public void lostLoginTakesTheAgentBackToTheLoginScreen() {
        StandIn.store().table("tokens").clear();

        Activity main = MainScreen.open();
        StandIn.waitUntil(main::isFinishing);

        StandIn.follow(UserLoginActivity.class.getName());
        assertTrue(StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("登录已失效，请重新登录"));
    }

    /** An answer that is no JSON envelope of the app (a 404) reaches the error callback. */
    @Test
    public void errorAnswerReachesTheErrorCallback() {
        final Object[] outcome = new Object[2];
        HttpCall<Result> call = ServiceGenerator.createService(BasicApi.class)
                .requestUrl(StandIn.backend().baseUrl() + "no/such/endpoint.json");
        call.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onSuccess(Result data, HttpCall<?> c) {
                outcome[0] = "success";
            }

            @Override
            public void onError(Throwable t, HttpCall<?> c) {
                outcome[0] = "error";
            }

            @Override
            public void onResponse(Result data, retrofit2.Response<?> response, Throwable t) {
                super.onResponse(data, response, t);
                outcome[1] = dataCorrect;
            }
        });
        StandIn.waitUntil(() -> outcome[1] != null);
        assertEquals("error", outcome[0]);
        assertEquals(Boolean.FALSE, outcome[1]);
    }
}
