package com.torneza.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torneza.im.R;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.arrange.ArrageSeeHouseActivity;
import com.torneza.im.ui.customer.CustomerDetailActivityNew;
import com.torneza.im.ui.self.AppRecommendActivity;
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
 * Part B's adapters that no job test shows, each through the screen that uses it, from the
 * program's start: the agent logs in and opens the screen by its link or button.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterScreensTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = MainScreen.setUp("10001", MainScreen.TAB_CUSTOMER, MainScreen.TAB_MY);
        MainScreen.logIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static Activity openLink(String uri, String activity) {
        Activity main = MainScreen.open();
        main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        return StandIn.follow(activity);
    }

    /** AppListAdapter: the app recommendation page lists the apps, once the invite link came. */
    @Test
    public void appRecommendationListsTheApps() {
        Activity apps = openLink("lianjialink://app/recommend", AppRecommendActivity.class.getName());
        MainScreen.waitFor(apps, apps.getString(R.string.linkhome_name));
    }

    /**
     * ArrangeSeeHouseListAdapter: arranging a viewing from a customer's detail lists the houses
     * that the customer is interested in.
     */
    @Test
    public void arrangingAViewingListsTheCustomersInterestHouses() {
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("name", "李四");
        customer.put("delegateType", 1);
        customer.put("ucid", MainScreen.agent.get("id"));
        customer.put("delegateTime", System.currentTimeMillis());
        Map<String, Object> house = new LinkedHashMap<>();
        house.put("resblockName", "阳光小区");
        house.put("delType", 1);
        Map<String, Object> interest = new LinkedHashMap<>();
        interest.put("customerId", store.add("customers", customer).get("id"));
        interest.put("houseId", store.add("houses", house).get("id"));
        interest.put("time", System.currentTimeMillis());
        store.add("interestHouses", interest);
        Activity detail = MainScreen.openRow(MainScreen.open(), "李四", CustomerDetailActivityNew.class);
        MainScreen.waitFor(detail, "李四");
        detail.findViewById(R.id.tv_arrage_see_house).performClick();
        MainScreen.waitFor(StandIn.follow(ArrageSeeHouseActivity.class.getName()), "阳光小区");
    }
}
