package com.cydetec.photocollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Photo collection: pictures picked in the gallery are added to the form's pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoMainActivityTest {

    /** The device's gallery: two pictures in the camera folder. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            cursor.addRow(new Object[] {"/sdcard/DCIM/Camera/b.jpg", "Camera"});
            cursor.addRow(new Object[] {"/sdcard/DCIM/Camera/a.jpg", "Camera"});
            return cursor;
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pictureChosenInTheGalleryIsAddedToTheFormsPictures() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "media");
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        final List<List<PictureEntity>> returned = new ArrayList<>();
        ArrayList<PictureEntity> pictures = new ArrayList<>();
        PictureEntity uploaded = new PictureEntity();
        uploaded.setId("p1");
        uploaded.setPath("http://img.example/p1.jpg");
        pictures.add(uploaded);

        PhotoMainActivity picker = Robolectric.buildActivity(PhotoMainActivity.class,
                PhotoMainActivity.getStartActivityIntent(pictures, PageName.AlbumPage, 3, 0, form, true,
                        new PhotoMainActivity.OnDataBack() {
                            @Override
                            public void onDataBack(List<PictureEntity> entityList) {
                                returned.add(entityList);
                            }
                        })).setup().get();
        settle();

        RecyclerView gallery = (RecyclerView) picker.findViewById(R.id.rv_gallery);
        assertEquals(2, gallery.getAdapter().getItemCount());
        gallery.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        gallery.layout(0, 0, 600, 900);
        gallery.getChildAt(1).performClick();
        assertTrue(picker.findViewById(R.id.tv_send).isEnabled());
        picker.findViewById(R.id.tv_send).performClick();
        settle();

        assertEquals(1, returned.size());
        List<PictureEntity> result = returned.get(0);
        assertEquals(2, result.size());
        assertEquals("p1", result.get(0).getId());
        assertNotNull(result.get(1).getPath());
        assertTrue(picker.isFinishing());
    }
}
