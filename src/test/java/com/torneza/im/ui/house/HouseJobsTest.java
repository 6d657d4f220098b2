package com.torneza.im.ui.house;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.torneza.im.R;

import com.torneza.im.ui.MainScreen;
import com.torneza.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The house jobs from the program's start: the agent logs in through the app's stored
 * login and opens the house tab of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseJobsTest extends HouseTabTestBase {

    /** The house tab lists the house sources from the server. */
    @Test
    public void houseTabListsTheHouses() {
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "阳光小区");
    }

    /**
     * A row of the tab opens the house's detail; its follow-up screen sends a text
     * follow-up, which the server stores and the screen lists.
     */
    @Test
    public void houseDetailWritesAFollowUp() {
        Activity detail = openDetail();
        detail.findViewById(R.id.btn_write_follow).performClick();
        Activity follow = StandIn.follow(HouseFollowUpActivity.class.getName());
        ((android.widget.EditText) follow.findViewById(R.id.et_message)).setText("业主周末在家");
        follow.findViewById(R.id.btn_send).performClick();
        StandIn.waitUntil(() -> !store.table("house_follows").isEmpty());
        assertEquals(house.get("id"), store.table("house_follows").get(0).get("houseId"));
        StandIn.waitUntilAnswered(); // the input shows the text until the send is answered
        MainScreen.waitFor(follow, "业主周末在家");
    }

    /** The detail's contact shows the owner's mobile and its call dials it, once confirmed. */
    @Test
    public void houseDetailContactCallsTheOwner() {
        house.put("ownerName", "张先生");
        house.put("ownerMobilePhone1", "13900000009");
        Activity detail = openDetail();
        MainScreen.press(detail.findViewById(R.id.btn_go_contact));
        StandIn.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && StandIn.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("13900000009"));
        MainScreen.press(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.call));
        MainScreen.dials("13900000009");
    }

    /** Hands what the called screen finished with back to the screen that asked for it. */
    static void returnResult(Activity caller, Activity called) {
        org.robolectric.shadows.ShadowActivity shadowCalled = org.robolectric.Shadows.shadowOf(called);
        org.robolectric.Shadows.shadowOf(caller).receiveResult(
                org.robolectric.Shadows.shadowOf(caller).peekNextStartedActivityForResult().intent,
                shadowCalled.getResultCode(), shadowCalled.getResultIntent());
    }

    private void addHouse(String resblockName, int area) {
        store.add("houses", MainScreen.record("resblockName", resblockName, "delType", 1, "totalPrice", 800,
                "area", area, "roomNum", 4));
    }

    /** The tab's search lists the houses of the searched estate only. */
    @Test
    public void houseTabSearchesByEstate() {
        addHouse("翠湖别墅", 220);
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "翠湖别墅");
        main.findViewById(R.id.rl_search).performClick();
        Activity search = StandIn.follow(HouseListSearchActivity.class.getName());
        android.widget.EditText key = search.findViewById(R.id.et_search);
        key.setText("翠湖");
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        returnResult(main, search);
        StandIn.waitUntil(() -> !MainScreen.shows(main, "阳光小区"));
        MainScreen.waitFor(main, "翠湖别墅");
    }

    /** The tab's "more" filter by area lists the houses of that area only. */
    @Test
    public void houseTabFiltersByArea() {
        addHouse("翠湖别墅", 220);
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "翠湖别墅");
        MainScreen.clickText(main.getWindow().getDecorView(), main.getString(R.string.more));
        Activity more = StandIn.follow(HouseListFilterMoreActivity.class.getName());
        android.widget.ListView groups = more.findViewById(R.id.lv_group);
        groups.performItemClick(null, 2, 2); // area
        android.widget.ListView areas = more.findViewById(R.id.lv_child);
        areas.performItemClick(null, 8, 8); // 200 m² and more
        more.findViewById(R.id.btn_save).performClick();
        returnResult(main, more);
        StandIn.waitUntil(() -> !MainScreen.shows(main, "阳光小区"));
        MainScreen.waitFor(main, "翠湖别墅");
    }

    /** Without labels from the server, the "more" filter's label group offers "all" only. */
    @Test
    public void houseTabFilterWithoutLabelsOffersAll() {
        store.add("filter_options", MainScreen.record("buyOrRent", 1));
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "阳光小区");
        MainScreen.clickText(main.getWindow().getDecorView(), main.getString(R.string.more));
        Activity more = StandIn.follow(HouseListFilterMoreActivity.class.getName());
        ((android.widget.ListView) more.findViewById(R.id.lv_group)).performItemClick(null, 5, 5); // labels
        StandIn.waitUntilAnswered();
        assertEquals(1, ((android.widget.ListView) more.findViewById(R.id.lv_child)).getAdapter().getCount());
    }

    /** The detail's share copies the house's mobile page, which names the agent. */
    @Test
    public void shareCopiesTheMobileHousePage() {
        house.put("mUrl", "http://m.example/ershoufang/" + house.get("id") + ".html");
        Activity detail = openDetail();
        detail.findViewById(R.id.btn_go_share).performClick();
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StandIn.waitUntil(() -> MainScreen.clickText(share.getWindow().getDecorView(), detail.getString(R.string.copy_link)));
        String copied = ((android.content.ClipboardManager) detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        org.junit.Assert.assertTrue(copied, copied.startsWith("http://m.example/ershoufang/" + house.get("id") + ".html"));
        org.junit.Assert.assertTrue(copied, copied.contains(String.valueOf(MainScreen.agent.get("id"))));
    }

    /** Voice: a recorded call's follow-up gets the agent's supplementary note. */
    @Test
    public void voiceFollowUpGetsANote() {
        Map<String, Object> call = ofHouse("house_follows");
        call.put("followType", 1); // a recorded call
        call.put("voiceRemarkAddible", true);
        call.put("voiceStatus", 0);
        call.put("createDate", "2026-12-14 10:00");
        Activity detail = openDetail();
        detail.findViewById(R.id.btn_write_follow).performClick();
        Activity follow = StandIn.follow(HouseFollowUpActivity.class.getName());
        StandIn.waitUntil(() -> follow.findViewById(R.id.tv_supplement_note) != null
                && follow.findViewById(R.id.tv_supplement_note).isShown());
        follow.findViewById(R.id.tv_supplement_note).performClick();
        StandIn.idleFor(200); // the note's input opens after a moment
        ((android.widget.EditText) follow.findViewById(R.id.et_message_supplement_note)).setText("业主要求看房前电话");
        follow.findViewById(R.id.btn_note_send).performClick();
        StandIn.waitUntil(() -> "业主要求看房前电话".equals(call.get("voiceRemark")));
    }
}
