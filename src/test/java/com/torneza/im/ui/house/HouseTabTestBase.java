package com.torneza.im.ui.house;

import android.app.Activity;

import com.torneza.im.ui.MainScreen;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;

import java.util.Map;

import standin.backend.Store;

/**
 * The start of the house tests: the agent logs in through the app's stored login with the
 * house tab, and the server holds one house, whose detail a test opens from the tab's row.
 */
public abstract class HouseTabTestBase {

    protected Store store;
    protected Map<String, Object> house;

    @Before
    public void setUp() throws Exception {
        store = MainScreen.setUp("10001", MainScreen.TAB_HOUSE);
        MainScreen.logIn();
        house = store.add("houses", MainScreen.record("resblockName", "阳光小区", "delType", 1, "totalPrice", 300,
                "area", 89, "roomNum", 2));
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** A record of the house in the given table of the store. */
    protected Map<String, Object> ofHouse(String table) {
        return store.add(table, MainScreen.record("houseId", house.get("id")));
    }

    /** Opens the main screen's house tab and, from the house's row, its detail. */
    protected static Activity openDetail() {
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "阳光小区");
        MainScreen.clickRow(main, "阳光小区");
        Activity detail = StandIn.follow(HouseSourceDetailActivity.class.getName());
        MainScreen.waitFor(detail, "阳光小区");
        return detail;
    }
}
