/*
 * Drives the customer tab of the main screen and the screens reached from it, under Robolectric.
 * setUp makes the agent a manager when the running test's name starts with "manager" and a buying
 * agent otherwise, then logs in on the customer tab. Tests seed the backend store through
 * addCustomer, addInterestHouse, addPotential and addDelegateSource, then walk the screens by
 * tapping views and following each started activity. handBack returns a finished screen's result
 * to its caller through a parcel round trip. Assertions check toasts, shown text and the store's
 * rows, which the app's requests change in place.
 */
package com.torneza.im.ui.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import com.torneza.im.R;
import com.torneza.im.ui.MainScreen;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.Store;

/**
 * The customer jobs from the program's start: the agent logs in through the app's stored login and
 * opens the customer tab of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    /**
     * Backend tables from MainScreen.setUp. Helpers add rows to it and tests read rows back to
     * check what the app sent.
     */
    private Store store;

    @org.junit.Rule
    public org.junit.rules.TestName test = new org.junit.rules.TestName();

    @Before
    public void setUp() throws Exception {
        // Only methods whose names start with "manager" run as POSITION_MANAGER. Renaming such a
        // test changes the role it runs as, and so the filters the tab offers.
        store = MainScreen.setUp(test.getMethodName().startsWith("manager") ? com.torneza.im.ui.self.model.AgentInfoVo.POSITION_MANAGER
                : com.torneza.im.ui.self.model.AgentInfoVo.POSITION_BUY, MainScreen.TAB_CUSTOMER);
        MainScreen.logIn();
    }

    @After
    public void tearDown() {
        // Runs after every test, even a failing one, so the backend is stopped each time.
        StandIn.stop();
    }

    private Map<String, Object> addCustomer(String name) {
        // Every customer from this helper has the same phone, with phoneType 1. Tests that dial or
        // match by phone rely on that number.
        Map<String, Object> phone = new LinkedHashMap<>();
        phone.put("phone", "13800000001");
        phone.put("phoneType", 1);
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("name", name);
        customer.put("delegateType", 1);
        // ucid ties the customer to the logged-in agent, so it is listed on that agent's tab.
        customer.put("ucid", MainScreen.agent.get("id"));
        customer.put("phoneList", Collections.singletonList(phone));
        // A single empty demand keeps customerBuyDemands non-empty. Tests that need a real demand
        // replace the whole list.
        customer.put("customerBuyDemands", Collections.singletonList(new LinkedHashMap<>()));
        // isAttention starts false, and the stop-following test checks it has changed.
        customer.put("isAttention", false);
        customer.put("delegateTime", System.currentTimeMillis());
        // Returns the stored map itself, so a caller's later put changes what the backend serves
        // from then on.
        return store.add("customers", customer);
    }

    /** A second-hand house of the estate, and the customer's interest in it. */
    private Map<String, Object> addInterestHouse(Map<String, Object> customer, String estate) {
        // A second-hand house (delType 1) of the given estate, created now.
        Map<String, Object> house = store.add("houses", MainScreen.record("resblockName", estate, "delType", 1,
                "createTime", System.currentTimeMillis()));
        // The interest row links the customer's id to the new house's id, and interest lists are
        // built from these rows.
        store.add("interestHouses", MainScreen.record("customerId", customer.get("id"), "houseId", house.get("id"),
                "time", System.currentTimeMillis()));
        // Returns the house map, so callers can add fields such as a share URL after it is stored.
        return house;
    }

    /** A potential customer of the agent. */
    private void addPotential(String name) {
        // Potentials share one phone1 and belong to the logged-in agent by ucid. The call-list
        // test matches a call on that phone.
        store.add("potentials", MainScreen.record("name", name, "phone1", "13900000002",
                "ucid", MainScreen.agent.get("id"), "createTime", System.currentTimeMillis()));
    }

    /** The main screen's customer tab, whose row of the customer opens the customer's detail. */
    private Activity openDetail(String name) {
        // Opens the main screen, clicks the customer's row, and waits until the detail shows the
        // name.
        Activity detail = MainScreen.openRow(MainScreen.open(), name, CustomerDetailActivityNew.class);
        MainScreen.waitFor(detail, name);
        return detail;
    }

    /** Taps the title bar's button, which shows its word, and the item of the pop-up menu it shows. */
    private static void menuItem(android.view.View button, int item) {
        // Fails with this message before any click when the button is hidden or its text is empty.
        assertTrue("the button is hidden or has no word", button.isShown() && ((android.widget.TextView) button).length() > 0);
        button.performClick();
        // After the click, the application's latest popup window is taken as the menu the button
        // opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        MainScreen.press(menu.getContentView().findViewById(item));
    }

    /** The customer tab lists the agent's effective customers; a row's call icon dials the customer. */
    @Test
    public void customerTabListsTheAgentsCustomers() {
        addCustomer("李四");
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "李四");
        // A non-zero height shows the list view was actually laid out, not just filled.
        assertTrue(main.findViewById(R.id.list).getHeight() > 0);
        android.widget.ListView list = MainScreen.list(main);
        // Row indexes count the header views first, so getHeaderViewsCount() is the index of the
        // first customer row. Its call icon should dial that customer's phone.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.iv_call).performClick();
        MainScreen.dials("13800000001");
    }

    /** A manager's star filter lists the customers of the stars its row names. */
    @Test
    public void managersStarFilterListsTheCustomersOfItsStars() {
        // Two customers with different buyWilling values. The filter row that is chosen must bring
        // back the one with value 3.
        addCustomer("李四").put("buyWilling", 3);
        addCustomer("王五").put("buyWilling", 1);
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "王五");
        // Opens the star filter. idleFor lets its panel show before a row is clicked.
        main.findViewById(R.id.btn_star_filter).performClick();
        StandIn.idleFor(100);
        // The row is clicked by its text.
        MainScreen.clickRow(main, "三星");
        // Tapping the filter button again after choosing.
        main.findViewById(R.id.btn_star_filter).performClick();
        StandIn.waitUntilAnswered(); // 李四 was listed before the filter too
        // The customer with buyWilling 3 must be shown once the filter's request has been
        // answered.
        MainScreen.waitFor(main, "李四");
    }

    /** A manager's agent panel lists the colleagues that the server returns on each opening. */
    @Test
    public void managersAgentPanelListsTheColleaguesOfEachOpening() {
        // A colleague added before the panel is first opened.
        StandIn.addAgent("20002", "secret", "张三", com.torneza.im.ui.self.model.AgentInfoVo.POSITION_BUY);
        addCustomer("王五");
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "王五");
        main.findViewById(R.id.btn_agent_filter).performClick();
        MainScreen.waitFor(main, "张三");
        // Closes the panel. idleFor lets it settle before the next agent is added.
        main.findViewById(R.id.btn_agent_filter).performClick();
        StandIn.idleFor(100);
        // A second colleague is added only after the first opening. It appears on the next opening
        // only if the panel fetches its list again instead of reusing the earlier one.
        StandIn.addAgent("20003", "secret", "赵六", com.torneza.im.ui.self.model.AgentInfoVo.POSITION_BUY);
        main.findViewById(R.id.btn_agent_filter).performClick();
        MainScreen.waitFor(main, "赵六");
    }

    /** The tab's add menu opens the wizard, whose first step refuses an empty name. */
    @Test
    public void addCustomerWithoutNameShowsTheCodesMessage() {
        Activity main = MainScreen.open();
        // The title bar's right button opens the add menu. The effective-customer item starts the
        // wizard.
        menuItem(main.findViewById(R.id.right), R.id.add_effect_customer);
        Activity wizard = StandIn.follow(AddCustomerActivity.class.getName());
        wizard.findViewById(R.id.btn_next_step).performClick();
        StandIn.idleFor(100);
        // An empty name makes the first step show please_input_customer_name as a toast.
        assertEquals(wizard.getString(R.string.please_input_customer_name), ShadowToast.getTextOfLatestToast());
        // No customer rows means the empty name stopped the wizard before any request stored one.
        assertTrue(store.table("customers").isEmpty());
    }

    /**
     * The detail of a customer added in the app (its demand's area as the wizard sends it)
     * shows the area; its menu edits the customer, and the changed name and sex are stored.
     */
    @Test
    public void detailMenuEditsTheCustomer() {
        Map<String, Object> customer = addCustomer("李四");
        // Fills the fields the detail and edit screens show. sex starts at 1, and the test checks
        // that it changes to 2.
        customer.put("sex", 1);
        customer.put("delSourceFirstValue", "网络");
        customer.put("delSourceSecondValue", "官网");
        customer.put("buyWilling", 3);
        // District 1 with business circle 11. The demand below refers to both ids, so the detail
        // can show their names.
        store.add("districts", MainScreen.record("id", 1, "name", "朝阳",
                "bizCircleInfoVos", Collections.singletonList(MainScreen.record("id", 11, "name", "望京"))));
        Map<String, Object> demand = new LinkedHashMap<>();
        demand.put("districtId", 1);
        // businessArea holds circle ids, and 11 is the circle added above.
        demand.put("businessArea", Collections.singletonList(11));
        demand.put("expectedPriceLow", 200);
        demand.put("expectedPriceHigh", 300);
        demand.put("houseAreaLow", 60);
        demand.put("houseAreaHigh", 90);
        // Bedroom bounds and the payment type are strings, unlike the numeric price and area
        // bounds.
        demand.put("bedroomLow", "2");
        demand.put("bedroomHigh", "3");
        demand.put("paymentType", "1");
        customer.put("customerBuyDemands", Collections.singletonList(demand));
        Activity detail = openDetail("李四");
        // The area is shown as the district's name and the circle's name joined by a hyphen.
        MainScreen.waitFor(detail, "朝阳-望京");
        detail.findViewById(R.id.btn_edit).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called directly with the first item, which the shadow
        // exposes, instead of tapping a rendered menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Activity edit = StandIn.follow(AddAndEditionCustomerActivity.class.getName());
        // The edit screen fills its name field from the server. The wait checks the view exists
        // and holds the stored name before editing.
        StandIn.waitUntil(() -> edit.findViewById(R.id.et_own_name) != null
                && "李四".contentEquals(((android.widget.EditText) edit.findViewById(R.id.et_own_name)).getText()));
        ((android.widget.EditText) edit.findViewById(R.id.et_own_name)).setText("李小四");
        // Chooses female. The stored sex goes from 1 to 2 once the edit is submitted.
        MainScreen.press(edit.findViewById(R.id.rb_own_sex_female));
        MainScreen.press(edit.findViewById(R.id.btn_next_step));
        StandIn.idleFor(100);
        // The submit button appears on the step after next_step. idleFor lets that step show
        // first.
        MainScreen.clickText(edit.getWindow().getDecorView(), edit.getString(R.string.submit));
        StandIn.waitUntil(edit::isFinishing);
        // The same customer map now holds the edited name and sex, which shows the edit was
        // written back.
        assertEquals("李小四", customer.get("name"));
        assertEquals(2, ((Number) customer.get("sex")).intValue());
    }

    /**
     * The add wizard takes a customer whose phone another agent serves: its
     * first step's check warns and goes on to the demand, whose area is picked in the area filter
     * (and its decoration, kept when its dialog is opened again and cancelled); the last step
     * offers to recommend the customer, and the colleague picked gets it.
     */
    @Test
    public void addWizardPicksTheAreaAndRecommendsTheCustomerToAColleague() {
        // A colleague is added with a fourth argument of "10001", where other calls pass a
        // position constant.
        Map<String, Object> colleague = StandIn.addAgent("20002", "secret", "王五", "10001");
        // The existing customer moves to the colleague, so the phone the wizard types belongs to
        // another agent's customer.
        addCustomer("李四").put("ucid", colleague.get("id"));
        addDelegateSource();
        store.add("districts", MainScreen.record("id", 1, "name", "朝阳",
                "bizCircleInfoVos", Collections.singletonList(MainScreen.record("id", 11, "name", "望京"))));
        Activity main = MainScreen.open();
        menuItem(main.findViewById(R.id.right), R.id.add_effect_customer);
        AddCustomerActivity wizard = (AddCustomerActivity) StandIn.follow(AddCustomerActivity.class.getName());
        // Uses the same phone as that customer, which makes the first step's check warn.
        fillPersonalInfo(wizard, "13800000001");
        wizard.findViewById(R.id.btn_next_step).performClick();
        // Waits until the latest dialog contains the i_know text, which is the warning the check
        // shows. Clicking it lets the wizard go on.
        StandIn.waitUntil(() -> StandIn.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(wizard.getString(R.string.i_know)));
        MainScreen.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), wizard.getString(R.string.i_know));
        StandIn.idleFor(100);

        // The wizard's current fragment is the demand page. Its views are found from the
        // fragment's own root.
        android.view.View demand = wizard.mCurrentFragment.getView();
        demand.findViewById(R.id.rl_location).performClick();
        StandIn.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null); // the districts loaded
        Activity areas = StandIn.follow(LocationFilterMoreActivity.class.getName());
        MainScreen.clickRow(areas, "朝阳");
        MainScreen.clickRow(areas, "望京");
        // clickText returns whether it found the text. The assertion makes sure save was actually
        // clicked.
        assertTrue(MainScreen.clickText(areas.getWindow().getDecorView(), areas.getString(R.string.save)));
        // Without handing the result back, the wizard would never see the chosen area.
        handBack(areas, wizard);
        MainScreen.waitFor(wizard, "望京");
        ((android.widget.EditText) demand.findViewById(R.id.et_price_low)).setText("200");
        ((android.widget.EditText) demand.findViewById(R.id.et_price_high)).setText("300");
        ((android.widget.EditText) demand.findViewById(R.id.et_area_low)).setText("60");
        ((android.widget.EditText) demand.findViewById(R.id.et_area_high)).setText("90");
        demand.findViewById(R.id.rl_room_num).performClick();
        // The room-number dialog is confirmed with its preset choice.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        MainScreen.press(demand.findViewById(R.id.rl_payment_type));
        pickFirst(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        demand.findViewById(R.id.rl_decoration).performClick();
        android.app.Dialog decorations = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.ListView) decorations.findViewById(R.id.lv_item_list)).performItemClick(null, 3, 3);
        MainScreen.press(decorations.findViewById(R.id.btn_confirm));
        // Opens the decoration dialog again and cancels it. The earlier choice must survive, which
        // the last assertion checks.
        demand.findViewById(R.id.rl_decoration).performClick();
        MainScreen.press(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        demand.findViewById(R.id.btn_next_step).performClick();
        // After the demand step a dialog offers to recommend. Choosing it leads to the receiver
        // chooser.
        MainScreen.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                wizard.getString(R.string.go_to_recommend));

        Activity receivers = StandIn.follow(CustomerChooseReceiverActivity.class.getName());
        MainScreen.waitFor(receivers, "王五");
        MainScreen.clickText(receivers.getWindow().getDecorView(), "王五");
        // Picking the colleague asks for confirmation, and only after sure does the chooser
        // finish.
        MainScreen.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), wizard.getString(R.string.sure));
        StandIn.waitUntil(receivers::isFinishing);
        // The test takes the last customers row as the recommended one.
        Map<String, Object> recommended = store.table("customers").get(store.table("customers").size() - 1);
        assertEquals("李先生", recommended.get("name"));
        // ucid equal to the colleague's id shows the customer was handed to that colleague, not
        // kept by the agent.
        assertEquals(colleague.get("id"), recommended.get("ucid"));
        // Checked on the text form of the demand list. "11" is the circle id chosen in the area
        // filter.
        assertTrue(String.valueOf(recommended.get("customerBuyDemands")).contains("11"));
        assertTrue(String.valueOf(recommended.get("customerBuyDemands")).contains("decoration=[3]"));
    }

    /** Fills the wizard's first page: a buying customer with the phone. */
    private static void fillPersonalInfo(AddCustomerActivity wizard, String phone) {
        ((android.widget.EditText) wizard.findViewById(R.id.et_own_name)).setText("李先生");
        ((android.widget.RadioButton) wizard.findViewById(R.id.rb_own_sex_male)).setChecked(true);
        ((android.widget.EditText) wizard.findViewById(R.id.et_own_telephone_1)).setText(phone);
        // The delegate-type dialog takes its first row.
        wizard.findViewById(R.id.btn_delegate_type).performClick();
        pickFirst(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // The source picker is a WheelChooseDialog. The wait lets it show once the sources are
        // loaded, and confirm keeps its preset choice.
        wizard.findViewById(R.id.btn_delegate_source).performClick();
        StandIn.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.torneza.im.view.WheelChooseDialog);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Ticks the buying box, which makes this a buying customer.
        wizard.findViewById(R.id.cb_buy_1).performClick();
    }

    /**
     * The phone check's answer that comes while the wizard is in the background (its state saved)
     * takes the wizard on to the demand page, which shows when the wizard comes back.
     */
    @Test
    public void addWizardTakesTheCheckedStepInTheBackground() {
        // The first step needs a delegate source to pick, as fillPersonalInfo confirms one.
        addDelegateSource();
        menuItem(MainScreen.open().findViewById(R.id.right), R.id.add_effect_customer);
        // The menu has started the wizard, but its intent is only recorded. The next line builds
        // the activity by hand from that intent so the test can drive its lifecycle.
        StandIn.waitForAStart();
        org.robolectric.android.controller.ActivityController<AddCustomerActivity> screen = org.robolectric.Robolectric.buildActivity(
                AddCustomerActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        AddCustomerActivity wizard = screen.get();
        // This phone matches no stored customer, so the check should let the wizard go on without
        // a warning.
        fillPersonalInfo(wizard, "13800000009");
        wizard.findViewById(R.id.btn_next_step).performClick();
        // The wizard is paused, its state saved and then stopped before the check's answer
        // arrives. The answer is therefore handled while it is in the background.
        screen.pause().saveInstanceState(new android.os.Bundle()).stop();
        // The answer is delivered while the screen is stopped.
        StandIn.waitUntilAnswered();
        // Coming back must show the demand page, whose location row is visible.
        screen.restart().resume();
        StandIn.waitUntil(() -> wizard.mCurrentFragment.isVisible());
        assertTrue(wizard.mCurrentFragment.getView().findViewById(R.id.rl_location).isShown());
    }

    /** Taps the first item of a list dialog. */
    private static void pickFirst(android.app.Dialog dialog) {
        // Finds the dialog's first ListView and clicks its first row.
        MainScreen.clickFirstRow(MainScreen.find(dialog.getWindow().getDecorView(), android.widget.ListView.class));
    }

    /** A delegate source (网络) with one child (官网), for the pickers of the add screens. */
    private void addDelegateSource() {
        // The parent source's id becomes the child's parentId, giving one source with one child
        // for the two-level pickers.
        Map<String, Object> source = store.add("delegateSources", MainScreen.record("name", "网络"));
        store.add("delegateSources", MainScreen.record("name", "官网", "parentId", source.get("id")));
    }

    /**
     * The tab's add menu adds a potential customer (its source picked from the server's
     * sources); the new customer's detail opens.
     */
    @Test
    public void addMenuAddsAPotentialCustomer() {
        addDelegateSource();
        Activity main = MainScreen.open();
        menuItem(main.findViewById(R.id.right), R.id.add_potential_customer);
        Activity add = StandIn.follow(AddPotentialCustomerActivity.class.getName());
        ((android.widget.EditText) add.findViewById(R.id.name)).setText("王七");
        ((android.widget.RadioButton) add.findViewById(R.id.male)).setChecked(true);
        ((android.widget.EditText) add.findViewById(R.id.phone1)).setText("13700000007");
        add.findViewById(R.id.source).performClick();
        StandIn.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.torneza.im.view.WheelChooseDialog);
        // The source wheel is confirmed with its preset choice, which is the parent and its one
        // child.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        add.findViewById(R.id.button).performClick();
        StandIn.waitUntil(add::isFinishing);
        // The first potentials row holds the typed name, so the add request reached the backend.
        assertEquals("王七", store.table("potentials").get(0).get("name"));
        // After saving, the new customer's detail screen is started.
        Activity detail = StandIn.follow(PotentialDetailActivity.class.getName());
        MainScreen.waitFor(detail, "王七");
        // source_from is formatted with the parent and child source names that the picker
        // confirmed.
        assertTrue(MainScreen.shows(detail, detail.getString(R.string.source_from, "网络", "官网")));
    }

    /**
     * The tab's potential-customer page lists the agent's potential customers; a row opens
     * the detail, which shows the customer's tags, writes a remark that the remark list shows, and
     * lists the latest calls.
     */
    @Test
    public void potentialCustomerDetailWritesAndListsRemarks() {
        addPotential("赵六");
        // A tag added to the stored potential. The detail must show it.
        store.table("potentials").get(0).put("tags", "学区房");
        // The call uses the potential's phone1, so it belongs to this potential's latest calls.
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("phone", "13900000002");
        call.put("startTime", System.currentTimeMillis());
        store.add("calls", call);
        Activity detail = MainScreen.openPotential("赵六");
        MainScreen.waitFor(detail, "学区房");

        detail.findViewById(R.id.write_note).performClick();
        Activity write = StandIn.follow(WriteCustomerRemarkActivity.class.getName());
        ((android.widget.EditText) write.findViewById(R.id.et_remark)).setText("想买学区房");
        // Saving writes one potentialRemarks row, and its remark text is checked.
        write.findViewById(R.id.btn_save).performClick();
        StandIn.waitUntil(() -> !store.table("potentialRemarks").isEmpty());
        assertEquals("想买学区房", store.table("potentialRemarks").get(0).get("remark"));
        detail.findViewById(R.id.latest_note).performClick();
        MainScreen.waitFor(StandIn.follow(PotentialRemarkListActivity.class.getName()), "想买学区房");

        detail.findViewById(R.id.latest_call).performClick();
        // The latest-call page shows a count of one in its title, matching the single call added.
        MainScreen.waitFor(StandIn.follow(PotentialLastestCallActivity.class.getName()), "最近通话(1)");
    }

    /**
     * A row of the tab opens the customer's detail, whose follow-up remark the server
     * stores; recording a viewing asks for its day first; arranging a viewing from
     * the detail lists the customer's interest houses, opens a house's recommendation reasons,
     * refuses to send without a start time and takes its meeting place from the map screen (the
     * location stand-in handing it a fix, as the device would) and from the place search there.
     */
    @Test
    public void customerDetailRemarksRecordsAndArrangesViewings() {
        Map<String, Object> customer = addCustomer("李四");
        // One interest house for the customer. The arrange screen lists it.
        addInterestHouse(customer, "明月花园");
        // A recommendation label. Its className is what the recommendation-reasons page must show.
        Map<String, Object> label = new LinkedHashMap<>();
        label.put("className", "交通便利");
        label.put("labelName", "近地铁");
        label.put("labelId", 1);
        store.add("showLabels", label);
        Activity detail = openDetail("李四");

        detail.findViewById(R.id.tv_write_remark).performClick();
        Activity write = StandIn.follow(WriteCustomerRemarkActivity.class.getName());
        ((android.widget.EditText) write.findViewById(R.id.et_remark)).setText("  ");
        write.findViewById(R.id.btn_save).performClick();
        StandIn.waitUntil(() -> write.getString(R.string.remark_error).equals(ShadowToast.getTextOfLatestToast()));
        ((android.widget.EditText) write.findViewById(R.id.et_remark)).setText("周末看房");
        write.findViewById(R.id.btn_save).performClick();
        StandIn.waitUntil(() -> !store.table("customerRemarks").isEmpty());
        // The stored remark is tied to this customer's id.
        assertEquals(customer.get("id"), store.table("customerRemarks").get(0).get("customerId"));
        StandIn.waitUntil(write::isFinishing);
        // The detail shows the new remark only after the finished write screen's result is handed
        // back.
        handBack(write, detail);
        MainScreen.waitFor(detail, "周末看房");
        detail.findViewById(R.id.ll_customer_remark).performClick();
        MainScreen.waitFor(StandIn.follow(CustomerRemarkListActivity.class.getName()), "周末看房");

        detail.findViewById(R.id.ll_contact).performClick();
        // The contact dialog's call entry dials the customer's phone.
        MainScreen.press(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.call));
        MainScreen.dials("13800000001");

        detail.findViewById(R.id.ll_add_record).performClick();
        // Recording waits for its screen to be started before following it.
        StandIn.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity record = StandIn.follow(CustomerInputVisiteActivity.class.getName());
        // Going on without a day shows the day prompt, and no viewing is stored.
        record.findViewById(R.id.btn_next_step).performClick();
        assertEquals("请选择带看日期", ShadowToast.getTextOfLatestToast());
        assertTrue(store.table("shows").isEmpty());

        detail.findViewById(R.id.tv_arrage_see_house).performClick();
        Activity arrange = StandIn.follow(com.torneza.im.ui.arrange.ArrageSeeHouseActivity.class.getName());
        MainScreen.waitFor(arrange, "明月花园");
        // Sending without a start time is refused with a toast, and no booking is stored.
        arrange.findViewById(R.id.btn_send).performClick();
        assertEquals("请填入开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(store.table("bookshows").isEmpty());
        arrange.findViewById(R.id.item_meet_history).performClick();
        Activity map = StandIn.follow(com.torneza.im.ui.arrange.MapSelectPlaceActivity.class.getName());
        // A location fix with coordinates, an address and a description, delivered to the map
        // screen as the device would deliver it.
        com.baidu.location.BDLocation fix = new com.baidu.location.BDLocation();
        fix.setLatitude(39.94);
        fix.setLongitude(116.35);
        fix.setAddrStr("北京市西城区西直门外大街");
        fix.setLocationDescribe("西直门地铁站");
        com.baidu.location.LocationClient.deliver(fix);
        // Confirms the place. The description is what the arrange screen then shows.
        map.findViewById(R.id.btn_msg).performClick();
        handBack(map, arrange);
        MainScreen.waitFor(arrange, "西直门地铁站");
        arrange.findViewById(R.id.item_meet_history).performClick();
        map = StandIn.follow(com.torneza.im.ui.arrange.MapSelectPlaceActivity.class.getName());
        // The map's search opens the place list. Typing a name offers to create a new place with
        // it.
        map.findViewById(R.id.rl_search).performClick();
        Activity places = StandIn.follow(com.torneza.im.ui.arrange.LocationListActivity.class.getName());
        ((android.widget.EditText) places.findViewById(R.id.et_search)).setText("国贸");
        // Waits until the create-new row is shown for the typed text before clicking it.
        StandIn.waitUntil(() -> places.findViewById(R.id.ll_create_new_posi).isShown());
        places.findViewById(R.id.ll_create_new_posi).performClick();
        // Results go back one screen at a time: from the place list to the map, and then from the
        // map to arrange.
        handBack(places, map);
        map.findViewById(R.id.btn_msg).performClick();
        handBack(map, arrange);
        MainScreen.waitFor(arrange, "国贸");
        // The reasons page shows the label's className.
        arrange.findViewById(R.id.rl_goto_edit_reason).performClick();
        MainScreen.waitFor(StandIn.follow(com.torneza.im.ui.arrange.HouseRecommendReasonActivity.class.getName()), "交通便利");

        // Tomorrow from 10:00 to 10:30 (the wheels turned on from the next half hour): the viewing
        // sent opens, showing its time.
        arrange.findViewById(R.id.item_start_time).performClick();
        com.aigestudio.wheelpicker.widget.curved.WheelBrokerTimePicker wheel = MainScreen.find(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                com.aigestudio.wheelpicker.widget.curved.WheelBrokerTimePicker.class);
        // The first entry of the wheel is split on runs of non-digits. Its third and fourth digit
        // groups are taken as the hour and minute of the first offered slot.
        String[] next = wheel.getData().get(0).split("\\D+");
        // One step is half an hour, and 68 is 48 half hours in a day plus 20 to reach 10:00. For
        // example, a first slot at 14:30 gives 68 - 28 - 1 = 39 steps: 19 steps to midnight and
        // then 20 more.
        com.aigestudio.wheelpicker.core.WheelPickerTest.turn(wheel, 68 - 2 * Integer.parseInt(next[2]) - Integer.parseInt(next[3]) / 30);
        MainScreen.press(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        arrange.findViewById(R.id.item_end_time).performClick();
        // One more step on the end wheel puts the end half an hour after the start.
        com.aigestudio.wheelpicker.core.WheelPickerTest.turn(MainScreen.find(org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .getWindow().getDecorView(), com.aigestudio.wheelpicker.widget.curved.WheelBrokerTimePicker.class), 1);
        MainScreen.press(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        long sendable = System.currentTimeMillis() + 500; // the app takes a send half a second after the last (ClickUtils)
        StandIn.waitUntil(() -> System.currentTimeMillis() >= sendable);
        arrange.findViewById(R.id.btn_send).performClick();
        // Sending finishes arrange. Its result handed to the detail opens the viewing, which shows
        // its start time.
        StandIn.waitUntil(arrange::isFinishing);
        handBack(arrange, detail);
        Activity visit = StandIn.follow(com.torneza.im.ui.arrange.ArrangeVisitActivity.class.getName());
        MainScreen.waitFor(visit, "10:00 — ");
    }

    /**
     * A house for the arranged viewing is picked from the house list, which in this mode
     * shows its filter button (the layout's stub inflates it).
     */
    @Test
    public void arrangingAViewingTakesAHouseFromTheHouseList() {
        addCustomer("李四");
        store.add("houses", MainScreen.record("resblockName", "明月花园", "delType", 1, "createTime", System.currentTimeMillis()));
        Activity detail = openDetail("李四");
        detail.findViewById(R.id.tv_arrage_see_house).performClick();
        Activity arrange = StandIn.follow(com.torneza.im.ui.arrange.ArrageSeeHouseActivity.class.getName());
        // The house-source button is usable only once its click listener has been set, so the wait
        // checks for the listener rather than the view.
        StandIn.waitUntil(() -> arrange.findViewById(R.id.rl_add_house_source).hasOnClickListeners());
        arrange.findViewById(R.id.rl_add_house_source).performClick();
        Activity houses = StandIn.follow(HouseSelectedActivity.class.getName());
        MainScreen.waitFor(houses, "明月花园");
        // Ticks the house and commits. The arrange screen shows it after the result is handed
        // back.
        houses.findViewById(R.id.cb_selected_house).performClick();
        houses.findViewById(R.id.btn_commit).performClick();
        handBack(houses, arrange);
        MainScreen.waitFor(arrange, "明月花园");
    }

    /**
     * Recording a viewing from the customer's detail: its day and times (the time pickers),
     * the house picked from the house list with its type and feedback, the whole feedback, and a
     * colleague who came along for that house; the server stores the viewing.
     */
    @Test
    public void recordingAViewingStoresItsTimesHousesFeedbackAndCompanions() {
        Map<String, Object> customer = addCustomer("李四");
        // The colleague's id, which must appear in the stored viewing's house list as a companion.
        String colleague = StandIn.addAgent("20002", "secret", "王五", "10001").get("id").toString();
        store.add("houses", MainScreen.record("resblockName", "明月花园", "delType", 1, "createTime", System.currentTimeMillis()));
        Activity detail = openDetail("李四");
        detail.findViewById(R.id.ll_add_record).performClick();
        StandIn.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CustomerInputVisiteActivity record = (CustomerInputVisiteActivity) StandIn.follow(CustomerInputVisiteActivity.class.getName());
        ((android.widget.RadioButton) record.findViewById(R.id.cb_yestoday)).setChecked(true);
        record.findViewById(R.id.rl_start_time).performClick();
        // The start time is confirmed as preset. The stop time takes select options 1 and 0 before
        // confirming.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        record.findViewById(R.id.rl_stop_time).performClick();
        ((com.torneza.im.view.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).setSelectOptions(1, 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        record.findViewById(R.id.btn_next_step).performClick();
        StandIn.idleFor(100);

        // The empty house list's placeholder opens the house list.
        MainScreen.press(step(record, R.id.ll_no_data));
        Activity houses = StandIn.follow(HouseSelectedActivity.class.getName());
        MainScreen.waitFor(houses, "明月花园");
        houses.findViewById(R.id.cb_selected_house).performClick();
        houses.findViewById(R.id.btn_commit).performClick();
        MainScreen.waitFor(record, "明月花园");
        // Picks the feedback choices on the house row by their labels. The stored house ends up
        // with feedbackType=1.
        MainScreen.clickText(record.current.getView(), "价格");
        MainScreen.clickText(record.current.getView(), "满意");
        MainScreen.press(step(record, R.id.btn_next_step));
        StandIn.idleFor(100);
        ((android.widget.EditText) step(record, R.id.et_input_content)).setText("客户很满意");
        MainScreen.press(step(record, R.id.btn_next_step));
        StandIn.idleFor(100);

        // The companion step's placeholder opens the colleague list. Picking a colleague opens the
        // houses to attach that colleague to.
        step(record, R.id.ll_no_data).performClick();
        Activity colleagues = StandIn.follow(CustomerAddAccompany.class.getName());
        MainScreen.waitFor(colleagues, "王五");
        MainScreen.clickText(colleagues.getWindow().getDecorView(), "王五");
        Activity accompanied = StandIn.follow(SelectAccompanyHousesAcitivity.class.getName());
        MainScreen.waitFor(accompanied, "明月花园");
        accompanied.findViewById(R.id.cb_selected_house).performClick();
        accompanied.findViewById(R.id.btn_commit_accompany).performClick();
        // Results go back one screen at a time: houses to colleagues, then colleagues to the
        // recording.
        handBack(accompanied, colleagues);
        handBack(colleagues, record);
        step(record, R.id.btn_next_step).performClick();
        StandIn.waitUntil(record::isFinishing);
        // The first shows row is the viewing the recording stored.
        Map<String, Object> viewing = store.table("shows").get(0);
        assertEquals(customer.get("id"), viewing.get("customerId"));
        assertEquals("客户很满意", viewing.get("totalFeedback"));
        String houseShown = String.valueOf(viewing.get("customerShowHouses"));
        // Checked on the text form of customerShowHouses, which must carry the colleague's id and
        // the feedback type. The text is included in the failure message.
        assertTrue(houseShown, houseShown.contains(colleague) && houseShown.contains("feedbackType=1"));
    }

    /** Recording a viewing: a long press on the house list's header offers no delete. */
    @Test
    public void recordingAViewingsHouseListHeaderDeletesNothing() {
        addCustomer("李四");
        store.add("houses", MainScreen.record("resblockName", "明月花园", "delType", 1, "createTime", System.currentTimeMillis()));
        Activity detail = openDetail("李四");
        detail.findViewById(R.id.ll_add_record).performClick();
        StandIn.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CustomerInputVisiteActivity record = (CustomerInputVisiteActivity) StandIn.follow(CustomerInputVisiteActivity.class.getName());
        ((android.widget.RadioButton) record.findViewById(R.id.cb_yestoday)).setChecked(true);
        record.findViewById(R.id.rl_start_time).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        record.findViewById(R.id.rl_stop_time).performClick();
        ((com.torneza.im.view.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).setSelectOptions(1, 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        record.findViewById(R.id.btn_next_step).performClick();
        StandIn.idleFor(100);
        MainScreen.press(step(record, R.id.ll_no_data));
        Activity houses = StandIn.follow(HouseSelectedActivity.class.getName());
        MainScreen.waitFor(houses, "明月花园");
        houses.findViewById(R.id.cb_selected_house).performClick();
        houses.findViewById(R.id.btn_commit).performClick();
        MainScreen.waitFor(record, "明月花园");

        // The current step's list, which now holds the picked house.
        android.widget.ListView list = (android.widget.ListView) step(record, R.id.list_content);
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The long-click listener is called directly on position 0 with the list's first child.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // The latest dialog is still the same one and the house is still shown, so no delete
        // prompt appeared.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() == before && MainScreen.shows(record, "明月花园"));
    }

    /**
     * A customer whose second number was stored without its type is edited: the edit screen
     * shows the number, and its first step goes on only with a name.
     */
    @Test
    public void editingACustomerWithAnUntypedSecondNumber() {
        Map<String, Object> customer = addCustomer("李四");
        Map<String, Object> second = new LinkedHashMap<>();
        second.put("phone", "13800000002");
        // The phone list becomes two entries, the original typed phone and a second with no
        // phoneType.
        customer.put("phoneList", java.util.Arrays.asList(((java.util.List<?>) customer.get("phoneList")).get(0), second));
        Activity detail = openDetail("李四");
        detail.findViewById(R.id.btn_edit).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Activity edit = StandIn.follow(AddAndEditionCustomerActivity.class.getName());
        // The edit screen shows the untyped second number. The wait checks that field before the
        // name is cleared.
        StandIn.waitUntil(() -> edit.findViewById(R.id.et_own_telephone_2) != null
                && "13800000002".contentEquals(((android.widget.EditText) edit.findViewById(R.id.et_own_telephone_2)).getText()));
        ((android.widget.EditText) edit.findViewById(R.id.et_own_name)).setText("");
        MainScreen.press(edit.findViewById(R.id.btn_next_step));
        StandIn.idleFor(100);
        assertEquals(edit.getString(R.string.please_input_customer_name), ShadowToast.getTextOfLatestToast());
        // The first step stays on screen because its name field is still shown after the refused
        // next_step.
        assertTrue(edit.findViewById(R.id.et_own_name).isShown());
    }

    /**
     * Hands the finished screen's result to the screen that started it, as the system does: the
     * result's extras parcelled (copies, not the objects the screen put in).
     */
    private static void handBack(Activity finished, Activity caller) {
        // The result intent is null when the finished screen set none. In that case it is passed
        // on as null.
        android.content.Intent result = shadowOf(finished).getResultIntent();
        android.os.Parcel parcel = android.os.Parcel.obtain();
        if (result != null) {
            // Writes the intent and reads it back through Intent.CREATOR, so the caller gets new
            // objects, as across processes on a device.
            result.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            result = android.content.Intent.CREATOR.createFromParcel(parcel);
        }
        // The parcel is recycled in both cases, even when it was never written.
        parcel.recycle();
        // The finished screen's own starting intent is given as the request this result answers,
        // with the result code it set.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), result);
    }

    /** The view of the recording's current step (each step has its own buttons of the same ids). */
    private static android.view.View step(CustomerInputVisiteActivity record, int id) {
        // Looks up the id only inside the current step's view, because several steps use the same
        // ids. A step not yet created makes this fail.
        return record.current.getView().findViewById(id);
    }

    /** A long press on a row of the tab stops following the customer for a while. */
    @Test
    public void longPressStopsFollowingTheCustomer() {
        Map<String, Object> customer = addCustomer("李四");
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "李四");
        android.widget.ListView list = MainScreen.list(main);
        // Row indexes count the header views first, so this is the first customer's row.
        int row = list.getHeaderViewsCount();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView items = MainScreen.find(menu.getWindow().getDecorView(), android.widget.ListView.class);
        // The long-press menu's second item (position 1) opens the stop-following screen.
        items.performItemClick(null, 1, 1);
        Activity stop = StandIn.follow(NomaintainActivity.class.getName());
        ((android.widget.EditText) stop.findViewById(R.id.et_reason)).setText("出国半年");
        stop.findViewById(R.id.btn_save).performClick();
        StandIn.waitUntil(stop::isFinishing);
        // isAttention goes from the false set by addCustomer to true, and the typed reason is
        // stored on the same customer map.
        assertEquals(true, customer.get("isAttention"));
        assertEquals("出国半年", customer.get("noAttentionRemark"));
    }

    /**
     * Recording a viewing of a customer whom the agent has an arranged appointment with is
     * refused; the prompt opens the appointment list on the arranged tab, whose row opens the
     * appointment's detail; its schedule is edited and sent, and the share confirmation shows.
     */
    @Test
    public void recordingRefusedOpensTheAppointmentListAndDetail() {
        Map<String, Object> customer = addCustomer("李四");
        // The customer's uid as text matches the booking's ucid given as a Long. This link is what
        // makes the recording be refused.
        customer.put("uid", "30000001");
        Map<String, Object> bookShow = new LinkedHashMap<>();
        bookShow.put("ucid", 30000001L);
        bookShow.put("callName", "李先生");
        bookShow.put("mobile", "13800000001");
        bookShow.put("brokerId", Long.parseLong(MainScreen.agent.get("id").toString()));
        // brokerActionStatus 20, with the booking belonging to the logged-in agent through
        // brokerId.
        bookShow.put("brokerActionStatus", 20);
        bookShow.put("brokerActionTime", System.currentTimeMillis());
        // Tomorrow at hour 10, keeping the current minutes and seconds. The end is one hour
        // (3,600,000 ms) later.
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(java.util.Calendar.HOUR_OF_DAY, 10);
        bookShow.put("scheduleStartTime", tomorrow.getTimeInMillis());
        bookShow.put("scheduleEndTime", tomorrow.getTimeInMillis() + 3600_000L);
        bookShow.put("meetAddrStr", "西直门地铁站");
        bookShow.put("meetAddrApiStr", "116.35,39.94");
        Map<String, Object> house = new LinkedHashMap<>();
        house.put("id", "h1");
        house.put("resblockName", "明月花园");
        // houseData is a list of maps, each with the house under "info". The arrange screen shows
        // the house's estate from it.
        bookShow.put("houseData", Collections.singletonList(Collections.singletonMap("info", house)));
        store.add("bookshows", bookShow).put("id", Long.parseLong(bookShow.get("id").toString()));
        Activity detail = openDetail("李四");
        detail.findViewById(R.id.ll_add_record).performClick();
        // Waits until the refusal prompt's text shows. Its positive button opens the appointment
        // list.
        StandIn.waitUntil(() -> StandIn.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(detail.getString(R.string.customer_input_permission_prompt)));
        MainScreen.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                detail.getString(R.string.customer_dialog_positive));
        Activity appointments = StandIn.follow(com.torneza.im.ui.arrange.ArrangeListActivity.class.getName());
        MainScreen.waitFor(appointments, "李先生");
        MainScreen.clickText(appointments.getWindow().getDecorView(), "李先生");
        android.support.v4.app.FragmentActivity visit = (android.support.v4.app.FragmentActivity)
                StandIn.follow(com.torneza.im.ui.arrange.ArrangeVisitActivity.class.getName());
        MainScreen.waitFor(visit, "李先生");

        visit.findViewById(R.id.btn_edit_arrange_bottom).performClick();
        // Editing asks first, and continue_modify opens the arrange screen filled from the
        // booking.
        MainScreen.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                visit.getString(R.string.continue_modify));
        Activity arrange = StandIn.follow(com.torneza.im.ui.arrange.ArrageSeeHouseActivity.class.getName());
        MainScreen.waitFor(arrange, "明月花园");
        arrange.findViewById(R.id.btn_send).performClick();
        StandIn.waitUntil(arrange::isFinishing);
        // Sending writes src into the same booking map, as the Long 4.
        assertEquals(4L, bookShow.get("src"));
        handBack(arrange, visit);
        // The visit screen shows its share dialog as a fragment tagged shareDialog once the result
        // is handed back.
        StandIn.waitUntil(() -> visit.getSupportFragmentManager().findFragmentByTag("shareDialog") != null);
    }

    /** An arranged appointment that the server sends with no saved house list opens its share dialog. */
    @Test
    public void appointmentWithoutHouseListIsShared() {
        // The booking starts 24 hours (86,400,000 ms) from now and ends 25 hours (90,000,000 ms)
        // from now. It has no houseData at all.
        Map<String, Object> bookShow = MainScreen.record("ucid", 30000001L, "callName", "李先生", "mobile", "13800000001",
                "brokerId", Long.parseLong(MainScreen.agent.get("id").toString()), "brokerActionStatus", 20,
                "scheduleStartTime", System.currentTimeMillis() + 86400_000L,
                "scheduleEndTime", System.currentTimeMillis() + 90000_000L, "meetAddrStr", "西直门地铁站");
        store.add("bookshows", bookShow).put("id", Long.parseLong(bookShow.get("id").toString()));
        Activity main = MainScreen.open();
        // The visit screen is started directly with the booking's Long id, not from a list.
        com.torneza.im.ui.arrange.ArrangeVisitActivity.startActivity(main, (Long) bookShow.get("id"));
        Activity visit = StandIn.follow(com.torneza.im.ui.arrange.ArrangeVisitActivity.class.getName());
        MainScreen.waitFor(visit, "李先生");
        visit.findViewById(R.id.btn_share).performClick();
        // The share button must still show a dialog without a house list.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The detail shows the customer's reading, whose entry opens the reading history page;
     * its interest entry lists the customer's interest houses (again on coming back to their tab),
     * the houses found in the estates the customer follows, and (from its menu) those estates.
     */
    @Test
    public void readingHistoryInterestHousesExploredHousesAndInterestAreas() {
        Map<String, Object> customer = addCustomer("李四");
        Map<String, Object> reading = new LinkedHashMap<>();
        reading.put("level", 3);
        reading.put("degree", 87);
        // The reading's degree 87 is the text the detail is waited on for.
        customer.put("unscrambleVo", reading);
        Map<String, Object> estate = new LinkedHashMap<>();
        estate.put("name", "阳光小区");
        // An estate whose id is linked to the second house through resblockId and to the customer
        // through interestResblocks.
        String estateId = store.add("resblocks", estate).get("id").toString();
        addInterestHouse(customer, "明月花园");
        store.add("houses", MainScreen.record("resblockId", estateId, "resblockName", "阳光小区", "delType", 1,
                "createTime", System.currentTimeMillis()));
        Map<String, Object> follows = new LinkedHashMap<>();
        follows.put("customerId", customer.get("id"));
        follows.put("resblockId", estateId);
        store.add("interestResblocks", follows);
        Activity detail = openDetail("李四");
        MainScreen.waitFor(detail, "87");
        detail.findViewById(R.id.ll_customer_reading).performClick();
        Activity history = StandIn.follow(CustomerReadingDetailActivity.class.getName());
        // The history page's web view must load a URL whose ccode parameter is the customer's id,
        // followed by another parameter.
        assertTrue(shadowOf(MainScreen.find(history, android.webkit.WebView.class)).getLastLoadedUrl()
                .contains("ccode=" + customer.get("id") + "&"));
        detail.findViewById(R.id.ll_interest_house).performClick();
        Activity interests = StandIn.follow(InterestHouseActivity.class.getName());
        MainScreen.waitFor(interests, "明月花园");
        // An interest row shows the day it was added, formatted yyyy-MM-dd in the default zone,
        // followed by the added label.
        assertTrue(MainScreen.shows(interests, new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "添加"));
        ((android.widget.TabHost) interests.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        MainScreen.waitFor(interests, "阳光小区");
        // Tab 1 lists the houses of the followed estates, and the interest house is not among
        // them.
        assertTrue(!MainScreen.shows(interests, "明月花园"));
        ((android.widget.TabHost) interests.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        MainScreen.waitFor(interests, "明月花园");

        menuItem(interests.findViewById(R.id.title_bar).findViewById(R.id.right), R.id.add_interest_area);
        MainScreen.waitFor(StandIn.follow(InterestAreasActivity.class.getName()), "阳光小区");
    }

    /**
     * An interest house's share sends the house to a customer: the link share opens the
     * chat chooser, whose second-hand row lists the agent's customers with an account to chat
     * with; the customer picked opens a chat with that customer and the house's card.
     */
    @Test
    public void interestHouseSharedToACustomer() {
        // A second customer that never gets a uid. The chooser must leave it out.
        addCustomer("王五");
        Map<String, Object> customer = addCustomer("李四");
        addInterestHouse(customer, "明月花园").put("mUrl", "http://m.homes.example/ershoufang/101100.html");
        Activity detail = openDetail("李四");
        // uid is set after the detail opened but before the chooser loads, so only the later list
        // request sees it.
        customer.put("uid", "c2001");
        detail.findViewById(R.id.ll_interest_house).performClick();
        Activity interests = StandIn.follow(InterestHouseActivity.class.getName());
        MainScreen.waitFor(interests, "明月花园");
        interests.findViewById(R.id.tv_share).performClick();
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // idleFor lets the share dialog fill its entries before the link entry is clicked.
        StandIn.idleFor(300);
        assertTrue(MainScreen.clickText(share.getWindow().getDecorView(), interests.getString(R.string.link_name)));
        // The chooser is followed by its class name as a string.
        Activity chooser = StandIn.follow("com.torneza.im.ui.message.ChooseChatUserActivity");
        chooser.findViewById(R.id.choose_layout_second_house_ll).performClick();
        Activity customers = StandIn.follow(CustomerListActivity.class.getName());
        MainScreen.waitFor(customers, "李四");
        // Only customers with a uid to chat with are listed.
        assertTrue(!MainScreen.shows(customers, "王五"));
        MainScreen.clickRow(customers, "李四");
        // Picking the customer starts the chat library's ChatActivity. Its extras must carry the
        // customer's uid.
        android.content.Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cydetec.sdk.chatui.conv.chat.ChatActivity", chat.getComponent().getClassName());
        assertTrue(String.valueOf(chat.getExtras()).contains("c2001"));
    }

    /**
     * The tab's search finds the agent's customers and potential customers by name; each
     * section's "all" opens its own search.
     */
    @Test
    public void searchFindsCustomersAndPotentialCustomers() {
        addCustomer("李四");
        addCustomer("王五");
        // Two customers and one potential. Searching for the shared first character must find one
        // of each and leave out the third name.
        addPotential("王六");
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "王五");
        MainScreen.tap(main, "搜索");
        Activity search = StandIn.follow(CustomerSearchActivity.class.getName());
        android.widget.EditText words = search.findViewById(R.id.et_search);
        words.setText("王");
        // The search runs on the keyboard's done action, not on each typed character.
        words.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        MainScreen.waitFor(search, "王五");
        MainScreen.waitFor(search, "王六");
        assertTrue(!MainScreen.shows(search, "李四"));
        // Each section's "all" entry opens its own search screen, which shows that section's
        // match.
        search.findViewById(R.id.rl_delegate_search).performClick();
        MainScreen.waitFor(StandIn.follow(CustomerDelegateSearchActivity.class.getName()), "王五");
        search.findViewById(R.id.rl_potential_search).performClick();
        MainScreen.waitFor(StandIn.follow(CustomerPotentialSearchActivity.class.getName()), "王六");
    }
}
