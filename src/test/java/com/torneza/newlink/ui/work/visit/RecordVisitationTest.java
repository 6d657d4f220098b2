/*
 * Covers three visit flows against the backend's store. chooseTheReport stores report 5 for
 * customer c1 and project p1, opens the add-visit link for c1, picks the only project row and
 * confirms. The two add tests start from it: one has a visit already stored for today, the other a
 * project with one house type. The edit test builds RecordVisititionEditActivity directly from an
 * intent, with a stored visit and the file its attachment names. It then checks that this same
 * stored map is changed.
 */
package com.torneza.newlink.ui.work.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** Visits: one recorded for a report of the customer (its project's house type, the time chosen and a photo taken), not twice the same day, and a recorded one, opened to edit as the customer's progress opens it (with its picture), saved with its new remark. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordVisitationTest {

    @Before
    public void setUp() throws Exception {
        PluginHost.start();
        PluginHost.logIn("v1", "张三");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static RecordVisitationActivity chooseTheReport() {
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("registerId", 5);
        report.put("customerId", "c1");
        report.put("projectId", "p1");
        StandIn.store().add("newhouseReports", report);
        Bundle extras = new Bundle();
        extras.putString("customerId", "c1");
        final RecordVisitationActivity activity = PluginHost.open("lianjialink://xinxuan/visit/add", extras, RecordVisitationActivity.class);
        final ListView projects = (ListView) activity.findViewById(R.id.basic_info_list);
        // The list's adapter is a HeaderViewListAdapter, so the project rows are read from the
        // adapter it wraps.
        final ListAdapter adapter = ((HeaderViewListAdapter) projects.getAdapter()).getWrappedAdapter();
        // Waits until the customer's single report has loaded as one project row.
        StandIn.waitUntil(() -> adapter.getCount() == 1);
        // A row view is built straight from the adapter with no recycled view, and its
        // project_selected control is clicked, so the list need not have laid out its children.
        adapter.getView(0, null, projects).findViewById(R.id.project_selected).performClick();
        activity.findViewById(R.id.img_done).performClick();
        return activity;
    }

    @Test
    public void aSecondVisitTheSameDayIsRefused() {
        Map<String, Object> visit = new LinkedHashMap<>();
        visit.put("register_id", "5");
        // The visit time is today's date in yyyy-MM-dd form plus 09:00, and register_id is the
        // string "5", which matches the registerId 5 that chooseTheReport stores.
        visit.put("visit_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 09:00");
        StandIn.store().add("visits", visit);
        final RecordVisitationActivity activity = chooseTheReport();
        // The refusal shows only as a toast: the test waits for that exact text and then checks
        // that the visit form was never added.
        StandIn.waitUntil(() -> "该客户当天已登记带看".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.findViewById(R.id.record_detail_listview));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aVisitIsRecordedForOneOfTheCustomersReports() {
        StandIn.store().add("newhouseProjects", new Gson().fromJson(
                "{projectId:'p1',resblockName:'万科城',frame_list:[{frame_id:'f1',frame_name:'三居',frame_text:'120平'}]}", Map.class));
        final RecordVisitationActivity activity = chooseTheReport();
        // The form is added inside record_detail_listview only after a report is chosen and is
        // null until then, so the wait checks both that it exists and that it has one child.
        StandIn.waitUntil(() -> {
            ViewGroup form = (ViewGroup) activity.findViewById(R.id.record_detail_listview);
            return form != null && form.getChildCount() == 1;
        });
        View form = ((ViewGroup) activity.findViewById(R.id.record_detail_listview)).getChildAt(0);
        form.findViewById(R.id.resblock).performClick();
        Dialog houseTypes = ShadowDialog.getLatestDialog();
        ListView frames = (ListView) houseTypes.findViewById(R.id.list_frame_fragment);
        ((ViewGroup) frames.getAdapter().getView(0, null, frames).findViewById(R.id.ll_frame)).getChildAt(0).performClick();
        houseTypes.findViewById(R.id.btn_sure).performClick();
        form.findViewById(R.id.relative_record_detail_data_select).performClick();
        // Confirms the time picker dialog as it opens, keeping its preset time.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_confirm).performClick();
        String photo = PluginHost.takePhoto(activity, (android.support.v7.widget.RecyclerView) form.findViewById(R.id.rv_images));
        View details = null;
        // Goes through every fragment and keeps the view of the last RecordDetailInfoFragment
        // found; if there is none, details stays null and the click below throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            details = fragment instanceof RecordDetailInfoFragment ? fragment.getView() : details;
        }
        details.findViewById(R.id.img_done).performClick();
        StandIn.waitUntil(activity::isFinishing);
        // satisfied_frame and attachment_ids are expected as lists: the one house type and the
        // single photo id that takePhoto returned.
        Map<String, Object> visit = StandIn.store().table("visits").get(0);
        assertEquals("5", visit.get("register_id"));
        assertEquals(Arrays.asList("f1"), visit.get("satisfied_frame"));
        assertEquals(Arrays.asList(photo), visit.get("attachment_ids"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anEditedVisitIsSaved() {
        // The test keeps the map that add returns and reads its content and attachment_ids after
        // the save, so the edit has to update this stored record.
        final Map<String, Object> visit = StandIn.store().add("visits", new Gson().fromJson("{id:'v9',project_id:'p1',"
                + "resblock_name:'万科城',register_id:'r1',visit_time:'2026-12-10 10:00',ctime:'2026-12-10 10:30:00',"
                + "customer_name:'李四',customer_phone:'13800000000',together_customer:[{id:'c1',name:'李四',phone:'13800000000'}],"
                + "consultant:{id:'a1',user_name:'王顾问'},together_agent:[],cooperation_agent:[],attachment_ids:['f1'],content:'初看'}", Map.class));
        StandIn.store().add("files", new Gson().fromJson("{id:'f1',name:'photo_1.jpg',url:'http://127.0.0.1/files/f1/photo_1.jpg'}", Map.class));
        // Edit mode 3 and the id v9 are the extras that open the stored visit for editing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordVisititionEditActivity.class)
                .putExtra("record_edit_mode", 3).putExtra("id", "v9");
        final RecordVisititionEditActivity edit = Robolectric.buildActivity(RecordVisititionEditActivity.class, intent).setup().get();
        final EditText remark = (EditText) edit.findViewById(R.id.et_remark_content);
        // The remark field fills in only after the visit loads, and waiting for its old content
        // keeps the new text from being overwritten by that load.
        StandIn.waitUntil(() -> "初看".equals(remark.getText().toString()));
        remark.setText("复看，客户满意");
        edit.findViewById(R.id.btn_submit).performClick();
        StandIn.waitUntil(edit::isFinishing);
        assertEquals("复看，客户满意", visit.get("content"));
        assertEquals(Arrays.asList("f1"), visit.get("attachment_ids")); // the picture it showed, kept
    }
}
