/*
 * Hosts the picker's pages in one FrameLayout built in code and hands the form's pictures back.
 * The form builds the intent with getStartActivityIntent, which also stores the OnDataBack
 * listener in a static field, because a listener cannot travel as an extra. onCreate reads the
 * pictures, the maximum and the start page from the extras and sets sCurrent, so that pages can
 * open themselves through showPage. The camera page saves the captured thumbnail in
 * onActivityResult, the album page adds the selected paths, and the sort page keeps the pictures
 * left selected; each path ends in deliver. After a restore, the restored fragments get their
 * listeners back and no new page is opened.
 */
package com.cydetec.photocollection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.cydetec.photocollection.album.AlbumPhotoFragment;
import com.cydetec.photocollection.album.AlbumPreviewPhotoFragment;
import com.cydetec.photocollection.album.PreviewPage;
import com.cydetec.photocollection.album.model.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The photo picker of the app's forms: it opens on the camera, the gallery or the pictures
 * picked so far (see {@link PageName}), adds what was taken or picked to the form's pictures (up
 * to the maximum) and hands the list back to the form's {@link OnDataBack}.
 */
public class PhotoMainActivity extends FragmentActivity {
    private static final String EXTRA_PICTURES = "pictures";
    private static final String EXTRA_PAGE = "page";
    private static final String EXTRA_MAX = "max";
    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_EDITABLE = "editable";
    /**
     * Request code of the camera capture; onActivityResult ignores results with any other code.
     */
    private static final int REQUEST_CAMERA = 1;

    /** The picker being shown, where pages open (see BasePhotoFragment.showMe). */
    static PhotoMainActivity sCurrent;
    /**
     * Set by the last getStartActivityIntent call, so a later picker replaces the listener of an
     * earlier one; nothing here clears it.
     */
    private static OnDataBack sOnDataBack;

    /**
     * The form's list: album and camera results append to it, and the sort page replaces it with a
     * filtered copy; deliver hands it over by reference.
     */
    private ArrayList<PictureEntity> mPictures;
    /**
     * The form's maximum; 0 or less means add never refuses a picture.
     */
    private int mMaxNum;
    private int mContainerId;

    /** Adds the pictures picked in the album to the form's and hands them back. */
    private final AlbumPhotoFragment.OnSelectListener mAlbumListener = new AlbumPhotoFragment.OnSelectListener() {
        @Override
        public void onSelect(List<String> photos) {
            for (String path : photos) {
                add(path);
            }
            deliver();
        }
    };

    /** Hears the form's pictures when the picker closes with a change. */
    public interface OnDataBack {
        void onDataBack(List<PictureEntity> entityList);
    }

