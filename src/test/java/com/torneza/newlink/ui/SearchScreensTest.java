/*
 * Drives two search screens from the screens that open them and carries each result back by hand.
 * Each test reads the search's result code and intent from its shadow and passes them to the
 * caller's shadow receiveResult, together with the request the caller started. started builds the
 * screen from the application's next started intent after checking its class. The project test
 * checks that the pick fills the good-news filter and narrows the list. The customer test checks
 * that submitted words narrow the chooser to one name.
 */
package com.torneza.newlink.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.customer.list.NewHouseChooseCustomerListActivity;
import com.torneza.newlink.ui.customer.search.NewhouseCustomerSugActivity;
import com.torneza.newlink.ui.house.HouseTests;
import com.torneza.newlink.ui.house.goodnews.GoodNewsListActivity;
import com.torneza.newlink.ui.house.project.NewHouseAddProjectSugActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The plug-in's two search screens, opened as its screens open them: the project search from the
 * good-news list's search button (its pick becomes the list's project filter, and the list shows that
 * project's good news alone), the customer search
 * from the customer chooser's search box (its words narrow the chooser's list).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchScreensTest {

    @After
    public void tearDown() {
        StandIn.idleFor(0);
        StandIn.stop();
    }

    /** The screen the last tap started, built from the intent its caller gave. */
    private static <T extends Activity> T started(Class<T> screen) {
        // getNextStartedActivity removes the intent it returns from the application's queue, so
        // each started screen is taken only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // If the tap started some other screen, this fails with both class names instead of
        // building the wrong activity from the intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aProjectFoundBySearchBecomesTheGoodNewsFilter() throws Exception {
        // The account lookups below for usercode 20001 depend on this login having created that
        // account.
        HouseTests.startLoggedIn();
        // Each of the two projects gets one good-news item whose customer name is a fixed prefix
        // plus the project's name. The list's texts therefore show which project's news is on
        // screen.
        for (String[] p : new String[][]{{"p1", "阳光花园"}, {"p2", "翠湖园"}}) {
            Map<String, Object> project = new LinkedHashMap<>();
            project.put("projectId", p[0]);
            project.put("resblockName", p[1]);
            StandIn.store().add("newhouseProjects", project);
            PluginHost.add("goodNews", "project_id", p[0], "customer_name", "客户" + p[1], "agent_id",
                    StandIn.store().find("accounts", "usercode", "20001").get("id"));
        }
        GoodNewsListActivity list = PluginHost.open("lianjialink://xinxuan/good/news/list", GoodNewsListActivity.class);
        // Waiting for the second project's news confirms that the unfiltered list holds both
        // projects before the search narrows it.
        PluginHost.waitToShow(list, "客户翠湖园");
        list.findViewById(R.id.img_bar_search).performClick();
        NewHouseAddProjectSugActivity search = started(NewHouseAddProjectSugActivity.class);

        ((EditText) search.findViewById(R.id.et_search)).setText("阳光");
        // Only part of the first project's name is typed. waitToShow returns every text once the
        // match appears, and the second project's name must not be among them.
        List<String> shown = PluginHost.waitToShow(search, "阳光花园");
        assertFalse(shown.toString(), shown.contains("翠湖园"));
        ListView found = (ListView) search.findViewById(R.id.list);
        // Tapping the first row picks the only match, which sets the search screen's result.
        found.getChildAt(0).performClick();

        // getNextStartedActivityForResult yields the request the list made, so receiveResult
        // delivers the search's result code and intent to the list as the answer to that request.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The picked project's name appears in the filter label, and the label's container becomes
        // visible.
        assertEquals("阳光花园", ((TextView) list.findViewById(R.id.rtv_project_name)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_project_name).getVisibility());
        // the list, the project's good news alone
        StandIn.waitUntil(() -> StandIn.texts(list.getRecyclerView()).contains("客户阳光花园")
                && !StandIn.texts(list.getRecyclerView()).contains("客户翠湖园"));
    }

    @Test
    public void theCustomerSearchsWordsNarrowTheChooser() throws Exception {
        // startLoggedIn also registers the customer endpoints that the chooser loads from. Account
        // 20001 becomes the owner of both customers below.
        PluginHost.startLoggedIn("20001", "王经纪");
        for (String[] c : new String[][]{{"c1", "李先生"}, {"c2", "王女士"}}) {
            Map<String, Object> customer = new LinkedHashMap<>();
            customer.put("customerId", c[0]);
            customer.put("name", c[1]);
            customer.put("ownerId", StandIn.store().find("accounts", "usercode", "20001").get("id"));
            // Each customer gets a one-entry phone list built from its id, so the two numbers
            // differ.
            customer.put("phoneList", Collections.singletonList(Collections.singletonMap("phone", "1380000" + c[0])));
            customer.put("lastMaintainTime", System.currentTimeMillis());
            StandIn.store().add("newhouseCustomers", customer);
        }
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        NewHouseChooseCustomerListActivity chooser = PluginHost.open("lianjialink://xinxuan/customer/choose", extras,
                NewHouseChooseCustomerListActivity.class);
        // The unfiltered chooser must show the second customer before searching, so that its later
        // disappearance proves the narrowing.
        PluginHost.waitToShow(chooser, "王女士");
        chooser.findViewById(R.id.rl_search).performClick();
        NewhouseCustomerSugActivity search = started(NewhouseCustomerSugActivity.class);

        EditText words = (EditText) search.findViewById(R.id.et_search);
        words.setText("李");
        // Firing the IME search action submits the words. The search screen then finishes with
        // result code 10001 without any row being picked.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(10001, shadowOf(search).getResultCode());

        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The chooser reloads with the words asynchronously, so this waits until the second
        // customer is no longer shown anywhere on screen.
        StandIn.waitUntil(() -> !StandIn.texts(chooser.getWindow().getDecorView()).contains("王女士"));
        assertEquals(Collections.singletonList("李先生"), names(chooser));
    }

    /** The customer names the chooser's list shows. */
    private static List<String> names(Activity chooser) {
        // StandIn.texts gives every text in the list view. retainAll drops all but the two known
        // names and keeps their shown order, so other row labels do not affect the comparison.
        List<String> texts = StandIn.texts(chooser.findViewById(R.id.list));
        texts.retainAll(java.util.Arrays.asList("李先生", "王女士"));
        return texts;
    }
}
