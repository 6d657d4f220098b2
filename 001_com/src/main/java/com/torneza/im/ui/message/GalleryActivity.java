/*
 * Queries MediaStore for every image path, newest first, and groups the ImageItems into an
 * all-pictures list plus one list per parent folder. All these lists share the same objects. The
 * grid shows one list at a time. A tap toggles the item's selected flag and its place in
 * mSelectedImages, up to mMaxCount. The preview returns its list through onActivityResult, which
 * rebuilds the selection by path.
 */
package com.torneza.im.ui.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.adapter.GalleryImageAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.model.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import rx.Observable;

/**
 * 图库: picks up to "data" (an int, 9 by default) of the phone's pictures, folder by folder; the
 * result (RESULT_OK) holds the picked ImageItems under "data".
 */
public class GalleryActivity extends BaseOldActivity {
    TextView btn_send;
    TextView btn_category;
    LinearLayout btn_preview;
    TextView tv_count;
    RecyclerView rv_photoList;
    RelativeLayout rl_bottom;
    TextView tv_preview;

    /**
     * The cap on picks, from the "data" int extra, or 9 when absent. A cap of 1 opens the preview
     * in single mode.
     */
    private int mMaxCount;
    private GalleryImageAdapter mAdapter;
    /** Folder name (the first is all pictures) to its pictures, newest first. */
    private final Map<String, List<ImageItem>> mFolders = new LinkedHashMap<>();
    private ArrayList<ImageItem> mSelectedImages = new ArrayList<>();

    @Override
    protected void initIntentData(Bundle bundle) {
        mMaxCount = bundle.getInt("data", 9);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        mAdapter = new GalleryImageAdapter(this);
        mAdapter.setCallback(new GalleryImageAdapter.Callback() {
            @Override
            public void onItemClick(ImageItem item) {
                onImageClick(item);
            }
        });
        rv_photoList.setLayoutManager(new GridLayoutManager(this, 3));
        rv_photoList.setAdapter(mAdapter);
        // loadFolders must run before showFolder, because showFolder reads the all-pictures entry
        // that loadFolders puts first.
        loadFolders();
        showFolder(getString(R.string.chatui_gallery_all_pictures));
        updateSelectedCount();
    }

    private void loadFolders() {
        List<ImageItem> all = new ArrayList<>();
        // Inserted before the query, so the all-pictures key exists and comes first in this
        // LinkedHashMap even with no images or a null cursor.
        mFolders.put(getString(R.string.chatui_gallery_all_pictures), all);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path == null) {
                continue;
            }
            ImageItem item = new ImageItem();
            item.setImagePath(path);
            all.add(item);
            // The key is only the parent directory's name, so /a/Camera and /b/Camera share one
            // list.
            String folder = new File(path).getParentFile().getName();
            if (!mFolders.containsKey(folder)) {
                mFolders.put(folder, new ArrayList<ImageItem>());
            }
            // The same ImageItem goes into both lists, so picking it in a folder view also marks
            // it in all pictures.
            mFolders.get(folder).add(item);
        }
        cursor.close();
    }

    private void showFolder(String name) {
        btn_category.setText(name);
        Observable.just(mFolders.get(name)).subscribe(mAdapter);
    }

    private void onImageClick(ImageItem item) {
        // Deselecting is always allowed. A new pick past the cap, such as a tenth with mMaxCount
        // 9, only shows the limit toast and changes nothing.
        if (item.isSelected()) {
            item.setSelected(false);
            mSelectedImages.remove(item);
        } else if (mSelectedImages.size() >= mMaxCount) {
            ToastUtil.toast(getString(R.string.send_pic_number_limit, mMaxCount));
            return;
        } else {
            item.setSelected(true);
            mSelectedImages.add(item);
        }
        mAdapter.updateAndNotifyItems();
        updateSelectedCount();
    }

    private void updateSelectedCount() {
        boolean any = !mSelectedImages.isEmpty();
        // Three picks show "(3)" and none show nothing. Send and both preview views are enabled
        // only with at least one pick.
        tv_count.setText(any ? "(" + mSelectedImages.size() + ")" : "");
        btn_send.setEnabled(any);
        btn_preview.setEnabled(any);
        tv_preview.setEnabled(any);
    }

    protected void onSendClick() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mSelectedImages);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    protected void onCategoryClick() {
        final String[] names = mFolders.keySet().toArray(new String[0]);
        new MyAlertDialog(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showFolder(names[which]);
            }
        }).show();
    }

    protected void onPreviewClick() {
        if (!mSelectedImages.isEmpty()) {
            // Only the picked items go to the preview, not the whole folder.
            GalleryPreviewIMActivity.startFromLocalImages(this, mSelectedImages, mMaxCount == 1);
        }
    }

    protected void onBackClick() {
        finish();
    }

    /** The preview hands back every picture it showed, each with its selected flag (PHOTO), and SEND sends them. */
    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no extras there is nothing to merge, and a SEND result is ignored as well.
        if (data == null || data.getExtras() == null) {
            return;
        }
        List<ImageItem> shown = (List<ImageItem>) data.getExtras().getSerializable("data");
        if (shown != null) {
            // Matching goes by path rather than by object, because the items come back through the
            // Intent.
            List<String> picked = new ArrayList<>();
            for (ImageItem item : shown) {
                if (item.isSelected()) {
                    picked.add(item.getImagePath());
                }
            }
            mSelectedImages = new ArrayList<>();
            // The first map value is the all-pictures list, so every loaded image's flag is reset.
            // For example, pick A and B, then untick B in the preview: only A's path comes back
            // selected, so B is cleared here too.
            for (ImageItem item : mFolders.values().iterator().next()) {
                item.setSelected(picked.contains(item.getImagePath()));
                if (item.isSelected()) {
                    mSelectedImages.add(item);
                }
            }
            mAdapter.updateAndNotifyItems();
            updateSelectedCount();
        }
        // SEND sends the selection just rebuilt, so pictures unticked in the preview are left out.
        if (resultCode == GalleryPreviewIMActivity.SEND) {
            onSendClick();
        }
    }
}
