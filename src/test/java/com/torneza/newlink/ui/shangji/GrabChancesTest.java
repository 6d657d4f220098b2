package com.torneza.newlink.ui.shangji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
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

/** The grab chances: the waiting-grab library (a chance taken first by another fails and shows in the history), the booked car viewings with their history, and a viewing's service evaluation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrabChancesTest {
    private Object me;

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        PluginHost.logIn("g1", "张三");
        me = StandIn.store().find("accounts", "usercode", "g1").get("id");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> add(String table, String json) {
        return StandIn.store().add(table, new Gson().fromJson(json, Map.class));
    }

    /** The list of the tab shown, laid out. */
    private static RecyclerView shownList(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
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
        return null;
    }

    private static int rows(YuecheGrabActivity activity) {
        RecyclerView list = shownList(activity.getWindow().getDecorView());
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void theWaitingLibraryGrabsAChance() {
        final Map<String, Object> chance = add("panningChances", "{chance_id:'11',chance_type:1,customer_name:'李四',panning_countdown:0}");
        add("panningChances", "{chance_id:'12',chance_type:1,customer_name:'王五',agent_id:'other'}");
        TaojinLibraryActivity activity = PluginHost.open("lianjialink://xinxuan/panning/waitgrablist", TaojinLibraryActivity.class);
        final RecyclerView list = shownList(activity.getWindow().getDecorView());
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 1);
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
        chance.put("agent_id", "other");
        shownList(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.taojin_phone_tv).performClick();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        StandIn.waitUntilAnswered(); // the waiting tab showed the chance too
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 1 && ((TaojinAdapter) list.getAdapter()).getData().get(0).chance_id == 13
                && "other".equals(chance.get("agent_id")));
    }

    @Test
    public void theBookedViewingsAreGrabbedAndOthersShowInTheHistory() {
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
        final YuecheGrabActivity history = PluginHost.open("lianjialink://xinxuan/vipopportunity", extras, YuecheGrabActivity.class);
        StandIn.waitUntil(() -> rows(history) == 2);
    }

    @Test
    public void aViewingsServiceIsEvaluated() {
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
        StandIn.waitUntil(() -> tags.getAdapter() != null);
        tags.measure(0, 0);
        tags.layout(0, 0, 480, 800);
        tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.invalid_reason_radiobutton).performClick();
        evaluate.findViewById(R.id.btn_submit).performClick();
        StandIn.waitUntil(evaluate::isFinishing);
        assertEquals("31", StandIn.store().table("comments").get(0).get("relation_id"));
    }
}
