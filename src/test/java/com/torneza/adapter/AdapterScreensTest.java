package com.torneza.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.torneza.im.R;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.arrange.ArrageSeeHouseActivity;
import com.torneza.im.ui.arrange.BookShowActivity;
import com.torneza.im.ui.arrange.BookShowDetailActivity;
import com.torneza.im.ui.arrange.HouseRecommendReasonActivity;
import com.torneza.im.ui.customer.AddCustomerActivity;
import com.torneza.im.ui.customer.CustomerDetailActivityNew;
import com.torneza.im.ui.customer.PotentialDetailActivity;
import com.torneza.im.ui.house.HouseFramesActivity;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.ui.self.AppRecommendActivity;
import com.torneza.im.view.TagChooseDialog;
import com.torneza.im.view.photoview.PhotoView;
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

    /** AppListAdapter: the app recommendation page lists the apps, once the invite link came. */
    @Test
    public void appRecommendationListsTheApps() throws Exception {
        logIn(MainScreen.TAB_MY);
        Activity apps = openLink("lianjialink://app/recommend", AppRecommendActivity.class.getName());
        MainScreen.waitFor(apps, apps.getString(R.string.linkhome_name));
    }

    /**
     * ArrangeSeeHouseListAdapter: arranging a viewing from a customer's detail lists the houses
     * that the customer is interested in; a house's recommendation reasons.
     */
    @Test
    public void arrangingAViewingListsTheCustomersInterestHouses() throws Exception {
        logIn(MainScreen.TAB_CUSTOMER);
        Map<String, Object> customer = MainScreen.record("name", "李四",
                "delegateType", 1,
                "ucid", MainScreen.agent.get("id"),
                "delegateTime", System.currentTimeMillis());
        Map<String, Object> house = MainScreen.record("resblockName", "阳光小区", "delType", 1);
        Map<String, Object> interest = MainScreen.record("customerId", store.add("customers", customer).get("id"),
                "houseId", store.add("houses", house).get("id"),
                "time", System.currentTimeMillis());
        store.add("interestHouses", interest);
        Map<String, Object> label = MainScreen.record("className", "交通",
                "labelName", "近地铁",
                "labelId", 1,
                "labelType", 1);
        store.add("showLabels", label);
        Activity detail = MainScreen.openRow(MainScreen.open(), "李四", CustomerDetailActivityNew.class);
        MainScreen.waitFor(detail, "李四");
        detail.findViewById(R.id.tv_arrage_see_house).performClick();
        Activity arrange = StandIn.follow(ArrageSeeHouseActivity.class.getName());
        MainScreen.waitFor(arrange, "阳光小区");

        // HouseRecmdItemAdapter, HouseRecmdfileterAdapter: a house's recommendation offers the
        // server's reasons, by class.
        arrange.findViewById(R.id.rl_goto_edit_reason).performClick();
        MainScreen.waitFor(StandIn.follow(HouseRecommendReasonActivity.class.getName()), "近地铁");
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
     * GalleryCommonAdapter and GalleryAdapter: a house detail's picture pager shows the survey
     * pictures; a tap opens them whole, page by page.
     */
    @Test
    public void houseDetailsPicturesOpenInTheGallery() throws Exception {
        logIn(MainScreen.TAB_HOUSE);
        Map<String, Object> house = MainScreen.record("resblockName", "阳光小区",
                "delType", 1,
                "totalPrice", 300,
                "area", 89,
                "roomNum", 2);
        Map<String, Object> survey = MainScreen.record("img", StandIn.backend().baseUrl() + "survey.png",
                "title", "两室一厅",
                "area", 89,
                "ucName", "张三",
                "time", System.currentTimeMillis());
        house.put("surveyInfoList", Collections.singletonList(survey));
        store.add("houses", house);
        Activity detail = MainScreen.openRow(MainScreen.open(), "阳光小区", HouseSourceDetailActivity.class);
        StandIn.waitUntil(() -> detail.findViewById(R.id.iv_pic) != null);

        detail.findViewById(R.id.iv_pic).performClick();
        Activity frames = StandIn.follow(HouseFramesActivity.class.getName());
        StandIn.waitUntil(() -> MainScreen.find(frames, PhotoView.class) != null);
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

    /** WorkmateListAdapter: the colleagues' page lists the other agents. */
    @Test
    public void colleaguesPageListsTheOtherAgents() throws Exception {
        logIn(MainScreen.TAB_MY);
        StandIn.addAgent("20002", "secret", "王五", "10001");
        MainScreen.waitFor(openLink("lianjialink://colleague", "com.torneza.im.ui.self.WorkmateContactActivity"), "王五");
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
