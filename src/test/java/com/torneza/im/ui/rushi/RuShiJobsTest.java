package com.torneza.im.ui.rushi;

import android.app.Activity;

import com.torneza.im.R;

import com.torneza.im.ui.MainScreen;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.Store;

/**
 * The photographer's role (position 1510) from the program's start: the splash screen opens the
 * photographer's main screen, whose tabs are the home (the orders pushed to the photographer), the
 * orders of the day and "me", whose menu opens the photographer's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class RuShiJobsTest {

    private Store store;
    private Map<String, Object> setting;

    @Before
    public void setUp() throws Exception {
        store = MainScreen.setUp("1510", UrlSchemeUtils.TAB_ACTION_URL.tab_action_rs_index,
                UrlSchemeUtils.TAB_ACTION_URL.tab_action_rs_order, UrlSchemeUtils.TAB_ACTION_URL.tab_action_rs_center);
        MainScreen.addConfigItem("mymenu", UrlSchemeUtils.MYMENU_ACTION_URL.mymenu_action_rs_setting, "设置",
                UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_rs_setting);
        setting = new LinkedHashMap<>();
        setting.put("status", true);
        setting.put("sound", true);
        setting.put("shake", true);
        MainScreen.agent.put("setting", setting);
        MainScreen.logIn();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("ucid", MainScreen.agent.get("id"));
        order.put("orderNo", "RS001");
        order.put("status", 0);
        order.put("resblockName", "阳光小区");
        order.put("meetingAddress", "东门");
        order.put("serviceDate", System.currentTimeMillis());
        store.add("rushi_orders", order);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static Activity openMain() {
        StandIn.launch();
        StandIn.idleFor(1500);
        return StandIn.follow(RuShiMainActivity.class.getName());
    }

    /** Selects the tab as its tap does. */
    private static void showTab(Activity main, int index) {
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
    }

    /** Opens the "me" tab and its menu's settings. */
    private static Activity openSettings() {
        Activity main = openMain();
        showTab(main, 2);
        MainScreen.waitFor(main, "设置");
        MainScreen.clickText(main.getWindow().getDecorView(), "设置");
        return StandIn.follow(RuShiSettingsActivity.class.getName());
    }

    /** Job 10: the photographer's home lists the pushed orders from the server. */
    @Test
    public void photographerHomeListsPushedOrders() {
        MainScreen.waitFor(openMain(), "阳光小区");
    }

    /** Job 10: the orders tab lists the photographer's orders of the day. */
    @Test
    public void ordersTabListsTheDaysOrders() {
        store.table("rushi_orders").get(0).put("status", 5); // done: no longer pushed
        Activity main = openMain();
        showTab(main, 1);
        StandIn.waitUntil(() -> main.findViewById(R.id.list) != null);
        android.widget.ListView orders = main.findViewById(R.id.list);
        StandIn.waitUntil(() -> {
            for (int i = 0; i < orders.getCount(); i++) {
                Object order = orders.getItemAtPosition(i);
                if (order instanceof com.torneza.im.ui.rushi.model.CameramanOrderVo
                        && "阳光小区".equals(((com.torneza.im.ui.rushi.model.CameramanOrderVo) order).resblockName)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Job 10: "me" shows the photographer; its settings' push switch is saved on the server. */
    @Test
    public void meOpensTheSettingsWhosePushSwitchIsSaved() {
        Activity settings = openSettings();
        settings.findViewById(R.id.cb_switch).performClick();
        StandIn.waitUntil(() -> Boolean.FALSE.equals(setting.get("status")));
    }

    /** Job 10: the push settings' voice switch is saved on the server. */
    @Test
    public void pushVoiceSwitchIsSaved() {
        openSettings().findViewById(R.id.tv_notify).performClick();
        Activity push = StandIn.follow(RuShiSettingPushActivity.class.getName());
        push.findViewById(R.id.cb_switch_voice).performClick();
        StandIn.waitUntil(() -> Boolean.FALSE.equals(setting.get("voice")));
    }

    /** Job 10: turning the photographer's day of rest off is saved on the server. */
    @Test
    public void restSwitchIsSaved() {
        Map<String, Object> rest = new LinkedHashMap<>();
        rest.put("status", true);
        rest.put("isAllDay", true);
        rest.put("startTime", System.currentTimeMillis());
        rest.put("endTime", System.currentTimeMillis() + 3_600_000L);
        MainScreen.agent.put("rest", rest);
        openSettings().findViewById(R.id.tv_rest).performClick();
        Activity restScreen = StandIn.follow(RuShiSettingRestActivity.class.getName());
        android.widget.TextView start = restScreen.findViewById(R.id.tv_start_time);
        StandIn.waitUntil(() -> start.getText().length() > 0); // the server's rest is shown
        restScreen.findViewById(R.id.cb_switch).performClick();
        StandIn.idleFor(10); // the screen takes one tap at a time
        restScreen.findViewById(R.id.btn_save).performClick();
        StandIn.waitUntil(() -> MainScreen.agent.get("rest") != rest);
        @SuppressWarnings("unchecked")
        Map<String, Object> saved = (Map<String, Object>) MainScreen.agent.get("rest");
        org.junit.Assert.assertEquals(false, saved.get("status"));
    }
}
