/*
 * Each test seeds chances as JSON into StandIn tables ("panningChances", "carChances",
 * "invalidReasons", "commentTags"), opens a screen by its URI, taps a row's button, and waits
 * until the seeded map or another table changes. setUp signs in agent g1 and keeps its account id
 * in me, and the grab assertions compare a chance's agent_id with it. A chance already taken
 * carries another agent_id and is left out of the waiting lists, which sets the row counts the
 * tests wait for. shownList and rows find the list of the visible tab and lay it out so its rows
 * exist as view holders before a button is pressed.
 */
package com.torneza.newlink.ui.shangji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torneza.im.ui.MainScreen;
import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.ui.shangji.taojin.TaojinAdapter;
import com.torneza.newlink.ui.shangji.taojin.TaojinLibraryActivity;
import com.torneza.newlink.ui.shangji.yueche.YuecheGrabActivity;
import com.torneza.newlink.ui.shangji.yueche.evaluate.ServiceEvaluateActivity;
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

import java.util.Map;

/**
 * The grab chances: the waiting-grab library (a chance taken first by another fails and shows in the history), the booked car
 * viewings with their history (one grabbed once its countdown ends, its list reloaded meanwhile), a viewing's service evaluation, and the agent's own viewings called back, marked invalid (it
 * stays, with its reason and no actions) and made the agent's private customer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrabChancesTest {
    /**
     * The logged-in account's id as the store holds it; chances grabbed by this agent must end up
     * with it as agent_id.
     */
    private Object me;

    @Before
    public void setUp() throws Exception {
        PluginHost.startLoggedIn("g1", "张三");
        me = StandIn.store().find("accounts", "usercode", "g1").get("id");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> add(String table, String json) {
        // Gson parses the relaxed JSON (single quotes, unquoted keys) into a raw Map, so numbers
        // come back as Double: sex:2 becomes 2.0, as the customer check further down expects.
        return StandIn.store().add(table, new Gson().fromJson(json, Map.class));
    }

    /** The list of the tab shown, laid out. */
    private static RecyclerView shownList(View view) {
        // Depth first, the first RecyclerView that is shown wins, which on a tabbed screen is the
        // current tab's list.
        if (view instanceof RecyclerView && view.isShown()) {
            // Measure with no size limit, then lay out at a fixed 480 by 1600 so the list creates
            // its view holders; without a layout, findViewHolderForAdapterPosition finds none.
            view.measure(0, 0);
            view.layout(0, 0, 480, 1600);
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = shownList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        // No shown list below this view.
        return null;
    }

    private static int rows(YuecheGrabActivity activity) {
        RecyclerView list = shownList(activity.getWindow().getDecorView());
        // -1 while there is no list or adapter yet, so waits for 1, 2 or 3 rows cannot pass before
        // the list exists.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void theWaitingLibraryGrabsAChance() {
        // Countdown 0 makes the chance grabbable at once; the next chance already has another
        // agent and is not in the waiting list, so the list holds one row.
        final Map<String, Object> chance = add("panningChances", "{chance_id:'11',chance_type:1,customer_name:'李四',panning_countdown:0}");
        add("panningChances", "{chance_id:'12',chance_type:1,customer_name:'王五',agent_id:'other'}");
        TaojinLibraryActivity activity = PluginHost.open("lianjialink://xinxuan/panning/waitgrablist", TaojinLibraryActivity.class);
        final RecyclerView list = shownList(activity.getWindow().getDecorView());
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // shownList on the list itself returns it laid out again; the phone button on the row
        // grabs the chance.
        shownList(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.taojin_phone_tv).performClick();
        StandIn.waitUntil(() -> chance.get("agent_id") != null);
        assertEquals(me, chance.get("agent_id"));
    }

    @Test
    public void aChanceAnotherAgentTookFirstFailsAndTheHistoryShowsIt() {
        final Map<String, Object> chance = add("panningChances", "{chance_id:'13',chance_type:1,customer_name:'李四',panning_countdown:0}");
        TaojinLibraryActivity activity = PluginHost.open("lianjialink://xinxuan/panning/waitgrablist", TaojinLibraryActivity.class);
        final RecyclerView list = shownList(activity.getWindow().getDecorView());
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The chance is taken by another agent after it is listed but before the tap, so the grab
        // has to fail.
        chance.put("agent_id", "other");
        shownList(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.taojin_phone_tv).performClick();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        StandIn.waitUntilAnswered(); // the waiting tab showed the chance too
        // The single row must be chance 13 and its agent_id still "other": the failed grab did not
        // take it over.
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 1 && ((TaojinAdapter) list.getAdapter()).getData().get(0).chance_id == 13
                && "other".equals(chance.get("agent_id")));
    }

    @Test
    public void theBookedViewingsAreGrabbedAndOthersShowInTheHistory() {
        // One free chance and two already taken by another agent, so the grab tab shows one row.
        final Map<String, Object> chance = add("carChances", "{chance_id:'21',chance_type:2,chance_info:[{level1:'意向',level2:'三居'}],customer_name:'李四',panning_countdown:0}");
        add("carChances", "{chance_id:'22',chance_type:2,chance_info:[{level1:'意向',level2:'三居'}],customer_name:'王五',agent_id:'other'}");
        add("carChances", "{chance_id:'23',chance_type:2,chance_info:[{level1:'意向',level2:'三居'}],customer_name:'赵六',agent_id:'other'}");
        final YuecheGrabActivity activity = PluginHost.open("lianjialink://xinxuan/vipopportunity", YuecheGrabActivity.class);
        StandIn.waitUntil(() -> rows(activity) == 1);
        com.torneza.im.ui.MainScreen.press(shownList(activity.getWindow().getDecorView()).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.being_grab_button));
        StandIn.waitUntil(() -> chance.get("agent_id") != null);
        assertEquals(me, chance.get("agent_id"));

        Bundle extras = new Bundle();
        extras.putString("tab", "history");
        // The "tab" extra opens the same screen on its history tab, where two rows are expected.
        final YuecheGrabActivity history = PluginHost.open("lianjialink://xinxuan/vipopportunity", extras, YuecheGrabActivity.class);
        StandIn.waitUntil(() -> rows(history) == 2);
    }

    @Test
    public void aBookedViewingReloadedBeforeItsCountdownEndsIsGrabbedWhenItEnds() {
        // A countdown of 2 keeps the grab from acting until it runs out.
        final Map<String, Object> chance = add("carChances", "{chance_id:'24',chance_type:2,chance_info:[{level1:'意向',level2:'三居'}],customer_name:'李四',panning_countdown:2}");
        final YuecheGrabActivity activity = PluginHost.open("lianjialink://xinxuan/vipopportunity", YuecheGrabActivity.class);
        StandIn.waitUntil(() -> rows(activity) == 1);
        activity.setSelectTabIndex(0); // the tab chosen again reloads its list
        StandIn.waitUntilAnswered();
        // Lets the countdown set on the reloaded list run out before the grab button is pressed.
        StandIn.idleFor(2000);
        com.torneza.im.ui.MainScreen.press(shownList(activity.getWindow().getDecorView()).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.being_grab_button));
        StandIn.waitUntil(() -> chance.get("agent_id") != null);
        assertEquals(me, chance.get("agent_id"));
    }

    @Test
    public void theAgentsViewingsAreCalledBackMarkedInvalidAndMadeTheAgentsCustomers() {
        // A shared fragment making each chance the logged-in agent's own; it is appended to each
        // record's JSON.
        String mine = "agent_id:'" + me + "',chance_type:2,chance_info:[{level1:'意向',level2:'三居'}]";
        add("carChances", "{chance_id:'41',customer_name:'李四',customer_phone:'13800000041',chance_status:1," + mine + "}");
        final Map<String, Object> invalid = add("carChances", "{chance_id:'42',customer_name:'王五',customer_phone:'13800000042',chance_status:1," + mine + "}");
        final Map<String, Object> added = add("carChances", "{chance_id:'43',customer_name:'赵六',sex:2,customer_phone:'13800000043',chance_status:4," + mine + "}");
        PluginHost.add("invalidReasons", "id", "51", "name", "号码错误", "type", 5);
        Bundle extras = new Bundle();
        extras.putString("tab", "my");
        YuecheGrabActivity activity = PluginHost.open("lianjialink://xinxuan/vipopportunity", extras, YuecheGrabActivity.class);
        StandIn.waitUntil(() -> rows(activity) == 3);

        // Row 0's third button starts a dial with a tel: URI of that row's customer_phone.
        MainScreen.press(button(activity, 0, R.id.owner_grab_button_three));
        StandIn.waitForAStart();
        assertEquals("tel:13800000041", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        MainScreen.press(button(activity, 1, R.id.owner_grab_button_two));
        // Row 1's second button opens the invalidation screen, which follow returns once it is
        // started.
        MarkInvalidationActivity mark = (MarkInvalidationActivity) StandIn.follow(MarkInvalidationActivity.class.getName());
        final RecyclerView reasons = (RecyclerView) mark.findViewById(R.id.rlv_invalid_reason);
        StandIn.waitUntil(() -> reasons.getAdapter().getItemCount() == 1);
        // The reasons list needs a layout, as in shownList, before its first row's radio button
        // can be tapped.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 480, 800);
        reasons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.invalid_reason_radiobutton).performClick();
        ((CheckBox) mark.findViewById(R.id.cb_rule)).setChecked(true);
        mark.findViewById(R.id.btnSubmit).performClick();
        StandIn.waitUntil(mark::isFinishing);

        // Row 2 (status 4) makes the chance the agent's customer and opens that customer's detail
        // by its customerId extra.
        MainScreen.press(button(activity, 2, R.id.owner_grab_button_one));
        StandIn.waitForAStart();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomDetailActivity.class.getName(), detail.getComponent().getClassName());
        Map<String, Object> customer = StandIn.store().find("newhouseCustomers", "customerId", detail.getStringExtra("customerId"));
        assertEquals("赵六", customer.get("name"));
        assertEquals(me, customer.get("ownerId"));
        // Gson read sex:2 in the seed as 2.0, and the new customer is expected to carry that
        // value.
        assertEquals(2.0, customer.get("sex"));

        // listed again: the invalid one with its reason and no actions, the other the agent's customer
        final YuecheGrabActivity again = PluginHost.open("lianjialink://xinxuan/vipopportunity", extras, YuecheGrabActivity.class);
        StandIn.waitUntil(() -> rows(again) == 3);
        // Row 1 is the chance marked invalid: it shows the reason's name and hides its whole
        // button row.
        View row = shownList(again.getWindow().getDecorView()).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("号码错误", ((TextView) row.findViewById(R.id.owner_grab_invalid_reason)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.owner_grab_button_layout).getVisibility());
        // Row 2 now shows the text saying the customer is already the agent's private one.
        assertTrue(StandIn.texts(shownList(again.getWindow().getDecorView()).findViewHolderForAdapterPosition(2).itemView)
                .contains(RuntimeEnvironment.getApplication().getString(R.string.yueche_has_private)));
    }

    /**
     * Finds the shown list again on each call, so it is laid out before the row's button is looked
     * up.
     */
    private static View button(YuecheGrabActivity activity, int position, int id) {
        return shownList(activity.getWindow().getDecorView()).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void aViewingsServiceIsEvaluated() {
        // Status 8 with one visit: here the third button, which dialled at status 1, opens the
        // service evaluation.
        add("carChances", "{chance_id:'31',chance_type:2,chance_info:[{level1:'意向',level2:'三居'}],customer_name:'李四',customer_phone:'13800000000',chance_status:8,"
                + "agent_id:'" + me + "',visits:[{visit_time:'2026-12-01',visit_project:'万科城'}]}");
        add("commentTags", "{id:'1',name:'专业'}");
        Bundle extras = new Bundle();
        extras.putString("tab", "my");
        final YuecheGrabActivity activity = PluginHost.open("lianjialink://xinxuan/vipopportunity", extras, YuecheGrabActivity.class);
        StandIn.waitUntil(() -> rows(activity) == 1);
        shownList(activity.getWindow().getDecorView()).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.owner_grab_button_three).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ServiceEvaluateActivity evaluate = Robolectric.buildActivity(ServiceEvaluateActivity.class, next).setup().get();
        final RecyclerView tags = (RecyclerView) evaluate.findViewById(R.id.rv_options);
        // The tag list gets its adapter only once the tags are loaded, so layout and tap wait for
        // it.
        StandIn.waitUntil(() -> tags.getAdapter() != null);
        tags.measure(0, 0);
        tags.layout(0, 0, 480, 800);
        // Tag rows use the same radio button id as the invalid reason rows.
        tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.invalid_reason_radiobutton).performClick();
        evaluate.findViewById(R.id.btn_submit).performClick();
        StandIn.waitUntil(evaluate::isFinishing);
        // The saved comment's relation_id is the chance id, "31".
        assertEquals("31", StandIn.store().table("comments").get(0).get("relation_id"));
    }
}
