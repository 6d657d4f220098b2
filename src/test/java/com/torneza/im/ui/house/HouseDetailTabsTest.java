package com.torneza.im.ui.house;

import android.app.Activity;

import com.torneza.im.R;

import com.torneza.im.ui.MainScreen;
import com.torneza.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part E's house detail tabs on the detail's second page (job 2: maintenance, evaluation) and the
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

    /** Job 2, maintenance: the tab shows the house's papers' pictures, which open full size. */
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

    /** Job 2, evaluation and reviews: the tab shows the house's reviews, which open in full. */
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

    /** Job 2, owner sayings: the evaluation tab opens what the owner says of the house. */
    @Test
    public void evaluationOpensTheOwnerSayings() {
        house.put("ownerSpeakInfo", java.util.Collections.singletonMap("content", "学区房，随时可看"));
        ofHouse("owner_sayings").put("content", "学区房，随时可看；满五唯一");
        Activity detail = openTab(R.id.id_ll_evaluate);
        detail.findViewById(R.id.rl_owner_reviewing).performClick();
        MainScreen.waitFor(StandIn.follow(OwnerSayingActivity.class.getName()), "满五唯一");
    }

    /**
     * Job 5, papers: a paper of the maintenance tab opens its form, whose filled-in field is
     * submitted to the server.
     */
    @Test
    public void paperFormIsSubmitted() {
        Map<String, Object> field = new LinkedHashMap<>();
        field.put("key", "certNo");
        field.put("name", "产权证号");
        field.put("input", "text");
        field.put("type", "string");
        field.put("limit", java.util.Collections.singletonMap("required", true));
        Map<String, Object> template = new LinkedHashMap<>();
        template.put("type", "1");
        template.put("name", "房屋产权证");
        template.put("description", "请上传产权证");
        template.put("helpText", "帮助");
        template.put("canUpdate", true);
        template.put("list", java.util.Collections.singletonList(field));
        store.add("paper_templates", template);
        Map<String, Object> paper = ofHouse("house_papers");
        paper.put("name", "房屋产权证");
        paper.put("type", "1");
        paper.put("canView", true);
        paper.put("formData", "{}");
        Activity detail = openTab(R.id.id_ll_maintain);
        android.support.v7.widget.RecyclerView papers = detail.findViewById(R.id.house_paper_container_rv);
        StandIn.waitUntil(() -> papers.getAdapter() != null && papers.getAdapter().getItemCount() > 0);
        papers.measure(0, 0); // its rows came during the pager's own layout pass
        papers.layout(0, 0, 480, 800);
        long now = android.os.SystemClock.uptimeMillis();
        papers.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        papers.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        Activity form = StandIn.follow(HousePaperDetailActivity.class.getName());
        StandIn.waitUntil(() -> form.findViewById(R.id.et_input) != null);
        ((android.widget.EditText) form.findViewById(R.id.et_input)).setText("京房权证2026001");
        form.findViewById(R.id.tv_commit).performClick();
        StandIn.waitUntil(() -> String.valueOf(paper.get("formData")).contains("京房权证2026001"));
    }
}
