package com.torneza.im.ui.house;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.torneza.im.R;

import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.puzzle.PuzzleGalleryActivity;
import com.torneza.im.ui.puzzle.PuzzlePlayingActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.Store;

/**
 * Part E's house jobs from the program's start: the agent logs in through the app's stored
 * login and opens the house tab of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseJobsTest {

    private Store store;
    private String houseId;

    @Before
    public void setUp() throws Exception {
        store = MainScreen.setUp("10001", MainScreen.TAB_HOUSE);
        MainScreen.logIn();
        Map<String, Object> house = new LinkedHashMap<>();
        house.put("resblockName", "阳光小区");
        house.put("delType", 1);
        house.put("totalPrice", 300);
        house.put("area", 89);
        house.put("roomNum", 2);
        houseId = (String) store.add("houses", house).get("id");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Job 1: the house tab lists the house sources from the server. */
    @Test
    public void houseTabListsTheHouses() {
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "阳光小区");
    }

    /**
     * Job 2: a row of the tab opens the house's detail; job 3: its follow-up screen sends a text
     * follow-up, which the server stores and the screen lists.
     */
    @Test
    public void houseDetailWritesAFollowUp() {
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "阳光小区");
        MainScreen.clickRow(main, "阳光小区");
        Activity detail = StandIn.follow(HouseSourceDetailActivity.class.getName());
        MainScreen.waitFor(detail, "阳光小区");
        detail.findViewById(R.id.btn_write_follow).performClick();
        Activity follow = StandIn.follow(HouseFollowUpActivity.class.getName());
        ((android.widget.EditText) follow.findViewById(R.id.et_message)).setText("业主周末在家");
        follow.findViewById(R.id.btn_send).performClick();
        StandIn.waitUntil(() -> !store.table("house_follows").isEmpty());
        assertEquals(houseId, store.table("house_follows").get(0).get("houseId"));
        MainScreen.waitFor(follow, "业主周末在家");
    }

    /**
     * Job 7: the detail's puzzle button opens the gallery of the house's pictures; the chosen
     * picture goes to the puzzle screen.
     */
    @Test
    public void housePicturesGoToThePuzzle() {
        Map<String, Object> house = store.table("houses").get(0);
        house.put("hasPicturePuzzle", true);
        house.put("surveyInfoList", java.util.Collections.singletonList(
                java.util.Collections.singletonMap("img", StandIn.backend().baseUrl() + "survey.png")));
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "阳光小区");
        MainScreen.clickRow(main, "阳光小区");
        Activity detail = StandIn.follow(HouseSourceDetailActivity.class.getName());
        MainScreen.waitFor(detail, "阳光小区");
        detail.findViewById(R.id.house_play_puzzle).performClick();
        Activity gallery = StandIn.follow(PuzzleGalleryActivity.class.getName());
        gallery.findViewById(R.id.iv_pic).performClick();
        gallery.findViewById(R.id.puzzle_gallery_confirm_tv).performClick();
        org.robolectric.shadows.ShadowActivity shadowGallery = org.robolectric.Shadows.shadowOf(gallery);
        org.robolectric.Shadows.shadowOf(detail).receiveResult(
                org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivityForResult().intent,
                shadowGallery.getResultCode(), shadowGallery.getResultIntent());
        Activity playing = StandIn.follow(PuzzlePlayingActivity.class.getName());
        assertEquals(1, ((java.util.List<?>) playing.getIntent().getSerializableExtra("data")).size());
    }

    /**
     * Job 2, papers: the detail hands the house's papers to its second page, which the pull
     * turns to; the maintenance tab lists them.
     */
    @Test
    public void houseDetailShowsThePapers() {
        Map<String, Object> paper = new LinkedHashMap<>();
        paper.put("houseId", houseId);
        paper.put("name", "房屋产权证");
        paper.put("tag", 1);
        store.add("house_papers", paper);
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "阳光小区");
        MainScreen.clickRow(main, "阳光小区");
        Activity detail = StandIn.follow(HouseSourceDetailActivity.class.getName());
        MainScreen.waitFor(detail, "阳光小区");
        ((com.torneza.im.view.pull2next.PullToNextLayout) detail.findViewById(R.id.pullToNextLayout)).onPullNext();
        StandIn.waitUntil(() -> detail.findViewById(R.id.house_paper_container_rv) != null
                && ((android.support.v7.widget.RecyclerView) detail.findViewById(R.id.house_paper_container_rv)).getAdapter() != null);
        View papers = detail.findViewById(R.id.house_paper_container_rv);
        // The list got its rows during the pager's own layout pass: lay it out once more.
        papers.measure(0, 0);
        papers.layout(0, 0, 480, 800);
        MainScreen.waitFor(detail, "房屋产权证");
    }

    /** Hands what the called screen finished with back to the screen that asked for it. */
    private static void returnResult(Activity caller, Activity called) {
        org.robolectric.shadows.ShadowActivity shadowCalled = org.robolectric.Shadows.shadowOf(called);
        org.robolectric.Shadows.shadowOf(caller).receiveResult(
                org.robolectric.Shadows.shadowOf(caller).peekNextStartedActivityForResult().intent,
                shadowCalled.getResultCode(), shadowCalled.getResultIntent());
    }

    private void addHouse(String resblockName, int area) {
        Map<String, Object> house = new LinkedHashMap<>();
        house.put("resblockName", resblockName);
        house.put("delType", 1);
        house.put("totalPrice", 800);
        house.put("area", area);
        house.put("roomNum", 4);
        store.add("houses", house);
    }

    /** Job 1: the tab's search lists the houses of the searched estate only. */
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

    /** Job 1: the tab's "more" filter by area lists the houses of that area only. */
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

    /** Job 5: the detail's share copies the house's mobile page, which names the agent. */
    @Test
    public void shareCopiesTheMobileHousePage() {
        store.table("houses").get(0).put("mUrl", "http://m.example/ershoufang/" + houseId + ".html");
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "阳光小区");
        MainScreen.clickRow(main, "阳光小区");
        Activity detail = StandIn.follow(HouseSourceDetailActivity.class.getName());
        MainScreen.waitFor(detail, "阳光小区");
        detail.findViewById(R.id.btn_go_share).performClick();
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StandIn.waitUntil(() -> MainScreen.clickText(share.getWindow().getDecorView(), detail.getString(R.string.copy_link)));
        String copied = ((android.content.ClipboardManager) detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        org.junit.Assert.assertTrue(copied, copied.startsWith("http://m.example/ershoufang/" + houseId + ".html"));
        org.junit.Assert.assertTrue(copied, copied.contains(String.valueOf(MainScreen.agent.get("id"))));
    }

    /** Job 3, voice: a recorded call's follow-up gets the agent's supplementary note. */
    @Test
    public void voiceFollowUpGetsANote() {
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("houseId", houseId);
        call.put("followType", 1); // a recorded call
        call.put("voiceRemarkAddible", true);
        call.put("voiceStatus", 0);
        call.put("createDate", "2026-12-14 10:00");
        store.add("house_follows", call);
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "阳光小区");
        MainScreen.clickRow(main, "阳光小区");
        Activity detail = StandIn.follow(HouseSourceDetailActivity.class.getName());
        MainScreen.waitFor(detail, "阳光小区");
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
