/*
 * Checks the new-house contacts box and the contact search from the program's launch. setUp
 * registers three agents that share one last argument, stores a home-tab config with a single
 * contacts box, and logs in as the first agent. The test opens that box and waits until the list
 * shows the two other agents. It then opens the search and sends a one-character query with an
 * Enter key press. Only the matching agent may stay in the result list.
 */
package com.torneza.newhouse;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.torneza.im.R;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The contacts and their search, from the program's start in new-house mode: the
 * home tab's contacts box lists the agents, and the search screen finds them by name.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHouseContactsJobTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.addAgent("20001", "pw20001", "王新", "10005");
        StandIn.addAgent("20002", "pw20002", "陈东", "10005");
        StandIn.addAgent("20003", "pw20003", "林北", "10005");
        NewHouseCustomerJobsTest.homeBoxConfig(UrlSchemeUtils.NEWHOUSE_BOX_ACTION_URL.box_conats, "联系人");
        StandIn.logIn("20001", "pw20001");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void contactsBoxListsTheAgentsAndTheSearchFindsThemByName() {
        NewHouseCustomerJobsTest.openFirstHomeBox();
        final Activity contacts = StandIn.follow("com.torneza.newhouse.ui.app.contact.ContactListActivity");
        // The test waits instead of asserting at once because the list fills only after loading.
        // containsAll passes whatever order the names come in.
        StandIn.waitUntil(() -> StandIn.texts(contacts.getWindow().getDecorView()).containsAll(
                new ArrayList<>(java.util.Arrays.asList("陈东", "林北"))));

        contacts.findViewById(R.id.ll_newhouse_select_search).performClick();
        final Activity search = StandIn.follow("com.torneza.newhouse.ui.app.contact.NewHouseContactSearchActivity");
        EditText query = (EditText) search.findViewById(R.id.et_search);
        query.setText("林");
        // Both the down and the up event are sent, so the search runs whichever key action the
        // screen listens for.
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        StandIn.waitUntil(() -> StandIn.texts(search.findViewById(R.id.list)).contains("林北"));
        // This is checked after the wait, so the other name is absent from the final result and
        // not just from an earlier state.
        assertFalse(StandIn.texts(search.findViewById(R.id.list)).contains("陈东"));
    }
}
