/*
 * Robolectric tests for the dispatch-authority screen, which is opened by its route and checked
 * against the records in StandIn.store(). setUp seeds one "dispatch" record that holds a nested
 * switch map, and keeps that switch map in a field so the tests can read back the status the
 * screen writes. Each test polls with StandIn.waitUntil for the text or status it expects before
 * it asserts. tearDown stops StandIn after every test.
 */
package com.torneza.newlink.ui.agent.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.im.ui.MainScreen;
import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Dispatch authority: the screen shows the agent's status, turning dispatch on reaches the server,
 * pausing it asks the server first and pauses once confirmed, and its history button lists the past ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgentAuthorityStatusActivityTest {
    /**
     * Every test opens the screen through this route with PluginHost.open.
     */
    private static final String STATUS = "lianjialink://xinxuan/agent/dispatchStatus";
    /**
     * The switch map nested in the seeded record. The first two tests wait on its "status" key to
     * see the screen's change arrive.
     */
    private Map<String, Object> dispatchSwitch;

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        dispatchSwitch = new LinkedHashMap<>();
        // The switch starts off (0), so checking the box in the first test must turn this value
        // into 1. The pause test sets it to 1 before it opens the screen.
        dispatchSwitch.put("status", 0);
        dispatchSwitch.put("rule_text", "每日最多派单5个");
        Map<String, Object> dispatch = new LinkedHashMap<>();
        // The overall status with its text. That text is what the first test looks for among the
        // texts of authority_view.
        dispatch.put("status", 2);
        dispatch.put("status_text", "暂停派单");
        dispatch.put("reason", "超时未跟进");
        dispatch.put("switch", dispatchSwitch);
        // The record goes into the "dispatch" table. The pause test later reads it back as that
        // table's entry 0.
        StandIn.store().add("dispatch", dispatch);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void showsTheStatusAndTurnsDispatchOn() {
        final AgentAuthorityStatusActivity activity = PluginHost.open(STATUS, AgentAuthorityStatusActivity.class);
        final TextView rule = (TextView) activity.findViewById(R.id.tv_dispatch_rule);
        // Waiting for the rule text shows the record has loaded, so the status text can be read
        // next.
        StandIn.waitUntil(() -> "每日最多派单5个".equals(rule.getText().toString()));
        assertTrue(StandIn.texts(activity.findViewById(R.id.authority_view)).contains("暂停派单"));

        CheckBox box = (CheckBox) activity.findViewById(R.id.sw_dispatch);
        // Checking the box must reach the store, so the test waits until the shared switch map
        // reads 1 rather than asserting at once.
        box.setChecked(true);
        StandIn.waitUntil(() -> Integer.valueOf(1).equals(dispatchSwitch.get("status")));
        assertEquals(1, dispatchSwitch.get("status"));
    }

    @Test
    public void pausingDispatchAsksTheServerAndPausesOnceConfirmed() {
        // With the switch on, the box loads checked, and pressing it asks to pause.
        dispatchSwitch.put("status", 1);
        Map<String, Object> pause = new LinkedHashMap<>();
        // The pause answer that is attached to the record. Its message is what the confirmation
        // dialog must show before anything is paused.
        pause.put("status", 1);
        pause.put("msg", "暂停后将不再为您派单，确定暂停吗？");
        StandIn.store().table("dispatch").get(0).put("pause", pause);
        AgentAuthorityStatusActivity activity = PluginHost.open(STATUS, AgentAuthorityStatusActivity.class);
        final CheckBox box = (CheckBox) activity.findViewById(R.id.sw_dispatch);
        // The press below only means "pause" once the loaded checked state is showing.
        StandIn.waitUntil(box::isChecked);

        MainScreen.press(box);
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("暂停后将不再为您派单，确定暂停吗？"));
        // The status only drops to 0 after the dialog's confirm text is clicked, which shows that
        // the pause waits for the confirmation.
        MainScreen.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.sure));
        StandIn.waitUntil(() -> Integer.valueOf(0).equals(dispatchSwitch.get("status")));
        StandIn.waitUntilAnswered();
        assertFalse(box.isChecked());
    }

    @Test
    public void historyButtonListsThePastAuthorities() {
        // Two past entries, in this order. The history list must show both texts.
        for (String text : new String[] {"正常派单", "暂停派单"}) {
            Map<String, Object> past = new LinkedHashMap<>();
            past.put("status_text", text);
            StandIn.store().add("dispatchHistory", past);
        }
        AgentAuthorityStatusActivity activity = PluginHost.open(STATUS, AgentAuthorityStatusActivity.class);
        // The bar's right button opens the history screen. Robolectric records the start without
        // running it, so the intent is taken from the activity's shadow.
        activity.findViewById(R.id.tv_bar_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The history screen is built from the captured intent, so it receives whatever extras the
        // status screen put there.
        AgentAuthorityHistoryActivity history = Robolectric.buildActivity(AgentAuthorityHistoryActivity.class, next).setup().get();
        final ListView list = (ListView) history.findViewById(R.id.list);
        StandIn.waitUntil(() -> StandIn.texts(list).contains("正常派单"));

        assertEquals(AgentAuthorityHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(StandIn.texts(list).contains("暂停派单"));
    }
}
