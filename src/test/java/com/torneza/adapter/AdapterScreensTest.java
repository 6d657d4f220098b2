package com.torneza.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.torneza.im.R;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.arrange.BookShowActivity;
import com.torneza.im.ui.arrange.BookShowDetailActivity;
import com.torneza.im.ui.customer.AddCustomerActivity;
import com.torneza.im.ui.customer.PotentialDetailActivity;
import com.torneza.im.view.TagChooseDialog;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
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

    /** Backend up, the agent, whose main screen has the given tab, logged in. */
    private void logIn(String tab) throws Exception {
        store = MainScreen.setUp("10001", tab);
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

    /** OwnerHouseListAdapter: a booked viewing's detail, opened from the bookings, lists its houses. */
    @Test
    public void bookedViewingsDetailListsItsHouses() throws Exception {
        logIn(MainScreen.TAB_MY);
        Map<String, Object> house = MainScreen.record("resblockName", "阳光小区", "delType", 1);
        Map<String, Object> bookShow = MainScreen.record("callName", "王先生",
                "mobile", "13800000000",
                "status", 3,
                "createTime", System.currentTimeMillis(),
                "houseData", Collections.singletonList(Collections.singletonMap("info", store.add("houses", house))));
        store.add("bookshows", bookShow);
        Activity bookShows = openLink("lianjialink://bookshow/list", BookShowActivity.class.getName());
        Activity detail = MainScreen.openRow(bookShows, "王先生", BookShowDetailActivity.class);
        StandIn.waitUntil(() -> StandIn.texts(detail.findViewById(R.id.lv_house_list)).contains("阳光小区"));
    }

    /**
     * AlertListAdapter: calling a potential customer who has two phones offers both numbers to
     * choose from.
     */
    @Test
    public void potentialCustomersPhonesAreOfferedToCall() throws Exception {
        logIn(MainScreen.TAB_CUSTOMER);
        Map<String, Object> potential = MainScreen.record("name", "赵六",
                "phone1", "13900000002",
                "phone2", "13900000003",
                "ucid", MainScreen.agent.get("id"),
                "createTime", System.currentTimeMillis());
        store.add("potentials", potential);
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, main.getString(R.string.customer_potential));
        MainScreen.clickText(main.getWindow().getDecorView(), main.getString(R.string.customer_potential));
        Activity detail = MainScreen.openRow(main, "赵六", PotentialDetailActivity.class);
        MainScreen.waitFor(detail, "赵六");

        detail.findViewById(R.id.go_contract).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call).performClick();
        Dialog phones = ShadowDialog.getLatestDialog();
        StandIn.waitUntil(() -> StandIn.texts(phones.getWindow().getDecorView()).toString().contains("13900000003"));
    }

    /**
     * SimpleDialogListAdapter, DragAdapter: the add-customer form offers its delegate types, and
     * the agent's own customer tags from the server.
     */
    @Test
    public void addCustomerFormOffersDelegateTypesAndTags() throws Exception {
        logIn(MainScreen.TAB_CUSTOMER);
        Map<String, Object> tag = MainScreen.record("name", "学区房", "custom", true);
        store.add("customerTags", tag);
        Activity main = MainScreen.open();
        main.findViewById(R.id.right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.add_effect_customer).performClick();
        Activity form = StandIn.follow(AddCustomerActivity.class.getName());

        form.findViewById(R.id.btn_delegate_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        StandIn.waitUntil(() -> StandIn.texts(types.getWindow().getDecorView()).contains("求购和求租"));
        types.dismiss();
        form.findViewById(R.id.btn_tags).performClick();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TagChooseDialog
                && StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("学区房"));
    }
}
