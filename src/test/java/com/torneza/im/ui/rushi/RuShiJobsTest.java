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

    @Before
    public void setUp() throws Exception {
        store = MainScreen.setUp("1510", UrlSchemeUtils.TAB_ACTION_URL.tab_action_rs_index,
                UrlSchemeUtils.TAB_ACTION_URL.tab_action_rs_order, UrlSchemeUtils.TAB_ACTION_URL.tab_action_rs_center);
        MainScreen.addConfigItem("mymenu", UrlSchemeUtils.MYMENU_ACTION_URL.mymenu_action_rs_setting, "设置",
                UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_rs_setting);
        MainScreen.addConfigItem("mymenu", UrlSchemeUtils.MYMENU_ACTION_URL.mymenu_action_rs_about, "关于如视",
                UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_rs_about);
        MainScreen.logIn(); // the server's default settings come with the login

        Map<String, Object> order = new LinkedHashMap<>();
        order.put("ucid", MainScreen.agent.get("id"));
        order.put("orderNo", "RS001");
        order.put("status", 0);
        order.put("resblockName", "阳光小区");
        order.put("meetingAddress", "东门");
        order.put("serviceDate", System.currentTimeMillis());
        order.put("actionUrl", "http://m.example/rushi/RS001");
        store.add("rushi_orders", order);
    }

    /** The photographer's settings as the server keeps them. */
    private static Map<?, ?> setting() {
        return (Map<?, ?>) MainScreen.agent.get("setting");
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

    /** Opens the order's page, whose row shows its estate, as its tap does. */
    private static void openOrder(Activity screen) {
        MainScreen.tap(screen, "阳光小区");
        android.content.Intent page = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity();
        org.junit.Assert.assertEquals("http://m.example/rushi/RS001",
                page.getStringExtra(com.torneza.im.ui.web.CommonWebviewActivity.KEY_URL));
    }

    /** The photographer's home lists the pushed orders from the server; a row opens its page. */
    @Test
    public void photographerHomeListsPushedOrders() {
        Activity main = openMain();
        MainScreen.waitFor(main, "阳光小区");
        openOrder(main);
    }

    /**
     * The orders tab lists the photographer's orders of the day, under the week's
     * calendar; a row opens its page; the filter's "未完成" leaves out a done order.
     */
    @Test
    public void ordersTabListsTheDaysOrders() {
        store.table("rushi_orders").get(0).put("status", 5); // done: no longer pushed
        Activity main = openMain();
        showTab(main, 1);
        MainScreen.waitFor(main, "已完成");
        MainScreen.tap(main, main.getString(R.string.rs_order_time_today));
        StandIn.waitUntilAnswered(); // the earlier list showed it too; its answer may not overtake the filter's
        MainScreen.waitFor(main, "已完成");
        openOrder(main);
        MainScreen.tap(main, main.getString(R.string.qa_action_filter));
        android.widget.ListView filters = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lv_item_list);
        filters.performItemClick(filters.getAdapter().getView(1, null, filters), 1, 1); // 未完成
        StandIn.waitUntil(() -> !MainScreen.shows(main, "阳光小区"));
    }

    /** "me" shows the photographer; its settings' push switch is saved on the server. */
    @Test
    public void meOpensTheSettingsWhosePushSwitchIsSaved() {
        Activity settings = openSettings();
        MainScreen.tap(settings, settings.getString(R.string.rs_setting_push));
        StandIn.waitUntil(() -> Boolean.FALSE.equals(setting().get("status")));
    }

    /** "me"'s about entry opens the about screen. */
    @Test
    public void meOpensTheAbout() {
        Activity main = openMain();
        showTab(main, 2);
        MainScreen.waitFor(main, "关于如视");
        MainScreen.clickText(main.getWindow().getDecorView(), "关于如视");
        StandIn.follow(com.torneza.im.ui.self.AboutLinkActivity.class.getName());
    }

    /** The push settings' voice switch is saved on the server. */
    @Test
    public void pushVoiceSwitchIsSaved() {
        Activity settings = openSettings();
        MainScreen.tap(settings, settings.getString(R.string.rs_setting_notify));
        Activity push = StandIn.follow(RuShiSettingPushActivity.class.getName());
        MainScreen.tap(push, push.getString(R.string.rs_setting_voice));
        StandIn.waitUntil(() -> Boolean.FALSE.equals(setting().get("sound")));
    }

    /** Turning the photographer's day of rest off is saved on the server. */
    @Test
    public void restSwitchIsSaved() {
        Map<String, Object> rest = new LinkedHashMap<>();
        rest.put("status", true);
        rest.put("isAllDay", true);
        rest.put("startTime", System.currentTimeMillis());
        rest.put("endTime", System.currentTimeMillis() + 3_600_000L);
        MainScreen.agent.put("rest", rest);
        Activity settings = openSettings();
        MainScreen.tap(settings, settings.getString(R.string.rs_setting_rest));
        Activity restScreen = StandIn.follow(RuShiSettingRestActivity.class.getName());
        android.widget.TextView start = restScreen.findViewById(R.id.tv_start_time);
        StandIn.waitUntil(() -> start.getText().length() > 0); // the server's rest is shown
        MainScreen.tap(restScreen, restScreen.getString(R.string.rs_setting_rest_switch));
        StandIn.idleFor(10); // the screen takes one tap at a time
        MainScreen.tap(restScreen, restScreen.getString(R.string.save));
        StandIn.waitUntil(() -> MainScreen.agent.get("rest") != rest);
        @SuppressWarnings("unchecked")
        Map<String, Object> saved = (Map<String, Object>) MainScreen.agent.get("rest");
        org.junit.Assert.assertEquals(false, saved.get("status"));
    }
}
