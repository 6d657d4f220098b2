package com.torneza.im.ui.contract;

import android.app.Activity;

import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.arrange.BookShowActivity;
import com.torneza.im.ui.house.QusetionAnswerActivity;
import com.torneza.im.ui.owner.OwnerActivity;
import com.torneza.im.util.UrlSchemeUtils;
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
 * Screens that the home tab's boxes open by their URIs (owners' and contracts' screens are
 * reached only there; also the booked viewings and the Q&A): the agent logs in through the app's
 * stored login, opens the home tab and taps the box.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBoxJobsTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = MainScreen.setUp("10001", MainScreen.TAB_INDEX);
        MainScreen.addConfigItem("box", "lianjialink://owner/list", "业主委托", null);
        MainScreen.addConfigItem("box", "lianjialink://box/contract_management", "合同管理", null);
        MainScreen.addConfigItem("box", UrlSchemeUtils.ACTION_URL.box_arrangelist, "预约看房", null);
        MainScreen.addConfigItem("box", UrlSchemeUtils.ACTION_URL.box_FAQS, "问答", null);
        MainScreen.logIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Job 7: the owner box opens the owner delegations, new ones first. */
    @Test
    public void ownerBoxListsNewDelegations() {
        Map<String, Object> delegation = new LinkedHashMap<>();
        delegation.put("delegationId", "d1");
        delegation.put("type", "new_delegation");
        delegation.put("status", "valid");
        delegation.put("communityName", "阳光小区");
        delegation.put("buildingName", "1号楼");
        delegation.put("delegateTime", System.currentTimeMillis());
        store.add("ownerDelegations", delegation);
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "业主委托");
        MainScreen.clickText(main.getWindow().getDecorView(), "业主委托");
        Activity owners = MainScreen.followUri(OwnerActivity.class);
        MainScreen.waitFor(owners, "阳光小区");
    }

    /** Job 8: the contract box opens the contract list. */
    @Test
    public void contractBoxListsTheContracts() {
        Map<String, Object> contract = new LinkedHashMap<>();
        contract.put("contractNo", "HT2018001");
        contract.put("customerName", "李四");
        contract.put("ownerName", "王五");
        contract.put("delType", 1);
        contract.put("statusKey", 2);
        contract.put("statusValue", "已签约");
        contract.put("bizType", 1);
        contract.put("tradeTypeValue", "买卖");
        store.add("contracts", contract);
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "合同管理");
        MainScreen.clickText(main.getWindow().getDecorView(), "合同管理");
        Activity contracts = MainScreen.followUri(ContractListActivity.class);

        MainScreen.waitFor(contracts, "HT2018001");
    }

    /** Job 6 (part D): the viewings box lists the viewings that customers booked. */
    @Test
    public void viewingsBoxListsTheBookedViewings() {
        Map<String, Object> bookShow = new LinkedHashMap<>();
        bookShow.put("callName", "王先生");
        bookShow.put("mobile", "13800000000");
        bookShow.put("status", 3);
        bookShow.put("createTime", System.currentTimeMillis());
        store.add("bookshows", bookShow);
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "预约看房");
        MainScreen.clickText(main.getWindow().getDecorView(), "预约看房");
        MainScreen.waitFor(MainScreen.followUri(BookShowActivity.class), "王先生");
    }

    /** Job 5 (part E): the Q&A box lists all questions. */
    @Test
    public void questionsBoxListsTheQuestions() {
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("tab", 0);
        question.put("title", "满五唯一怎么算？");
        question.put("ctime", System.currentTimeMillis());
        store.add("faqs_questions", question);
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "问答");
        MainScreen.clickText(main.getWindow().getDecorView(), "问答");
        MainScreen.waitFor(MainScreen.followUri(QusetionAnswerActivity.class), "满五唯一怎么算");
    }
}
