/*
 * Drives the discount room list and its entry screen under Robolectric, against records put in
 * StandIn's store. setUp adds one room to each of projects p1 and p2. The first test opens the
 * list for p1, follows its add button into EnterActivity, fills it in and submits, then opens the
 * list again, taps the new row and changes its price, checking the stored record after each
 * submit. The second test builds the entry screen alone and checks that choosing another unit
 * changes the rooms on offer. Screens are driven by clicking views and confirming each
 * PickerDialog in turn.
 */
package com.torneza.newlink.ui.house.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.torneza.im.ui.MainScreen;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.PickerDialog;
import com.torneza.newlink.ui.house.HouseTests;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A project's discount rooms, as the server holds them; "添加" opens their entry, which adds one; a
 * row opens its entry again, with what was entered, and its edit changes that room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiscountHouseActivityTest {

    @Before
    public void setUp() throws Exception {
        HouseTests.startLoggedIn();
        // Prices go in as whole numbers and the list shows them divided by 10000 with 万: 1235000
        // appears as "现价: 123.5万" and 1500000 as "150.0万".
        room("p1", "3单元1201", 1235000, 1500000);
        // This room belongs to p2, so the list opened for p1 must not show its "现价: 90.0万", and it
        // is not counted among p1's records at the end.
        room("p2", "1单元101", 900000, 1000000);
    }

    @After
    public void tearDown() {
        StandIn.idleFor(0);
        StandIn.stop();
    }

    /**
     * Adds one discount room under the given project; id and houseNum are the same string, so the
     * room can be looked up by its number, and sellStatus is always 1.
     */
    private static void room(String projectId, String houseNum, double price, double oriPrice) {
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("projectId", projectId);
        room.put("id", houseNum);
        room.put("houseNum", houseNum);
        room.put("presentPrice", price);
        room.put("oriPrice", oriPrice);
        room.put("sellStatus", 1);
        StandIn.store().add("newhouseDiscounts", room);
    }

    @Test
    public void listsTheProjectsDiscountRoomsItsAddEntersOneAndARowEditsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountHouseActivity.class);
        intent.putExtra("projectId", "p1");
        intent.putExtra("resblockId", "r1");
        // setup() takes the activity through create, start and resume, which is what starts the
        // list loading with the intent's projectId.
        final DiscountHouseActivity activity = Robolectric.buildActivity(DiscountHouseActivity.class, intent).setup().get();
        final android.view.View root = activity.getWindow().getDecorView();
        // Rows appear only once the list has been fetched, so the test waits for the text instead
        // of asserting at once; 1235000 / 10000 gives the 123.5万 it looks for.
        StandIn.waitUntil(() -> StandIn.texts(root).contains("现价: 123.5万"));

        List<String> texts = StandIn.texts(root);
        assertTrue(texts.toString(), texts.contains("150.0万"));
        // Only p1's rooms may be listed, since the intent asks for project p1.
        assertTrue(texts.toString(), !texts.contains("现价: 90.0万"));

        // The add button's intent is only recorded by Robolectric, not run; it is taken and built
        // into an EnterActivity by hand further down.
        activity.findViewById(R.id.tv_bar_right).performClick();
        Intent entry = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("p1", entry.getStringExtra("projectId"));

        // the entry: building, unit and room of the project, its dates and prices, sent to the discount list
        Map<String, Object> building = record("resblock_id", "r1", "building_id", "b3", "building_name", "3号楼");
        building.put("units", java.util.Collections.singletonList(record("unit_id", "u1", "unit_name", "1单元")));
        // The building has exactly one unit, u1, and u1 has exactly one room, h1201, so each
        // picker offers a single choice.
        StandIn.store().add("newhouseBuildings", building);
        StandIn.store().add("newhouseRooms", record("unit_id", "u1", "house_id", "h1201", "house_name", "3号楼1单元1201"));
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class, entry).setup().get();
        // buildingInfos is set once the buildings have loaded; a picker opened before then would
        // have nothing to offer.
        StandIn.waitUntil(() -> ReflectionHelpers.getField(enter, "buildingInfos") != null);
        for (int field : new int[]{R.id.tv_building, R.id.tv_unit, R.id.tv_room, R.id.tv_start_time, R.id.tv_sale_state, R.id.tv_online_status}) {
            // The dialog that was latest before the click is kept so that the wait passes only for
            // the newly opened picker, not for the one just confirmed.
            Dialog before = ShadowDialog.getLatestDialog();
            enter.findViewById(field).performClick();
            StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof PickerDialog);
            // With one building, unit and room on offer, confirming without moving the picker
            // chooses b3, u1 and h1201.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_confirm).performClick();
        }
        enter.findViewById(R.id.cb_sellout).performClick();
        ((EditText) enter.findViewById(R.id.et_original_price)).setText("150");
        ((EditText) enter.findViewById(R.id.et_current_price)).setText("130");
        // Submitting 130 as the current price stores 1300000.0, that is 130 × 10000, which is
        // checked below.
        enter.findViewById(R.id.tv_submit).performClick();
        StandIn.waitUntil(enter::isFinishing);
        // The new record is found by id h1201, the picked room's house_id, and not by the room's
        // name.
        Map<String, Object> added = StandIn.store().find("newhouseDiscounts", "id", "h1201");
        assertEquals("p1", added.get("projectId"));
        assertEquals(1300000.0, added.get("presentPrice"));

        // the list opened again: the room's row opens its entry with what was entered; its new price changes it
        DiscountHouseActivity again = Robolectric.buildActivity(DiscountHouseActivity.class, intent).setup().get();
        // The list opened again shows the stored 1300000 as "130.0万".
        StandIn.waitUntil(() -> StandIn.texts(again.getWindow().getDecorView()).contains("现价: 130.0万"));
        MainScreen.tap(again, "现价: 130.0万");
        EnterActivity edit = Robolectric.buildActivity(EnterActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        EditText price = (EditText) edit.findViewById(R.id.et_current_price);
        // The edit screen fills the price asynchronously and with two decimals, so the wait is for
        // "130.00" and not "130".
        StandIn.waitUntil(() -> "130.00".equals(price.getText().toString()));
        assertTrue(StandIn.texts(edit.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("3号楼", "1单元", "3号楼1单元1201", "150.00")));
        price.setText("120");
        edit.findViewById(R.id.tv_submit).performClick();
        StandIn.waitUntil(edit::isFinishing);
        // added is not fetched again, so this passes only if the edit changes that same stored map
        // in place; 120 × 10000 gives 1200000.0.
        assertEquals(1200000.0, added.get("presentPrice"));
        // p1 holds 3单元1201 from setUp and h1201 from the entry, so a count of 2 shows that the
        // edit changed the record rather than adding a third.
        assertEquals(2, StandIn.store().findAll("newhouseDiscounts", "projectId", "p1").size());
    }

    @Test
    public void anotherUnitOffersItsOwnRoomsAndItsRoomIsEntered() {
        Map<String, Object> building = record("resblock_id", "r1", "building_id", "b3", "building_name", "3号楼");
        // Two units in one building, each given one room below, so the rooms on offer depend on
        // which unit is picked.
        building.put("units", java.util.Arrays.asList(record("unit_id", "u1", "unit_name", "1单元"), record("unit_id", "u2", "unit_name", "2单元")));
        StandIn.store().add("newhouseBuildings", building);
        StandIn.store().add("newhouseRooms", record("unit_id", "u1", "house_id", "h101", "house_name", "3号楼1单元101"));
        StandIn.store().add("newhouseRooms", record("unit_id", "u2", "house_id", "h201", "house_name", "3号楼2单元201"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterActivity.class);
        intent.putExtra("projectId", "p1");
        intent.putExtra("resblockId", "r1");
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class, intent).setup().get();
        StandIn.waitUntil(() -> ReflectionHelpers.getField(enter, "buildingInfos") != null);

        // 1单元's room picked, then 2单元 and a room again: 2单元's
        int[][] picks = {{R.id.tv_building, 0}, {R.id.tv_unit, 0}, {R.id.tv_room, 0}, {R.id.tv_unit, 1}, {R.id.tv_room, 0},
                {R.id.tv_start_time, 0}, {R.id.tv_sale_state, 0}, {R.id.tv_online_status, 0}};
        // Each pair is a field to click and the index to set on its NumberPicker; picking unit
        // index 1 after a room makes the room picker list u2's rooms, whose index 0 is h201.
        for (int[] pick : picks) {
            Dialog before = ShadowDialog.getLatestDialog();
            enter.findViewById(pick[0]).performClick();
            StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof PickerDialog);
            // Setting the value before confirming chooses by position in the picker's list, not by
            // text.
            MainScreen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(pick[1]);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_confirm).performClick();
        }
        // The room chosen second, from 2单元, replaces the one chosen from 1单元.
        assertTrue(StandIn.texts(enter.getWindow().getDecorView()).contains("3号楼2单元201"));
        enter.findViewById(R.id.cb_sellout).performClick();
        ((EditText) enter.findViewById(R.id.et_original_price)).setText("150");
        ((EditText) enter.findViewById(R.id.et_current_price)).setText("130");
        enter.findViewById(R.id.tv_submit).performClick();
        StandIn.waitUntil(enter::isFinishing);
        Map<String, Object> added = StandIn.store().find("newhouseDiscounts", "id", "h201");
        assertTrue("2单元's room was not entered", added != null);
        // The unit_id comes from the last unit picked, u2.
        assertEquals("u2", added.get("unit_id"));
    }

    /**
     * Takes alternating keys and values, e.g. ("unit_id", "u1", "unit_name", "1单元") gives
     * {unit_id=u1, unit_name=1单元} in that order; an odd count throws
     * ArrayIndexOutOfBoundsException on pairs[i + 1].
     */
    private static Map<String, Object> record(String... pairs) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put(pairs[i], pairs[i + 1]);
        }
        return record;
    }
}