    /**
     * @param maxNum most pictures the form takes (0 or less: no limit)
     * @param index  the picture the sort page shows first
     */
    public static Intent getStartActivityIntent(ArrayList<PictureEntity> pictures, PageName page, int maxNum, int index,
            Activity activity, boolean editable, OnDataBack onDataBack) {
        sOnDataBack = onDataBack;
        return new Intent(activity, PhotoMainActivity.class)
                .putExtra(EXTRA_PICTURES, pictures == null ? new ArrayList<PictureEntity>() : pictures)
                .putExtra(EXTRA_PAGE, page)
                .putExtra(EXTRA_MAX, maxNum)
                .putExtra(EXTRA_INDEX, index)
                .putExtra(EXTRA_EDITABLE, editable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before any page opens: the sort page's PreviewPage.open reaches showMe,
        // which reads sCurrent.
        sCurrent = this;
        ImageManager.getInstance().init(this);
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets the fragment manager put the restored pages back into the same container
        // when the activity is recreated.
        container.setId(R.id.photo_main_container);
        mContainerId = container.getId();
        setContentView(container);

        Intent intent = getIntent();
        Serializable pictures = intent.getSerializableExtra(EXTRA_PICTURES);
        mPictures = pictures instanceof ArrayList ? (ArrayList<PictureEntity>) pictures : new ArrayList<PictureEntity>();
        mMaxNum = intent.getIntExtra(EXTRA_MAX, 0);
        PageName page = (PageName) intent.getSerializableExtra(EXTRA_PAGE);
        // On recreation the fragment manager re-adds the pages itself, but listeners are not saved
        // with them; returning here avoids stacking a second page or starting the camera again.
        if (savedInstanceState != null) {
            // The album or sort page that the fragment manager restored gets its listener back.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof AlbumPhotoFragment) {
                    ((AlbumPhotoFragment) restored).setSelectListener(mAlbumListener);
                } else if (restored instanceof AlbumPreviewPhotoFragment && page == PageName.SortPage) {
                    PreviewPage.listen((AlbumPreviewPhotoFragment) restored,
                            sortCallback(intent.getBooleanExtra(EXTRA_EDITABLE, false)));
                }
            }
            return;
        }
        if (page == PageName.CameraPage) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // No app handles the capture intent, so the picker closes without calling the form
            // back.
            if (camera.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(camera, REQUEST_CAMERA);
            } else {
                finish();
            }
        } else if (page == PageName.SortPage) {
            openSortPage(intent.getIntExtra(EXTRA_INDEX, 0), intent.getBooleanExtra(EXTRA_EDITABLE, false));
        } else {
            // The album gets the slots left: a maximum of 9 with 4 pictures passes 5; with no
            // maximum it passes 0.
            AlbumPhotoFragment album = AlbumPhotoFragment.newInstance(mMaxNum > 0 ? mMaxNum - mPictures.size() : 0);
            album.setSelectListener(mAlbumListener);
            showPage(album);
        }
    }

    /**
     * Every picture starts selected, so closing the preview untouched keeps them all; index picks
     * the picture shown first.
     */
    private void openSortPage(int index, final boolean editable) {
        ArrayList<ImageItem> images = new ArrayList<>();
        for (PictureEntity picture : mPictures) {
            ImageItem item = new ImageItem(picture.getPath());
            item.setSelected(true);
            images.add(item);
        }
        PreviewPage.open(images, index, sortCallback(editable));
    }

    /** Keeps the form's pictures that the sort page left selected, when the form lets them be edited. */
    private PreviewPage.Callback sortCallback(final boolean editable) {
        return new PreviewPage.Callback() {
            @Override
            public void onClose(ArrayList<ImageItem> keptImages) {
                // When the form is not editable, the close changes nothing and the form is not
                // called back.
                if (editable) {
                    ArrayList<PictureEntity> kept = new ArrayList<>();
                    for (PictureEntity picture : mPictures) {
                        // contains works through ImageItem.equals, which compares paths only, so
                        // pictures sharing a path are kept or dropped together.
                        if (keptImages.contains(new ImageItem(picture.getPath()))) {
                            kept.add(picture);
                        }
                    }
                    // The field now points to a new list, and deliver hands that new list to the
                    // form.
                    mPictures = kept;
                    deliver();
                }
            }
        };
    }

    private void add(String path) {
        // Silently refuses the picture once the form holds mMaxNum pictures.
        if (mMaxNum > 0 && mPictures.size() >= mMaxNum) {
            return;
        }
        PictureEntity picture = new PictureEntity();
        picture.setPath(path);
        // The thumbnail path is the picture's own path; no scaled copy is made here.
        picture.setScalePath(path);
        mPictures.add(picture);
    }

    private void deliver() {
        // Without a listener the result is dropped, but the picker still closes where its callers
        // finish it.
        if (sOnDataBack != null) {
            sOnDataBack.onDataBack(mPictures);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // The capture returns its thumbnail Bitmap in the "data" extra; a cancel or a missing
        // extra closes the picker with no callback.
        Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        if (photo == null) {
            finish();
            return;
        }
        // fromCallable runs the save when subscribed, and no scheduler is given here, so the JPEG
        // is written on this thread before add, deliver and finish run in order.
        ImageManager.getInstance().saveBitmap(photo).subscribe(new Action1<String>() {
            @Override
            public void call(String path) {
                add(path);
                deliver();
                finish();
            }
        });
    }

    void showPage(BasePhotoFragment page) {
        FragmentManager manager = getSupportFragmentManager();
        // The first page goes in without a back-stack entry, so closePage finds an empty back
        // stack on it and finishes the picker; each later page is pushed.
        boolean first = manager.findFragmentById(mContainerId) == null;
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction().add(mContainerId, page);
        if (!first) {
            transaction.addToBackStack(null);
        }
        // Allowing state loss lets a page open from a callback that arrives after the state was
        // saved, without an exception.
        transaction.commitAllowingStateLoss();
    }

    /** Closes the page; the last one closes the picker. */
    void closePage(BasePhotoFragment page) {
        FragmentManager manager = getSupportFragmentManager();
        // The page argument is not used: whichever page is on top is popped.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The container only ever receives BasePhotoFragment pages through showPage; the top one
        // gets the back key first.
        BasePhotoFragment top = (BasePhotoFragment) getSupportFragmentManager().findFragmentById(mContainerId);
        if (top == null || !top.onBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Only clears the field if no newer picker has already replaced it.
        if (sCurrent == this) {
            sCurrent = null;
        }
        super.onDestroy();
    }
}
