/*
 * Each test seeds rows into the StandIn store's tables ("goodNews", "goodNewsStatuses",
 * "newhouseProjects", "files"), opens the list by its URI through PluginHost, and waits for texts
 * to appear rather than asserting at once. The seeded maps stay in the tests' hands: keys put on
 * them after they are added still reach the screen, and what the screen changes is read back from
 * those same maps. The good news rows are tied to the agent only through agent_id, which is
 * matched against the logged-in account's id.
 */
package com.torneza.newlink.ui.house.goodnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.torneza.im.ui.MainScreen;
import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.house.HouseTests;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The good-news list (good/news/list): the good news the agent entered, and no one else's, with their
 * pictures; its add button opens the entry; a purchase cancelled, the deal-state filter, a good news deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodNewsListActivityTest {

    /**
     * Runs after every test, even a failing one, so the StandIn state a test started is stopped
     * before the next test begins.
     */
    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Every row built here has the same project name, so rows differ only by id, customer and
     * agent; the returned map is the one the table holds, and callers keep adding keys
     * (attachments, btn_status, deal_status) to it.
     */
    private static Map<String, Object> goodNews(String id, String customer, Object agentId) {
        Map<String, Object> news = new LinkedHashMap<>();
        news.put("id", id);
        news.put("crp_name", "阳光花园");
        news.put("customer_name", customer);
        // Object, not String, because it takes either the account id as the store keeps it or a
        // plain text that matches no account.
        news.put("agent_id", agentId);
        return StandIn.store().add("goodNews", news);
    }

    /** A good news' buttons ("1" shown, "2" not): its cancel and delete; no edit or report. */
    private static Map<String, Object> buttons(String cancel, String delete) {
        Map<String, Object> buttons = new LinkedHashMap<>();
        buttons.put("cancel", cancel);
        buttons.put("delete", delete);
        // Edit and report are fixed to hidden so only the cancel and delete buttons vary between
        // rows.
        buttons.put("edit", "2");
        buttons.put("generate_report", "2");
        return buttons;
    }

    @Test
    public void listsTheAgentsOwnGoodNewsWithTheirPicturesAndItsAddButtonOpensTheEntry() throws Exception {
        HouseTests.startLoggedIn();
        PluginHost.add("newhouseProjects", "projectId", "p1", "resblockName", "阳光花园");
        // The file row gets its id from the store; only that id goes into the good news, and the
        // list is expected to show the file's name.
        Map<String, Object> picture = PluginHost.add("files", "name", "认购书.jpg");
        // The account with usercode 20001 is the one startLoggedIn signs in, so this row belongs
        // to the agent viewing the list.
        goodNews("b1", "李先生", StandIn.store().find("accounts", "usercode", "20001").get("id"))
                .put("attachments", Collections.singletonList(picture.get("id")));
        // An agent id that matches no account: this row must not be listed.
        goodNews("b2", "赵女士", "someone else");

        GoodNewsListActivity activity = PluginHost.open("lianjialink://xinxuan/good/news/list", GoodNewsListActivity.class);
        List<String> shown = PluginHost.waitToShow(activity, "李先生");

        assertFalse(shown.toString(), shown.contains("赵女士"));
        // Attachment names are shown each followed by "; ", so one picture reads as "认购书.jpg; ".
        assertTrue(shown.toString(), shown.contains("认购书.jpg; "));
        // the agent can enter one (a project to enter it on): the add button shows and opens the entry
        View add = activity.findViewById(R.id.img_bar_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        MainScreen.press(add);
        assertEquals(EnterGoodnewsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aPurchaseIsCancelledTheDealFilterListsItsStateAndADeleteTakesOneOff() throws Exception {
        HouseTests.startLoggedIn();
        // The empty key is the 全部 (all) option, so the deal filter gets four rows, which the wait
        // at the filter step counts on.
        for (String[] state : new String[][]{{"", "全部"}, {"7", "排卡"}, {"9", "认购"}, {"10", "退认购"}}) {
            PluginHost.add("goodNewsStatuses", "type", "deal_status", "key", state[0], "text", state[1]);
        }
        Object me = StandIn.store().find("accounts", "usercode", "20001").get("id");
        Map<String, Object> purchase = goodNews("b1", "李先生", me);
        purchase.put("btn_status", buttons("1", "2"));
        purchase.put("deal_status", "9");
        Map<String, Object> card = goodNews("b2", "赵女士", me);
        card.put("btn_status", buttons("2", "1"));
        card.put("deal_status", "7");
        GoodNewsListActivity activity = PluginHost.open("lianjialink://xinxuan/good/news/list", GoodNewsListActivity.class);
        // The purchase's deal_status "9" is shown as the text of the status row with that key, 认购.
        assertTrue(PluginHost.waitToShow(activity, "赵女士").contains("认购"));
        RecyclerView list = activity.getRecyclerView();

        // the purchase backed out of on the day picked, once confirmed
        MainScreen.press(list.getChildAt(0).findViewById(R.id.rtv_cancel_business));
        // The picker is confirmed on its default day, then the confirm dialog's sure button sends
        // the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        PluginHost.waitToShow(activity, "退认购");
        // After the cancel, the row's state is "10" (退认购 in the status table), a cancel_time is
        // set, and the row's cancel button is hidden.
        assertEquals("10", purchase.get("deal_status"));
        assertTrue(purchase.toString(), purchase.get("cancel_time") != null);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rtv_cancel_business).getVisibility());

        // the deal filter's 排卡: the queued card alone
        MainScreen.press(activity.findViewById(R.id.ll_filter_1));
        ListView states = (ListView) activity.findViewById(R.id.lv_status);
        StandIn.waitUntil(() -> states.isShown() && states.getAdapter().getCount() == 4);
        // Position 1 of the status list is key "7" (排卡), which only b2 has, so b1 drops out.
        states.performItemClick(null, 1, 1);
        StandIn.waitUntil(() -> !StandIn.texts(list).contains("李先生"));
        assertTrue(StandIn.texts(list).contains("赵女士"));

        // its delete, confirmed twice, takes it off
        MainScreen.press(list.getChildAt(0).findViewById(R.id.tv_delete));
        MainScreen.press(list.getChildAt(0).findViewById(R.id.tv_delete_dialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // Under the 排卡 filter b2 was the only row, so an empty list means it went and the store no
        // longer holds b2.
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertNull(StandIn.store().find("goodNews", "id", "b2"));
    }
}
