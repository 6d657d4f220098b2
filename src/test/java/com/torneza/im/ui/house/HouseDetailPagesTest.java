package com.torneza.im.ui.house;

import android.app.Activity;

import com.torneza.im.R;

import com.torneza.im.ui.MainScreen;
import com.torneza.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The house detail pages that the detail's first page opens, each showing what the
 * server holds for the house: the agent logs in, opens the house tab and a house's row.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailPagesTest extends HouseTabTestBase {

    /** Opens the house's detail from the tab and taps the view of the given id on its first page. */
    private Activity openFromDetail(int viewId, Class<? extends Activity> page) {
        Activity detail = openDetail();
        StandIn.waitUntil(() -> detail.findViewById(viewId) != null && detail.findViewById(viewId).hasOnClickListeners());
        detail.findViewById(viewId).performClick();
        return StandIn.follow(page.getName());
    }

    /** Visits: the visit history lists who showed the house. */
    @Test
    public void visitHistoryListsTheShowings() {
        Map<String, Object> show = ofHouse("house_shows");
        show.put("startTime", 1_700_000_000_000L);
        show.put("endTime", 1_700_003_600_000L);
        show.put("agentInfo", MainScreen.record("name", "王经纪", "orgName", "朝阳店"));
        MainScreen.waitFor(openFromDetail(R.id.item_visit_history, HouseVisitHistoryActivity.class), "王经纪");
    }

    /** Weekly report: the house's sale reports are listed. */
    @Test
    public void weeklyReportListsTheReports() {
        house.put("hasReport", true);
        ofHouse("weekly_reports").put("title", "第一周售房周报");
        MainScreen.waitFor(openFromDetail(R.id.item_sale_weekly_report, WeeklyReportActivity.class), "第一周售房周报");
    }

    /** Delegation history: the house's delegations are listed. */
    @Test
    public void delegationHistoryListsTheDelegations() {
        Map<String, Object> delegation = ofHouse("delegation_history");
        delegation.put("type", "独家");
        delegation.put("state", "已签");
        delegation.put("time", 1_700_000_000_000L);
        MainScreen.waitFor(openFromDetail(R.id.item_delegation_history, HouseDelegationHistoryActivity.class), "已签");
    }

    /** Delegation info: the house's delegation agreement is shown. */
    @Test
    public void delegationInfoShowsTheAgreement() {
        Map<String, Object> delegation = new LinkedHashMap<>();
        delegation.put("id", "WT20261215");
        delegation.put("time", 1_700_000_000_000L);
        delegation.put("price", 300);
        delegation.put("remark", "业主急售");
        house.put("delegationInfo", delegation);
        Activity info = openFromDetail(R.id.item_delegation_info, HouseDelegationInfoActivity.class);
        MainScreen.waitFor(info, "WT20261215");
        MainScreen.waitFor(info, "业主急售");
    }

    /** Floor plans: the house's picture opens the frames with the surveyed room. */
    @Test
    public void picturesOpenTheFloorPlans() {
        Map<String, Object> survey = new LinkedHashMap<>();
        survey.put("img", StandIn.backend().baseUrl() + "survey.png");
        survey.put("title", "两室一厅");
        survey.put("ucName", "赵摄影");
        survey.put("time", 1_700_000_000_000L);
        survey.put("area", 89);
        house.put("surveyInfoList", Collections.singletonList(survey));
        Activity frames = openFromDetail(R.id.iv_pic, HouseFramesActivity.class);
        MainScreen.waitFor(frames, "两室一厅");
        MainScreen.waitFor(frames, "赵摄影");
    }

    /** A surveyed room without time or area still opens the floor plans. */
    @Test
    public void floorPlansOpenForASurveyWithoutTimeOrArea() {
        Map<String, Object> survey = new LinkedHashMap<>();
        survey.put("img", StandIn.backend().baseUrl() + "survey.png");
        survey.put("title", "三室两厅");
        survey.put("ucName", "钱摄影");
        house.put("surveyInfoList", Collections.singletonList(survey));
        MainScreen.waitFor(openFromDetail(R.id.iv_pic, HouseFramesActivity.class), "钱摄影");
    }
}
