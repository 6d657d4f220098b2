/*
 * Runs the new-house customer jobs from a launched program, with data put straight into the store.
 * setUp adds the logged-in agent and a config whose only tab is the customers tab. Each test seeds
 * customers, reports or projects before launching. Shared helpers build configs, open the
 * customers tab or a customer's detail, find rows through the adapter, pick detail menu items and
 * confirm dialogs. Several helpers are static so the other job tests reuse them. A picker's choice
 * reaches its caller only through returnResult, which does the system's result delivery.
 */
package com.torneza.newhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.torneza.im.R;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The new-house customer jobs, each from the program's start in new-house mode:
 * the customers tab lists the agent's private customers, a row opens the customer's detail, and
 * the detail's remark, mark-invalid and mark-unattended screens store what they send, the shared
 * pool lists the customers whose unattended days ran out and lets the agent claim them, the
 * detail's report screen opens the agent's report history and takes a project from those the
 * agent may report to, from their list or their search (not for a customer marked unattended), the detail's progress list opens a
 * report's progress, the tab's intention filter and its search find the customers they name; in second-hand mode too, the
 * detail turns the customer into a second-hand one.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHouseCustomerJobsTest {

    /**
     * The logged-in agent's stored record. Its id is the ownerId that marks a customer or a report
     * as this agent's.
     */
    private Map<String, Object> agent;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        agent = StandIn.addAgent("20001", "pw20001", "王新", "10005");
        newHouseConfig(UrlSchemeUtils.NEWHOUSE_TAB_ACTION_URL.tab_action_customer, "客户",
                UrlSchemeUtils.NEWHOUSE_TAB_IMG_URL.tab_img_customer);
        StandIn.logIn("20001", "pw20001");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** The new-house mode's config: one bottom tab, switched to new-house mode (3). */
    static void newHouseConfig(String action, String title, String img) {
        Map<String, Object> tab = new LinkedHashMap<>();
        tab.put("actionUrl", action);
        tab.put("title", title);
        tab.put("img", img);
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("tab", new ArrayList<>(Collections.singletonList(tab)));
        // The box list is a mutable ArrayList, so newHouseBox can add to it after the config is
        // stored.
        items.put("box", new ArrayList<>());
        Map<String, Object> mode = new LinkedHashMap<>();
        mode.put("key", 3);
        Map<String, Object> config = new LinkedHashMap<>();
        // The same items map sits under both config keys, so a box added through one key shows
        // under the other too.
        config.put("configNewHouse", items);
        config.put("config", items);
        // The switchMode list is mutable as well, which lets a test add the second-hand mode (key
        // 1) later.
        config.put("switchMode", new ArrayList<>(Collections.singletonList(mode)));
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("config", config);
        // Clearing first leaves exactly one config record, which is why the helpers and tests may
        // read row 0.
        StandIn.store().table("uiconfig").clear();
        StandIn.store().add("uiconfig", record);
    }

    /** A home-tab box in the new-house config that {@link #newHouseConfig} stored. */
    static void newHouseBox(String action, String title) {
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("actionUrl", action);
        box.put("title", title);
        // Reads row 0, so newHouseConfig must have run first; on an empty table get(0) throws.
        Map<?, ?> config = (Map<?, ?>) StandIn.store().table("uiconfig").get(0).get("config");
        @SuppressWarnings("unchecked")
        List<Object> boxes = (List<Object>) ((Map<?, ?>) config.get("configNewHouse")).get("box");
        boxes.add(box);
    }

    /** The new-house config with the home tab alone and one home box. */
    static void homeBoxConfig(String action, String title) {
        // Because newHouseConfig clears the table, this home tab replaces the customers tab that
        // setUp stored.
        newHouseConfig(UrlSchemeUtils.NEWHOUSE_TAB_ACTION_URL.tab_action_index, "首页",
                UrlSchemeUtils.NEWHOUSE_TAB_IMG_URL.tab_img_index);
        newHouseBox(action, title);
    }

    /** Starts the program and taps the home tab's first box. */
    static void openFirstHomeBox() {
        StandIn.launch();
        StandIn.idleFor(3000);
        final Activity main = StandIn.follow("com.torneza.im.ui.home.MainActivity");
        // The channel grid exists only once the home tab is built. performItemClick at position 0
        // then fires the grid's item listener as a tap on the first box would.
        StandIn.waitUntil(() -> main.findViewById(R.id.grid_newhouse_chanel) != null);
        android.widget.GridView boxes = (android.widget.GridView) main.findViewById(R.id.grid_newhouse_chanel);
        boxes.performItemClick(boxes.getChildAt(0), 0, 0);
    }

    /** A customer the agent entered earlier, as the entry form's save stored it. */
    private Map<String, Object> customer(String name, String phone) {
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("name", name);
        customer.put("sex", 1);
        customer.put("intention", 2);
        customer.put("phoneList", new ArrayList<>(Collections.singletonList(Collections.singletonMap("phone", phone))));
        // Times are in seconds, the unit every seeded time in these tests uses.
        customer.put("entrustTime", System.currentTimeMillis() / 1000);
        customer.put("lastMaintainTime", System.currentTimeMillis() / 1000);
        customer.put("ownerId", agent.get("id"));
        customer.put("remarkList", new ArrayList<>());
        // The record's id is read after add, and customerId is copied from it, so both keys hold
        // the same value.
        StandIn.store().add("newhouseCustomers", customer);
        customer.put("customerId", customer.get("id"));
        return customer;
    }

    /** Starts the program, opens the customers tab and the detail of the customer's row. */
    static Activity openDetail(final String name) {
        return openDetail(openCustomersTab(name), name);
    }

    /** Starts the program on the customers tab, once it lists the customer. */
    static Activity openCustomersTab(final String name) {
        StandIn.launch();
        StandIn.idleFor(3000);
        final Activity main = StandIn.follow("com.torneza.im.ui.home.MainActivity");
        // Waiting for the name means the list has loaded from the store before any detail is
        // opened.
        StandIn.waitUntil(() -> StandIn.texts(main.getWindow().getDecorView()).contains(name));
        return main;
    }

    /** Opens the detail of the customer's row of the customers tab. */
    static Activity openDetail(Activity main, final String name) {
        // findList returns the first ListView, searching depth-first, whose texts include the
        // name.
        ListView list = findList(main.getWindow().getDecorView(), name);
        int position = StandIn.texts(list).indexOf(name);
        // Each adapter row is built anew. The last row that shows the name sets the position,
        // whatever indexOf found.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (StandIn.texts(row).contains(name)) {
                position = i;
            }
        }
        // getChildAt takes the laid-out child index, while the click position counts header rows.
        // With one header, the row at index 2 is clicked as position 3.
        list.performItemClick(list.getChildAt(position), position + list.getHeaderViewsCount(), 0);
        final Activity detail = StandIn.follow("com.torneza.newhouse.ui.app.customer.CustomDetailActivity");
        // Returns only once the detail shows the name, so callers can read its views straight
        // away.
        StandIn.waitUntil(() -> StandIn.texts(detail.getWindow().getDecorView()).contains(name));
        return detail;
    }

    private static ListView findList(View view, String text) {
        // A matching ListView is returned before its children are searched, so the outermost match
        // wins.
        if (view instanceof ListView && StandIn.texts(view).contains(text)) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list (laid out or not) that shows the text, or null. */
    public static View row(ListView list, String text) {
        // getView with a null convertView builds a new row each time, so rows not laid out are
        // found too.
        int position = position(list, text);
        return position < 0 ? null : list.getAdapter().getView(position, null, list);
    }

    /** The position in the list's adapter of the row that shows the text, or -1. */
    public static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The texts are joined by toString before the check, so a text that only contains the
            // wanted one matches as well, unlike the exact list contains used elsewhere.
            if (StandIn.texts(list.getAdapter().getView(i, null, list)).toString().contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static void chooseMenu(Activity detail, String title) {
        // btn_edit opens the detail's popup menu, and getLatestPopupMenu reads the menu just
        // shown.
        detail.findViewById(R.id.btn_edit).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                // Calls the popup's listener directly with the item, as a tap on that item would.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                return;
            }
        }
        // Getting here means no item's title equals the given one.
        throw new AssertionError(title + " is not in the menu");
    }

    @Test
    public void customersTabListsTheAgentsCustomersAndARowOpensItsDetail() {
        customer("李明", "13900001111");
        Activity detail = openDetail("李明");
        // The list of texts is the failure message, so a failed check shows what the detail held.
        assertTrue(StandIn.texts(detail.getWindow().getDecorView()).toString(),
                StandIn.texts(detail.getWindow().getDecorView()).contains("李明"));
    }

    /** The detail's contact dialog keeps the backup number's row when its view is made again. */
    @Test
    public void contactDialogKeepsTheBackupNumberWhenItsViewIsMadeAgain() {
        // put returns the previous value, so the chained call still adds backupPhone to the stored
        // customer.
        customer("钱进", "13900007777").put("backupPhone", "13900007778");
        Activity detail = openDetail("钱进");
        detail.findViewById(R.id.ll_contact).performClick();
        android.app.FragmentManager fragments = detail.getFragmentManager();
        // Runs the pending transaction that shows the dialog, so findFragmentByTag can find it.
        fragments.executePendingTransactions();
        android.app.Fragment dialog = fragments.findFragmentByTag("contact_custom");
        // Detaching and then attaching with commitNow destroys and rebuilds the dialog's view at
        // once. The footer count must then be exactly 1: the backup row added once more, not
        // dropped and not doubled.
        fragments.beginTransaction().detach(dialog).commitNow();
        fragments.beginTransaction().attach(dialog).commitNow();
        assertEquals(1, ((ListView) dialog.getView().findViewById(R.id.lv_contact_info)).getFooterViewsCount());
    }

    @Test
    public void remarkWrittenOnTheDetailIsStored() {
        final Map<String, Object> customer = customer("赵强", "13900002222");
        Activity detail = openDetail("赵强");
        detail.findViewById(R.id.ll_write_remark).performClick();
        Activity remark = StandIn.follow("com.torneza.newhouse.ui.app.customer.WriteCustomRemarkActivity");
        ((EditText) remark.findViewById(R.id.et_remark)).setText("周末看房");
        remark.findViewById(R.id.btn_save).performClick();
        // The test's map is the stored record, so the wait sees the save write remark on it.
        StandIn.waitUntil(() -> "周末看房".equals(customer.get("remark")));
        assertEquals(1, ((List<?>) customer.get("remarkList")).size());
    }

    @Test
    public void markInvalidStoresTheChosenReason() {
        final Map<String, Object> customer = customer("孙丽", "13900003333");
        Activity detail = openDetail("孙丽");
        // Menu items are matched by their string resource text, so a renamed string still matches.
        chooseMenu(detail, detail.getString(R.string.mark_useless));
        Activity invalid = StandIn.follow("com.torneza.newhouse.ui.app.customer.MarkInvalidationActivity");
        // The third reason button. The stored reason must equal the text of
        // mark_invalidation_cause_3.
        invalid.findViewById(R.id.radioButton3).performClick();
        invalid.findViewById(R.id.btnSubmit).performClick();
        // Half a second for the confirmation dialog to appear before confirmDialog presses it.
        StandIn.idleFor(500);
        confirmDialog(invalid);
        StandIn.waitUntil(() -> customer.containsKey("invalid"));
        assertEquals(invalid.getString(R.string.mark_invalidation_cause_3), customer.get("invalid"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void convertedNotKeptTheCustomerIsTheAgentsSecondHandCustomerAlone() {
        // Row 0 of uiconfig is the config that setUp stored.
        Map<String, Object> config = (Map<String, Object>) StandIn.store().table("uiconfig").get(0).get("config");
        ((List<Object>) config.get("switchMode")).add(Collections.singletonMap("key", 1)); // second-hand mode too
        customer("钱多", "13900005555");
        Activity detail = openDetail("钱多");
        chooseMenu(detail, detail.getString(R.string.newhouse_to_second_house));
        StandIn.idleFor(100);
        // The first dialog is confirmed. The next one is answered with its negative button, and
        // the checks below read that as the new-house customer not being kept.
        confirmDialog(detail);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick(); // not kept
        // The detail closes once the conversion is done, so isFinishing marks its end.
        StandIn.waitUntil(detail::isFinishing);

        // The second-hand record is found by name in the customers table. It must carry the
        // agent's id as ucid.
        Map<String, Object> secondHand = StandIn.store().find("customers", "name", "钱多");
        assertEquals(agent.get("id"), secondHand.get("ucid"));
        assertEquals("13900005555", ((Map<?, ?>) ((List<?>) secondHand.get("phoneList")).get(0)).get("phone"));
        // find returns null when no row matches, which shows the new-house record was removed.
        assertNull(StandIn.store().find("newhouseCustomers", "name", "钱多"));
    }

    @Test
    public void markUnattendedStoresTheReasonAndDays() {
        final Map<String, Object> customer = customer("周杰", "13900004444");
        Activity detail = openDetail("周杰");
        chooseMenu(detail, detail.getString(R.string.unfollow));
        Activity unattend = StandIn.follow("com.torneza.newhouse.ui.app.customer.MarkUnattendActivity");
        ((EditText) unattend.findViewById(R.id.et_remark)).setText("出差一周");
        unattend.findViewById(R.id.btnSubmit).performClick();
        StandIn.idleFor(500);
        confirmDialog(unattend);
        StandIn.waitUntil(() -> customer.containsKey("unattendDays"));
        assertEquals(1, customer.get("unattendDays"));
        assertEquals("出差一周", customer.get("unattendReason"));
    }

    @Test
    public void sharePoolListsCustomersWhoseUnattendedDaysRanOutAndClaimMakesThemTheAgents() {
        // The customer belongs to another agent, so only a claim can make it the logged-in
        // agent's.
        Map<String, Object> other = StandIn.addAgent("20002", "pw20002", "陈东", "10005");
        final Map<String, Object> customer = customer("吴倩", "13900005555");
        customer.put("ownerId", other.get("id"));
        customer.put("unattendReason", "长期不接电话");
        customer.put("unattendDays", 1);
        // Marked two days ago (2 * 24 * 3600 = 172800 seconds back) with 1 day allowed, so the
        // unattended period has run out and the customer belongs in the pool.
        customer.put("unattendTime", System.currentTimeMillis() / 1000 - 2 * 24 * 3600);
        StandIn.launch();
        StandIn.idleFor(3000);
        final Activity main = StandIn.follow("com.torneza.im.ui.home.MainActivity");
        StandIn.waitUntil(() -> main.findViewById(R.id.btn_customer_sharepool) != null);
        ((android.widget.RadioButton) main.findViewById(R.id.btn_customer_sharepool)).setChecked(true);
        StandIn.waitUntil(() -> StandIn.texts(main.getWindow().getDecorView()).contains("吴倩"));
        ListView list = findList(main.getWindow().getDecorView(), "吴倩");
        View row = null;
        // Only laid-out children are searched, because the claim button is clicked on a row the
        // list shows. The last matching row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StandIn.texts(list.getChildAt(i)).contains("吴倩")) {
                row = list.getChildAt(i);
            }
        }
        row.findViewById(R.id.ll_get_customer).performClick();
        // Waits until the claim writes this agent's id as ownerId. The claim must also remove
        // unattendDays.
        StandIn.waitUntil(() -> agent.get("id").equals(customer.get("ownerId")));
        assertTrue(!customer.containsKey("unattendDays"));
    }

    @Test
    public void reportScreenOfTheDetailOpensTheAgentsReportHistory() {
        Map<String, Object> customer = customer("郑华", "13900006666");
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("ownerId", agent.get("id"));
        report.put("customerId", customer.get("customerId"));
        report.put("customer", "郑华");
        report.put("resblockName", "东湖花园");
        report.put("districtName", "朝阳");
        report.put("recordTime", System.currentTimeMillis() / 1000);
        report.put("status", 0);
        StandIn.store().add("newhouseReports", report);
        Activity detail = openDetail("郑华");
        detail.findViewById(R.id.ll_add_newreport).performClick();
        Activity newReport = StandIn.follow("com.torneza.newhouse.ui.app.newreport.NewReportActivity");
        newReport.findViewById(R.id.tv_report_history).performClick();
        final Activity history = StandIn.follow("com.torneza.newhouse.ui.app.newreport.ReportHistoryListActivity");
        // The texts are joined before the check, so the project name only has to appear inside
        // some text.
        StandIn.waitUntil(() -> StandIn.texts(history.getWindow().getDecorView()).toString().contains("东湖花园"));
    }

    /** A report of the customer to a project, as the report screen's save stored it. */
    private Map<String, Object> report(Map<String, Object> customer, String project) {
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("ownerId", agent.get("id"));
        report.put("customerId", customer.get("customerId"));
        report.put("customer", customer.get("name"));
        report.put("resblockName", project);
        report.put("recordTime", System.currentTimeMillis() / 1000);
        report.put("status", 0);
        StandIn.store().add("newhouseReports", report);
        // registerId copies the id that add assigned, as customerId does for customers.
        report.put("registerId", report.get("id"));
        return report;
    }

    /** The detail shows two reports and opens the list of all of them (three here). */
    @Test
    public void progressListOfTheDetailOpensAReportsProgress() {
        Map<String, Object> customer = customer("冯雪", "13900008888");
        report(customer, "南湖公寓");
        report(customer, "北湖公寓");
        report(customer, "西湖公寓");
        Activity detail = openDetail("冯雪");
        detail.findViewById(R.id.tv_seeall).performClick();
        final Activity progress = StandIn.follow("com.torneza.newhouse.ui.app.customer.MyCustomProgressListActivity");
        final ListView list = (ListView) progress.findViewById(R.id.list);
        StandIn.waitUntil(() -> row(list, "南湖公寓") != null);
        // A null view still runs the list's item listener, at the adapter position that position()
        // found.
        list.performItemClick(null, position(list, "南湖公寓"), 0);
        final Activity info = StandIn.follow("com.torneza.newhouse.ui.app.customer.CustomProgressDetailActivity");
        // Waits for the status text that a report with status 0, as report() stores it, shows.
        StandIn.waitUntil(() -> StandIn.texts(info.getWindow().getDecorView()).contains("已报备"));
    }

    /** A report of the customer by another agent shows in the detail, under the other agents' progress, with its area and date. */
    @Test
    public void detailShowsAnotherAgentsReportOfTheCustomer() {
        Map<String, Object> customer = customer("蒋文", "13900006666");
        Map<String, Object> other = StandIn.addAgent("20002", "pw20002", "李同", "10005");
        Map<String, Object> report = report(customer, "东湖花园");
        // Changing ownerId after add gives the report to the other agent, since the store holds
        // this same map.
        report.put("ownerId", other.get("id"));
        report.put("districtName", "朝阳");
        final Activity detail = openDetail("蒋文");
        StandIn.waitUntil(() -> StandIn.texts(detail.findViewById(R.id.other_progress_listview_container)).contains("已报备"));
        // the report's area and date, not "暂无"
        List<String> row = StandIn.texts(detail.findViewById(R.id.other_progress_listview_container));
        // The row's texts are the failure message. The area must be there and the placeholder text
        // absent.
        assertTrue(row.toString(), row.contains("朝阳") && !row.contains("暂无"));
    }

    /** A report's progress lists the remarks written on its customer. */
    @Test
    @SuppressWarnings("unchecked")
    public void reportsProgressShowsTheCustomersRemarks() {
        Map<String, Object> customer = customer("韩梅", "13900005555");
        report(customer, "南湖公寓");
        Map<String, Object> remark = new LinkedHashMap<>();
        remark.put("remark", "周六来看样板间");
        remark.put("time", System.currentTimeMillis() / 1000);
        remark.put("managerName", "王新");
        ((List<Object>) customer.get("remarkList")).add(remark);
        Activity detail = openDetail("韩梅");
        // isShown needs the container and all its parents visible, so the wait lasts until the
        // progress section is displayed.
        StandIn.waitUntil(() -> detail.findViewById(R.id.progress_listview_container).isShown());
        ((ViewGroup) detail.findViewById(R.id.progress_listview_container)).getChildAt(0).performClick();
        final Activity info = StandIn.follow("com.torneza.newhouse.ui.app.customer.CustomProgressDetailActivity");
        StandIn.waitUntil(() -> StandIn.texts(info.getWindow().getDecorView()).contains("周六来看样板间"));
    }

    @Test
    public void intentionFilterOfTheCustomersTabListsOnlyThoseCustomers() {
        // This customer now has intention 4, while the other keeps the default 2 from customer().
        customer("褚云", "13900001212").put("intention", 4);
        customer("卫东", "13900001313");
        StandIn.launch();
        StandIn.idleFor(3000);
        final Activity main = StandIn.follow("com.torneza.im.ui.home.MainActivity");
        StandIn.waitUntil(() -> findList(main.getWindow().getDecorView(), "卫东") != null);
        final ListView list = findList(main.getWindow().getDecorView(), "卫东");
        // Waits for the second row too, so the list holds both customers before the filter runs.
        StandIn.waitUntil(() -> row(list, "褚云") != null);
        // ll_filter_2 opens the intention list. Position 4 is the choice that must keep the
        // intention-4 customer and drop the intention-2 one.
        main.findViewById(R.id.ll_filter_2).performClick();
        ((ListView) main.findViewById(R.id.lv_intention)).performItemClick(null, 4, 0);
        StandIn.waitUntil(() -> row(list, "卫东") == null);
        assertTrue(row(list, "褚云") != null);
    }

    /** A customer marked unattended is not reported: the detail's report button only says why. */
    @Test
    public void reportOfAnUnattendedCustomerIsRefused() {
        Map<String, Object> customer = customer("秦风", "13900001414");
        customer.put("unattendReason", "出差");
        // Marked unattended just now with 3 days allowed, so the period is still running.
        customer.put("unattendDays", 3);
        customer.put("unattendTime", System.currentTimeMillis() / 1000);
        Activity detail = openDetail("秦风");
        detail.findViewById(R.id.ll_add_newreport).performClick();
        // The toast together with an empty start queue shows that the report screen never opened.
        assertEquals(detail.getString(R.string.unattend_notice), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(detail.getApplication()).getNextStartedActivity() == null);
    }

    @Test
    public void customerSearchOfTheCustomersTabFindsByNameAndOpensTheDetail() {
        customer("褚云", "13900001212");
        customer("卫东", "13900001313");
        StandIn.launch();
        StandIn.idleFor(3000);
        final Activity main = StandIn.follow("com.torneza.im.ui.home.MainActivity");
        StandIn.waitUntil(() -> main.findViewById(R.id.iv_goto_searchcustomer) != null);
        main.findViewById(R.id.iv_goto_searchcustomer).performClick();
        Activity sug = StandIn.follow("com.torneza.newhouse.ui.app.customer.NewhouseCustomerSugActivity");
        EditText query = (EditText) sug.findViewById(R.id.et_search);
        query.setText("褚");
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would.
        query.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        final ListView list = (ListView) sug.findViewById(R.id.list);
        StandIn.waitUntil(() -> row(list, "褚云") != null);
        assertTrue(row(list, "卫东") == null);
        list.performItemClick(null, position(list, "褚云"), 0);
        final Activity detail = StandIn.follow("com.torneza.newhouse.ui.app.customer.CustomDetailActivity");
        StandIn.waitUntil(() -> StandIn.texts(detail.getWindow().getDecorView()).contains("褚云"));
    }

    /** The projects to report to, from the detail's report screen (东湖花园 and 西湖花园). */
    private Activity[] openTheProjectsToReportTo() {
        // Each name serves as both the project's id and its display name.
        for (String name : new String[] {"东湖花园", "西湖花园"}) {
            Map<String, Object> project = new LinkedHashMap<>();
            project.put("projectId", name);
            project.put("resblockName", name);
            project.put("districtName", "朝阳");
            StandIn.store().add("newhouseProjects", project);
        }
        customer("蒋文", "13900009999");
        Activity detail = openDetail("蒋文");
        detail.findViewById(R.id.ll_add_newreport).performClick();
        Activity newReport = StandIn.follow("com.torneza.newhouse.ui.app.newreport.NewReportActivity");
        newReport.findViewById(R.id.project).performClick();
        // Index 0 is the report screen, index 1 the project picker it started.
        return new Activity[] {newReport, StandIn.follow("com.torneza.newhouse.ui.app.newreport.NewHouseAddProjectPromptActivity")};
    }

    @Test
    public void reportScreenOfTheDetailTakesAProjectFromTheProjectsToReportTo() {
        Activity[] screens = openTheProjectsToReportTo();
        final ListView list = (ListView) screens[1].findViewById(R.id.list);
        StandIn.waitUntil(() -> row(list, "东湖花园") != null);
        row(list, "东湖花园").performClick();
        // The picker's result goes back to the report screen, which must then show the chosen
        // name.
        returnResult(screens[0], screens[1]);
        assertTrue(StandIn.texts(screens[0].getWindow().getDecorView()).contains("东湖花园"));
    }

    /** The search of the projects to report to suggests those the text names; the one picked is the report's. */
    @Test
    public void reportScreenTakesAProjectFoundByTheSearchOfTheProjectsToReportTo() {
        Activity[] screens = openTheProjectsToReportTo();
        screens[1].findViewById(R.id.rl_search_all).performClick();
        Activity sug = StandIn.follow("com.torneza.newhouse.ui.app.newreport.NewHouseAddProjectSugActivity");
        ((EditText) sug.findViewById(R.id.et_search)).setText("西湖");
        final ListView suggestions = (ListView) sug.findViewById(R.id.lv_new_houses_sug_list);
        // The adapter is checked for null before row is called, because the suggestions list may
        // have none yet.
        StandIn.waitUntil(() -> suggestions.getAdapter() != null && row(suggestions, "西湖花园") != null);
        // position returns -1, since no suggestion row contains the other project's name.
        assertEquals(-1, position(suggestions, "东湖花园"));
        row(suggestions, "西湖花园").performClick();
        // Results go back in order, from the search to the picker and then from the picker to the
        // report screen, as each screen would return when closing.
        returnResult(screens[1], sug);
        returnResult(screens[0], screens[1]);
        assertTrue(StandIn.texts(screens[0].getWindow().getDecorView()).contains("西湖花园"));
    }

    /** The "more" filters: maintained within 7 days leaves out a customer last seen 10 days ago. */
    @Test
    public void moreFilterOfTheCustomersTabKeepsTheCustomersMaintainedWithinTheChosenDays() {
        customer("褚云", "13900001212");
        // Last maintained 10 days ago (10 * 24 * 3600 = 864000 seconds back), beyond the 7 days
        // the filter keeps.
        customer("卫东", "13900001313").put("lastMaintainTime", System.currentTimeMillis() / 1000 - 10 * 24 * 3600);
        StandIn.launch();
        StandIn.idleFor(3000);
        final Activity main = StandIn.follow("com.torneza.im.ui.home.MainActivity");
        StandIn.waitUntil(() -> findList(main.getWindow().getDecorView(), "卫东") != null);
        final ListView list = findList(main.getWindow().getDecorView(), "卫东");
        StandIn.waitUntil(() -> row(list, "褚云") != null);
        main.findViewById(R.id.ll_filter_4).performClick();
        // Group position 1 and then child position 1 pick the within-7-days choice.
        Activity more = StandIn.follow("com.torneza.newhouse.ui.app.customer.NewHouseCustomerFilterMoreActivity");
        ((ListView) more.findViewById(R.id.lv_group)).performItemClick(null, 1, 0);
        ((ListView) more.findViewById(R.id.lv_child)).performItemClick(null, 1, 0);
        more.findViewById(R.id.btn_save).performClick();
        // Saving sets the filter screen's result, and returnResult delivers it to MainActivity.
        returnResult(main, more);
        StandIn.waitUntil(() -> row(list, "卫东") == null);
        assertTrue(row(list, "褚云") != null);
    }

    /** Clearing the "more" filters after a custom price range leaves no filter to save. */
    @Test
    public void moreFilterClearedAfterACustomPriceSavesNoFilter() {
        StandIn.launch();
        StandIn.idleFor(3000);
        final Activity main = StandIn.follow("com.torneza.im.ui.home.MainActivity");
        StandIn.waitUntil(() -> main.findViewById(R.id.ll_filter_4) != null);
        main.findViewById(R.id.ll_filter_4).performClick();
        Activity more = StandIn.follow("com.torneza.newhouse.ui.app.customer.NewHouseCustomerFilterMoreActivity");
        ((ListView) more.findViewById(R.id.lv_group)).performItemClick(null, 3, 0);
        ((EditText) more.findViewById(R.id.et_filter_min)).setText("100");
        ((EditText) more.findViewById(R.id.et_filter_max)).setText("200");
        ((EditText) more.findViewById(R.id.et_filter_max)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // Group 3 is where the custom price range typed above goes. clear_all must drop that range
        // too, so the saved list is empty.
        more.findViewById(R.id.clear_all).performClick();
        more.findViewById(R.id.btn_save).performClick();
        // getResultIntent reads what the save set, without any finish; the list under data must
        // have size 0.
        assertEquals(0, ((List<?>) shadowOf(more).getResultIntent().getSerializableExtra("data")).size());
    }

    /**
     * Hands the result the callee set back to the caller, as the system does when the callee
     * finishes: a copy of the result, as it comes through a parcel.
     */
    public static void returnResult(Activity caller, Activity callee) {
        android.content.Intent result = shadowOf(callee).getResultIntent();
        // A callee that set no result passes null on unchanged.
        if (result != null) {
            android.os.Parcel parcel = android.os.Parcel.obtain();
            // Writing and reading back through a Parcel gives the caller a rebuilt copy.
            // Serializable extras are then new objects, as after a real delivery.
            result.writeToParcel(parcel, 0);
            // Rewinds to the start, so createFromParcel reads the data just written.
            parcel.setDataPosition(0);
            result = android.content.Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        // The callee's own intent is given as the request, so the result is matched to the start
        // that opened the callee.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), result);
        StandIn.idleFor(100);
    }

    /** Presses the positive button of the confirmation dialog the screen shows, if any. */
    private static void confirmDialog(Activity activity) {
        // When the latest dialog is missing or is not an AlertDialog, nothing is pressed and only
        // the idle runs.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        StandIn.idleFor(100);
    }
}
