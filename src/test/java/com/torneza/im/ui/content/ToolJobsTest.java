package com.torneza.im.ui.content;

import static com.torneza.im.ui.self.SelfJobsTest.openItem;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.torneza.im.R;
import com.torneza.im.ui.house.AddHouseSourceActivity;

import com.torneza.im.ui.MainScreen;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.Store;

/**
 * The work tools that the home tab's boxes open by their URIs: the agent logs in through the
 * app's stored login, opens the home tab and taps the box.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolJobsTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = MainScreen.setUp("10001", MainScreen.TAB_INDEX);
        MainScreen.addConfigItem("box", UrlSchemeUtils.ACTION_URL.box_content, "内容库", null);
        MainScreen.addConfigItem("box", UrlSchemeUtils.ACTION_URL.box_add_house, "录入房源", null);
        MainScreen.addConfigItem("box", UrlSchemeUtils.ACTION_URL.box_FAQS, "房源问答", null);
        MainScreen.logIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * The content box shows the library's categories and every recommended content; a
     * category opens its list, a content its page.
     */
    @Test
    public void contentBoxShowsTheLibrary() {
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("parentId", 0);
        category.put("title", "政策解读");
        category.put("unread", 1);
        store.add("content_categories", category);
        for (String title : new String[]{"限购新规", "公积金新政"}) {
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("title", title);
            content.put("url", "http://m.example/content/" + title);
            for (String count : new String[]{"readCount", "shareCount", "collectCount"}) {
                content.put(count, 0);
            }
            store.add("contents", content);
        }
        ContentMainActivity library = openItem("内容库", ContentMainActivity.class);
        MainScreen.waitFor(library, "政策解读");
        MainScreen.waitFor(library, "限购新规");
        MainScreen.waitFor(library, "公积金新政"); // each row, not the first alone
        touch(library.findViewById(R.id.content_category_recyclerview), "政策解读");
        StandIn.follow(ContentCategoryListActivity.class.getName());
        touch(library.findViewById(R.id.content_recommend_recyclerview), "公积金新政");
        android.content.Intent page = org.robolectric.Shadows.shadowOf(library).getNextStartedActivity();
        assertEquals("http://m.example/content/公积金新政",
                page.getStringExtra(com.torneza.im.ui.web.CommonWebviewActivity.KEY_URL));
    }

    /** Touches the list's row that shows the text, as a finger does (the library reads touches). */
    private static void touch(android.support.v7.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if (StandIn.texts(row).contains(text)) {
                float x = row.getX() + row.getWidth() / 2f;
                float y = row.getY() + row.getHeight() / 2f;
                long now = android.os.SystemClock.uptimeMillis();
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Adding a house asks for the estate before its building. */
    @Test
    public void addHouseAsksForTheEstateFirst() {
        AddHouseSourceActivity add = openItem("录入房源", AddHouseSourceActivity.class);
        add.findViewById(R.id.btn_building_number).performClick();
        assertEquals(add.getString(R.string.plz_choose_building_project), ShadowToast.getTextOfLatestToast());
    }

    /** The Q&A box lists the questions asked of the houses; its filter menu (two levels) narrows them. */
    @Test
    public void questionsBoxListsTheQuestions() {
        for (String[] asked : new String[][]{{"满五唯一怎么算", "deal"}, {"契税怎么交", "tax"}}) {
            Map<String, Object> question = new LinkedHashMap<>();
            question.put("tab", 0);
            question.put("title", asked[0]);
            question.put("ctime", 1_700_000_000_000L);
            question.put("filtrate1", "house");
            question.put("filtrate2", asked[1]);
            store.add("faqs_questions", question);
        }
        Map<String, Object> tax = new LinkedHashMap<>();
        tax.put("id", "tax");
        tax.put("desc", "税费");
        Map<String, Object> house = new LinkedHashMap<>();
        house.put("id", "house");
        house.put("desc", "房源");
        house.put("next", new ArrayList<>(Collections.singletonList(tax)));
        Map<String, Object> menu = new LinkedHashMap<>();
        menu.put("tab", 0);
        menu.put("filtrates", new ArrayList<>(Collections.singletonList(house)));
        menu.put("orders", new ArrayList<>());
        store.add("faqs_menus", menu);
        final Activity questions = openItem("房源问答", com.torneza.im.ui.house.QusetionAnswerActivity.class);
        MainScreen.waitFor(questions, "满五唯一怎么算");
        // It opens on the questions asked of the agent; all questions have the two-level filter.
        MainScreen.clickText(questions.getWindow().getDecorView(), "全部问题");
        // The filter button needs the tab's menu, which comes beside the list.
        StandIn.waitUntil(() -> {
            questions.findViewById(R.id.fl_filter).performClick();
            return ShadowDialog.getLatestDialog() instanceof com.torneza.im.ui.house.dialog.FAQsMenuDialog;
        });
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        pick(filter.findViewById(R.id.lv_item_list), 1);
        pick(filter.findViewById(R.id.lv_right_item_list), 0);
        StandIn.waitUntil(() -> MainScreen.shows(questions, "契税怎么交") && !MainScreen.shows(questions, "满五唯一怎么算"));
        assertEquals("税费", ((android.widget.TextView) questions.findViewById(R.id.tv_filter)).getText().toString());
    }

    /** Clicks a row of the FAQ filter menu as the agent taps it. */
    private static void pick(android.widget.ListView list, int row) {
        list.getAdapter().getView(row, null, list).findViewById(R.id.ll_item).performClick();
    }

    /** A content of the library, which the agent collected and shared. */
    private void addMyContent(String title) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("title", title);
        content.put("status", "1");
        content.put("type", 1);
        for (String count : new String[]{"readCount", "shareCount", "collectCount"}) {
            content.put(count, 0);
        }
        Object id = store.add("contents", content).get("id");
        for (String table : new String[]{"content_collections", "content_shares"}) {
            Map<String, Object> mine = new LinkedHashMap<>();
            mine.put("ucid", MainScreen.agent.get("id"));
            mine.put("contentId", id);
            mine.put("time", 1_700_000_000_000L);
            store.add(table, mine);
        }
    }

    /** The library's collection and forwards list what the agent collected and shared. */
    @Test
    public void contentCollectionAndForwardsListTheAgentsContents() {
        addMyContent("学区房政策");
        ContentMainActivity library = openItem("内容库", ContentMainActivity.class);
        MainScreen.tap(library, library.getString(R.string.content_my_collection));
        MainScreen.waitFor(StandIn.follow(ContentCollectionListActivity.class.getName()), "学区房政策");
        MainScreen.tap(library, library.getString(R.string.content_my_forward));
        MainScreen.waitFor(StandIn.follow(ContentForwardListActivity.class.getName()), "学区房政策");
    }

    /** The library's search lists the contents whose title holds the word. */
    @Test
    public void contentSearchFindsByTitle() {
        addMyContent("学区房政策");
        addMyContent("公积金贷款");
        ContentMainActivity library = openItem("内容库", ContentMainActivity.class);
        MainScreen.tap(library, library.getString(R.string.content_search));
        Activity search = StandIn.follow(ContentSearchActivity.class.getName());
        android.widget.EditText word = search.findViewById(R.id.et_search);
        word.setText("公积金");
        word.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        MainScreen.waitFor(search, "公积金贷款");
        org.junit.Assert.assertFalse(MainScreen.shows(search, "学区房政策"));
    }

    /** Taps the button until its list dialog shows (its rows may come from the server) and picks the first row. */
    private static void pickFirst(android.view.View button) {
        StandIn.waitUntil(() -> {
            ShadowDialog.reset();
            button.performClick();
            StandIn.idleFor(10);
            return ShadowDialog.getLatestDialog() instanceof com.torneza.im.base.BaseDialog;
        });
        android.widget.ListView rows = ((com.torneza.im.base.BaseDialog<?>) ShadowDialog.getLatestDialog()).lv_item_list;
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        StandIn.idleFor(10); // one tap at a time
    }

    /**
     * Goes through the address step of a new sale of house 301 of the estate (picked from the
     * server's suggestions; building, unit, floor, door) to its information, which the server's
     * check opens.
     */
    private AddHouseSourceActivity addHouseUpToInformation() {
        Object estateId = store.add("resblocks", MainScreen.record("name", "阳光花园")).get("id");
        store.add("buildings", MainScreen.record("resblockId", estateId, "name", "1号楼",
                "units", Collections.singletonList(MainScreen.record("id", "u1", "name", "1单元"))));
        Map<String, Object> plan = MainScreen.record("roomCnt", 2, "parlorCnt", 1, "cookroomCnt", 1, "toiletCnt", 1,
                "buildArea", "89", "faces", Collections.singletonList("S"));
        store.add("floors", MainScreen.record("unitId", "u1", "signalFloor", "3", "houses",
                Collections.singletonList(MainScreen.record("id", "h301", "name", "301", "frameInfoVo", plan))));
        store.add("house_enums", MainScreen.record(
                "orientationList", Collections.singletonList(MainScreen.record("code", "S", "desc", "南")),
                "approTimeList", Collections.singletonList(MainScreen.record("code", "1", "desc", "随时")),
                "delSourceList", Collections.singletonList(MainScreen.record("code", "10", "desc", "门店",
                        "subList", Collections.singletonList(MainScreen.record("code", "11", "desc", "来电"))))));
        AddHouseSourceActivity add = openItem("录入房源", AddHouseSourceActivity.class);
        add.findViewById(R.id.btn_development_project).performClick();
        Activity choose = StandIn.follow(com.torneza.im.ui.house.ResblockChooseActivity.class.getName());
        ((android.widget.EditText) choose.findViewById(R.id.et_search)).setText("阳光");
        android.widget.ListView suggestions = choose.findViewById(R.id.lv_suggest_key);
        // the server's answer, not a row of an earlier test's history, which the same adapter shows first
        StandIn.waitUntil(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0
                && estateId.equals(((com.torneza.im.ui.customer.model.bean.ResblockSimpleInfoVo) suggestions.getAdapter().getItem(0)).id));
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        MainScreen.waitFor(add, "阳光花园");
        for (int button : new int[]{R.id.btn_building_number, R.id.btn_building_nuit, R.id.btn_buliding_floor, R.id.btn_door_number}) {
            pickFirst(add.findViewById(button));
        }
        add.findViewById(R.id.rb_delegate_type_sale).performClick();
        StandIn.idleFor(10);
        add.findViewById(R.id.btn_next_step).performClick();
        StandIn.waitUntil(() -> add.findViewById(R.id.et_house_sale_price) != null && add.findViewById(R.id.et_house_sale_price).isShown());
        return add;
    }

    /**
     * The address step goes on to the house's information once the server permits the
     * delegation; the plan of the house fills it, and the information filled in is sent: the
     * server holds the new house, whose code the done page shows.
     */
    @Test
    public void addHouseGoesFromAddressThroughInformationToDone() {
        AddHouseSourceActivity add = addHouseUpToInformation();
        ((android.widget.EditText) add.findViewById(R.id.et_house_sale_price)).setText("300");
        pickFirst(add.findViewById(R.id.btn_house_visit_time));
        add.findViewById(R.id.btn_delegation_source).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        StandIn.idleFor(10);
        ((android.widget.EditText) add.findViewById(R.id.et_name)).setText("王先生");
        ((android.widget.EditText) add.findViewById(R.id.et_telephone_1)).setText("13900000000");
        add.findViewById(R.id.btn_next_step).performClick();
        StandIn.waitUntil(() -> store.find("houses", "standardHouseId", "h301") != null);
        Map<String, Object> added = store.find("houses", "standardHouseId", "h301");
        assertEquals("S", ((java.util.List<?>) added.get("orientation")).get(0));
        assertEquals("王先生", added.get("ownerName"));
        MainScreen.waitFor(add, add.getString(R.string.sell_house_code_prompt) + added.get("id")); // the done page
    }

    /** A digit typed over a chosen one of the price takes its place, before the point or after it. */
    @Test
    public void addHousePriceTakesADigitTypedOverAChosenOne() {
        android.widget.EditText price = addHouseUpToInformation().findViewById(R.id.et_house_sale_price);
        price.setText("300");
        price.getText().replace(2, 3, "5");
        price.getText().append(".");
        price.getText().append("1");
        price.getText().replace(4, 5, "8");
        assertEquals("305.8", price.getText().toString());
    }

    /**
     * Where the house's sale is another agent's, the information shows the sale's
     * maintainer (and the deed's dates); the maintainer chosen from the server's list shows.
     */
    @Test
    public void addHouseOfAnotherAgentsSaleChoosesItsMaintainer() {
        store.add("houses", MainScreen.record("standardHouseId", "h301", "delType", 1));
        AddHouseSourceActivity add = addHouseUpToInformation();
        android.view.View picker = add.findViewById(R.id.btn_choose_sale_maintainer);
        org.junit.Assert.assertTrue(picker.isShown() && add.findViewById(R.id.btn_deed_time).isShown());
        picker.performClick();
        Activity maintainers = StandIn.follow(com.torneza.im.ui.house.HouseSelectMaintainerActivity.class.getName());
        android.widget.ListView holders = maintainers.findViewById(R.id.list);
        StandIn.waitUntil(() -> holders.getCount() > holders.getHeaderViewsCount() + holders.getFooterViewsCount());
        holders.getAdapter().getView(holders.getHeaderViewsCount(), null, holders).findViewById(R.id.ll_container).performClick();
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        StandIn.waitUntil(() -> MainScreen.clickText(prompt.getWindow().getDecorView(), add.getString(R.string.sure)));
        MainScreen.waitFor(add, "张三");
    }
}
