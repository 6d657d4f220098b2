/*
 * Tests the project detail screen and the screens its buttons start. setUp logs in, writes a PNG
 * to a temporary folder for frame and file images, and fills StandIn's store with one project, its
 * sale rows, two documents and two pictures. It then opens the detail by URI and waits for its
 * title. tap and started press a view, wait until the application records a started activity and
 * assert its class, then either return the intent or build that activity from it, so each test
 * walks from screen to screen. Stored records are read back to check the counts the screens write:
 * views, likes and forwards.
 */
package com.torneza.newlink.ui.house.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.message.ChooseChatUserActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.ui.house.file.share.ProjectFileShareActivity;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.house.album.NewHouseSelectPicActivity;
import com.torneza.newlink.ui.house.detail.more.NewHouseInfoActivity;
import com.torneza.newlink.ui.house.file.list.FileTabListActivity;
import com.torneza.newlink.ui.house.file.list.ImageListFragment;
import com.torneza.newlink.ui.house.file.preview.FilePreviewActivity;
import com.torneza.newlink.ui.house.frame.NewHouseFramesActivity;
import com.torneza.newlink.ui.house.frame.SelectVrFrameActivity;
import com.torneza.newlink.ui.house.frame.picdownload.NewHouseTypePicDownloadActivity;
import com.torneza.newlink.ui.house.sale.ResblockDynamicSaleListActivity;
import com.torneza.newlink.ui.house.HouseTests;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A project's detail, opened by its URI: the server's project under its city and area; its more
 * information, floor plans with their picture download, VR frames, sales dynamics (and their
 * building filter) and files (and their likes), each by its button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HouseDetailActivityTest {
    /**
     * Holds the PNG that the frame and the picture files point to; it is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The detail opened in setUp; some tests open a second one after changing the project record.
     */
    private HouseDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        HouseTests.startLoggedIn();
        File png = folder.newFile("plan.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("frameId", "f1");
        frame.put("name", "三居A户型");
        // images is a single file URI string here, not a list.
        frame.put("images", png.toURI().toString());
        frame.put("rooms", "3室2厅");
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("projectId", "p1");
        project.put("resblockId", "r1");
        project.put("name", "阳光花园");
        project.put("projectName", "阳光花园");
        project.put("cityName", "北京");
        project.put("area", "朝阳");
        project.put("develop", "阳光地产");
        // The same frame is both a selling frame and a visit frame, so the floor-plan list and the
        // VR list both show it.
        project.put("sellingFrame", Collections.singletonList(frame));
        project.put("sellingFrameVisit", Collections.singletonList(frame));
        project.put("onePriceInfo", Collections.singletonMap("saleInfo", Collections.singletonMap("canSellHouseNum", "2")));
        // One sale row for building b3 with two rooms: 1201, status 1, which the sales test
        // expects listed, and 1202, status 3, which it expects left out.
        StandIn.store().add("newhouseSaleRows", record("resblock_id", "r1", "ban_id", "b3", "ban_name", "3号楼", "unit", "1单元", "floor", "12",
                "house", Arrays.asList(record("name", "1201", "sell_status_id", "1"), record("name", "1202", "sell_status_id", "3"))));
        // Two documents of type 1; d1's time is later than d2's, so d1 heads the list and d2 ends
        // it.
        StandIn.store().add("projectFiles", record("id", "d1", "projectId", "p1", "type", 1, "name", "楼书.pdf", "time", "2026-12-01", "url", "https://m.link.test/datum/d1"));
        StandIn.store().add("projectFiles", record("id", "d2", "projectId", "p1", "type", 1, "name", "价目表.xls", "time", "2026-11-01", "url", "https://m.link.test/datum/d2"));
        // Two pictures of type 2 with the same time; both URLs point to the local PNG.
        StandIn.store().add("projectFiles", record("id", "i1", "projectId", "p1", "type", 2, "name", "沙盘.png", "time", "2026-12-01", "url", png.toURI().toString()));
        StandIn.store().add("projectFiles", record("id", "i0", "projectId", "p1", "type", 2, "name", "样板间.png", "time", "2026-12-01", "url", png.toURI().toString()));
        StandIn.store().add("newhouseProjects", project);
        // The project is looked up by the projectId query parameter.
        detail = PluginHost.open("lianjialink://xinxuan/resblock/detail?projectId=p1", HouseDetailActivity.class);
        // Waits for the project name with a leading dash, as the detail shows it.
        PluginHost.waitToShow(detail, "-阳光花园");
    }

    @After
    public void tearDown() {
        StandIn.idleFor(0);
        StandIn.stop();
    }

    /**
     * Builds an ordered map from alternating key and value arguments, for example record("a", 1,
     * "b", 2) gives {a=1, b=2}. Keys must be Strings, and an odd count throws
     * ArrayIndexOutOfBoundsException at the last key.
     */
    private static Map<String, Object> record(Object... pairs) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put((String) pairs[i], pairs[i + 1]);
        }
        return record;
    }

    /** Taps the button of the screen and opens the screen it starts. */
    private static <T extends Activity> T tap(Activity screen, int button, Class<T> next) {
        return tap(screen.findViewById(button), next);
    }

    private static <T extends Activity> T tap(View button, Class<T> next) {
        // Replays the recorded intent into a real activity of the expected class and drives it
        // through setup.
        return Robolectric.buildActivity(next, started(button, next)).setup().get();
    }

    /** Taps the button and returns the intent of the screen it starts. */
    private static Intent started(View button, Class<? extends Activity> next) {
        button.performClick();
        // Polls the application-wide record of started activities, so a start from any activity or
        // context is caught.
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        StandIn.waitUntil(() -> app.peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so a later call sees only newer starts.
        Intent intent = app.getNextStartedActivity();
        // Fails if the click started a different screen.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsTheServersProject() {
        // Collects every text under the detail's decor view.
        List<String> shown = StandIn.texts(detail.getWindow().getDecorView());

        // City and area are shown joined by a slash.
        assertTrue(shown.toString(), shown.contains("北京/朝阳"));
    }

    /** A container of parts, once the screen lets it go, is collected: its parts don't keep it. */
    @Test
    public void aContainerOfPartsLetGoIsCollected() {
        // Only a weak reference holds the layout, so nothing in the test keeps it alive.
        WeakReference<ViewGroup> container = new WeakReference<>(new LinearLayout(detail));
        // The assertion below fails if this query leaves a strong reference to the container
        // anywhere.
        BasePart.query(container.get(), DynamicPart.class);
        // Up to 20 GC requests, stopping once the reference clears; System.gc is only a request,
        // so one call may not collect.
        for (int i = 0; i < 20 && container.get() != null; i++) {
            System.gc();
        }

        assertNull(container.get());
    }

    @Test
    public void theAlbumOpenedAgainHoldsEachPictureOnce() {
        String picture = new File(folder.getRoot(), "plan.png").toURI().toString();
        // Gives the project one album picture, under the type name used as the album key below.
        StandIn.store().find("newhouseProjects", "projectId", "p1").put("images",
                Collections.singletonList(record("imageUrl", picture, "typeName", "效果图")));
        HouseDetailActivity withAlbum = PluginHost.open("lianjialink://xinxuan/resblock/detail?projectId=p1", HouseDetailActivity.class);
        PluginHost.waitToShow(withAlbum, "-阳光花园");
        View cover = withAlbum.findViewById(R.id.iv_newhouse_detail_ablam);
        // The album is opened once and that intent discarded; the second opening is the one
        // checked.
        started(cover, NewHouseSelectPicActivity.class);
        Map<?, ?> albums = (Map<?, ?>) started(cover, NewHouseSelectPicActivity.class).getSerializableExtra("albums");

        // One entry under the type name; two would mean the second opening appended to the first
        // album.
        assertEquals(1, ((List<?>) albums.get("效果图")).size());
    }

    @Test
    public void moreInformationShowsTheDeveloper() {
        // The more-information screen is reached from the rl_more_houses row.
        NewHouseInfoActivity info = tap(detail, R.id.rl_more_houses, NewHouseInfoActivity.class);

        assertTrue(StandIn.texts(info.getWindow().getDecorView()).contains("阳光地产"));
    }

    @Test
    public void moreInformationsNavigationHandsGaodeTheProjectInGaodesCoordinates() {
        // Baidu's (BD-09) point of 天安门; Gaode's (GCJ-02) is 39.9087, 116.3976
        Map<String, Object> project = StandIn.store().find("newhouseProjects", "projectId", "p1");
        // The stored point whose converted value the navigation must send.
        project.put("latitude", 39.915);
        project.put("longtitude", 116.404);
        PackageInfo gaode = new PackageInfo();
        // Installs a package under the map app's name so the navigation chooser can list it.
        gaode.packageName = "com.autonavi.minimap";
        ShadowPackageManager apps = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        apps.installPackage(gaode);
        // Registers the package's route activity for VIEW intents with the amapuri scheme, so the
        // intent the screen sends resolves.
        ComponentName route = new ComponentName(gaode.packageName, gaode.packageName + ".RouteActivity");
        apps.addActivityIfNotPresent(route);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("amapuri");
        apps.addIntentFilterForActivity(route, filter);
        // A new detail is opened after the project and the package are changed, so the info screen
        // reads both.
        HouseDetailActivity detail = PluginHost.open("lianjialink://xinxuan/resblock/detail?projectId=p1", HouseDetailActivity.class);
        PluginHost.waitToShow(detail, "-阳光花园");
        NewHouseInfoActivity info = tap(detail, R.id.rl_more_houses, NewHouseInfoActivity.class);

        info.findViewById(R.id.tv_newhouse_detail_navigate).performClick();
        ListView maps = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_chose_list);
        // The test expects row 0 to be the map app installed above.
        maps.performItemClick(maps.getChildAt(0), 0, 0);
        Uri sent = Shadows.shadowOf(info).getNextStartedActivity().getData();
        // The intent's data carries the converted destination as dlat and dlon: the stored 39.915,
        // 116.404 must arrive within 0.0001 of 39.9087, 116.3976.
        assertEquals(39.9087, Double.parseDouble(sent.getQueryParameter("dlat")), 0.0001);
        assertEquals(116.3976, Double.parseDouble(sent.getQueryParameter("dlon")), 0.0001);
    }

    @Test
    public void floorPlansShowTheirFramesAndTheDownloadAsksForAChoice() {
        // The floor-plan list is reached from the recommend title row and shows the frame's name.
        NewHouseFramesActivity plans = tap(detail, R.id.recommend_title_layout, NewHouseFramesActivity.class);
        assertTrue(StandIn.texts(plans.getWindow().getDecorView()).contains("三居A户型"));

        // The plans screen's right bar button opens the picture download.
        NewHouseTypePicDownloadActivity download = tap(plans, R.id.tv_bar_right, NewHouseTypePicDownloadActivity.class);
        View save = download.findViewById(R.id.tv_bar_right);
        save.performClick();
        // Saving with no picture chosen only shows the prompt.
        assertEquals("请选择要保存的图片", ShadowToast.getTextOfLatestToast());
        ((GridView) download.findViewById(R.id.gd_download)).getChildAt(0).findViewById(R.id.iv_select).performClick();
        save.performClick();
        // Saving runs asynchronously; the test passes once the success toast shows.
        StandIn.waitUntil(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void vrFramesListTheVisitFramesAndARowChoosesWhomToSendItTo() {
        // The VR list shows the visit frame seeded in setUp.
        SelectVrFrameActivity frames = tap(detail, R.id.ll_vr_see, SelectVrFrameActivity.class);
        assertTrue(StandIn.texts(frames.getWindow().getDecorView()).contains("三居A户型"));

        // the host's chooser, under the host's own application (not this test's)
        Intent chooser = started(((ViewGroup) frames.findViewById(R.id.ll_frame_vr)).getChildAt(0), ChooseChatUserActivity.class);
        // The chooser is asked for message type 2.
        assertEquals(2, chooser.getIntExtra("MSG_TYPE", 0));
    }

    @Test
    public void salesDynamicsListTheRoomsOnSaleAndTheBuildingFilterNarrowsThem() {
        // A second building, b5, with one room on sale, so the list spans two buildings.
        StandIn.store().add("newhouseSaleRows", record("resblock_id", "r1", "ban_id", "b5", "ban_name", "5号楼", "unit", "1单元", "floor", "5",
                "house", Collections.singletonList(record("name", "501", "sell_status_id", "1"))));
        // The one-price header's parent is the view that takes the tap.
        View onePrice = (View) detail.findViewById(R.id.ll_onprice_header).getParent();
        ResblockDynamicSaleListActivity sales = tap(onePrice, ResblockDynamicSaleListActivity.class);
        // Room 1202, status 3, is absent, while 1201 and 501, both status 1, are listed.
        List<String> shown = PluginHost.waitToShow(sales, "1201");
        assertFalse(shown.toString(), shown.contains("1202"));
        assertTrue(shown.toString(), shown.contains("501"));

        // the building filter offers the project's buildings; 5号楼 picked, its rooms alone
        MainScreen.tap(sales, "楼栋");
        ListView buildings = (ListView) sales.findViewById(R.id.lv_filter);
        // The filter must be shown and hold three entries before a pick; the test expects position
        // 2 to be building b5.
        StandIn.waitUntil(() -> buildings.isShown() && buildings.getAdapter().getCount() == 3);
        buildings.performItemClick(null, 2, 2);
        // Waits for 1201, a room of building b3, to disappear.
        StandIn.waitUntil(() -> !StandIn.texts(sales.getWindow().getDecorView()).contains("1201"));
        assertTrue(StandIn.texts(sales.getWindow().getDecorView()).contains("501"));
    }

    @Test
    public void filesListTheProjectsDocumentsAndOpenThemCountingAView() {
        assertTrue("the files row is hidden", detail.findViewById(R.id.rl_title_file_layout).isShown());
        FileTabListActivity files = tap(detail, R.id.rl_title_file_layout, FileTabListActivity.class);
        PluginHost.waitToShow(files, "楼书.pdf");
        // the newest upload heads the list, the older files below it
        RecyclerView list = (RecyclerView) files.findViewById(R.id.recycler_view);
        // Scrolls to the last item so its row is laid out; the older document, d2, is expected
        // there.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        PluginHost.waitToShow(files, "价目表.xls");
        // After the scroll the last child is d2's row; the preview opened from it must name d2.
        View row = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.file_list_root_layout);
        FilePreviewActivity preview = tap(row, FilePreviewActivity.class);
        assertEquals("价目表.xls", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        // Opening the preview adds one view to d2's stored record.
        assertEquals(1, StandIn.store().find("projectFiles", "id", "d2").get("viewCount"));

        // a like counts; the list opened again shows it as the agent's, and a tap there undoes it
        MainScreen.press(likeOf(files, "楼书.pdf"));
        Map<String, Object> document = StandIn.store().find("projectFiles", "id", "d1");
        // Polls d1's likeCount until it is 1; it must be a Long, since Long.valueOf(1) does not
        // equal an Integer 1.
        StandIn.waitUntil(() -> Long.valueOf(1).equals(document.get("likeCount")));
        // A fresh list opened from the detail shows the like as the agent's; pressing it again
        // takes the count back to 0.
        FileTabListActivity again = tap(detail, R.id.rl_title_file_layout, FileTabListActivity.class);
        PluginHost.waitToShow(again, "楼书.pdf");
        MainScreen.press(likeOf(again, "楼书.pdf"));
        StandIn.waitUntil(() -> Long.valueOf(0).equals(document.get("likeCount")));
    }

    @Test
    public void aDocumentFarDownTheListIsLikedAndOneTakenOffLeavesItsOwnRow() {
        // Fifteen more documents, h10 to h24, so the list runs past one screen and its rows are
        // reused.
        for (int i = 10; i < 25; i++) {
            StandIn.store().add("projectFiles", record("id", "h" + i, "projectId", "p1", "type", 1, "name", "资料" + i + ".pdf",
                    "time", "2026-10-" + i, "url", "https://m.link.test/datum/h" + i));
        }
        FileTabListActivity files = tap(detail, R.id.rl_title_file_layout, FileTabListActivity.class);
        PluginHost.waitToShow(files, "楼书.pdf");
        RecyclerView list = (RecyclerView) files.findViewById(R.id.recycler_view);
        // Scrolls to the end, where h24, the oldest, is expected.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        PluginHost.waitToShow(files, "资料24.pdf");
        // the last row, past the rows that were made first, shows its own like
        MainScreen.press(likeOf(files, "资料24.pdf"));
        StandIn.waitUntil(() -> Long.valueOf(1).equals(StandIn.store().find("projectFiles", "id", "h24").get("likeCount")));
        // The count beside the like, found in the same row, must show 1 once the row is rebound.
        View zan = ((View) likeOf(files, "资料24.pdf").getParent()).findViewById(R.id.tv_zan_num);
        StandIn.waitUntil(() -> "1".equals(((TextView) zan).getText().toString()));

        // a file taken off leaves the list from its own row when tapped; the row after it opens its own file
        StandIn.store().table("projectFiles").remove(StandIn.store().find("projectFiles", "id", "h23"));
        ((View) MainScreen.shownText(files.getWindow().getDecorView(), "资料23.pdf").getParent().getParent().getParent()).performClick();
        // Waits for the tap's request to be answered before the idle below.
        StandIn.waitUntilAnswered();
        StandIn.idleFor(1000); // the row's leaving
        List<String> shown = StandIn.texts(list);
        // Only h23's row goes; its neighbours on both sides stay.
        assertTrue(shown.toString(), !shown.contains("资料23.pdf") && shown.contains("资料22.pdf") && shown.contains("资料24.pdf"));
        View next = MainScreen.shownText(files.getWindow().getDecorView(), "资料24.pdf");
        // The row that followed the removed one opens its own document, not the removed one's.
        FilePreviewActivity preview = tap((View) next.getParent().getParent().getParent(), FilePreviewActivity.class);
        assertEquals("资料24.pdf", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The like of the document's row in the files list. */
    private static View likeOf(Activity files, String name) {
        // The title's grandparent is the row; the like is looked up inside it, so it belongs to
        // the named document.
        View title = MainScreen.shownText(files.getWindow().getDecorView(), name);
        return ((View) title.getParent().getParent()).findViewById(R.id.iv_zan);
    }

    @Test
    public void aPictureFarDownTheImageTabShowsItsOwnLikeAndOneTakenOffLeavesItsOwnRow() {
        String picture = new File(folder.getRoot(), "plan.png").toURI().toString();
        // Twelve more pictures, h10 to h21, so the image list runs past one screen.
        for (int i = 10; i < 22; i++) {
            StandIn.store().add("projectFiles", record("id", "h" + i, "projectId", "p1", "type", 2, "name", "图" + i + ".png",
                    "time", "2026-10-" + i, "url", picture));
        }
        FileTabListActivity files = tap(detail, R.id.rl_title_file_layout, FileTabListActivity.class);
        ((View) ((CommonTabLayout) files.findViewById(R.id.tab_check)).getTitleView(1).getParent()).performClick();
        PluginHost.waitToShow(files, "沙盘.png");
        RecyclerView list = null;
        // Finds the image tab's fragment among the activity's fragments to get its list; list
        // stays null if none is found.
        for (android.support.v4.app.Fragment fragment : files.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ImageListFragment) {
                list = ((ImageListFragment) fragment).getRecyclerView();
            }
        }
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        PluginHost.waitToShow(files, "图21.png");
        // In the image tab the title's parent is the row.
        View row = (View) MainScreen.shownText(files.getWindow().getDecorView(), "图21.png").getParent();
        MainScreen.press(row.findViewById(R.id.iv_zan));
        StandIn.waitUntil(() -> Long.valueOf(1).equals(StandIn.store().find("projectFiles", "id", "h21").get("likeCount")));
        // The row's own count shows 1 once the like is stored.
        StandIn.waitUntil(() -> "1".equals(((TextView) row.findViewById(R.id.tv_zan_num)).getText().toString()));

        // a picture taken off leaves the list from its own row when tapped; the last one opens its own picture
        StandIn.store().table("projectFiles").remove(StandIn.store().find("projectFiles", "id", "h20"));
        ((View) MainScreen.shownText(files.getWindow().getDecorView(), "图20.png").getParent()).findViewById(R.id.iv_preview).performClick();
        // Waits for the tap's request to be answered, then idles so the row's removal runs.
        StandIn.waitUntilAnswered();
        StandIn.idleFor(1000); // the row's leaving
        View last = (View) MainScreen.shownText(files.getWindow().getDecorView(), "图21.png").getParent();
        // The last row's preview goes to the share screen with its own picture's name.
        assertEquals("图21.png", started(last.findViewById(R.id.iv_preview), ProjectFileShareActivity.class).getStringExtra("imageName"));
    }

    @Test
    public void aPictureOfTheFilesIsSharedCountingAForward() {
        FileTabListActivity files = tap(detail, R.id.rl_title_file_layout, FileTabListActivity.class);
        ((View) ((CommonTabLayout) files.findViewById(R.id.tab_check)).getTitleView(1).getParent()).performClick();
        // the image tab: its pictures all of the newest upload, none older
        PluginHost.waitToShow(files, "沙盘.png");
        // The test expects the first preview found to be i1's, whose view count the opening raises
        // to 1.
        ProjectFileShareActivity picture = tap(files.findViewById(R.id.iv_preview), ProjectFileShareActivity.class);
        assertEquals(1, StandIn.store().find("projectFiles", "id", "i1").get("viewCount"));

        // The bar's right button opens a dialog whose share item then brings up ShareDialog.
        picture.findViewById(R.id.tv_bar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share).performClick();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // the forward's count goes to the server beside the picture's download
        StandIn.waitUntil(() -> StandIn.store().find("projectFiles", "id", "i1").get("forwardCount") != null);
        // Once the forward count is set, it must be exactly 1.
        assertEquals(1, StandIn.store().find("projectFiles", "id", "i1").get("forwardCount"));
    }
}
