/*
 * Robolectric tests of the home tab of the main screen. setUp builds the server data in order:
 * setConfig creates the "uiconfig" record with one tab and the calculator function box.
 * treasureBox, addConfigItem and festivalOnNow then edit that record in place, and a sale report
 * row is added before the agent logs in. The first test launches the app, waits for the report
 * marquee and checks the box labels. It then taps the grid and the banner, checking each started
 * intent. The second test seeds a cached festival and opens the main screen to check the pop-up
 * and the entrance it leaves.
 */
package com.torneza.im.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.calculator.LoanCalculatorActivity;
import com.torneza.im.ui.guide.model.TemplateVo;
import com.torneza.im.ui.home.SpecialEditionDialog;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab: the server's function boxes (each opens its screen), its treasure boxes, the
 * sales reports' marquee, its banner (a page opens its web page) and the festival's pop-up.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageFragmentTest {

    /**
     * One action URL, used both for the function box and for the treasure box.
     */
    private static final String CALCULATOR = UrlSchemeUtils.LOCAL_PREFIX + "calculator";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.addAgent("20001", "secret12", "王小明", "2001");
        // Must come before treasureBox and festivalOnNow, which read the first "uiconfig" record
        // that this creates.
        StandIn.setConfig(Collections.singletonList(new String[]{UrlSchemeUtils.TAB_ACTION_URL.tab_action_index, "首页"}),
                Collections.singletonList(new String[]{CALCULATOR, "房贷计算"}));
        treasureBox("t1", CALCULATOR, "计算器宝盒");
        MainScreen.addConfigItem("banner", StandIn.backend().baseUrl() + "banner/1", "春季活动", null);
        festivalOnNow();
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("content", "张三成交朝阳小区两居");
        report.put("url", "http://127.0.0.1/report/1");
        StandIn.store().add("salereports", report);
        // Logs in last, after all server data is in the store.
        StandIn.logIn("20001", "secret12");
    }

    @SuppressWarnings("unchecked")
    private static void treasureBox(String id, String actionUrl, String title) {
        // Goes two levels down: the record's "config" map, then the "config" map inside it.
        // festivalOnNow writes into the outer one instead.
        Map<String, Object> config = (Map<String, Object>) ((Map<String, Object>) StandIn.store().table("uiconfig").get(0)
                .get("config")).get("config");
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("id", id);
        box.put("actionUrl", actionUrl);
        box.put("title", title);
        // Wrapped in an ArrayList, so the stored list is resizable.
        List<Map<String, Object>> boxes = new ArrayList<>(Arrays.asList(box));
        // Replaces any earlier list, so a second call would keep only its own box.
        config.put("treasurebox", boxes);
    }

    /** The server's special edition: one festival template, on now. */
    @SuppressWarnings("unchecked")
    private static void festivalOnNow() {
        Map<String, Object> config = (Map<String, Object>) StandIn.store().table("uiconfig").get(0).get("config");
        // Turns on the special-edition switch in the outer config map.
        config.put("switchView", Collections.singletonMap("IS_SEPCIAL_EDITION", true));
        Map<String, Object> festival = new LinkedHashMap<>();
        festival.put("id", "f1");
        // The window runs from one minute ago (60,000 ms) to one hour ahead (3,600,000 ms), so the
        // festival is on now.
        festival.put("startTime", System.currentTimeMillis() - 60_000);
        festival.put("endTime", System.currentTimeMillis() + 3_600_000);
        config.put("activityTemplateList", Collections.singletonList(festival));
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void theHomeTabShowsTheServersBoxesAndReportsAndItsBoxesOpenTheirScreens() {
        StandIn.launch();
        StandIn.idleFor(1000);
        Activity main = StandIn.follow(MainActivity.class.getName());
        View root = main.getWindow().getDecorView();
        // Waits for the report text, so the assertions below read texts only after it has
        // appeared.
        StandIn.waitUntil(() -> StandIn.texts(root).contains("张三成交朝阳小区两居"));

        List<String> texts = StandIn.texts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("房贷计算", "计算器宝盒")));

        ViewGroup grid = root.findViewById(R.id.gl_main_grid);
        // With one function box configured, the grid's first child is expected to be the
        // calculator.
        grid.getChildAt(0).performClick();
        // Resolved through the package manager instead of getComponent, so an intent that names
        // only an action or URL still maps to its activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoanCalculatorActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(opened, 0).activityInfo.name);

        // The banner's page opens its web page.
        tapped(root.findViewById(R.id.pv_banner)).performClick();
        // getNextStartedActivity consumes each intent it returns, so this is the banner's intent,
        // not the calculator's again.
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(StandIn.backend().baseUrl() + "banner/1", opened.getStringExtra(CommonWebviewActivity.KEY_URL));
    }

    /** The first view inside the given one that takes taps. */
    private static View tapped(View view) {
        // Searches depth-first: the view itself first, then each child in index order. It returns
        // null when no view in the tree has a click listener.
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tapped(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The festival on now pops up once at the main screen; closed, it leaves its entrance on the home tab. */
    @Test
    public void theFestivalOnNowPopsUpOnceAndLeavesItsEntrance() throws Exception {
        // The festival's pictures, unzipped when the login downloaded them.
        TemplateVo festival = new TemplateVo();
        // The id "f1" and the on-now window match the festival that festivalOnNow puts on the
        // server.
        festival.id = "f1";
        festival.startTime = System.currentTimeMillis() - 60_000;
        festival.endTime = System.currentTimeMillis() + 3_600_000;
        festival.unZipFilePath = Files.createTempDirectory("festival").toString();
        // Stored before the main screen opens, so the cached festival is there when the screen
        // reads it.
        BaseSharedPreferences.setFestivalListConfig(new ArrayList<>(Collections.singletonList(festival)));

        Activity main = MainScreen.open();
        // The latest dialog shown is expected to be the festival pop-up.
        Dialog popUp = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(popUp), popUp instanceof SpecialEditionDialog);
        com.torneza.im.ui.MainScreen.press(popUp.findViewById(R.id.iv_close));
        StandIn.idleFor(100);

        assertFalse(popUp.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_special_icon).getVisibility());
        // Closing the pop-up is expected to mark the stored festival as shown, which keeps it from
        // popping up again.
        assertTrue(BaseSharedPreferences.getFestivalListConfig().get(0).isDialogShowed);
    }
}
