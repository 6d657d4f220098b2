package com.torneza.im.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.cydetec.photocollection.PhotoMainActivity;

import com.torneza.im.R;

import com.torneza.im.ui.MainScreen;
import com.torneza.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The house detail tabs on the detail's second page (maintenance, evaluation) and the
 * pages they open: the agent logs in, opens the house tab and a house's row, and pulls the detail
 * on to its second page.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailTabsTest extends HouseTabTestBase {

    /** Opens the house's detail from the tab, pulls on to its second page and taps the tab. */
    private Activity openTab(int tabId) {
        Activity detail = openDetail();
        ((com.torneza.im.view.pull2next.PullToNextLayout) detail.findViewById(R.id.pullToNextLayout)).onPullNext();
        StandIn.waitUntil(() -> detail.findViewById(tabId) != null);
        detail.findViewById(tabId).performClick();
        StandIn.idleFor(500);
        return detail;
    }

    /** Maintenance: the tab shows the house's papers' pictures, which open full size. */
    @Test
    public void maintenancePicturesOpenFullSize() {
        house.put("maintainInfo", java.util.Collections.singletonMap("purchaseImgs",
                java.util.Collections.singletonList(StandIn.backend().baseUrl() + "contract.png")));
        Activity detail = openTab(R.id.id_ll_maintain);
        android.view.ViewGroup pictures = detail.findViewById(R.id.ll_orignal_img_list);
        StandIn.waitUntil(() -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();
        Activity full = StandIn.follow(HouseMainTainDetailActivity.class.getName());
        MainScreen.waitFor(full, full.getString(R.string.house_orignal_book_picture));
    }

    /** Evaluation and reviews: the tab shows the house's reviews, which open in full. */
    @Test
    public void evaluationOpensTheReviews() {
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("title", "采光");
        comment.put("content", "南北通透，全天采光");
        house.put("commentInfoList", java.util.Collections.singletonList(comment));
        Activity detail = openTab(R.id.id_ll_evaluate);
        MainScreen.waitFor(detail, "南北通透，全天采光");
        detail.findViewById(R.id.rl_house_reviewing).performClick();
        MainScreen.waitFor(StandIn.follow(HouseReviewDetailActivity.class.getName()), "南北通透，全天采光");
    }

    /** Owner sayings: the evaluation tab opens what the owner says of the house. */
    @Test
    public void evaluationOpensTheOwnerSayings() {
        house.put("ownerSpeakInfo", java.util.Collections.singletonMap("content", "学区房，随时可看"));
        ofHouse("owner_sayings").put("content", "学区房，随时可看；满五唯一");
        Activity detail = openTab(R.id.id_ll_evaluate);
        detail.findViewById(R.id.rl_owner_reviewing).performClick();
        MainScreen.waitFor(StandIn.follow(OwnerSayingActivity.class.getName()), "满五唯一");
    }

    /**
     * Papers: a paper of the maintenance tab opens its form, whose filled-in field is
     * submitted to the server.
     */
    @Test
    public void paperFormIsSubmitted() {
        Map<String, Object> paper = ofHouse("house_papers");
        Activity form = openPaperForm(paper, MainScreen.record("key", "certNo", "name", "产权证号", "input", "text",
                "type", "string", "limit", Collections.singletonMap("required", true)));
        StandIn.waitUntil(() -> form.findViewById(R.id.et_input) != null);
        ((android.widget.EditText) form.findViewById(R.id.et_input)).setText("京房权证2026001");
        form.findViewById(R.id.tv_commit).performClick();
        StandIn.waitUntil(() -> String.valueOf(paper.get("formData")).contains("京房权证2026001"));
    }

    /**
     * Paper photos: the photo that the phone's camera takes for the paper's picture field is
     * uploaded with the form, which keeps the uploaded file.
     */
    @Test
    public void paperPhotoIsUploaded() {
        Map<String, Object> paper = ofHouse("house_papers");
        Activity form = openPaperForm(paper, MainScreen.record("key", "certImg", "name", "产权证照片", "input", "file",
                "type", "string", "limit", MainScreen.record("required", true, "max", 3)));
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(form.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        MainScreen.waitFor(form, "产权证照片");
        MainScreen.clickText(form.getWindow().getDecorView(), "产权证照片");
        android.widget.ListView choices = MainScreen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                android.widget.ListView.class);
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0); // take a photo
        Activity picker = StandIn.follow(PhotoMainActivity.class.getName());
        Intent shot = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(shot, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        MainScreen.waitFor(form, form.getString(R.string.import_already, 1));
        form.findViewById(R.id.tv_commit).performClick();
        StandIn.waitUntil(() -> String.valueOf(paper.get("formData")).contains("certImg"));
        assertEquals(1, store.table("paper_files").size());
        assertTrue(String.valueOf(paper.get("formData")).contains(String.valueOf(store.table("paper_files").get(0).get("id"))));
    }

    /** Opens the form of the house's paper, whose template has the one field, from the maintenance tab. */
    private Activity openPaperForm(Map<String, Object> paper, Map<String, Object> field) {
        store.add("paper_templates", MainScreen.record("type", "1", "name", "房屋产权证", "description", "请上传产权证",
                "helpText", "帮助", "canUpdate", true, "list", Collections.singletonList(field)));
        paper.putAll(MainScreen.record("name", "房屋产权证", "type", "1", "canView", true, "formData", "{}"));
        Activity detail = openTab(R.id.id_ll_maintain);
        android.support.v7.widget.RecyclerView papers = detail.findViewById(R.id.house_paper_container_rv);
        StandIn.waitUntil(() -> papers.getAdapter() != null && papers.getAdapter().getItemCount() > 0);
        papers.measure(0, 0); // its rows came during the pager's own layout pass
        papers.layout(0, 0, 480, 800);
        long now = android.os.SystemClock.uptimeMillis();
        papers.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        papers.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        return StandIn.follow(HousePaperDetailActivity.class.getName());
    }
}
