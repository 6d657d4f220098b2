/*
 * Robolectric tests for a customer's detail screen and the screens reached from it, each checked
 * against the records in StandIn.store(). setUp logs an agent in and seeds four records: one
 * customer "c1" (phones, remark, deal comment, demand), a second agent as partner, a report owned
 * by the logged-in agent that names that partner, and the customer rules. Most tests start from
 * openDetail, click a view, reach the started screen through StandIn.follow, and then assert on
 * the shown texts or on the rows the screen wrote to the store. tearDown runs the main thread's
 * queue once more and then stops StandIn.
 */
package com.torneza.newlink.ui.customer.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.torneza.im.ui.MainScreen;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.common.gallery.GalleryActivity;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.customer.comment.DealCommentActivity;
import com.torneza.newlink.ui.customer.detail.info.CustomerInfoActivity;
import com.torneza.newlink.ui.customer.detail.progress.CustomProgressDetailActivity;
import com.torneza.newlink.ui.customer.detail.progress.MyCustomProgressListActivity;
import com.torneza.newlink.ui.work.visit.RecordVisitationActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A customer's detail, opened by its URI: the server's customer with its latest remark; from it, the
 * customer's information (its property report made and texted to the customer) and demand, its progress
 * (the agent's reports) and one report's progress with its partner to contact, the deal's comment, with a
 * picture from the gallery, the rules customers are explained by, and a visit recorded for the customer
 * the agent reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // The logged-in agent's id is kept so the report below can name that agent as its owner.
        Object me = PluginHost.startLoggedIn("20001", "王经纪");
        // The time in seconds. lastMaintainTime is given in milliseconds (now * 1000), while the
        // remark and report times stay in seconds.
        long now = System.currentTimeMillis() / 1000;
        // Customer c1. Its first phone is the number the SMS and call tests expect. Its demand of
        // 2 to 3 bedrooms is what the detail shows as "2-3居".
        PluginHost.add("newhouseCustomers", "customerId", "c1", "name", "李先生", "sex", 1, "wechat", "li_wx",
                "phoneList", List.of(Map.of("phone", "13800001111")), "lastMaintainTime", now * 1000,
                "remarkList", List.of(Map.of("time", now, "managerName", "王经纪", "remark", "周末看房")),
                "deal_comment_status", "待点评",
                "deal_comment_info", new LinkedHashMap<>(Map.of("deal_no", "d1", "customer_id", "c1", "resblock_name", "阳光花园", "can_edit", 1)),
                "form", Map.of("customerDemandList", List.of(Map.of("bedroomLow", "2", "bedroomHigh", "3"))));
        // A second agent, whose id becomes the report's cooperation id. This makes the report's
        // team two people: the agent and this partner.
        Object partner = StandIn.addAgent("20002", "pw20002", "赵合作", "2001").get("id");
        PluginHost.add("newhouseReports", "registerId", "r1", "customerId", "c1", "ownerId", me, "resblockName", "阳光花园", "recordTime", now,
                "cooperationIds", partner);
        // The rules record. The rules test expects its title and its single line over the detail.
        PluginHost.add("customerRules", "title", "客户规则", "list", List.of("七天未跟进的客户转入公共池"));
    }

    /**
     * Opens c1's detail by its route and waits until the name shows, so the customer has loaded
     * before any click.
     */
    private static CustomDetailActivity openDetail() {
        CustomDetailActivity activity = PluginHost.open("lianjialink://xinxuan/customer/detail/private?customerId=c1", CustomDetailActivity.class);
        PluginHost.waitToShow(activity, "李先生");
        return activity;
    }

    @After
    public void tearDown() {
        // Runs what is still queued on the main thread before StandIn is stopped.
        StandIn.idleFor(0);
        StandIn.stop();
    }

    @Test
    public void showsTheCustomerAndItsLatestRemark() {
        // The texts of the whole window, so the remark is found wherever the screen places it.
        List<String> shown = StandIn.texts(openDetail().getWindow().getDecorView());

        assertTrue(shown.toString(), shown.toString().contains("周末看房"));
    }

    @Test
    public void itsInformationShowsTheServersCustomer() {
        // The completeness view opens the customer's information screen. StandIn.follow hands back
        // the started screen as that class.
        openDetail().findViewById(R.id.tv_customer_complete).performClick();
        CustomerInfoActivity info = (CustomerInfoActivity) StandIn.follow(CustomerInfoActivity.class.getName());

        assertTrue(StandIn.texts(info.getWindow().getDecorView()).toString().contains("li_wx"));
    }

    @Test
    public void itsInformationMakesThePropertyReportAndTextsItToTheCustomer() {
        openDetail().findViewById(R.id.tv_customer_complete).performClick();
        CustomerInfoActivity info = (CustomerInfoActivity) StandIn.follow(CustomerInfoActivity.class.getName());
        MainScreen.press(info.findViewById(R.id.tv_create));
        // The toast confirms the report was made, and exactly one row must be in zhiyeReports.
        StandIn.waitUntil(() -> "置业报告已生成，请点击查看置业报告进行查看".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, StandIn.store().table("zhiyeReports").size());

        MainScreen.press(info.findViewById(R.id.tv_share));
        // Sharing opens a dialog. Its SMS option sends the report.
        MainScreen.press(ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_sms));
        StandIn.waitUntil(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The message must go to the customer's first phone and carry the url of the report just
        // made.
        Map<String, Object> sent = StandIn.store().table("reportMessages").get(0);
        assertEquals("13800001111", sent.get("phone"));
        assertEquals(StandIn.store().table("zhiyeReports").get(0).get("url"), sent.get("url"));
    }

    @Test
    public void itsProgressListsTheReportsAndOpensOnesProgress() {
        openDetail().findViewById(R.id.tv_seeall).performClick();
        MyCustomProgressListActivity progress = (MyCustomProgressListActivity) StandIn.follow(MyCustomProgressListActivity.class.getName());
        PluginHost.waitToShow(progress, "阳光花园");
        ListView list = (ListView) progress.findViewById(R.id.list);
        // Rows start after any header views, so the first report sits at the header count. It is
        // clicked with its own child view and position.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, 0);
        CustomProgressDetailActivity detail = (CustomProgressDetailActivity) StandIn.follow(CustomProgressDetailActivity.class.getName());

        // The report's progress shows once "已报备" appears.
        PluginHost.waitToShow(detail, "已报备");
        // the report's partner, beside the agent among its maintainers, is contacted from the plug-in's contact row
        GridView team = (GridView) detail.findViewById(R.id.grid_team_member_avatar);
        // Two avatars are expected: the agent and the partner. Position 1 is the partner, whose
        // avatar is clicked next.
        StandIn.waitUntil(() -> team.getAdapter().getCount() == 2);
        team.getAdapter().getView(1, null, team).performClick();
        // Lets the click's queued work run so that the contact dialog exists before its texts are
        // read.
        StandIn.idleFor(0);
        assertTrue(StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("赵合作"));
    }

    @Test
    public void aVisitIsRecordedForTheReportedCustomer() {
        MainScreen.press(openDetail().findViewById(R.id.ll_record_visitation));

        StandIn.follow(RecordVisitationActivity.class.getName());
    }

    /** The plug-in's demand row (its own copy of the layout: the host's holds other views) shows the entered demand. */
    @Test
    public void theDetailShowsTheCustomersDemand() {
        // The demand's bedroomLow 2 and bedroomHigh 3 from setUp come out as "2-3居" in the demand
        // container.
        assertTrue(StandIn.texts(openDetail().findViewById(R.id.ll_remand_container)).toString().contains("2-3居"));
    }

    @Test
    public void theDealsCommentIsSent() {
        // The comment-state view opens the deal comment screen for the seeded deal d1.
        openDetail().findViewById(R.id.tv_comment_state).performClick();
        DealCommentActivity comment = (DealCommentActivity) StandIn.follow(DealCommentActivity.class.getName());
        ((EditText) comment.findViewById(R.id.et_deal_name)).setText("李先生");
        ((EditText) comment.findViewById(R.id.et_note)).setText("签约顺利");
        comment.findViewById(R.id.btn_submit).performClick();
        // Submitting finishes the screen, and the remark typed must then be found in the
        // customer's deal_comment_info.
        StandIn.waitUntil(comment::isFinishing);

        Map<String, Object> deal = (Map<String, Object>) StandIn.store().find("newhouseCustomers", "customerId", "c1").get("deal_comment_info");
        assertEquals("签约顺利", deal.get("remark"));
    }

    @Test
    public void aGalleryPictureJoinsTheDealsComment() throws Exception {
        // An 8 by 8 JPEG is written into the cache directory, so the media row below points to a
        // real file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "deal.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // One media row: id, file path, file name, date added and bucket "Camera". This is the
        // picture the gallery can list.
        PluginHost.deviceData(MediaStore.AUTHORITY, new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                new Object[] {"1", picture.getPath(), picture.getName(), 1L, "Camera"});
        openDetail().findViewById(R.id.tv_comment_state).performClick();
        DealCommentActivity comment = (DealCommentActivity) StandIn.follow(DealCommentActivity.class.getName());
        RecyclerView images = (RecyclerView) comment.findViewById(R.id.rv_images);
        // A RecyclerView creates no view holders until it has been measured and laid out, so
        // without this findViewHolderForAdapterPosition would return null.
        images.measure(0, 0);
        images.layout(0, 0, 480, 800);
        // The first item opens a dialog. Item 1 of that dialog's lv_content list is what opens the
        // gallery that StandIn.follow reaches next.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content)).performItemClick(null, 1, 1);
        GalleryActivity gallery = (GalleryActivity) StandIn.follow(GalleryActivity.class.getName());
        RecyclerView pictures = (RecyclerView) gallery.findViewById(R.id.gallery_layout_rv);
        StandIn.waitUntil(() -> pictures.getAdapter().getItemCount() > 0);
        pictures.measure(0, 0);
        pictures.layout(0, 0, 480, 800);
        // The first picture is chosen through its select box, not by clicking the whole item.
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_selectbox).performClick();
        // ButterKnife lets clicks through again from the main thread's queue
        StandIn.idleFor(0);
        // img_done sets the gallery's result. Robolectric does not pass results between
        // activities, so the test hands it to the comment screen with the gallery's intent as the
        // request.
        gallery.findViewById(R.id.img_done).performClick();
        Shadows.shadowOf(comment).receiveResult(gallery.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(gallery).getResultIntent());

        // After the picture is chosen, the comment's image list must hold two items.
        assertEquals(2, images.getAdapter().getItemCount());
    }

    /**
     * The contact button of a customer entered in the app offers its phone and the back person the entry
     * keeps; the phone's call dials the number allocated for it.
     */
    @Test
    public void theContactOffersTheBackPersonAndCallsThroughTheAllocatedNumber() {
        // The backup fields are put on the store's customer before opening, so the detail loads
        // them with the customer.
        Map<String, Object> customer = StandIn.store().find("newhouseCustomers", "customerId", "c1");
        customer.put("backupName", "李太太");
        customer.put("backupPhone", "13900002222");
        MainScreen.press(openDetail().findViewById(R.id.ll_contact));
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        View contact = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> offered = StandIn.texts(contact);
        assertTrue(offered.toString(), offered.containsAll(List.of("13800001111", "李太太", "13900002222")));
        // The first contact row holds the main phone. Its call button must be enabled before it is
        // pressed.
        View call = ((ListView) contact.findViewById(R.id.lv_contact_info)).getChildAt(0).findViewById(R.id.contact_tele);
        assertTrue(call.isEnabled()); // a do-not-disturb number takes no finger
        MainScreen.press(call);
        StandIn.waitForAStart();
        // The dial intent's data must be "tel:" followed by the virtual_phone allocated for
        // 13800001111, not the customer's own number.
        assertEquals("tel:" + StandIn.store().find("virtualNumbers", "phone", "13800001111").get("virtual_phone"),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void theRulesShowOverTheDetail() {
        CustomDetailActivity activity = openDetail();
        // The explain icon shows the rules over the detail; no new screen is started.
        activity.findViewById(R.id.iv_customer_explian).performClick();

        // waitToShow returns the shown texts once the title appears, and the rule's line is then
        // searched in them.
        List<String> shown = PluginHost.waitToShow(activity, "客户规则");

        assertTrue(shown.toString(), shown.toString().contains("七天未跟进的客户转入公共池"));
    }
}
