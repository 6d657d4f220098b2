package com.torneza.im.ui.contract;

import android.app.Activity;

import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.owner.OwnerActivity;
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
 * Owners' and contracts' screens, which the program reaches only through the home tab's boxes
 * (their URIs): the agent logs in through the app's stored login, opens the home tab and taps
 * the box.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBoxJobsTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = MainScreen.setUp("10001", MainScreen.TAB_INDEX);
        MainScreen.addConfigItem("box", "lianjialink://owner/list", "业主委托", null);
        MainScreen.addConfigItem("box", "lianjialink://box/contract_management", "合同管理", null);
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
}
