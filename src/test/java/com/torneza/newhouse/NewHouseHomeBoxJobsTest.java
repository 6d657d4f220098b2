/*
 * Drives two home-tab boxes on StandIn. Each test writes a home box config through
 * NewHouseCustomerJobsTest, logs in, opens the first box and follows the activity it starts. The
 * information box's page must load the city address, and a DM link sent through the page's
 * JavaScript bridge must start the DM page on that link's url. The month box must list only
 * projects whose yearMonth is the current month.
 */
package com.torneza.newhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.newhouse.ui.app.webview.ui.NewHouseBaseWebviewActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The new-house home tab's boxes, from the program's start in new-house mode: the information box
 * opens the web page of the agent's city, whose DM link opens the DM page of its project,
 * and the month's box lists the projects that open this month.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHouseHomeBoxJobsTest {

    /**
     * Only the agent is created here; the login is left to each test because both tests write
     * their home box config before logging in.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.addAgent("20001", "pw20001", "王新", "10005");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void informationBoxOpensTheCitysPageAndItsDmLinkTheDmPage() throws Exception {
        NewHouseCustomerJobsTest.homeBoxConfig(UrlSchemeUtils.NEWHOUSE_BOX_ACTION_URL.box_zixun, "资讯");
        StandIn.logIn("20001", "pw20001");
        NewHouseCustomerJobsTest.openFirstHomeBox();
        Activity web = StandIn.follow(NewHouseBaseWebviewActivity.class.getName());
        WebView page = (WebView) findWebView(web.getWindow().getDecorView());
        // The assertion's message is the loaded URL itself, so a failure shows which address was
        // loaded instead of one ending in city_id=110000.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("city_id=110000"));

        String dynamic = StandIn.backend().baseUrl() + "dynamic";
        Object bridge = shadowOf(page).getJavascriptInterface("HybridBridgeLJ");
        // getMethod finds only public methods; setAccessible still lets invoke work when the
        // bridge's own class is not public.
        java.lang.reflect.Method actionWithUrl = bridge.getClass().getMethod("actionWithUrl", String.class);
        actionWithUrl.setAccessible(true);
        // Both inner links are URL-encoded so their ':' and '/' stay inside the url and previewurl
        // values; the DM page is expected to load url, not the '/dm' preview.
        actionWithUrl.invoke(bridge, NewHouseBaseWebviewActivity.SCHEME_DM
                + "project_id=p1&dynamic_id=d1&url=" + java.net.URLEncoder.encode(dynamic, "UTF-8")
                + "&previewurl=" + java.net.URLEncoder.encode(dynamic + "/dm", "UTF-8"));
        Activity dm = StandIn.follow("com.torneza.newhouse.ui.app.webview.ui.NewHouseDMWebviewActivity");
        assertEquals(dynamic, shadowOf((WebView) findWebView(dm.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void monthsBoxListsTheProjectsOpeningThisMonth() throws Exception {
        // Locale.US keeps the digits ASCII whatever the device locale, so the value has the same
        // yyyy-MM form as a stored yearMonth.
        String month = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.US).format(new java.util.Date());
        project("p1", "东方花园", month);
        // A month long past, so this project must be left out of the list.
        project("p2", "西山小区", "2001-01");
        NewHouseCustomerJobsTest.homeBoxConfig(UrlSchemeUtils.NEWHOUSE_BOX_ACTION_URL.box_month + "?type=3", "本月开盘");
        StandIn.logIn("20001", "pw20001");
        NewHouseCustomerJobsTest.openFirstHomeBox();
        Activity list = StandIn.follow("com.torneza.newhouse.ui.app.NewHousesListActivity");
        final ListView projects = (ListView) list.findViewById(com.torneza.im.R.id.list);
        StandIn.waitUntil(() -> NewHouseCustomerJobsTest.row(projects, "东方花园") != null);
        // Absence is checked only after the first row appears; checked earlier, an empty list that
        // is still loading would pass.
        assertTrue(NewHouseCustomerJobsTest.row(projects, "西山小区") == null);
    }

    private static void project(String id, String name, String yearMonth) {
        java.util.Map<String, Object> project = new java.util.LinkedHashMap<>();
        project.put("projectId", id);
        project.put("resblockName", name);
        project.put("yearMonth", yearMonth);
        StandIn.store().add("newhouseProjects", project);
    }

    /**
     * Searches the view tree depth-first, returning the first WebView in child order, or null when
     * the tree holds none.
     */
    private static android.view.View findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
