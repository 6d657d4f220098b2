/*
 * Exercises the app's list and dialog adapters in Robolectric by reaching each one through its
 * screen. Every test logs in an agent with a chosen main-screen tab, seeds records into the
 * backend's store, and then clicks, types or sends a push until the adapter's rows show the
 * expected text. logIn sets the shared store field, so each test calls it before adding records.
 * openLink starts a screen through a lianjialink URI from the main screen. Rows appear only after
 * the screens have loaded, so the checks poll with StandIn.waitUntil. tearDown unsubscribes push
 * and stops StandIn after every test.
 */
package com.torneza.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.cydetec.sdk.push.PushManager;
import com.cydetec.sdk.push.receiver.XiaoMiPushReceiver;

import com.torneza.im.R;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.arrange.ArrageSeeHouseActivity;
import com.torneza.im.ui.arrange.ArrangeListActivity;
import com.torneza.im.ui.arrange.ArrangeVisitActivity;
import com.torneza.im.ui.arrange.BookShowActivity;
import com.torneza.im.ui.arrange.BookShowDetailActivity;
import com.torneza.im.ui.arrange.LocationListActivity;
import com.torneza.im.ui.arrange.MapSelectPlaceActivity;
import com.torneza.im.ui.customer.AddAndEditionCustomerActivity;
import com.torneza.im.ui.customer.AddCustomerActivity;
import com.torneza.im.ui.customer.CustomerDetailActivityNew;
import com.torneza.im.ui.house.AddHouseSourceActivity;
import com.torneza.im.ui.house.HouseListSearchActivity;
import com.torneza.im.ui.house.ResblockChooseActivity;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.view.TagChooseDialog;
import com.torneza.testsupport.StandIn;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.Store;

