package com.torneza.newhouse;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.torneza.im.R;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The workmate search from the program's start in new-house mode: the home tab's colleague box
 * opens the workmates, whose search box opens the search screen with its list.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkmateSearchTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.addAgent("20001", "pw20001", "王新", "10005");
        NewHouseCustomerJobsTest.homeBoxConfig(UrlSchemeUtils.NEWHOUSE_BOX_ACTION_URL.box_colleague, "通讯录");
        StandIn.logIn("20001", "pw20001");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void colleagueBoxOpensTheWorkmateSearchWithItsList() {
        NewHouseCustomerJobsTest.openFirstHomeBox();
        Activity contacts = StandIn.follow("com.torneza.im.ui.self.WorkmateContactActivity");
        contacts.findViewById(R.id.et_search).performClick();
        Activity search = StandIn.follow("com.torneza.im.ui.self.WorkmateSearchActivity");
        assertNotNull(search.findViewById(R.id.list));
    }
}
