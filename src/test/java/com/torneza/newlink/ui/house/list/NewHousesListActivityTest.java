package com.torneza.newlink.ui.house.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cydetec.router2.Router;
import com.torneza.im.MyApplication;
import com.torneza.im.ui.MainScreen;
import com.torneza.model.event.PlguinHouseSugSearchEvent;
import com.torneza.newlink.libcore.util.PluginEventBus;
import com.torneza.newlink.R;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.CityCodeBean;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.house.filtermore.HouseFilterMoreActivity;
import com.torneza.newlink.ui.house.HouseTests;
import com.torneza.newlink.ui.house.detail.HouseDetailActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The project list, opened by its URI: the other projects opened in the same month as the given one.
 * The host's project search tab (the plug-in's fragment, by its URI) suggests the projects named alike;
 * the project list tab's "more" filters narrow it to a sell state, its district and price filters to a
 * district's projects within a price range, or a city's (the list's cities, which it asks for, answered). The host's own application runs
 * (the filters' tags take its typeface).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NewHousesListActivityTest {

    @Before
    public void setUp() throws Exception {
        HouseTests.startLoggedIn();
        PluginHost.add("newhouseDistricts", "id", "d1", "name", "朝阳", "city_id", "110000");
        PluginHost.add("newhouseDistricts", "id", "d2", "name", "海淀", "city_id", "110000");
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        project("p1", "阳光花园", month).putAll(Map.of("soldState", "1", "districtId", "d1"));
        project("p2", "金地名苑", month).putAll(Map.of("soldState", "2", "districtId", "d1"));
        project("p3", "远洋山水", "2020-01").put("districtId", "d1");
    }

    @After
    public void tearDown() {
        StandIn.idleFor(0);
        StandIn.stop();
    }

    private static Map<String, Object> project(String projectId, String name, String yearMonth) {
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("projectId", projectId);
        project.put("resblockName", name);
        project.put("yearMonth", yearMonth);
        return StandIn.store().add("newhouseProjects", project);
    }

    /** Opens the plug-in's fragment of the URI in a screen of the host. */
    private static FragmentActivity openFragment(String uri) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = (Fragment) Router.create(uri).getFragment(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static void choose(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void listsTheOtherProjectsOpenedInTheSameMonth() {
        NewHousesListActivity activity = PluginHost.open("lianjialink://xinxuan/houselist?type=1&id=p1", NewHousesListActivity.class);
        final View root = activity.getWindow().getDecorView();
        StandIn.waitUntil(() -> StandIn.texts(root).toString().contains("金地名苑"));

        String texts = StandIn.texts(root).toString();
        assertFalse(texts, texts.contains("阳光花园"));
        assertFalse(texts, texts.contains("远洋山水"));
    }

    @Test
    public void theSearchTabSuggestsTheProjectsNamedAlike() {
        FragmentActivity host = openFragment("lianjialink://xinxuan/fragment/resblock/search");
        // the host's search box hands its words to the tab
        PluginEventBus.post(new PlguinHouseSugSearchEvent(1, "花园", null));
        List<String> shown = PluginHost.waitToShow(host, "阳光花园");

        assertFalse(shown.toString(), shown.contains("金地名苑"));
    }

    @Test
    public void theSearchTabStillSuggestsWhenBackFromAnotherPage() {
        FragmentActivity host = openFragment("lianjialink://xinxuan/fragment/resblock/search");
        // another page covers the tab and is left by back, which draws the tab's view anew
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        host.getSupportFragmentManager().popBackStackImmediate();
        PluginEventBus.post(new PlguinHouseSugSearchEvent(1, "名苑", null));

        PluginHost.waitToShow(host, "金地名苑");
    }

    @Test
    public void theMoreFiltersListOnlyTheProjectsOfTheChosenSellState() {
        // the agent's city, which the host's login keeps for the plug-in
        BaseSharedPreferences.getInstance().setCityCode(new CityCodeBean("110000", "北京"));
        FragmentActivity host = openFragment("lianjialink://xinxuan/fragment/resblock/list");
        PluginHost.waitToShow(host, "阳光花园");
        host.findViewById(R.id.ll_filter_4).performClick();
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        HouseFilterMoreActivity more = Robolectric.buildActivity(HouseFilterMoreActivity.class, intent).setup().get();
        choose((ListView) more.findViewById(R.id.lv_group), 2);
        choose((ListView) more.findViewById(R.id.lv_child), 3);
        more.findViewById(R.id.tv_bar_right).performClick();
        StandIn.waitUntilAnswered(); // the list of all is shown until the filtered one is answered
        List<String> shown = PluginHost.waitToShow(host, "金地名苑");

        assertFalse(shown.toString(), shown.contains("阳光花园"));
        touch(host, "金地名苑"); // the row, as a finger does: the list has room and nothing covers it
        Intent detail = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull("the row opened nothing", detail);
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p2", detail.getStringExtra("projectId"));
    }

    @Test
    public void theDistrictAndPriceFiltersListOnlyTheMatchingProjects() {
        BaseSharedPreferences.getInstance().setCityCode(new CityCodeBean("110000", "北京"));
        PluginHost.add("newhouseCities", "code", "310000", "name", "上海");
        PluginHost.add("newhouseCities", "code", "110000", "name", "北京");
        PluginHost.add("newhouseDistricts", "id", "d3", "name", "浦东", "city_id", "310000");
        PluginHost.add("newhousePrices", "id", 1, "minPrice", 0, "maxPrice", 50000);
        PluginHost.add("newhousePrices", "id", 2, "minPrice", 50000, "maxPrice", 0);
        project("p4", "海淀新城", "2020-01").putAll(Map.of("districtId", "d2", "showPrice", 42000));
        project("p5", "海淀华府", "2020-01").putAll(Map.of("districtId", "d2", "showPrice", 68000));
        project("p6", "朝阳公寓", "2020-01").putAll(Map.of("districtId", "d1", "showPrice", 45000));
        project("p7", "浦东新苑", "2020-01").putAll(Map.of("districtId", "d3", "showPrice", 42000));
        NewHouseListCityHelper.clear(); // the cities a list opened before keeps: this one asks for them
        FragmentActivity host = openFragment("lianjialink://xinxuan/fragment/resblock/list");
        PluginHost.waitToShow(host, "阳光花园");

        host.findViewById(R.id.ll_filter_1).performClick(); // 区域: the agent's city is chosen, its districts under 区域
        PluginHost.waitToShow(host, "北京");
        choose((ListView) host.findViewById(R.id.lv_group), 1);
        choose((ListView) host.findViewById(R.id.lv_area), 1);
        StandIn.waitUntilAnswered();
        host.findViewById(R.id.ll_filter_2).performClick(); // 价格
        PluginHost.waitToShow(host, "50000元/㎡以下");
        choose((ListView) host.findViewById(R.id.lv_price), 1);
        StandIn.waitUntilAnswered();

        List<String> shown = PluginHost.waitToShow(host, "海淀新城");
        assertFalse(shown.toString(), shown.contains("海淀华府") || shown.contains("朝阳公寓") || shown.contains("阳光花园"));
        assertFalse(ShadowToast.showedToast(host.getString(R.string.newhouse_list_city_error)));

        host.findViewById(R.id.ll_filter_1).performClick(); // another city, any district: its projects
        choose((ListView) host.findViewById(R.id.lv_city), 2);
        choose((ListView) host.findViewById(R.id.lv_area), 0);
        StandIn.waitUntilAnswered();
        shown = PluginHost.waitToShow(host, "浦东新苑");
        assertFalse(shown.toString(), shown.contains("海淀新城"));
    }

    @Test
    public void aCityWithoutDistrictsChosenAfterADistrictGroupListsNoneOfTheFirstCitysProjects() {
        BaseSharedPreferences.getInstance().setCityCode(new CityCodeBean("110000", "北京"));
        PluginHost.add("newhouseCities", "code", "440100", "name", "广州"); // no districts: 不限 alone
        PluginHost.add("newhouseCities", "code", "110000", "name", "北京");
        NewHouseListCityHelper.clear();
        FragmentActivity host = openFragment("lianjialink://xinxuan/fragment/resblock/list");
        PluginHost.waitToShow(host, "阳光花园");

        host.findViewById(R.id.ll_filter_1).performClick(); // 北京's 区域, then 广州 and its one row
        PluginHost.waitToShow(host, "北京");
        choose((ListView) host.findViewById(R.id.lv_group), 1);
        choose((ListView) host.findViewById(R.id.lv_city), 2);
        choose((ListView) host.findViewById(R.id.lv_area), 0);
        StandIn.waitUntilAnswered();
        StandIn.waitUntil(() -> !StandIn.texts(host.getWindow().getDecorView()).contains("阳光花园"));
    }

    /** Touches the screen at the middle of the shown text, as a finger does. */
    private static void touch(FragmentActivity screen, String text) {
        View shown = MainScreen.shownText(screen.getWindow().getDecorView(), text);
        assertTrue(text + " takes no room on the screen", shown != null && shown.getHeight() > 0);
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        float x = at[0] + shown.getWidth() / 2f;
        float y = at[1] + shown.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        StandIn.idleFor(500); // the list's tap runs after the row's pressed state
    }
}