/**
 * The adapters (com.torneza.adapter) that no job test shows, each through the screen that uses it, from the
 * program's start: the agent logs in and opens the screen by its link or button.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterScreensTest {

    /**
     * Set by logIn; the tests add their records to it after logging in and before opening the
     * screen that lists them.
     */
    private Store store;

    /** Backend up, the agent (a buying agent, who may edit customers), whose main screen has the given tab, logged in. */
    private void logIn(String tab) throws Exception {
        // setUp returns the store the screens read from, and it is kept in the field for the
        // tests' records.
        store = MainScreen.setUp(AgentInfoVo.POSITION_BUY, tab);
        MainScreen.logIn();
    }

    @After
    public void tearDown() {
        // Push is unsubscribed after every test, including those that send no push.
        PushManager.getInstance().unSubscribePush();
        StandIn.stop();
    }

    private static Activity openLink(String uri, String activity) {
        Activity main = MainScreen.open();
        // The view intent is started from the main screen's activity; follow is given the class
        // name of the screen the link is expected to open.
        main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        return StandIn.follow(activity);
    }

    /**
     * OwnerHouseListAdapter, ArrangeListAdapter, ArrangeFilterListAdapter: a booked viewing's
     * detail lists its houses; once grabbed, the agent's viewings list it, and their state filter
     * offers its states and narrows the list.
     */
    @Test
    public void grabbedViewingIsListedAndFilteredByState() throws Exception {
        logIn(MainScreen.TAB_MY);
        Map<String, Object> house = MainScreen.record("resblockName", "阳光小区", "delType", 1);
        // The booking's houseData wraps the stored house record under info, which gives the
        // detail's house list the estate name to show.
        Map<String, Object> bookShow = MainScreen.record("callName", "王先生",
                "mobile", "13800000000",
                "status", 3,
                "brokerActionStatus", 20,
                "createTime", System.currentTimeMillis(),
                "houseData", Collections.singletonList(Collections.singletonMap("info", store.add("houses", house))));
        store.add("bookshows", bookShow);
        Activity bookShows = openLink("lianjialink://bookshow/list", BookShowActivity.class.getName());
        Activity detail = MainScreen.openRow(bookShows, "王先生", BookShowDetailActivity.class);
        // Waits on the house list view itself, so the check passes only once the detail's list of
        // houses shows the estate.
        StandIn.waitUntil(() -> StandIn.texts(detail.findViewById(R.id.lv_house_list)).contains("阳光小区"));

        // The bottom button grabs the booking; the grab-success text is waited for before the
        // result action button is used.
        detail.findViewById(R.id.ll_bottom_btn).performClick();
        StandIn.waitUntil(() -> StandIn.texts(detail.getWindow().getDecorView()).contains(detail.getString(R.string.book_show_grabsuccess)));
        detail.findViewById(R.id.btn_book_resultaction).performClick();
        Activity viewings = StandIn.follow(ArrangeListActivity.class.getName());
        MainScreen.waitFor(viewings, "王先生");
        // Opens the first filter; clicking the arrange_valid state inside waitUntil retries until
        // the filter list has its rows.
        viewings.findViewById(R.id.ll_filter_1).performClick();
        StandIn.waitUntil(() -> MainScreen.clickText(viewings.findViewById(R.id.lv_filter_content), viewings.getString(R.string.arrange_valid)));
        // Passes only when the filtered list drops the viewing's row, not merely when the filter
        // opens.
        StandIn.waitUntil(() -> !MainScreen.shows(viewings, "王先生"));
    }

    /** OwnerHouseArrangeListAdapter: a viewing's push opens the viewing, which lists its houses. */
    @Test
    public void viewingPushOpensTheViewingWithItsHouses() throws Exception {
        logIn(MainScreen.TAB_MY);
        Map<String, Object> house = MainScreen.record("resblockName", "明月花园", "delType", 1, "area", 89.7);
        // brokerId is the logged-in agent's id parsed to a long, and the push below carries the
        // stored booking's id as bizId, so the push names this viewing.
        Map<String, Object> bookShow = MainScreen.record("callName", "李先生",
                "brokerId", Long.parseLong(MainScreen.agent.get("id").toString()),
                "brokerActionStatus", 20,
                "houseData", Collections.singletonList(Collections.singletonMap("info", store.add("houses", house))));
        Object id = store.add("bookshows", bookShow).get("id");
        MainScreen.open();
        // Registers the push receiver for the receive-message action so that the broadcast below
        // is handled in this test.
        RuntimeEnvironment.getApplication().registerReceiver(new XiaoMiPushReceiver(),
                new IntentFilter(PushMessageReceiver.ACTION_RECEIVE_MESSAGE));
        MiPushMessage message = new MiPushMessage();
        message.setDescription("明天10点带看");
        // The content is URL-encoded JSON whose data field is itself a JSON string, carrying
        // bizType 100, originId 3 and the booking id as bizId.
        message.setContent(URLEncoder.encode("{\"type\":\"biz\",\"data\":\"{\\\"bizType\\\":100,\\\"originId\\\":3,"
                + "\\\"bizId\\\":" + id + "}\"}", "UTF-8"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        StandIn.waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // Unwraps the notification's content intent to the intent it was built from; that intent's
        // component must be the viewing screen.
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ArrangeVisitActivity.class.getName(), open.getComponent().getClassName());

        // The viewing screen is built straight from that intent rather than by tapping the
        // notification.
        Activity viewing = Robolectric.buildActivity(ArrangeVisitActivity.class, open).setup().get();
        // The area is stored as 89.7 but must show as 89m², so the check holds only if the row
        // drops the fraction.
        StandIn.waitUntil(() -> StandIn.texts(viewing.findViewById(R.id.lv_house_list)).containsAll(Arrays.asList("明月花园", "89m²")));
    }

    /** SearchHouseSugAdapter: the house search suggests the estates that match the typed text, with their houses' count. */
    @Test
    public void houseSearchSuggestsTheMatchingEstates() throws Exception {
        logIn(MainScreen.TAB_HOUSE);
        // Two estates are stored; only the first matches the typed text, and one house is stored
        // in it.
        store.add("resblocks", MainScreen.record("name", "翠湖别墅", "districtName", "海淀", "bizcircleName", "上地"));
        store.add("resblocks", MainScreen.record("name", "阳光小区", "districtName", "朝阳"));
        store.add("houses", MainScreen.record("resblockName", "翠湖别墅", "delType", 1));
        Activity main = MainScreen.open();
        main.findViewById(R.id.rl_search).performClick();
        Activity search = StandIn.follow(HouseListSearchActivity.class.getName());

        ((EditText) search.findViewById(R.id.et_search)).setText("翠湖");
        ListView suggestions = search.findViewById(R.id.lv_suggest_key);
        // The suggestion row must show the estate's name, district and business circle, and 1套,
        // the count of its one stored house.
        StandIn.waitUntil(() -> StandIn.texts(suggestions).containsAll(Arrays.asList("翠湖别墅", "海淀", "上地", "1套")));
        // Exactly one row, because the second estate does not match the typed text.
        assertEquals(1, suggestions.getCount());
    }

    /**
     * AlertListAdapter: calling a potential customer who has two phones offers both numbers to
     * choose from.
     */
    @Test
    public void potentialCustomersPhonesAreOfferedToCall() throws Exception {
        logIn(MainScreen.TAB_CUSTOMER);
        Map<String, Object> potential = MainScreen.record("name", "赵六",
                "phone1", "13900000002",
                "phone2", "13900000003",
                "ucid", MainScreen.agent.get("id"),
                "createTime", System.currentTimeMillis());
        store.add("potentials", potential);
        Activity detail = MainScreen.openPotential("赵六");

        detail.findViewById(R.id.go_contract).performClick();
        // go_contract opens a dialog; pressing its call button opens the next dialog, which lists
        // the phone numbers.
        MainScreen.press(ShadowDialog.getLatestDialog().findViewById(R.id.call));
        Dialog phones = ShadowDialog.getLatestDialog();
        // Checks for phone2, the number that only a list holding both phones would add.
        StandIn.waitUntil(() -> StandIn.texts(phones.getWindow().getDecorView()).toString().contains("13900000003"));
    }

    /**
     * MutiListElectsAdapter: editing a customer's demand offers the decorations to choose several
     * of; the chosen one shows on the demand.
     */
    @Test
    public void customerDemandOffersItsDecorations() throws Exception {
        logIn(MainScreen.TAB_CUSTOMER);
        store.add("customers", MainScreen.record("name", "李四",
                "sex", 1,
                "delegateType", 1,
                "delSourceFirstValue", "网络",
                "delSourceSecondValue", "官网",
                "buyWilling", 3,
                "ucid", MainScreen.agent.get("id"),
                "phoneList", Collections.singletonList(MainScreen.record("phone", "13800000001", "phoneType", 1)),
                "customerBuyDemands", Collections.singletonList(MainScreen.record("expectedPriceLow", 200))));
        Activity detail = MainScreen.openRow(MainScreen.open(), "李四", CustomerDetailActivityNew.class);
        MainScreen.waitFor(detail, "李四");
        detail.findViewById(R.id.btn_edit).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's first item is invoked through the menu's click listener, and the edit screen
        // is then expected to open.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Activity edit = StandIn.follow(AddAndEditionCustomerActivity.class.getName());
        // Waiting for the stored phone confirms the form has loaded the customer before the next
        // step.
        MainScreen.waitFor(edit, "13800000001");
        MainScreen.press(edit.findViewById(R.id.btn_next_step));
        // Idles so the demand step is shown before its decoration row is clicked.
        StandIn.idleFor(100);

        edit.findViewById(R.id.rl_decoration).performClick();
        Dialog decorations = ShadowDialog.getLatestDialog();
        ListView rows = decorations.findViewById(R.id.lv_item_list);
        // The rows must equal the decoration_type array in order, so row 3 below is the array's
        // fourth entry.
        StandIn.waitUntil(() -> StandIn.texts(rows).equals(Arrays.asList(edit.getResources().getStringArray(R.array.decoration_type))));
        // Choosing row 3 is expected to put the hardbound string on the form, which the last wait
        // checks.
        rows.performItemClick(null, 3, 3);
        MainScreen.press(decorations.findViewById(R.id.btn_confirm));
        MainScreen.waitFor(edit, edit.getString(R.string.hardbound));
    }

    /**
     * MapHistoryLocationAdapter (MapSearchResultListAdapter as far as the stand-in's search goes):
     * arranging a viewing, the agent searches the meeting place; the map service's stand-in finds
     * no place, so the typed name is taken as a new place, which the recent places then list.
     */
    @Test
    public void meetingPlaceTypedIsListedAmongTheRecentPlaces() throws Exception {
        logIn(MainScreen.TAB_CUSTOMER);
        store.add("customers", MainScreen.record("name", "李四",
                "delegateType", 1,
                "ucid", MainScreen.agent.get("id"),
                "customerBuyDemands", Collections.singletonList(MainScreen.record())));
        Activity detail = MainScreen.openRow(MainScreen.open(), "李四", CustomerDetailActivityNew.class);
        MainScreen.waitFor(detail, "李四");
        detail.findViewById(R.id.tv_arrage_see_house).performClick();
        Activity arrange = StandIn.follow(ArrageSeeHouseActivity.class.getName());
        arrange.findViewById(R.id.item_meet_history).performClick();
        Activity place = StandIn.follow(MapSelectPlaceActivity.class.getName());
        place.findViewById(R.id.rl_search).performClick();
        Activity search = StandIn.follow(LocationListActivity.class.getName());

        ((EditText) search.findViewById(R.id.et_search)).setText("西直门");
        // ll_create_new_posi shows when the search finds no place for the typed name, and it lets
        // the agent add that name as a new place.
        StandIn.waitUntil(() -> search.findViewById(R.id.ll_create_new_posi).isShown());
        search.findViewById(R.id.ll_create_new_posi).performClick();
        // Robolectric does not route the result between the two activities by itself, so the
        // search screen's result code and intent are handed to the place screen here.
        shadowOf(place).receiveResult(search.getIntent(), shadowOf(search).getResultCode(),
                shadowOf(search).getResultIntent());
        // The recent places must be exactly the typed name with the diy_position suffix, followed
        // by the current_none_location_detail text.
        StandIn.waitUntil(() -> StandIn.texts(place.findViewById(R.id.main_pois)).equals(Arrays.asList(
                "西直门" + place.getString(R.string.diy_position), place.getString(R.string.current_none_location_detail))));
    }

    /**
     * MutiListAdapter: adding a house, its information step offers the server's orientations to
     * choose several of; the chosen ones show on the form.
     */
    @Test
    public void addedHouseOffersItsOrientations() throws Exception {
        logIn(MainScreen.TAB_HOUSE);
        Object estateId = store.add("resblocks", MainScreen.record("name", "阳光花园")).get("id");
        // The estate, its building with one unit u1, that unit's floor 3 with house 301, and the
        // two orientations form a chain linked by resblockId and unitId, and the form's four
        // choosers walk it in order.
        store.add("buildings", MainScreen.record("resblockId", estateId, "name", "1号楼",
                "units", Collections.singletonList(MainScreen.record("id", "u1", "name", "1单元"))));
        store.add("floors", MainScreen.record("unitId", "u1", "signalFloor", "3",
                "houses", Collections.singletonList(MainScreen.record("id", "h301", "name", "301"))));
        store.add("house_enums", MainScreen.record("orientationList", Arrays.asList(
                MainScreen.record("code", "S", "desc", "南"), MainScreen.record("code", "N", "desc", "北"))));
        MainScreen.open().findViewById(R.id.btn_add_house).performClick();
        Activity add = StandIn.follow(AddHouseSourceActivity.class.getName());
        add.findViewById(R.id.btn_development_project).performClick();
        Activity estates = StandIn.follow(ResblockChooseActivity.class.getName());
        ((EditText) estates.findViewById(R.id.et_search)).setText("阳光");
        MainScreen.waitFor(estates, "阳光花园");
        MainScreen.clickRow(estates, "阳光花园");
        MainScreen.waitFor(add, "阳光花园");
        // Building, unit, floor and door are chosen in this order, each one after the one before
        // it.
        for (int button : new int[]{R.id.btn_building_number, R.id.btn_building_nuit, R.id.btn_buliding_floor, R.id.btn_door_number}) {
            StandIn.waitUntil(() -> {
                // reset clears the latest dialog, so a null result means this click has opened
                // none yet; the click repeats until the choices have loaded.
                ShadowDialog.reset();
                add.findViewById(button).performClick(); // once its choices came from the server
                return ShadowDialog.getLatestDialog() != null;
            });
            ListView choices = MainScreen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
            // Clicks row 0 and passes the adapter's own view for that row.
            choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
            StandIn.idleFor(10);
        }
        add.findViewById(R.id.rb_delegate_type_sale).performClick();
        add.findViewById(R.id.btn_next_step).performClick();
        // Waits until the next step's orientation button exists and shows before clicking it.
        StandIn.waitUntil(() -> add.findViewById(R.id.btn_house_toward) != null && add.findViewById(R.id.btn_house_toward).isShown());

        add.findViewById(R.id.btn_house_toward).performClick();
        Dialog orientations = ShadowDialog.getLatestDialog();
        ListView rows = orientations.findViewById(R.id.lv_item_list);
        StandIn.waitUntil(() -> StandIn.texts(rows).equals(Arrays.asList("南", "北")));
        // Both rows are clicked so that both orientations are chosen; the form must then show 南
        // and 北.
        rows.performItemClick(null, 0, 0);
        rows.performItemClick(null, 1, 1);
        MainScreen.press(orientations.findViewById(R.id.btn_confirm));
        MainScreen.waitFor(add, "南");
        MainScreen.waitFor(add, "北");
    }

    /**
     * SimpleDialogListAdapter, DragAdapter: the add-customer form offers its delegate types, and
     * the agent's own customer tags from the server.
     */
    @Test
    public void addCustomerFormOffersDelegateTypesAndTags() throws Exception {
        logIn(MainScreen.TAB_CUSTOMER);
        // The tag is stored with custom set, and its name is what the tag dialog must show.
        Map<String, Object> tag = MainScreen.record("name", "学区房", "custom", true);
        store.add("customerTags", tag);
        Activity main = MainScreen.open();
        main.findViewById(R.id.right).performClick();
        // The right button opens a popup window; its add_effect_customer item starts the
        // add-customer form.
        MainScreen.press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.add_effect_customer));
        Activity form = StandIn.follow(AddCustomerActivity.class.getName());

        form.findViewById(R.id.btn_delegate_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        // The delegate type dialog must list the combined entry 求购和求租.
        StandIn.waitUntil(() -> StandIn.texts(types.getWindow().getDecorView()).contains("求购和求租"));
        // Dismissed so that the next latest dialog can only be the tag chooser.
        types.dismiss();
        form.findViewById(R.id.btn_tags).performClick();
        // The check needs both the TagChooseDialog class and the stored tag's name in it.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TagChooseDialog
                && StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("学区房"));
    }
}
