/*
 * Lets the user pick a limited number of local images, grouped by folder, and returns the picks as
 * the activity result. A GalleryUseCase delivers the folder list to a subscriber. That subscriber
 * makes the first folder current and feeds its images to a three-column grid adapter. Taps on grid
 * items go through imageCallback, which checks count, size in megabytes and file type before
 * adding to mSelectedImages, the selection shared across folder switches. The folder sheet is
 * built on the first category click, and the preview screen reports back through onActivityResult,
 * where deselected items are dropped and, on request, the selection is sent.
 */
package com.torneza.newlink.libbase.common.gallery;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.model.FolderEntity;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.dialog.BottomSheetDialog;
import com.torneza.model.bean.ImageItem;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.adapter.GalleryImageAdapter;
import com.torneza.im.widget.MarginDecoration;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class GalleryActivity extends BaseActivity {

    @BindView(R.id.img_done)
    protected ImageView btn_send;
    @BindView(R.id.tv_title)
    protected TextView tv_Title;
    @BindView(R.id.img_back)
    protected ImageView back;
    @BindView(R.id.gallery_layout_category_btn)
    protected TextView btn_category;
    @BindView(R.id.gallery_layout_preview_btn)
    protected RelativeLayout btn_preview;
    @BindView(R.id.gallery_layout_count_tv)
    protected TextView tv_count;

    @BindView(R.id.gallery_layout_rv)
    protected RecyclerView rv_photoList;

    @BindView(R.id.select_layout_bottom_rl)
    protected RelativeLayout rl_bottom;

    @BindView(R.id.tv_preview)
    protected TextView tv_preview;

    /**
     * Key for the allowed extension list; each entry is compared with the upper-cased extension of
     * a tapped file, and a null list skips the type check.
     */
    public static final String BUNDLE_TYPE_LIMIT = "typeLimit";
    /**
     * Key for the size limit in megabytes; imageCallback multiplies it by 1024 twice before
     * comparing it with the file length in bytes.
     */
    public static final String BUNDLE_MAX_SIZE = "maxSize";
    FolderEntity currentFolderEntity;
    List<FolderEntity> galleryFolderEntities;
    GalleryImageAdapter mGalleryImageAdapter;
    private GalleryFolderAdapter galleryFolderAdapter;
    BottomSheetDialog sheetDialog;
    List<String> mImgType;
    /**
     * Size limit in megabytes; the default Integer.MAX_VALUE does not overflow in the check
     * because the multiplication is done in long.
     */
    int mMaxSize = Integer.MAX_VALUE;
    static final String TAG = "GalleryActivity";
    /**
     * Value taken from the caller's bundle and echoed back unchanged in the result by sendImage.
     */
    private String mTag;

    private GalleryUseCase mUseCase;

    /**
     * 已选中的图片列表
     */
    List<ImageItem> mSelectedImages = new ArrayList<>();

    /**
     * Default limit on selected images, replaced by the bundle's "data" value when that key is
     * present.
     */
    int mMaxCount = 9;

    public static final String TYPE_PNG = "PNG";
    public static final String TYPE_JPG = "JPG";
    public static final String TYPE_JPEG = "JPEG";
    public static final String TYPE_GIF = "GIF";

    /**
     * @param maxCount 最大可选图片数量
     * @return 传递的Bundle
     */
    public static Bundle createBundle(int maxCount) {
        // A non-positive maxCount leaves "data" unset, so initIntentData falls back to 9; the size
        // limit is fixed at 10, which imageCallback turns into 10 × 1024 × 1024 = 10485760 bytes.
        Bundle bundle = new Bundle();
        if (maxCount > 0) {
            bundle.putInt("data", maxCount);
        }
        bundle.putInt(BUNDLE_MAX_SIZE, 10);
        ArrayList<String> strings = new ArrayList<>();
        // Entries are upper case because imageCallback upper-cases the file extension before
        // calling contains.
        strings.add(TYPE_PNG);
        strings.add(TYPE_JPG);
        strings.add(TYPE_JPEG);
        strings.add(TYPE_GIF);
        bundle.putStringArrayList(BUNDLE_TYPE_LIMIT, strings);
        return bundle;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_select);
        ButterKnife.bind(this);
        initView(savedInstanceState);
        initData();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        if (null != bundle) {
            // Missing keys fall back to 9 images and no size limit; a missing type list becomes
            // null, which disables the type check.
            mMaxCount = bundle.getInt("data", 9);
            mMaxSize = bundle.getInt(BUNDLE_MAX_SIZE, Integer.MAX_VALUE);
            mImgType = bundle.getStringArrayList(BUNDLE_TYPE_LIMIT);
            mTag = bundle.getString("tag", null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe call made on mUseCase in initData.
        mUseCase.unsubscribe();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations removes the transition when the picker closes.
        overridePendingTransition(0, 0);
    }

    private void initView(Bundle savedInstanceState) {
        // Title shows the selected count over mMaxCount, starting at 0; imageCallback rewrites it
        // after every tap.
        tv_Title.setText(getString(R.string.camera_film_title, 0, mMaxCount));
        back.setImageResource(R.drawable.icon_titlebar_cancel);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSmoothScrollbarEnabled(true);

        mGalleryImageAdapter = new GalleryImageAdapter(this);
        // Taps on thumbnails go to imageCallback, where all selection rules are applied.
        mGalleryImageAdapter.setCallback(imageCallback);
        rv_photoList.setLayoutManager(layoutManager);
        rv_photoList.setHasFixedSize(true);
        rv_photoList.addItemDecoration(new MarginDecoration(this));
        rv_photoList.addOnScrollListener(scrollListener);
        rv_photoList.setAdapter(mGalleryImageAdapter);
    }

    private void initData() {
        mUseCase = GalleryUseCase.createdUseCase(this);
        mUseCase.subscribe(new Subscriber<List<FolderEntity>>() {
            @Override
            public void onCompleted() {
                // Once loading completes, the bottom bar slides back to its resting position after
                // the long animation delay.
                ViewCompat.animate(rl_bottom)
                        .translationY(0)
                        .setStartDelay(getResources().getInteger(android.R.integer.config_longAnimTime))
                        .withLayer();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e.toString());
            }

            @Override
            public void onNext(List<FolderEntity> galleryFolderEntities) {
                GalleryActivity.this.galleryFolderEntities = galleryFolderEntities;
                // The first folder becomes current, and the grid adapter is passed as the
                // subscriber so it receives that folder's image list.
                currentFolderEntity = galleryFolderEntities.get(0);
                Observable.just(currentFolderEntity.getImageEntities())
                        .subscribe(mGalleryImageAdapter);
            }
        });
    }

    @NonNull
    @OnClick(R.id.gallery_layout_category_btn)
    protected void onCategoryClick() {
        // Slides the bottom bar down by its own height and opens the folder sheet only when that
        // slide ends; the sheet is built on first use and reused after that.
        ViewCompat.animate(rl_bottom).translationY(rl_bottom.getHeight())
                .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        if (sheetDialog == null) {
                            installSheet();
                        }
                        sheetDialog.show();
                    }
                });
    }

    @NonNull
    @OnClick({R.id.gallery_layout_preview_btn, R.id.tv_preview})
    protected void onPreviewClick() {
        // Preview opens only with at least one selected image; its outcome comes back through
        // onActivityResult.
        if (null != mSelectedImages && mSelectedImages.size() > 0) {
            GalleryPreviewIMActivity.startFromLocalImages(this, mSelectedImages, false);
        } else {
            return;
        }

    }

    @NonNull
    @OnClick(R.id.img_done)
    protected void onSendClick() {
        sendImage();
    }

    private void sendImage() {
        // The result carries the selection under "data" and the caller's tag under "tag", the same
        // keys initIntentData reads; the cast holds because the field is an ArrayList.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) mSelectedImages);
        bundle.putString("tag", mTag);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @NonNull
    @OnClick(R.id.img_back)
    protected void onBackClick() {
        finish();
    }

    void setSendEnabled(boolean enabled) {
        // Preview, send and the count badge are switched together, so they are never out of step.
        tv_count.setVisibility(enabled ? View.VISIBLE : View.GONE);
        btn_preview.setEnabled(enabled);
        tv_preview.setEnabled(enabled);
        btn_send.setEnabled(enabled);
    }

    void installSheet() {
        // Inflated without a parent because it is attached to the dialog below with explicit
        // layout params.
        RecyclerView view = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.recycler_view_layout, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        galleryFolderAdapter = new GalleryFolderAdapter(this);
        galleryFolderAdapter.setCallback(folderCallback);

        view.setLayoutManager(layoutManager);
        view.setHasFixedSize(true);
        view.addItemDecoration(new MarginDecoration(this));
        view.setAdapter(galleryFolderAdapter);
        // The folder adapter is passed as the subscriber and receives the whole folder list, the
        // same way the grid adapter receives images.
        Observable.just(galleryFolderEntities).subscribe(galleryFolderAdapter);

        sheetDialog = new BottomSheetDialog(this);
        // Sheet height is 400 dp, converted to pixels for this screen's density.
        sheetDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 400)));
        sheetDialog.setOnDismissListener(dismissListener);
    }

    /**
     * 刷新View
     */
    void refreshData(FolderEntity folderEntity) {
        // Selected items found in the new folder replace their counterparts in its list, matched
        // through ImageItem equals, so the grid shows the instances whose selected flag
        // imageCallback set.
        List<ImageItem> imageItems = folderEntity.getImageEntities();
        for (ImageItem imageEntity : mSelectedImages) {
            //判断已经选择的图片是否在即将更新的文件夹里面
            if (imageItems.contains(imageEntity)) {
                //将已选中的图片信息同步过去
                imageItems.set(imageItems.indexOf(imageEntity), imageEntity);
            }
        }
        folderEntity.setImageEntities(imageItems);
        // The old folder is unchecked and the new one checked before both are handed to the folder
        // adapter.
        currentFolderEntity.setChecked(false);
        folderEntity.setChecked(true);
        galleryFolderAdapter.updateItem(currentFolderEntity, folderEntity);
        currentFolderEntity = folderEntity;
        Observable.just(currentFolderEntity.getImageEntities()).subscribe(mGalleryImageAdapter);
        // The category button shows the new folder's name in lower case.
        btn_category.setText(currentFolderEntity.getFolderName().toLowerCase());
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    };

    private GalleryImageAdapter.Callback imageCallback = new GalleryImageAdapter.Callback() {
        @Override
        @SuppressLint("SetTextI18n")
        public void onItemClick(ImageItem entity) {
            // A tap on an already selected image deselects it with no limit checks.
            if (mSelectedImages.contains(entity)) {
                entity.setSelected(false);
                mSelectedImages.remove(entity);
            } else {
                File file = new File(entity.getImagePath());
                // A path whose file no longer exists is ignored, with no toast and no UI refresh.
                if (!file.exists()) {
                    return;
                }
                String fileName = file.getName();
                // Extension is the text after the last dot: "img.2.png" has its last dot at 5, so
                // it starts at 6 and gives "png"; with no dot lastIndexOf returns -1, the start
                // becomes 0 and the whole name is used.
                String extensionName = fileName.substring(fileName.lastIndexOf(".") >= fileName.length()
                        ? fileName.length() : (fileName.lastIndexOf(".") + 1), fileName.length());
                // Checks run in the order count, size, type; the first failure shows its toast and
                // leaves the selection unchanged.
                if (mSelectedImages.size() >= mMaxCount) {
                    ToastUtil.toast(LibConfig.getContext(), GalleryActivity.this.getString(R.string.str_send_pic_number_limit, mMaxCount));
                    return;
                } else if (file.length() > mMaxSize * 1024L * 1024L) {
                    ToastUtil.toast(LibConfig.getContext(), GalleryActivity.this.getString(R.string.send_pic_size_limit, mMaxSize));
                    return;
                } else if (null != mImgType && !mImgType.contains(extensionName.toUpperCase())) {
                    // Builds the allowed-type text for the toast: PNG and JPG give "PNG、JPG、", and
                    // the substring drops the last separator to give "PNG、JPG".
                    StringBuffer limitPic = new StringBuffer();
                    for (String type : mImgType) {
                        limitPic.append(type);
                        limitPic.append("、");
                    }
                    ToastUtil.toast(LibConfig.getContext(), GalleryActivity.this.getString(R.string.send_pic_type_limit, limitPic.substring(0, limitPic.length() - 1)));
                    return;
                }
                entity.setSelected(true);
                mSelectedImages.add(entity);
            }
            // Every tap that reaches here, select or deselect, refreshes the grid, the controls
            // and the title.
            mGalleryImageAdapter.updateAndNotifyItems();
            Integer count = mSelectedImages.size();
            // A zero count disables and hides the controls instead of showing an empty badge.
            if (count > 0) {
                setSendEnabled(true);
                tv_count.setText("（" + count + "）");

            } else {
                setSendEnabled(false);
            }
            tv_Title.setText(GalleryActivity.this.getString(R.string.camera_film_title, count, mMaxCount));
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Slides the bottom bar back after a short delay; setListener(null) clears the
            // show-sheet listener from onCategoryClick, which the view's animator keeps, so the
            // sheet is not reopened when this slide ends.
            ViewCompat.animate(rl_bottom).translationY(0)
                    .setStartDelay(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(null);
        }
    };


    private GalleryFolderAdapter.Callback folderCallback = new GalleryFolderAdapter.Callback() {
        @Override
        public void onItemClick(FolderEntity entity) {
            // Picking the folder already shown only closes the sheet; the match uses FolderEntity
            // equals.
            if (currentFolderEntity.equals(entity)) {
                sheetDialog.dismiss();
            } else {
                refreshData(entity);
                // The dismiss is posted to the grid's message queue, so it runs on a later
                // main-thread pass after refreshData's changes.
                rv_photoList.post(new Runnable() {
                    @Override
                    public void run() {
                        sheetDialog.dismiss();
                    }
                });
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle;
        // A null intent becomes an empty bundle, but both handled codes still require data to be
        // non-null before acting.
        if (data == null) {
            bundle = new Bundle();
        } else {
            bundle = data.getExtras();
        }

        // Codes 100 and 101 come from the preview screen; RESULT_CANCELED and any other code leave
        // the selection untouched.
        switch (resultCode) {
            // selection changed in preview
            case 100:
                if (data != null) {
                    updateSelectImg(bundle == null ? null : bundle);
                }
                break;
            // send requested from preview
            case 101:
                if (data != null) {
                    //更新选中的图片，并剔除未选中的
                    updateSelectImg(bundle);
                    //调用发送图片接口，传值回去
                    sendImage();
                }
                break;
            case RESULT_CANCELED:
            default:
                break;

        }
    }

    private void updateSelectImg(@NonNull Bundle bundle) {
        // The preview returns its list under "data"; a missing list gives size 0, and only the
        // counters are refreshed.
        ArrayList<ImageItem> selectImages = (ArrayList<ImageItem>) bundle.getSerializable("data");
        int size = selectImages != null ? selectImages.size() : 0;

        for (int i = 0; i < size; i++) {
            ImageItem imageItem = selectImages.get(i);
            //处理已选中的图片
            if (!imageItem.isSelected()) {
                mSelectedImages.remove(imageItem);//将未选中的图片从mSelectImages中删除
                //将界面中的选中框去掉
                mGalleryImageAdapter.updateAndNotifyItem(imageItem);
            }
        }

        updateSelectedCount();
    }

    /**
     * 更新选中图片的数量
     */
    private void updateSelectedCount() {
        // Empty or null selection disables send and preview; otherwise the badge shows the plain
        // count, without the parentheses used in imageCallback.
        if (CollectionUtil.isEmpty(mSelectedImages)) {
            setSendEnabled(false);
        } else {
            setSendEnabled(true);
            tv_count.setText(mSelectedImages.size() + "");
        }
    }

}
