/*
 * Stores one project p1 and one customer c1 in the backend, then opens NewReportActivity through
 * its link with a serialized ReportRequestInfo and the project's name and id. The tests check the
 * rows that the submit button writes to the store's newhouseReports table. One test goes through
 * the partner picker before it submits. The other opens the report history afterwards and waits
 * for its list to show the one report. open and report serve both tests, and report blocks until a
 * report row exists.
 */
package com.torneza.newlink.ui.work.report;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.im.ui.MainScreen;
import com.torneza.newhouse.NewHouseCustomerJobsTest;
import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.house.model.ReportRequestInfo;
import com.torneza.newlink.ui.work.report.history.ReportHistoryActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The new report: a customer handed on from the customer list is reported to the project with its first phone
 * and a partner chosen among the agents, and shows in the report history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewReportActivityTest {

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        PluginHost.logIn("20001", "王经纪");
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("projectId", "p1");
        project.put("resblockName", "望京花园");
        // The ids p1 and c1 stored here are the same ones that open puts in the bundle and that
        // the assertions compare against.
        StandIn.store().add("newhouseProjects", project);
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("customerId", "c1");
        customer.put("name", "张先生");
        StandIn.store().add("newhouseCustomers", customer);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static NewReportActivity open() {
        ReportRequestInfo info = new ReportRequestInfo();
        info.customerId = "c1";
        info.name = "张先生";
        // Two phones are passed, and only the first, 13800000001, is expected on the report.
        info.phones = new ArrayList<>(Arrays.asList("13800000001", "13800000002"));
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        bundle.putString("name", "望京花园");
        bundle.putString("id", "p1");
        return PluginHost.open("lianjialink://xinxuan/reportcreater", bundle, NewReportActivity.class);
    }

    private static List<Map<String, Object>> report(NewReportActivity activity) {
        activity.findViewById(R.id.summit_btn).performClick();
        // Submitting sends the report in the background, and waitUntil runs the main looper until
        // the table has a row, failing the test after 60 seconds.
        final List<Map<String, Object>> reports = StandIn.store().table("newhouseReports");
        StandIn.waitUntil(() -> !reports.isEmpty());
        return reports;
    }

    @Test
    public void reportsTheCustomerToTheProjectWithAChosenPartner() {
        // addAgent returns the account record, and its id is kept so it can be compared with the
        // report's cooperationIds.
        Object partner = StandIn.addAgent("20002", "pw20002", "李经纪", "1").get("id");
        NewReportActivity activity = open();
        MainScreen.press(activity.findViewById(R.id.coworker));
        Activity partners = StandIn.follow(NewHouseSelectPartnerActivity.class.getName());
        PluginHost.waitToShow(partners, "李经纪");
        View chosen = MainScreen.shownText(partners.getWindow().getDecorView(), "李经纪");
        // Walks up from the view showing the partner's name to the enclosing row with id
        // agent_info_linear, which is the view the test presses.
        while (chosen.getId() != R.id.agent_info_linear) {
            chosen = (View) chosen.getParent();
        }
        MainScreen.press(chosen);
        MainScreen.press(partners.findViewById(R.id.img_done));
        // The picker's result is handed back to the report activity before submitting, so that the
        // chosen partner is part of the report.
        NewHouseCustomerJobsTest.returnResult(activity, partners);
        List<Map<String, Object>> reports = report(activity);

        assertEquals("c1", reports.get(0).get("customerId"));
        assertEquals("p1", reports.get(0).get("projectId"));
        assertEquals("13800000001", reports.get(0).get("phone"));
        // The id taken from the addAgent record must equal the report's cooperationIds value as
        // stored, with no conversion.
        assertEquals(partner, reports.get(0).get("cooperationIds"));
    }

    @Test
    public void theReportShowsInTheHistory() {
        // Only this test gives project p1 a cooperateDateEnd, and it sets it before the report and
        // the history are opened.
        StandIn.store().find("newhouseProjects", "projectId", "p1").put("cooperateDateEnd", 4102444800L);
        report(open());
        ReportHistoryActivity history = PluginHost.open("lianjialink://xinxuan/report/history", ReportHistoryActivity.class);
        final RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_view);
        // This wait is the test's only check: it passes once the history list has an adapter with
        // exactly one item, the report just made.
        StandIn.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
