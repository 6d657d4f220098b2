/*
 * Drives the photo picker through Robolectric and checks that pictures chosen or sorted there come
 * back to the caller. One test reaches the picker from the app's main screen down to a house
 * paper's form; the others build it directly from its start intent. The Gallery content provider,
 * registered under the media authority, supplies the album's two rows, and the StandIn helpers
 * start and stop the backend, wait on conditions and follow started activities. The tap and
 * sendTheSecondPicture helpers supply the clicks, and two tests rebuild the picker with recreate()
 * to check that the callback given in the start intent still receives the pictures after a
 * configuration change.
 */
package com.cydetec.photocollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.house.HousePaperDetailActivity;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.view.pull2next.PullToNextLayout;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.Store;

/** Photo collection: pictures picked in the gallery are added to a form's pictures. */
@RunWith(RobolectricTestRunner.class)
public class PhotoMainActivityTest {

    /** The device's gallery: two pictures in the camera folder. */
    public static class Gallery extends ContentProvider {
        /**
         * Returning true reports the provider as loaded, so Robolectric hands it queries.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query returns the same two rows of file path and folder name, whatever its URI,
         * selection or sort order; b.jpg comes first and a.jpg second in cursor order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            cursor.addRow(new Object[] {"/sdcard/DCIM/Camera/b.jpg", "Camera"});
            cursor.addRow(new Object[] {"/sdcard/DCIM/Camera/a.jpg", "Camera"});
            return cursor;
        }

        /**
         * Only query matters for the picker here; the other operations return null or zero.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Stops the StandIn backend after every test so the next test begins without the previous
     * one's state.
     */
    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Synthesises a tap as a down and then an up event 5 pixels inside the row's top-left corner,
     * dispatched to the list so its own touch handling selects the row. The row must already be
     * laid out, since its left and top give the coordinates.
     */
    private static void tap(View list, View row) {
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + 5;
        float y = row.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 50 ms after the down event, well under the long-press timeout,
        // so it reads as a short tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * From the program's start: a house paper's picture item, in the paper's form that the house
     * detail's maintenance page opens, takes the picture chosen in the gallery.
     */
    @Test
    public void pictureChosenInTheGalleryIsAddedToThePapersPictures() throws Exception {
        // Registers the Gallery provider under the media authority so MediaStore image queries
        // reach it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Sets up the main screen for user 10001 on the house tab and returns the store that the
        // following lines fill with records.
        Store store = MainScreen.setUp("10001", MainScreen.TAB_HOUSE);
        MainScreen.logIn();
        // Creates a house, then a paper template of type 1 whose single item is a file input with
        // a max of 3, then a paper of the same type 1 tied to the house's id, so the paper's form
        // shows that picture item.
        Map<String, Object> house = MainScreen.record("resblockName", "阳光小区", "delType", 1);
        Object houseId = store.add("houses", house).get("id");
        Map<String, Object> item = MainScreen.record("key", "pics",
                "name", "房本照片",
                "input", "file",
                "limit", Collections.singletonMap("max", 3));
        Map<String, Object> template = MainScreen.record("type", "1",
                "description", "请上传房本照片，",
                "helpText", "查看示例",
                "canUpdate", true,
                "list", Collections.singletonList(item));
        store.add("paper_templates", template);
        Map<String, Object> paper = MainScreen.record("houseId", houseId,
                "name", "房屋产权证",
                "type", "1",
                "canView", true,
                "formData", "{}");
        store.add("house_papers", paper);
        // Opens the house's row from the main screen's list and waits until its detail page shows
        // the house name.
        Activity detail = MainScreen.openRow(MainScreen.open(), "阳光小区", HouseSourceDetailActivity.class);
        MainScreen.waitFor(detail, "阳光小区");
        ((PullToNextLayout) detail.findViewById(R.id.pullToNextLayout)).onPullNext();
        // After the pull to the next page, the wait holds until the papers list exists and has an
        // adapter, because findViewById returns null until that part is shown.
        StandIn.waitUntil(() -> detail.findViewById(R.id.house_paper_container_rv) != null
                && ((RecyclerView) detail.findViewById(R.id.house_paper_container_rv)).getAdapter() != null);
        RecyclerView papers = (RecyclerView) detail.findViewById(R.id.house_paper_container_rv);
        // A RecyclerView outside a window has no children until it is measured and laid out; 480
        // by 800 gives it room for the paper row, so getChildAt(0) exists.
        papers.measure(0, 0);
        papers.layout(0, 0, 480, 800);
        // Waits for the paper's name before tapping, so the first child is the paper's row.
        MainScreen.waitFor(detail, "房屋产权证");
        tap(papers, papers.getChildAt(0));
        Activity form = StandIn.follow(HousePaperDetailActivity.class.getName());
        MainScreen.waitFor(form, "房本照片");

        // Clicking the picture item opens a dialog of choices, and the choice at position 1 is the
        // one that starts the photo picker.
        MainScreen.clickText(form.getWindow().getDecorView(), "房本照片");
        ListView choices = MainScreen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        PhotoMainActivity picker = (PhotoMainActivity) StandIn.follow(PhotoMainActivity.class.getName());
        sendTheSecondPicture(picker);

        // Once the one picture arrives, the form shows the import_already text formatted with the
        // count 1, and the picker is finishing after the send.
        StandIn.waitUntil(() -> MainScreen.shows(form, form.getString(R.string.import_already, 1)));
        assertTrue(picker.isFinishing());
    }

    /** The pictures picked so far, opened on the second one, show the second one. */
    @Test
    public void picturesOpenedOnTheSecondShowTheSecond() throws Exception {
        // Only the backend is started here, because the picker is built straight from its start
        // intent without the main screen.
        StandIn.start();
        ArrayList<PictureEntity> pictures = twoPictures();
        Activity form = Robolectric.setupActivity(Activity.class);
        PhotoMainActivity picker = Robolectric.buildActivity(PhotoMainActivity.class, PhotoMainActivity.getStartActivityIntent(
                pictures, PageName.SortPage, 3, 1, form, true, null)).setup().get();
        // Opened on the second picture, the pager's current item is the zero-based 1, while the
        // counter text is the one-based 2.
        assertEquals(1, ((ViewPager) picker.findViewById(R.id.imageBrowser)).getCurrentItem());
        assertEquals("2", ((TextView) picker.findViewById(R.id.tv_index)).getText().toString());
    }

    /** Turned while the pictures are sorted, the page still hands back those left selected. */
    @Test
    public void sortPageTurnedStillHandsBackTheKeptPictures() throws Exception {
        StandIn.start();
        ArrayList<PictureEntity> pictures = twoPictures();
        List<PictureEntity> back = new ArrayList<>();
        // recreate() destroys and rebuilds the activity as a rotation would, and controller.get()
        // then returns the rebuilt instance, so the clicks below reach it; back::addAll is the
        // callback that has to survive the rebuild.
        ActivityController<PhotoMainActivity> controller = Robolectric.buildActivity(PhotoMainActivity.class,
                PhotoMainActivity.getStartActivityIntent(pictures, PageName.SortPage, 3, 1,
                        Robolectric.setupActivity(Activity.class), true, back::addAll)).setup().recreate();
        // The select button toggles the picture on screen, b.jpg at position 1, so going back
        // hands over only a.jpg.
        controller.get().findViewById(R.id.btn_select).performClick();
        controller.get().findViewById(R.id.btn_back).performClick();
        assertEquals(1, back.size());
        assertEquals("/sdcard/DCIM/Camera/a.jpg", back.get(0).getPath());
    }

    /** Turned on the album, the picker still adds the picture picked there to the form's. */
    @Test
    public void albumTurnedStillAddsThePickedPicture() throws Exception {
        StandIn.start();
        // The album page reads the Gallery provider, so the provider is registered before the
        // picker starts.
        Robolectric.setupContentProvider(Gallery.class, "media");
        List<PictureEntity> back = new ArrayList<>();
        // No starting pictures and the album page; the picker is rebuilt before any pick is made.
        PhotoMainActivity picker = Robolectric.buildActivity(PhotoMainActivity.class,
                PhotoMainActivity.getStartActivityIntent(null, PageName.AlbumPage, 3, 0,
                        Robolectric.setupActivity(Activity.class), true, back::addAll)).setup().recreate().get();
        sendTheSecondPicture(picker);
        // The callback is reached after the send, so the test waits until it has received exactly
        // one picture.
        StandIn.waitUntil(() -> back.size() == 1);
    }

    /**
     * Builds the list a.jpg then b.jpg, with only the path of each picture set.
     */
    private static ArrayList<PictureEntity> twoPictures() {
        ArrayList<PictureEntity> pictures = new ArrayList<>();
        for (String path : new String[] {"/sdcard/DCIM/Camera/a.jpg", "/sdcard/DCIM/Camera/b.jpg"}) {
            PictureEntity picture = new PictureEntity();
            picture.setPath(path);
            pictures.add(picture);
        }
        return pictures;
    }

    /** Picks the album's second picture and sends it. */
    private static void sendTheSecondPicture(PhotoMainActivity picker) {
        RecyclerView gallery = (RecyclerView) picker.findViewById(R.id.rv_gallery);
        // Waits until the album's adapter holds both of the provider's rows, which load after the
        // picker starts.
        StandIn.waitUntil(() -> gallery.getAdapter() != null && gallery.getAdapter().getItemCount() == 2);
        // Exact 600 by 900 specs give the grid a real size, so its cells, including the second,
        // are created as children.
        gallery.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        gallery.layout(0, 0, 600, 900);
        // Clicks the second cell to select it, then send hands the selection to the caller.
        gallery.getChildAt(1).performClick();
        picker.findViewById(R.id.tv_send).performClick();
    }
}
