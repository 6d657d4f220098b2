package com.torneza.im.ui.house;

import android.app.Activity;

import com.torneza.im.ui.MainScreen;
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
        store.add("houses", house);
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
}
