/*
 * Tests the album picker against a two-section album passed in the intent: a floor-plan section of
 * three images, one with an empty URL, and a VR section of one image with a VR link. setUp writes
 * a tiny PNG to a temporary folder so the images load from a real file URI. It then builds the
 * activity and idles the main looper so the grid and tabs are laid out. One test checks the tab
 * order and the count in each section; the other walks the save button through its modes.
 */
package com.torneza.newlink.ui.house.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;
import com.torneza.newlink.libcore.view.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;
import com.torneza.newlink.libcore.view.stickygridheaders.StickyGridHeadersGridView;
import com.torneza.newlink.ui.house.model.NewHouseAlbumImageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/** The project's album, as the house detail opens it: its sections under their tabs, and saving the chosen pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewHouseSelectPicActivityTest {
    /**
     * The folder and the PNG in it are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private NewHouseSelectPicActivity activity;
    /**
     * Set in setUp and read by both tests.
     */
    private StickyGridHeadersGridView grid;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginHost.start();
        File png = folder.newFile("plan.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 4×4 ARGB bitmap compressed to PNG gives a real, decodable file for the image URLs.
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> albums = new LinkedHashMap<>();
        // The third floor plan has an empty URL; the count of 2 for header 1 in the first test
        // shows that it is left out.
        albums.put("户型图", new ArrayList<>(Arrays.asList(image(png.toURI().toString(), null), image(png.toURI().toString(), null), image("", null))));
        // Only this image has a vrUrl, and its section is shown first even though the titles list
        // it second.
        albums.put("VR实景", new ArrayList<>(Arrays.asList(image(png.toURI().toString(), "https://vr.test/1"))));
        Intent intent = new Intent(app, NewHouseSelectPicActivity.class);
        // Titles are passed floor plans first; the tab assertions show that the screen reorders
        // them.
        intent.putExtra("titles", new ArrayList<>(Arrays.asList("户型图", "VR实景")));
        intent.putExtra("albums", albums);
        activity = Robolectric.buildActivity(NewHouseSelectPicActivity.class, intent).setup().get();
        grid = (StickyGridHeadersGridView) activity.findViewById(R.id.grid_album);
        // Runs posted layout and loading work before any test looks at the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static NewHouseAlbumImageBean image(String url, String vrUrl) {
        NewHouseAlbumImageBean bean = new NewHouseAlbumImageBean();
        bean.imageUrl = url;
        bean.vrUrl = vrUrl;
        return bean;
    }

    @Test
    public void showsTheSectionsUnderTheirTabsVrFirst() {
        // The tab layout's first child is the strip that holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tl_2)).getChildAt(0);
        assertEquals("VR实景", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("户型图", ((TextView) tabs.getChildAt(1)).getText().toString());

        StickyGridHeadersBaseAdapterWrapper adapter = (StickyGridHeadersBaseAdapterWrapper) grid.getAdapter();
        // Two headers: header 0 is the VR section with one picture, header 1 the floor plans with
        // two.
        assertEquals(2, adapter.getWrappedAdapter().getNumHeaders());
        assertEquals(1, adapter.getWrappedAdapter().getCountForHeader(0));
        assertEquals(2, adapter.getWrappedAdapter().getCountForHeader(1));
        // a header row and the VR picture's row of three columns, then the second section
        assertEquals(1, adapter.getHeaderId(6));
    }

    @Test
    public void savesOnlyWhenAPictureIsChosen() {
        TextView save = (TextView) activity.findViewById(R.id.tv_bar_right);
        assertEquals("保存", save.getText().toString());
        // The first click enters select mode, and the label shows the count, zero.
        save.performClick();
        assertEquals("保存(0)", save.getText().toString());
        // With nothing selected, a second click only shows the prompt toast.
        save.performClick();
        assertEquals("请选择要保存的图片", ShadowToast.getTextOfLatestToast());
        // the floor plans' tab scrolls their pictures into view
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tl_2)).getChildAt(0);
        // The floor-plan tab is the second one; its click scrolls, and idling lets the scroll
        // finish.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View select = null;
        // Takes the first visible select marker among the grid's children; the loop stops as soon
        // as one is found.
        for (int i = 0; i < grid.getChildCount() && select == null; i++) {
            View choice = grid.getChildAt(i).findViewById(R.id.iv_select);
            if (choice != null && choice.getVisibility() == View.VISIBLE) {
                select = choice;
            }
        }
        // select stays null if no marker was visible, and this click then throws.
        select.performClick();
        save.performClick();
        // Saving runs asynchronously, so the test waits for the toast to change from the prompt.
        StandIn.waitUntil(() -> !"请选择要保存的图片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // After saving, the button goes back to its plain label, out of select mode.
        assertEquals("保存", save.getText().toString());
    }
}
