package com.torneza.newlink.ui.house.goodnews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torneza.im.ui.MainScreen;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.PickerDialog;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.customer.list.NewHouseChooseCustomerListActivity;
import com.torneza.newlink.ui.house.project.NewHouseAddProjectPromptActivity;
import com.torneza.newlink.ui.house.HouseTests;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.PluginCustomerEndpoints;

/**
 * Entering good news (create/business): its project is chosen from the project prompt, which lists
 * the server's projects; a good news without a customer is refused; its purchase part offers the
 * project's buildings, the unit's floors and the floor's rooms (left there: its voucher needs a picture
 * upload); with the customer chosen from the agent's customers and its pre-order (price, date), it is
 * saved for the agent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnterGoodnewsActivityTest {

    @After
    public void tearDown() {
        StandIn.idleFor(0);
        StandIn.stop();
    }

    @Test
    public void theProjectIsChosenFromThePromptACustomerIsAskedForAndTheGoodNewsIsSaved() throws Exception {
        HouseTests.startLoggedIn();
        PluginCustomerEndpoints.register(StandIn.backend());
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("customerId", "c1");
        customer.put("name", "李先生");
        customer.put("ownerId", StandIn.store().find("accounts", "usercode", "20001").get("id"));
        StandIn.store().add("newhouseCustomers", customer);
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("projectId", "p1");
        project.put("resblockId", "r1");
        project.put("resblockName", "阳光花园");
        StandIn.store().add("newhouseProjects", project);
        EnterGoodnewsActivity entry = PluginHost.open("lianjialink://xinxuan/create/business", EnterGoodnewsActivity.class);

        // the project row, as the screen's binding joins it to its chooser
        entry.findViewById(R.id.project_select).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewHouseAddProjectPromptActivity prompt = Robolectric.buildActivity(NewHouseAddProjectPromptActivity.class, request).setup().get();
        PluginHost.waitToShow(prompt, "阳光花园");
        ListView list = (ListView) prompt.findViewById(R.id.list);
        list.getChildAt(0).performClick();
        // the prompt's answer, as the screen hands it to the fragment that asked for it
        entry.getSupportFragmentManager().findFragmentByTag("ActivityRequest200")
                .onActivityResult(200, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());

        assertEquals("阳光花园", ((TextView) entry.findViewById(R.id.project_select)).getText().toString());
        entry.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择客源", ShadowToast.getTextOfLatestToast());

        // the customer row, a moment later, its chooser (the agent's customers) answering as the system hands it back
        StandIn.idleFor(0);
        entry.findViewById(R.id.customer_select).performClick();
        request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewHouseChooseCustomerListActivity chooser = Robolectric.buildActivity(NewHouseChooseCustomerListActivity.class, request).setup().get();
        PluginHost.waitToShow(chooser, "李先生");
        AdapterView<?> customers = (AdapterView<?>) chooser.findViewById(R.id.list);
        customers.performItemClick(customers.getChildAt(0), 0, 0);
        entry.getSupportFragmentManager().findFragmentByTag("ActivityRequest201")
                .onActivityResult(201, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        // the purchase part: the project's building, its first unit, that unit's floors, and the rooms of the floor picked
        Map<String, Object> building = PluginHost.add("newhouseBuildings", "resblock_id", "r1", "building_id", "b3", "building_name", "3号楼");
        building.put("units", Arrays.asList(MainScreen.record("unit_id", "u1", "unit_name", "1单元"), MainScreen.record("unit_id", "u2", "unit_name", "2单元")));
        for (String[] room : new String[][]{{"u1", "f12", "12层", "1201"}, {"u1", "f13", "13层", "1301"}, {"u1", "f13", "13层", "1302"}, {"u2", "f22", "22层", "2201"}}) {
            PluginHost.add("newhouseRooms", "unit_id", room[0], "floor_id", room[1], "floor_name", room[2], "house_id", room[0] + room[3], "house_name", room[3]);
        }
        pick(entry, R.id.build_select);
        confirm();
        pick(entry, R.id.unit_select);
        confirm();
        NumberPicker floors = pick(entry, R.id.floor_select);
        assertArrayEquals(new String[]{"12层", "13层"}, floors.getDisplayedValues());
        floors.setValue(1);
        confirm();
        assertArrayEquals(new String[]{"1301", "1302"}, pick(entry, R.id.room_select).getDisplayedValues());
        confirm();
        assertEquals("1301", ((TextView) entry.findViewById(R.id.room_select)).getText().toString());
        MainScreen.press(entry.findViewById(R.id.tv_clear_rengou));
        StandIn.idleFor(0);
        ((TextView) entry.findViewById(R.id.money_select)).setText("20000");
        entry.findViewById(R.id.card_data_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_confirm).performClick();
        StandIn.idleFor(0);
        entry.findViewById(R.id.tv_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        StandIn.waitUntil(entry::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        Map<String, Object> saved = StandIn.store().table("goodNews").get(0);
        assertEquals("阳光花园", saved.get("crp_name"));
        assertEquals("李先生", saved.get("customer_name"));
        assertEquals("20000", saved.get("pre_order_price"));
        assertTrue(saved.toString(), saved.get("pre_order_time") != null);
    }

    /** Taps the entry's field and waits for its picker: its wheel. */
    private static NumberPicker pick(EnterGoodnewsActivity entry, int field) {
        Dialog before = ShadowDialog.getLatestDialog();
        entry.findViewById(field).performClick();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof PickerDialog);
        return MainScreen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_confirm).performClick();
    }
}
