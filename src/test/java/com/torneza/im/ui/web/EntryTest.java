package com.torneza.im.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torneza.im.IHomelinkAidlInterface;
import com.torneza.im.R;
import com.torneza.im.ui.arrange.BookShowDetailActivity;
import com.torneza.im.ui.customize.HomeLinkAidlService;
import com.torneza.im.ui.customize.LinkActivity;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ways into the app from outside its tabs: a web page and its JS bridge, the arrangement
 * link of an SMS, the actions other apps send, and the service that tells them the agent.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    /**
     * Its `id` must appear in the SMS links and the AIDL answer, and its `mobile` in the bridge's
     * static data.
     */
    private AgentInfoVo agent;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.addAgent("20001", "secret12", "王小明", "2001");
        // Gives the config one tab, the home index, so the main screen has its sales report
        // marquee; the second list is left empty.
        StandIn.setConfig(Collections.singletonList(new String[]{UrlSchemeUtils.TAB_ACTION_URL.tab_action_index, "首页"}),
                Collections.<String[]>emptyList());
        // Must come after `addAgent`, since the login uses that agent's number and password.
        agent = StandIn.logIn("20001", "secret12");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Opens what the intent names as the system does: the activity whose filter matches. */
    private static Activity open(Intent intent) {
        // The flag is needed because the start comes from the application context rather than an
        // activity.
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Follows the class the package manager resolves; an intent that no filter matches makes
        // `resolveActivity` return null, and this line then throws.
        return StandIn.follow(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
    }

    /**
     * Takes the next started intent off Robolectric's queue, or returns null when the queue is
     * empty; the no-parameter test relies on that null.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aSalesReportOpensItsWebPageWhoseBridgeSetsTheTitle() throws Exception {
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("content", "张三成交朝阳小区两居");
        report.put("url", StandIn.backend().baseUrl() + "report/1");
        StandIn.store().add("salereports", report);
        // Launching and idling lets the splash screen forward to the main screen.
        StandIn.launch();
        StandIn.idleFor(1000);
        Activity main = StandIn.follow(MainActivity.class.getName());
        StandIn.waitUntil(() -> StandIn.texts(main.getWindow().getDecorView()).contains("张三成交朝阳小区两居"));

        ViewGroup marquee = main.findViewById(R.id.mv_list);
        marquee.getChildAt(0).findViewById(R.id.tv_sale_report_content).performClick();
        Activity page = StandIn.follow(CommonWebviewActivity.class.getName());
        WebView web = findWebView(page.getWindow().getDecorView());
        assertEquals(StandIn.backend().baseUrl() + "report/1", shadowOf(web).getLastLoadedUrl());

        // The page registers its bridge under this name; `getMethod` with `setAccessible` calls it
        // as the page's JavaScript would, whatever the bridge class's visibility.
        Object bridge = shadowOf(web).getJavascriptInterface("HybridBridgeLJ");
        Method setTitle = bridge.getClass().getMethod("setPageTitle", String.class);
        setTitle.setAccessible(true);
        setTitle.invoke(bridge, "成交喜报");
        // Idling lets the main looper run any work the call posted before the title is read.
        StandIn.idleFor(100);
        assertTrue(StandIn.texts(page.getWindow().getDecorView()).contains("成交喜报"));
    }

    @Test
    public void theBridgeAnswersThePagesOfTheOpenedHostAlone() throws Exception {
        CommonWebviewActivity.startActivity(RuntimeEnvironment.getApplication(), StandIn.backend().baseUrl() + "report/1", "成交喜报");
        WebView web = findWebView(StandIn.follow(CommonWebviewActivity.class.getName()).getWindow().getDecorView());
        Object bridge = shadowOf(web).getJavascriptInterface("HybridBridgeLJ");
        Method staticData = bridge.getClass().getMethod("_getStaticData");
        staticData.setAccessible(true);
        // While the page is on the host it was opened with, the static data carries the agent's
        // mobile.
        assertTrue(((String) staticData.invoke(bridge)).contains(agent.mobile));

        // A page on another host starting to load makes `_getStaticData` answer null from then on.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://outside.example/page", null);
        assertNull(staticData.invoke(bridge));
    }

    @Test
    public void aPagesRightButtonShowsTheIconThatTheBridgeNames() throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(24, 24, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        Map<String, Object> icon = new LinkedHashMap<>();
        icon.put("name", "share.png");
        icon.put("type", "image/png");
        icon.put("bytes", png.toByteArray());
        String url = StandIn.backend().baseUrl() + "files/" + StandIn.store().add("files", icon).get("id") + "/share.png";
        CommonWebviewActivity.startActivity(RuntimeEnvironment.getApplication(), StandIn.backend().baseUrl() + "report/1", "成交喜报");
        Activity page = StandIn.follow(CommonWebviewActivity.class.getName());

        Object bridge = shadowOf(findWebView(page.getWindow().getDecorView())).getJavascriptInterface("HybridBridgeLJ");
        Method setRightButton = bridge.getClass().getMethod("setRightButton2", String.class);
        setRightButton.setAccessible(true);
        // A JSON array with one button whose `imageUrl` is that PNG.
        setRightButton.invoke(bridge, "[{\"name\":\"分享\",\"clickUrl\":\"lianjialink://web/shared\",\"imageUrl\":\"" + url + "\"}]");
        TextView button = (TextView) ((ViewGroup) page.findViewById(R.id.ll_right_container)).getChildAt(0);
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300); // Picasso's dispatcher hands its pictures on after a delay of the clock's
            // Index 1 of `getCompoundDrawables` is the top drawable, where the icon is expected to
            // land.
            return button.getCompoundDrawables()[1] != null;
        });
    }

    /**
     * Depth-first search in child order; returns the first WebView found, or null if the tree
     * holds none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anSmsLinkOpensTheAgentsArrangementAndRefusesAnotherAgents() {
        // `brokerId` equals the logged-in agent's id, so the link is expected to forward to the
        // arrangement with `bizId` 77.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("homelinkim://homelinkim.com/linksms?bizType=1&originId=4&bizId=77&brokerId="
                + agent.id)));
        Intent next = started();
        assertEquals(BookShowDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(77L, next.getLongExtra("id", 0));

        // Broker 999 is another agent, so a conflict dialog shows instead of the arrangement.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("homelinkim://homelinkim.com/linksms?bizType=1&originId=4&bizId=77&brokerId=999")));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sms_conflict_message), message.getText().toString());
    }

    @Test
    public void anSmsLinkWithoutAParameterOrWithANonNumericIdClosesAndOpensNothing() {
        // The first query has no `bizId`; the second has the non-numeric `x77`.
        for (String query : new String[]{"bizType=1&originId=4&brokerId=" + agent.id, "bizType=1&originId=4&bizId=x77&brokerId=" + agent.id}) {
            Activity relay = open(new Intent(Intent.ACTION_VIEW, Uri.parse("homelinkim://homelinkim.com/linksms?" + query)));
            assertTrue(query, relay.isFinishing());
            org.junit.Assert.assertNull(query, started());
        }
    }

    @Test
    public void anotherAppsActionOpensTheScreenAndTheServiceTellsTheAgent() throws Exception {
        Intent action = new Intent(LinkActivity.ACTION_HOUSE_DETAIL).putExtra("id", "H1001");
        open(action);
        Intent next = started();
        assertEquals(HouseSourceDetailActivity.class.getName(), next.getComponent().getClassName());
        // each action that the manifest offers other apps opens a screen
        android.content.ComponentName link = new android.content.ComponentName(RuntimeEnvironment.getApplication(), LinkActivity.class);
        // Goes through every action of every filter the manifest gives `LinkActivity`; each `open`
        // is matched by one `started()`, so the queue stays in step.
        for (android.content.IntentFilter filter : shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getIntentFiltersForActivity(link)) {
            for (int i = 0; i < filter.countActions(); i++) {
                open(new Intent(filter.getAction(i)).putExtra("id", "H1001"));
                org.junit.Assert.assertNotNull(filter.getAction(i), started());
            }
        }

        HomeLinkAidlService service = Robolectric.buildService(HomeLinkAidlService.class).create().get();
        // `asInterface` wraps the binder the service returns, and `getUcId` must match the
        // logged-in agent.
        assertEquals(agent.id, IHomelinkAidlInterface.Stub.asInterface(service.onBind(new Intent())).getUcId());
    }
}
