/*
 * Drives the home tab's configured boxes end to end under Robolectric. setUp seeds a backend store
 * for agent 10001, registers four box entries (owner delegations, contract management, booked
 * viewings and Q&A) and logs in. Each test then adds rows to the store's tables, taps a box by its
 * title through openBox, and follows the activity that the box's URI starts. The maps a test adds
 * are the same objects it later reads back, so a wait on a map's field observes what the app's
 * requests wrote. tearDown stops the backend after every test.
 */
package com.torneza.im.ui.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.torneza.im.R;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.arrange.BookShowActivity;
import com.torneza.im.ui.arrange.BookShowDetailActivity;
import com.torneza.im.ui.house.QusetionAnswerActivity;
import com.torneza.im.ui.message.HouseWapActivity;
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

    /**
     * Backend tables returned by MainScreen.setUp. Each test adds its rows here before it opens a
     * box, and reads the same row maps afterwards to see what the app sent.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        // The box entries are added between setUp and logIn. Each title given here is the exact
        // text that openBox waits for and clicks, so a title must match character for character.
        store = MainScreen.setUp("10001", MainScreen.TAB_INDEX);
        // Two boxes use literal URIs and two use the app's UrlSchemeUtils constants. Each URI
        // decides which activity MainScreen.followUri expects the tap to start.
        MainScreen.addConfigItem("box", "lianjialink://owner/list", "业主委托", null);
        MainScreen.addConfigItem("box", "lianjialink://box/contract_management", "合同管理", null);
        MainScreen.addConfigItem("box", UrlSchemeUtils.ACTION_URL.box_arrangelist, "预约看房", null);
        MainScreen.addConfigItem("box", UrlSchemeUtils.ACTION_URL.box_FAQS, "问答", null);
        MainScreen.logIn();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the backend is stopped whatever the
        // outcome.
        StandIn.stop();
    }

    /** The first picture slot that still offers to add a picture. */
    private static com.torneza.im.view.UploadImageLayout addTile(android.view.View view) {
        // Depth-first search. A view that is itself an UploadImageLayout in STATE_ADD is returned
        // before its children are looked at.
        if (view instanceof com.torneza.im.view.UploadImageLayout
                && ((com.torneza.im.view.UploadImageLayout) view).state == com.torneza.im.view.UploadImageLayout.STATE_ADD) {
            return (com.torneza.im.view.UploadImageLayout) view;
        }
        // Only a ViewGroup enters the loop, because the instanceof check fails at once for a leaf.
        // Children are scanned in index order, and the first match found in any subtree wins.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            com.torneza.im.view.UploadImageLayout found = addTile(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // null means no slot in this subtree offers to add. A caller that dereferences the result
        // directly fails with a NullPointerException.
        return null;
    }

    /** The main screen's home tab, whose box of the title is tapped. */
    private static void openBox(String title) {
        Activity main = MainScreen.open();
        // The click runs only once the title has shown, so it does not race the tab's loading of
        // its boxes.
        MainScreen.waitFor(main, title);
        MainScreen.clickText(main.getWindow().getDecorView(), title);
    }

    /**
     * The owner box opens the owner delegations: a new one is claimed, checked as recorded
     * under the house code typed, and listed as handled with how it was settled, its details the
     * page of the house entered; settled again there, left pending.
     */
    @Test
    public void ownerBoxDelegationIsClaimedCheckedAndHandled() throws Exception {
        // The house whose code the agent types later. Its title is what the fetched detail page
        // must contain.
        store.add("houses", MainScreen.record("id", "BJ0099", "resblockName", "阳光小区", "title", "阳光小区 朝南三居"));
        // Kept as a local map so that later waits can poll the fields the app's requests write
        // into it: type, houseCode, handleTime and status.
        Map<String, Object> delegation = new LinkedHashMap<>();
        delegation.put("delegationId", "d1");
        delegation.put("type", "new_delegation");
        delegation.put("status", "valid");
        delegation.put("communityName", "阳光小区");
        delegation.put("buildingName", "1号楼");
        delegation.put("delegateTime", System.currentTimeMillis());
        store.add("ownerDelegations", delegation);
        openBox("业主委托");
        Activity owners = MainScreen.followUri(OwnerActivity.class);
        MainScreen.waitFor(owners, "阳光小区");
        // Accepting the new delegation changes its type to to_verify in the store. The wait polls
        // the map rather than the screen.
        owners.findViewById(R.id.btn_accept).performClick();
        StandIn.waitUntil(() -> "to_verify".equals(delegation.get("type")));

        // Switches to the to-verify tab by its label. btn_entrusted exists only once that tab's
        // row has been laid out, hence the wait before the click.
        MainScreen.clickText(owners.getWindow().getDecorView(), owners.getString(R.string.owner_check_entrust));
        StandIn.waitUntil(() -> owners.findViewById(R.id.btn_entrusted) != null);
        owners.findViewById(R.id.btn_entrusted).performClick();
        // The remark dialog is the latest dialog shown. Its et_remark takes the house code that
        // the delegation is to be recorded under.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_remark)).setText("BJ0099");
        MainScreen.clickText(dialog.getWindow().getDecorView(), owners.getString(R.string.sure));
        // houseCode reaching the typed value in the store shows the check was sent with that code.
        StandIn.waitUntil(() -> "BJ0099".equals(delegation.get("houseCode")));

        // The done tab. A handled row carries btn_detail, so its presence marks the row as loaded.
        MainScreen.clickText(owners.getWindow().getDecorView(), owners.getString(R.string.owner_done_entrust));
        StandIn.waitUntil(() -> owners.findViewById(R.id.btn_detail) != null);
        MainScreen.waitFor(owners, "阳光小区");
        // the handled row reads when and how it was settled; its modify settles it again, left
        // pending for the reason picked
        StandIn.waitUntil(() -> MainScreen.shows(owners, settled(delegation) + " 房源已录入：BJ0099"));
        // Detail opens a web screen. Its URL is built from the backend's base URL and the house
        // code typed earlier.
        owners.findViewById(R.id.btn_detail).performClick();
        Activity page = StandIn.follow(HouseWapActivity.class.getName());
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(StandIn.backend().baseUrl() + "secondhand/house/detail.json?houseId=BJ0099", url);
        // A Scanner with the \A delimiter returns the whole response as a single token. Fetching
        // the URL confirms the backend serves the house's title at that address.
        try (java.util.Scanner shown = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            assertTrue(shown.useDelimiter("\\A").next().contains("阳光小区 朝南三居"));
        }
        // Modify opens a choice dialog, and its pending entry opens the reasons dialog that the
        // next lines fill.
        MainScreen.press(owners.findViewById(R.id.btn_modify));
        MainScreen.press(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_pendding));
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.CheckBox reasonTwo = dialog.findViewById(R.id.rb_reason_two); // the box shows the reason it sends
        assertEquals(owners.getString(R.string.owner_pendding_reason_two), reasonTwo.getText().toString());
        reasonTwo.performClick();
        MainScreen.clickText(dialog.getWindow().getDecorView(), owners.getString(R.string.sure));
        // settled(delegation) is evaluated again inside the wait, so it follows the handleTime
        // written by the second settling, not the first.
        StandIn.waitUntil(() -> "reject".equals(delegation.get("status"))
                && MainScreen.shows(owners, settled(delegation) + " 暂缓处理：业主暂不出售"));
    }

    /** The time a delegation was settled, as its row shows it. */
    private static String settled(Map<String, Object> delegation) {
        // handleTime must be an epoch-millisecond Long set by the backend. A missing value fails
        // when the null is unboxed for Date. The format uses the JVM's default time zone, which
        // matches what the row shows only if the app formats in that zone too.
        return new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date((Long) delegation.get("handleTime")));
    }

    /**
     * The contract box lists the (rent) contracts; a contract's detail opens its receipts
     * and a receipt's photo page, its attachments (where a photo taken with the camera is uploaded),
     * its page upload and its deal report.
     */
    @Test
    public void contractBoxOpensAContractsReceiptsUploadAndDealReport() {
        // A contract with one seller subject, which holds one accessory type, which holds one
        // accessory. The detail screen and its sub-screens read this nesting.
        Map<String, Object> contract = new LinkedHashMap<>();
        contract.put("contractNo", "HT2018001");
        contract.put("customerName", "李四");
        contract.put("ownerName", "王五");
        contract.put("houseNo", "BJ0001");
        contract.put("houseAddress", "朝阳区 1-2-301");
        contract.put("delType", 2);
        contract.put("statusKey", 2);
        contract.put("statusValue", "已签约");
        contract.put("bizType", 1);
        contract.put("tradeTypeValue", "买卖");
        contract.put("jaguarStatus", 1);
        // The accessory's statusValue is the text that waitFor later looks for on the attachments
        // screen.
        Map<String, Object> accessory = new LinkedHashMap<>();
        accessory.put("fileId", "a1");
        accessory.put("filePath", "http://127.0.0.1/a1.jpg");
        accessory.put("statusKey", 3);
        accessory.put("statusValue", "审核未通过");
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("accessoryType", 1);
        type.put("typeDisName", "身份证明");
        // items is a mutable ArrayList, unlike the singleton lists around it, so entries can be
        // added to it.
        type.put("items", new java.util.ArrayList<>(java.util.Collections.singletonList(accessory)));
        Map<String, Object> subject = new LinkedHashMap<>();
        subject.put("subjectId", "s1");
        subject.put("subjectDisName", "王五");
        subject.put("typeList", java.util.Collections.singletonList(type));
        contract.put("accessories", java.util.Collections.singletonMap("sellerInfo", java.util.Collections.singletonList(subject)));
        // store.add returns the stored record with the id it assigned. That id links the subject,
        // the receipt and the photo to this contract.
        String contractId = store.add("contracts", contract).get("id").toString();
        // Set after the subject is already inside the contract. This works because the contract
        // holds the same map, not a copy.
        subject.put("contractId", contractId);
        Map<String, Object> paidUp = new LinkedHashMap<>();
        paidUp.put("contractId", contractId);
        paidUp.put("amount", 20000.0);
        paidUp.put("payType", "转账");
        paidUp.put("checkAccount", 1);
        // The receipt's id becomes the photo's businessId, so the photo is listed under this
        // receipt.
        String paidUpId = store.add("paidups", paidUp).get("id").toString();
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("businessId", paidUpId);
        photo.put("fileId", "p1");
        photo.put("filePath", "http://127.0.0.1/p1.jpg");
        store.add("paidupFiles", photo);
        // The agent's customer tab is switched to rent (the list shows the contracts of that mode).
        com.torneza.im.config.BaseSharedPreferences.setBuyOrRent(2);
        openBox("合同管理");
        Activity contracts = MainScreen.followUri(ContractListActivity.class);
        // Opens the contract's row by its number and expects ContractDetailActivity to start.
        Activity detail = MainScreen.openRow(contracts, "HT2018001", ContractDetailActivity.class);
        MainScreen.waitFor(detail, "王五");

        // payment_list opens the receipts list, which shows the receipt's pay type.
        detail.findViewById(R.id.payment_list).performClick();
        Activity receipts = StandIn.follow(ContractReceiveRefundMoneyListActivity.class.getName());
        MainScreen.waitFor(receipts, "转账");
        // The receipt's reconciliation label opens its photo page.
        MainScreen.clickText(receipts.getWindow().getDecorView(), "未对账");
        Activity photos = StandIn.follow(ContractReceiveUploadActivity.class.getName());
        android.support.v7.widget.RecyclerView cards = photos.findViewById(R.id.rv_card);
        // The wait holds until the RecyclerView has laid out exactly two children. The store holds
        // one photo for this receipt.
        StandIn.waitUntil(() -> cards.getChildCount() == 2);
        // The detail activity's views are still clicked directly after other screens were started
        // over it.
        detail.findViewById(R.id.back_info).performClick();
        Activity accessories = StandIn.follow(ContractAccessoryActivity.class.getName());
        MainScreen.waitFor(accessories, "审核未通过");
        // Taps the first slot still offering to add. addTile returns null if none exists, and this
        // line then fails.
        addTile(accessories.getWindow().getDecorView()).uploadImage.performClick();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (!(ask instanceof com.torneza.im.widget.pickerview.TakePhotoDialog)) { // on mobile data: upload anyway
            MainScreen.clickText(ask.getWindow().getDecorView(), accessories.getString(R.string.go_on));
        }
        // Both paths end with the take-photo dialog as the latest dialog.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        // getNextStartedActivityForResult consumes the recorded start and gives the intent that
        // the answer below is matched to.
        android.content.Intent camera = org.robolectric.Shadows.shadowOf(accessories).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's answer, as the device's camera app gives it: a small picture under "data".
        org.robolectric.Shadows.shadowOf(accessories).receiveResult(camera, Activity.RESULT_OK, new android.content.Intent()
                .putExtra("data", android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)));
        // The upload shows up as at least one row in contractAccessories.
        StandIn.waitUntil(() -> !store.table("contractAccessories").isEmpty());
        detail.findViewById(R.id.main_contarct).performClick();
        StandIn.follow(ContractUploadActivity.class.getName());
        // The deal report entry is found by its label on the detail, and the report screen must
        // show the contract's address.
        MainScreen.clickText(detail.getWindow().getDecorView(), detail.getString(R.string.sale_report_input));
        MainScreen.waitFor(StandIn.follow(SaleReportInputActivity.class.getName()), "朝阳区 1-2-301");
    }

    /** A sale contract's deal report sends the reasons whose boxes are checked. */
    @Test
    public void dealReportOfASaleSendsTheCheckedReasons() {
        // A sale contract (delType 1) with just the fields the detail and report screens read.
        Map<String, Object> contract = new LinkedHashMap<>();
        contract.put("contractNo", "HT2018002");
        contract.put("houseAddress", "海淀区 3-1-101");
        contract.put("delType", 1);
        contract.put("statusKey", 2);
        contract.put("jaguarStatus", 1);
        String contractId = store.add("contracts", contract).get("id").toString();
        // The report row the input screen loads. The buyReason and saleReason fields are written
        // into this same map on submit.
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("contractId", contractId);
        report.put("houseAddr", "海淀区 3-1-101");
        report.put("contractType", 1);
        report.put("delSourceFirstValue", "网络");
        report.put("delSourceSecondValue", "官网");
        store.add("saleReports", report);
        openBox("合同管理");
        Activity detail = MainScreen.openRow(MainScreen.followUri(ContractListActivity.class), "HT2018002", ContractDetailActivity.class);
        MainScreen.waitFor(detail, detail.getString(R.string.sale_report_input));
        MainScreen.clickText(detail.getWindow().getDecorView(), detail.getString(R.string.sale_report_input));
        Activity input = StandIn.follow(SaleReportInputActivity.class.getName());
        MainScreen.waitFor(input, "海淀区 3-1-101");
        // Checks the first buy-reason box and the second sale-reason box. The asserted values are
        // the resource texts of those two boxes.
        input.findViewById(R.id.cb_buy_0).performClick();
        input.findViewById(R.id.cb_sale_1).performClick();
        ((android.widget.EditText) input.findViewById(R.id.share_info)).setText("顺利成交");
        MainScreen.clickText(input.getWindow().getDecorView(), input.getString(R.string.submit));
        // Submitting asks for confirmation in a dialog. Only after confirm does the screen finish.
        MainScreen.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), input.getString(R.string.confirm));
        StandIn.waitUntil(input::isFinishing);
        assertEquals(input.getString(R.string.sale_report_buy_reason_0), report.get("buyReason"));
        assertEquals(input.getString(R.string.sale_report_sale_reason_1), report.get("saleReason"));
    }

    /** The viewings box lists the viewings that customers booked; a row opens its detail. */
    @Test
    public void viewingsBoxListsTheBookedViewings() {
        Map<String, Object> bookShow = new LinkedHashMap<>();
        bookShow.put("callName", "王先生");
        bookShow.put("mobile", "13800000000");
        bookShow.put("status", 3);
        bookShow.put("createTime", System.currentTimeMillis());
        // The id the store assigned is read back as text and stored again as a Long on the same
        // record.
        store.add("bookshows", bookShow).put("id", Long.parseLong(bookShow.get("id").toString()));
        openBox("预约看房");
        Activity bookShows = MainScreen.followUri(BookShowActivity.class);
        // Opens the booking's row and waits for its detail to show the mobile number.
        MainScreen.waitFor(MainScreen.openRow(bookShows, "王先生", BookShowDetailActivity.class), "13800000000");
    }

    /** The Q&A box lists all questions. */
    @Test
    public void questionsBoxListsTheQuestions() {
        Map<String, Object> question = new LinkedHashMap<>();
        // A question on tab 0 with a title and a creation time in epoch milliseconds.
        question.put("tab", 0);
        question.put("title", "满五唯一怎么算？");
        question.put("ctime", System.currentTimeMillis());
        store.add("faqs_questions", question);
        openBox("问答");
        // waitFor matches the title without its trailing question mark.
        MainScreen.waitFor(MainScreen.followUri(QusetionAnswerActivity.class), "满五唯一怎么算");
    }

    /** The Q&A's filter and sort wait for the server's menu: without one they open nothing. */
    @Test
    public void questionsWithoutAMenuOpenNoFilterOrSort() {
        openBox("问答");
        Activity questions = MainScreen.followUri(QusetionAnswerActivity.class);
        // No menu rows were added, so the test waits until pending requests are answered before
        // tapping.
        StandIn.waitUntilAnswered();
        // Counts shown dialogs before the taps. An equal count afterwards means neither filter nor
        // sort opened one.
        int shown = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        questions.findViewById(R.id.fl_filter).performClick();
        questions.findViewById(R.id.fl_sort).performClick();
        assertEquals(shown, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
    }
}
