package com.cydetec.alliance.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.cydetec.alliance.LibConfig;
import com.cydetec.alliance.R;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The screenshot-to-feedback dialog, as the newer shell's Application sets it up (its lifecycle
 * callback over every activity, with the shell's LibConfig): a screenshot taken while logged in
 * shows the dialog with the rows the server's switches turn on, and a row opens its help page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotHelperDialogTest {
    private static String latestImage;
    private Application app;

    /** The media store of the phone: its newest image. */
    public static class MediaStoreImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{latestImage, System.currentTimeMillis() / 1000});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIn.start();
        StandIn.addAgent("30001", "pw30001", "赵明", "100");
        StandIn.setConfig(new ArrayList<>(), new ArrayList<>());
        StandIn.logIn("30001", "pw30001");
        ShadowDialog.reset(); // the login screen's progress dialog is not this test's
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        LibConfig.init(new LibConfig.LibConfigCallback() {
            public boolean isLogEnv() {
                return false;
            }

            public String getGitVersion() {
                return "";
            }

            public Context getApplicationContext() {
                return app;
            }

            public int getEnvType() {
                return 0;
            }
        });
        app.registerActivityLifecycleCallbacks(ScreenShotLifeCallback.INSTANCE);
        app.getSharedPreferences("uiconfig", Context.MODE_PRIVATE).edit()
                .putString("com.torneza.im.config.KEY_CONFIG_V2", "{\"switch\":[\"COMMON_PROBLEMS\",\"ONLINE_SERVICE\"]}").commit();
    }

    @After
    public void tearDown() {
        app.unregisterActivityLifecycleCallbacks(ScreenShotLifeCallback.INSTANCE);
        StandIn.stop();
    }

    private void shoot(String path) {
        latestImage = path;
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aScreenshotShowsTheSwitchedOnRowsAndARowOpensItsHelpPage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        shoot("/sdcard/Pictures/Screenshots/Screenshot_20261215.png");

        ScreenShotHelperDialog dialog = (ScreenShotHelperDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_common_problems).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_online_service).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_problem_feedback).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_cadesk_feedback).getVisibility());

        dialog.findViewById(R.id.tv_online_service).performClick();
        assertFalse(dialog.isShowing());
        Intent help = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonWebviewActivity.class.getName(), help.getComponent().getClassName());
        Uri url = Uri.parse(help.getStringExtra(CommonWebviewActivity.KEY_URL));
        assertEquals("ONLINE_SERVICE", url.getQueryParameter("type"));
        assertEquals(Activity.class.getName(), url.getQueryParameter("pageId"));
        assertEquals("/sdcard/Pictures/Screenshots/Screenshot_20261215.png", help.getStringExtra("capture_image_path"));
    }

    @Test
    public void otherImagesAndAPageLeftBeforeItsDialogShowsGetNone() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        shoot("/sdcard/DCIM/Camera/IMG_20261215.jpg");
        assertNull(ShadowDialog.getLatestDialog());

        latestImage = "/sdcard/Pictures/Screenshots/Screenshot_20261216.png";
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).runOneTask();
        page.pause();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
