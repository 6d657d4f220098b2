/*
 * Robolectric tests for the customer-entry form and its choosers: room layout, city, subway,
 * location, workplace, tag and call record. EnterCustomerController keeps its data in static
 * state, and two tests set the host application's static instance by reflection, so tearDown
 * cancels the controller's task, clears its data and resets that instance after every test.
 * Choosers started from the form are reached with StandIn.follow. Their results are handed back by
 * hand with receiveResult, because Robolectric does not deliver activity results. Some choosers
 * are built on their own from an intent.
 */
package com.torneza.newlink.ui.customer.entering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.customer.callrecord.CallRecordListActivity;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.entering.choosecity.SelectCityActivity;
import com.torneza.newlink.ui.customer.entering.huxing.ChooseHuxingActivity;
import com.torneza.newlink.ui.customer.entering.location.LocationFilterMoreActivity;
import com.torneza.newlink.ui.customer.entering.subway.ChooseSubwayActivity;
import com.torneza.newlink.ui.customer.model.FrameEntity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Entering a customer (local://xinxuan/entercustomer): a form without the customer's name is not sent,
 * nor one whose main number was typed and cleared, a whole one is saved, with a second number of the type chosen for it;
 * its room-layout chooser hands back the layouts checked among the chosen projects' ones (none
 * for a project without layouts); the city and
 * subway choosers fill the demand with the server's city and a station of its lines, the location chooser
 * with a business area of the server's districts, the tag chooser the form with a server's tag;
 * the city chooser takes a letter of its index and a name that no city has; the workplace chooser opens
 * when it leaves out the only district.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnterCustomerActivityTest {

    @After
    public void tearDown() throws Exception {
        // as the screen's closing leaves its loads; the form's shared data is the process's: each test starts without it
        EnterCustomerController.getInstance().cancelTask();
        EnterCustomerController.clearData();
        // Two tests set the host application's instance; it is put back to null so no later test
        // inherits it.
        hostApplication(null);
        StandIn.stop();
    }

    @Test
    public void aFormWithoutTheNameSaysSoAndSavesNothing() throws Exception {
        PluginHost.start();
        PluginHost.logIn("20001", "王经纪");
        EnterCustomerActivity activity = PluginHost.open("local://xinxuan/entercustomer", EnterCustomerActivity.class);
        // Runs the screen's queued start-up work before the first click.
        StandIn.idleFor(0);
        activity.findViewById(R.id.btn_submit).performClick();
        // The queue runs for a while after submitting, so a save would have had time to finish the
        // screen.
        StandIn.idleFor(500);

        assertEquals(activity.getString(R.string.please_input_customer_name), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, StandIn.store().table("newhouseCustomers").size());
    }

    @Test
    public void aMainNumberTypedAndClearedSaysSoAndSavesNothing() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        EnterCustomerActivity activity = PluginHost.open("local://xinxuan/entercustomer", EnterCustomerActivity.class);
        StandIn.idleFor(0);
        ((EditText) activity.findViewById(R.id.et_own_name)).setText("周先生");
        ((EditText) activity.findViewById(R.id.et_own_telephone)).setText("13900003333");
        ((EditText) activity.findViewById(R.id.et_own_telephone)).setText("");
        // The name is filled in, so the check reached here is the phone's. Its text was typed and
        // then cleared, and that must be refused with its own message.
        activity.findViewById(R.id.btn_submit).performClick();
        StandIn.idleFor(500);

        assertEquals(activity.getString(R.string.input_telephone_null), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, StandIn.store().table("newhouseCustomers").size());
    }

    @Test
    public void aWholeFormIsSaved() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        // The one entrust type the source picker can offer. The picker's default is confirmed
        // further on.
        PluginHost.add("customerEntrustTypes", "text", "朋友介绍", "value", "3");
        EnterCustomerActivity activity = PluginHost.open("local://xinxuan/entercustomer", EnterCustomerActivity.class);
        StandIn.idleFor(0);
        ((EditText) activity.findViewById(R.id.et_own_name)).setText("周先生");
        ((EditText) activity.findViewById(R.id.et_own_telephone)).setText("13900003333");
        ((ViewGroup) activity.findViewById(R.id.rg_own_sex)).getChildAt(0).performClick();
        // another number, of the second kind of mobile: 手机 on the first wheel, 香港 on the second
        activity.findViewById(R.id.btn_add_other_phone).performClick();
        StandIn.idleFor(0);
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("13900004444");
        // The phone-type field opens a dialog with picker wheels.
        activity.findViewById(R.id.tv_phone_type).performClick();
        StandIn.idleFor(0);
        Dialog phoneTypes = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Collects the dialog's NumberPickers in view order, so index 1 is the second wheel.
        wheels(phoneTypes.getWindow().getDecorView(), wheels);
        // The second wheel is set to 1 and the first wheel is left at its default. The field then
        // reads the default type's text, a slash, and the Hong Kong text.
        wheels.get(1).setValue(1);
        phoneTypes.findViewById(R.id.btn_picker_confirm).performClick();
        StandIn.idleFor(0);
        assertEquals(activity.getString(R.string.enter_customer_phone_default) + "/" + activity.getString(R.string.enter_customer_phone_hongkang),
                ((TextView) activity.findViewById(R.id.tv_phone_type)).getText().toString());
        // The intention picker is confirmed with its default values.
        activity.findViewById(R.id.tv_intention).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_confirm).performClick();
        // ButterKnife lets clicks through again from the main thread's queue
        StandIn.idleFor(0);
        activity.findViewById(R.id.tv_delegate_source).performClick();
        // The source dialog has a confirm button only once it is showing, so the test waits for
        // both before confirming.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_confirm).performClick();
        StandIn.idleFor(0);
        activity.findViewById(R.id.btn_submit).performClick();
        // Submitting the whole form finishes the screen, and the store then holds its row.
        StandIn.waitUntil(activity::isFinishing);

        Map<String, Object> saved = StandIn.store().table("newhouseCustomers").get(0);
        assertEquals("周先生", saved.get("name"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> phones = (List<Map<String, Object>>) ((Map<String, Object>) saved.get("form")).get("phone");
        // Entry 0 is the main phone and entry 1 is the added number with its chosen type.
        assertEquals("13900004444", phones.get(1).get("phone"));
        assertEquals(4, ((Number) phones.get(1).get("type")).intValue()); // the type AddContactWayAdapter shows as 手机/香港
    }

    /** The wheels of a picker's dialog, in order. */
    private static void wheels(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    @Test
    public void theRoomLayoutChooserHandsBackTheCheckedLayouts() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        // One project with one room layout, f3.
        PluginHost.add("newhouseProjects", "projectId", "p1", "resblockName", "阳光花园",
                "frames", List.of(Map.of("frame_id", "f3", "frame_name", "三居", "frame_text", "三室两厅")));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseHuxingActivity.class);
        // The chooser takes the ids of the chosen projects in this list extra.
        intent.putStringArrayListExtra(ChooseHuxingActivity.PROJECTIDS, new ArrayList<>(Collections.singletonList("p1")));
        ChooseHuxingActivity activity = Robolectric.buildActivity(ChooseHuxingActivity.class, intent).setup().get();
        PluginHost.waitToShow(activity, "阳光花园");
        // Opening the project's pack shows its layouts, and the first one is then checked.
        activity.findViewById(R.id.tv_open_pack).performClick();
        PluginHost.waitToShow(activity, "三室两厅");
        ((ViewGroup) activity.findViewById(R.id.ll_frame)).getChildAt(0).findViewById(R.id.project_selected).performClick();
        // The bar's right button confirms, so the chosen layouts are read from the result intent.
        activity.findViewById(R.id.tv_bar_right).performClick();

        @SuppressWarnings("unchecked")
        List<FrameEntity> chosen = (List<FrameEntity>) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra(ChooseHuxingActivity.FRAME_LIST);
        assertEquals(1, chosen.size());
        // Exactly one layout comes back, and its frame field holds the frame_id f3.
        assertEquals("f3", chosen.get(0).frame);
    }

    @Test
    public void theRoomLayoutChooserSavesAProjectWithoutLayouts() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        // This project has no "frames" key at all.
        PluginHost.add("newhouseProjects", "projectId", "p2", "resblockName", "绿地公寓");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseHuxingActivity.class);
        intent.putStringArrayListExtra(ChooseHuxingActivity.PROJECTIDS, new ArrayList<>(Collections.singletonList("p2")));
        ChooseHuxingActivity activity = Robolectric.buildActivity(ChooseHuxingActivity.class, intent).setup().get();
        PluginHost.waitToShow(activity, "绿地公寓");
        activity.findViewById(R.id.tv_bar_right).performClick();

        // Confirming still gives a result, with an empty layout list rather than none.
        assertEquals(0, ((List<?>) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra(ChooseHuxingActivity.FRAME_LIST)).size());
    }

    /** The host's application, whose font the plug-in's tags take: the plug-in runs in the host's process. */
    private static void hostApplication(MyApplication application) throws ReflectiveOperationException {
        // The static field "instance" is set by reflection; a null value clears it.
        Field instance = MyApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, application);
    }

    @Test
    public void theCityAndSubwayChoosersFillTheDemand() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        hostApplication(new MyApplication());
        // One city. Its capital "S" is the letter it is grouped under in the index.
        PluginHost.add("newhouseCities", "code", "310000", "name", "上海", "capital", "S");
        PluginHost.add("newhouseSubways", "city_id", "310000", "line_id", "l1", "line_name", "1号线",
                "stations", List.of(Map.of("station_id", "s1", "station_name", "人民广场")));
        EnterCustomerActivity enter = PluginHost.open("local://xinxuan/entercustomer", EnterCustomerActivity.class);
        StandIn.idleFor(0);

        enter.findViewById(R.id.tv_city).performClick();
        SelectCityActivity city = (SelectCityActivity) StandIn.follow(SelectCityActivity.class.getName());
        PluginHost.waitToShow(city, "上海");
        ListView cities = (ListView) city.findViewById(R.id.lv_city);
        // The name in the first city row after the headers is clicked, which sets the chooser's
        // result.
        cities.getChildAt(cities.getHeaderViewsCount()).findViewById(R.id.tv_contact_name).performClick();
        Shadows.shadowOf(enter).receiveResult(city.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(city).getResultIntent());
        assertEquals("上海", ((TextView) enter.findViewById(R.id.tv_city)).getText().toString());

        enter.findViewById(R.id.tv_subway).performClick();
        ChooseSubwayActivity subway = (ChooseSubwayActivity) StandIn.follow(ChooseSubwayActivity.class.getName());
        PluginHost.waitToShow(subway, "人民广场");
        ListView stations = (ListView) subway.findViewById(R.id.lv_child);
        // The first station of the line is checked, and the bar's right button confirms it.
        stations.performItemClick(stations.getChildAt(0), 0, 0);
        subway.findViewById(R.id.tv_bar_right).performClick();
        Shadows.shadowOf(enter).receiveResult(subway.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(subway).getResultIntent());
        // The field reads the line name, a dash, and the station name.
        assertEquals("1号线-人民广场", ((TextView) enter.findViewById(R.id.tv_subway)).getText().toString());
    }

    @Test
    public void theCityChooserTakesALetterAndANameThatNoCityHas() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        PluginHost.add("newhouseCities", "code", "310000", "name", "上海", "capital", "S");
        SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class)).setup().get();
        PluginHost.waitToShow(city, "上海");

        View index = city.findViewById(R.id.index_view);
        // Neither the touched letter Z nor "北京" matches the only city, 上海.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, index.getHeight() - 1, 0)); // Z
        ((EditText) ((ViewGroup) city.findViewById(R.id.search_view)).getChildAt(0)).setText("北京");

        ListView cities = (ListView) city.findViewById(R.id.lv_city);
        // The list's adapter count includes the header rows, so a count equal to the header count
        // means no city rows are left.
        assertEquals(cities.getHeaderViewsCount(), cities.getAdapter().getCount());
    }

    @Test
    public void theLocationAndTagChoosersFillTheForm() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        hostApplication(new MyApplication());
        PluginHost.add("newhouseDistricts", "id", "d1", "name", "浦东", "bizCircleInfoVos", List.of(Map.of("id", "b1", "name", "陆家嘴")));
        PluginHost.add("newhouseLabels", "name", "学区房");
        EnterCustomerActivity enter = PluginHost.open("local://xinxuan/entercustomer", EnterCustomerActivity.class);
        // Waits until the controller holds the district data and the tags have loaded. Both
        // choosers open with what is already loaded.
        StandIn.waitUntil(() -> EnterCustomerController.mDistrictInfoVo != null && EnterCustomerController.getInstance().isTagDataSuccess());

        enter.findViewById(R.id.tv_location).performClick();
        LocationFilterMoreActivity location = (LocationFilterMoreActivity) StandIn.follow(LocationFilterMoreActivity.class.getName());
        ListView bizCircles = (ListView) location.findViewById(R.id.lv_child);
        // The first business area is checked, and the bar's right button confirms it.
        bizCircles.performItemClick(bizCircles.getChildAt(0), 0, 0);
        location.findViewById(R.id.tv_bar_right).performClick();
        Shadows.shadowOf(enter).receiveResult(location.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(location).getResultIntent());
        assertEquals("浦东-陆家嘴", ((TextView) enter.findViewById(R.id.tv_location)).getText().toString());

        enter.findViewById(R.id.tv_tags).performClick();
        Dialog tags = ShadowDialog.getLatestDialog();
        GridView system = (GridView) tags.findViewById(R.id.gv_system);
        // The first system tag is picked with its own item view. Confirming writes its name into
        // the tags field.
        system.performItemClick(system.getAdapter().getView(0, null, system), 0, 0);
        tags.findViewById(R.id.btn_confirm).performClick();
        assertEquals("学区房", ((TextView) enter.findViewById(R.id.tv_tags)).getText().toString());
    }

    @Test
    public void theWorkplaceChooserOpensWithTheOnlyDistrictLeftOut() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        PluginHost.add("newhouseDistricts", "id", "d1", "name", "浦东", "bizCircleInfoVos", List.of(Map.of("id", "b1", "name", "陆家嘴")));
        EnterCustomerActivity enter = PluginHost.open("local://xinxuan/entercustomer", EnterCustomerActivity.class);
        // Only the district data is awaited, since the workplace chooser needs no tags.
        StandIn.waitUntil(() -> EnterCustomerController.mDistrictInfoVo != null);

        enter.findViewById(R.id.tv_workplace).performClick();
        LocationFilterMoreActivity workplace = (LocationFilterMoreActivity) StandIn.follow(LocationFilterMoreActivity.class.getName());
        // The only district is left out, so the child list has nothing to show.
        assertEquals(0, ((ListView) workplace.findViewById(R.id.lv_child)).getAdapter().getCount());
    }

    @Test
    public void aCallRecordChosenFillsThePhone() throws Exception {
        PluginHost.startLoggedIn("20001", "王经纪");
        // The call log is read only with this permission. The one call row holds the number the
        // record list must show.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        PluginHost.deviceData(CallLog.AUTHORITY, new String[] {CallLog.Calls.NUMBER}, new Object[] {"13900002222"});
        EnterCustomerActivity enter = PluginHost.open("local://xinxuan/entercustomer", EnterCustomerActivity.class);
        // Waits until the call-record button is enabled before it is clicked.
        StandIn.waitUntil(() -> enter.findViewById(R.id.btn_add_from_call_records).isEnabled());

        enter.findViewById(R.id.btn_add_from_call_records).performClick();
        CallRecordListActivity records = (CallRecordListActivity) StandIn.follow(CallRecordListActivity.class.getName());
        PluginHost.waitToShow(records, "13900002222");
        ListView list = (ListView) records.findViewById(R.id.list);
        // The add button of the first record after the headers picks that number.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.btn_add).performClick();
        // The result is handed back by hand. The phone field then shows the number hidden the same
        // way ContactUtils.hideNumber hides it.
        Shadows.shadowOf(enter).receiveResult(records.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(records).getResultIntent());

        // the main phone, hidden as the screen shows numbers
        assertEquals(ContactUtils.hideNumber("13900002222"), ((EditText) enter.findViewById(R.id.et_own_telephone)).getText().toString());
    }
}
