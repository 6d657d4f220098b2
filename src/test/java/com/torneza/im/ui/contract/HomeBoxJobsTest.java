package com.torneza.im.ui.contract;

import android.app.Activity;

import com.torneza.im.R;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.arrange.BookShowActivity;
import com.torneza.im.ui.arrange.BookShowDetailActivity;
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

    /**
     * Job 7: the owner box opens the owner delegations: a new one is claimed, checked as recorded
     * under the house code typed, and listed as handled.
     */
    @Test
    public void ownerBoxDelegationIsClaimedCheckedAndHandled() {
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
        owners.findViewById(R.id.btn_accept).performClick();
        StandIn.waitUntil(() -> "to_verify".equals(delegation.get("type")));

        MainScreen.clickText(owners.getWindow().getDecorView(), owners.getString(R.string.owner_check_entrust));
        StandIn.waitUntil(() -> owners.findViewById(R.id.btn_entrusted) != null);
        owners.findViewById(R.id.btn_entrusted).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_remark)).setText("BJ0099");
        MainScreen.clickText(dialog.getWindow().getDecorView(), owners.getString(R.string.sure));
        StandIn.waitUntil(() -> "BJ0099".equals(delegation.get("houseCode")));

        MainScreen.clickText(owners.getWindow().getDecorView(), owners.getString(R.string.owner_done_entrust));
        StandIn.waitUntil(() -> owners.findViewById(R.id.btn_detail) != null);
        MainScreen.waitFor(owners, "阳光小区");
    }

    /**
     * Job 8: the contract box lists the contracts; a contract's detail opens its receipts, its
     * page upload and its deal report.
     */
    @Test
    public void contractBoxOpensAContractsReceiptsUploadAndDealReport() {
        Map<String, Object> contract = new LinkedHashMap<>();
        contract.put("contractNo", "HT2018001");
        contract.put("customerName", "李四");
        contract.put("ownerName", "王五");
        contract.put("houseNo", "BJ0001");
        contract.put("houseAddress", "朝阳区 1-2-301");
        contract.put("delType", 1);
        contract.put("statusKey", 2);
        contract.put("statusValue", "已签约");
        contract.put("bizType", 1);
        contract.put("tradeTypeValue", "买卖");
        contract.put("jaguarStatus", 1);
        String contractId = store.add("contracts", contract).get("id").toString();
        Map<String, Object> paidUp = new LinkedHashMap<>();
        paidUp.put("contractId", contractId);
        paidUp.put("amount", 20000.0);
        paidUp.put("payType", "转账");
        paidUp.put("checkAccount", 0);
        store.add("paidups", paidUp);
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "合同管理");
        MainScreen.clickText(main.getWindow().getDecorView(), "合同管理");
        Activity contracts = MainScreen.followUri(ContractListActivity.class);
        Activity detail = MainScreen.openRow(contracts, "HT2018001", ContractDetailActivity.class);
        MainScreen.waitFor(detail, "王五");

        detail.findViewById(R.id.payment_list).performClick();
        MainScreen.waitFor(StandIn.follow(ContractReceiveRefundMoneyListActivity.class.getName()), "转账");
        detail.findViewById(R.id.main_contarct).performClick();
        StandIn.follow(ContractUploadActivity.class.getName());
        MainScreen.clickText(detail.getWindow().getDecorView(), detail.getString(R.string.sale_report_input));
        MainScreen.waitFor(StandIn.follow(SaleReportInputActivity.class.getName()), "朝阳区 1-2-301");
    }

    /** Job 6 (part D): the viewings box lists the viewings that customers booked; a row opens its detail. */
    @Test
    public void viewingsBoxListsTheBookedViewings() {
        Map<String, Object> bookShow = new LinkedHashMap<>();
        bookShow.put("callName", "王先生");
        bookShow.put("mobile", "13800000000");
        bookShow.put("status", 3);
        bookShow.put("createTime", System.currentTimeMillis());
        store.add("bookshows", bookShow).put("id", Long.parseLong(bookShow.get("id").toString()));
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "预约看房");
        MainScreen.clickText(main.getWindow().getDecorView(), "预约看房");
        Activity bookShows = MainScreen.followUri(BookShowActivity.class);
        MainScreen.waitFor(MainScreen.openRow(bookShows, "王先生", BookShowDetailActivity.class), "13800000000");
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
