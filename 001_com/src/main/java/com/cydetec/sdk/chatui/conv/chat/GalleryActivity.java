/*
 * Lets the user pick local images, grouped by folder, up to a limit, and returns them to the
 * caller as a parcelable list under the "data" extra. GalleryUseCase delivers the folder list; the
 * first folder fills the three-column grid, and every folder fills the category dialog opened from
 * the bottom bar. Each tap toggles an item in mSelectedImages, which drives the count badge and
 * whether send and preview are enabled. Preview opens GalleryPreviewActivity with that list. Its
 * returned list, filtered to items still flagged selected, replaces the selection, and a SEND
 * result also finishes with it.
 */
package com.cydetec.sdk.chatui.conv.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.photocollection.album.model.FolderEntity;
import com.cydetec.photocollection.album.model.ImageItem;
import com.cydetec.sdk.chatui.conv.chat.adapter.GalleryAdapter;
import com.cydetec.sdk.chatui.conv.chat.adapter.GalleryCategoryAdapter;
import com.cydetec.sdk.chatui.conv.chat.adapter.OnItemClickListener;
import com.cydetec.sdk.chatui.conv.chat.domain.GalleryUseCase;
import com.torneza.im.widget.MarginDecoration;
import com.cydetec.sdk.common.ui.base.BaseActivity;
import com.cydetec.sdk.common.util.ToastTools;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * @description: 图库选图
 */
public class GalleryActivity extends BaseActivity {
    /**
     * Intent extra key shared by buildStartIntent and parseIntent; the result list uses the
     * separate key "data".
     */
    private static final String EXTRA_MAX_PICTURE_COUNT = "max_pic_count";
    private static final int DEFAULT_MAX_SELECTABLE_PICTURE_COUNT = 9;

    /**
     * 标题栏相关
     */
    private TextView mSendBtn;

    /**
     * Upper bound on mSelectedImages.size(), enforced in the grid click handler; it stays 9 unless
     * the intent carries a positive value.
     */
    private int mMaxCount = DEFAULT_MAX_SELECTABLE_PICTURE_COUNT;
    private GalleryUseCase mUseCase;

    private RecyclerView mGallery;
    private GalleryAdapter mGalleryAdapter;
    private GalleryCategoryAdapter mCategoryAdapter;
    private List<FolderEntity> mFolders;
    /**
     * 当前图库分类
     */
    private FolderEntity mCurrentFolderEntity;

    /**
     * 底部导航栏
     */
    private RelativeLayout mBottomNav;
    /**
     * 图库分类View
     */
    private TextView mGalleryCategory;
    /**
     * 已选数量
     */
    private TextView mSelectedNum;
    /**
     * 预览按钮
     */
    private TextView mPreviewBtn;

    /**
     * 存储所有已选图片
     */
    private ArrayList<ImageItem> mSelectedImages = new ArrayList<>();

    /**
     * 图库分类对话框
     */
    private GalleryCategoryDialog mCategoryDialog;

    /**
     * The annotation only documents that the count should be at least 1; parseIntent is what
     * actually discards zero or negative values.
     */
    public static Intent buildStartIntent(Context context, @IntRange(from = 1) int maxSelectablePicCount) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra(EXTRA_MAX_PICTURE_COUNT, maxSelectablePicCount);
        return intent;
    }

    /**
     * Reads the list that sendImage stores under "data"; callers use it on the result intent of
     * this activity.
     */
    public static List<ImageItem> getData(Intent intent) {
        return intent.getParcelableArrayListExtra("data");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.chatui_activity_gallery);

        // parseIntent must run before initView so that the click handler sees the final mMaxCount.
        // initView must run before initData, whose callbacks write to the views and adapters it
        // creates.
        parseIntent();
        initView();
        initData();
    }

    private void parseIntent() {
        // For example, an extra of 0 or -3 fails the check and the default of 9 is kept; a missing
        // extra also yields 9.
        int maxCount = getIntent().getIntExtra(EXTRA_MAX_PICTURE_COUNT, DEFAULT_MAX_SELECTABLE_PICTURE_COUNT);
        if (maxCount > 0) {
            mMaxCount = maxCount;
        }
    }

    private void initView() {
        initTitleBar();
        mGallery = findView(R.id.rv_gallery);
        mBottomNav = findView(R.id.rl_bottom_nav);
        mGalleryCategory = findView(R.id.tv_gallery_category);
        mSelectedNum = findView(R.id.tv_selected_num);
        mPreviewBtn = findView(R.id.tv_preview);

        mGalleryAdapter = new GalleryAdapter(this);
        mGalleryAdapter.setOnItemClickListener(new OnItemClickListener<ImageItem>() {
            @Override
            public void onItemClick(int position, ImageItem item, View v) {
                // Membership is decided by ImageItem.equals. Deselecting clears the item's flag as
                // well as removing it, so the adapter and refreshData see a consistent state.
                if (mSelectedImages.contains(item)) {
                    item.setSelected(false);
                    mSelectedImages.remove(item);
                } else {
                    // At the limit a new pick is refused with a toast naming mMaxCount, and the
                    // early return skips the adapter and count updates. With the default 9, the
                    // tenth tap does nothing but warn.
                    if (mSelectedImages.size() >= mMaxCount) {
                        ToastTools.toast(GalleryActivity.this, getString(R.string.send_pic_number_limit, mMaxCount));
                        return;
                    }
                    item.setSelected(true);
                    mSelectedImages.add(item);
                }
                // Only the toggled cell is redrawn. The badge text is set only when the count is
                // positive; at zero, setSendEnabled(false) hides it instead.
                mGalleryAdapter.updateItem(item);
                int selectedCount = mSelectedImages.size();
                if (selectedCount > 0) {
                    setSendEnabled(true);
                    mSelectedNum.setText("" + selectedCount);
                } else {
                    setSendEnabled(false);
                }
            }
        });
        // Three columns; MarginDecoration adds spacing between cells.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        mGallery.setLayoutManager(gridLayoutManager);
        mGallery.setHasFixedSize(true);
        mGallery.addItemDecoration(new MarginDecoration(this));
        mGallery.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Picasso picasso = Picasso.with(GalleryActivity.this);
                // Picasso requests tagged with this activity are paused while the user drags the
                // grid and resumed once it is idle or settling, which keeps image loading from
                // competing with touch scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    picasso.resumeTag(GalleryActivity.this);
                } else {
                    picasso.pauseTag(GalleryActivity.this);
                }
            }
        });
        mGallery.setAdapter(mGalleryAdapter);
        mGalleryCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // Slides the bottom bar down by its own height first; the dialog is shown only
                // when that animation ends. The dialog is normally built in onNext already; the
                // null check covers a tap before data arrives, when mFolders is still unset.
                ViewCompat.animate(mBottomNav)
                        .translationY(mBottomNav.getHeight())
                        .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                        .setListener(new ViewPropertyAnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(View view) {
                                if (mCategoryDialog == null) {
                                    initGalleryCategoryDialog(mFolders);
                                }
                                mCategoryDialog.show();
                            }
                        });
            }
        });
        mPreviewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // Preview starts at page 0 with only the selected images, and
                // GalleryPreviewActivity.PHOTO doubles as the request code.
                Intent intent = GalleryPreviewActivity.buildChatImagePreviewIntent(GalleryActivity.this, mSelectedImages, 0);
                startActivityForResult(intent, GalleryPreviewActivity.PHOTO);

            }
        });
    }

    private void initTitleBar() {
        TextView titleTextView = findView(R.id.base_title_center_title);
        titleTextView.setText(R.string.gallery);
        findView(R.id.base_title_action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                finish();
            }
        });
        // The send button starts the flow that returns the selection and finishes this activity.
        mSendBtn = findView(R.id.tv_send);
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                sendImage();
            }
        });
    }

    private void initData() {
        // The use case emits the folder list to this subscriber. Completion slides the bottom bar
        // into view after the long animation delay; errors are only logged.
        mUseCase = GalleryUseCase.createdUseCase(this);
        mUseCase.subscribe(new Subscriber<List<FolderEntity>>() {
            @Override
            public void onCompleted() {
                ViewCompat.animate(mBottomNav)
                        .translationY(0)
                        .setStartDelay(getResources().getInteger(android.R.integer.config_longAnimTime))
                        .withLayer();
            }

            @Override
            public void onError(Throwable e) {
                Logg.e(TAG, e.toString());
            }

            @Override
            public void onNext(List<FolderEntity> galleryFolderEntities) {
                // The folder list is kept for a lazily built dialog, and the first folder becomes
                // the current one, both in the grid and in the bar title.
                mFolders = galleryFolderEntities;
                initGalleryCategoryDialog(mFolders);
                mCurrentFolderEntity = galleryFolderEntities.get(0);
                mGalleryCategory.setText(mCurrentFolderEntity.getFolderName());
                // GalleryAdapter is itself an RxJava subscriber, so pushing the list through
                // Observable.just hands it the folder's images.
                Observable.just(mCurrentFolderEntity.getImageEntities())
                        .subscribe(mGalleryAdapter);
            }
        });
    }

    /**
     * Each call builds a new adapter and dialog, replacing any earlier ones, and feeds the whole
     * folder list to the adapter the same way the grid adapter is fed.
     */
    private void initGalleryCategoryDialog(List<FolderEntity> folders) {
        mCategoryAdapter = new GalleryCategoryAdapter(this);
        mCategoryAdapter.setOnItemClickListener(new OnItemClickListener<FolderEntity>() {
            @Override
            public void onItemClick(int position, FolderEntity item, View v) {
                mCategoryDialog.dismiss();
                // Picking the folder already shown only closes the dialog; any other folder is
                // loaded through refreshData.
                if (!mCurrentFolderEntity.equals(item)) {
                    refreshData(item);
                }
            }
        });
        Observable.just(folders).subscribe(mCategoryAdapter);
        mCategoryDialog = new GalleryCategoryDialog(this, mCategoryAdapter);
        // When the dialog closes, the bottom bar slides back. Clearing the listener removes the
        // one set by the category click, so the end of this slide does not show the dialog again.
        mCategoryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ViewCompat.animate(mBottomNav)
                        .translationY(0)
                        .setStartDelay(getResources().getInteger(android.R.integer.config_shortAnimTime))
                        .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                        .setListener(null);
            }
        });
    }

    /**
     * 刷新当前图库分类以及标题
     *
     * @param newData 选中数据
     */
    private void refreshData(@NonNull FolderEntity newData) {
        // Items of the new folder that equal an already-selected image are replaced by the
        // selected instances, so their selected flag survives the folder switch. For example, if
        // image A was picked in folder 1 and folder 2 also holds A, folder 2's A is swapped for
        // the flagged one.
        List<ImageItem> newImageList = newData.getImageEntities();
        for (ImageItem item : mSelectedImages) {
            int index = newImageList.indexOf(item);
            if (index > -1) {
                newImageList.set(index, item);
            }
        }
        newData.setImageEntities(newImageList);
        // Moves the checked mark in the category list from the old folder to the new one before
        // the current folder is switched.
        mCurrentFolderEntity.setChecked(false);
        newData.setChecked(true);
        mCategoryAdapter.updateItem(mCurrentFolderEntity, newData);
        mCurrentFolderEntity = newData;
        Observable.just(mCurrentFolderEntity.getImageEntities()).subscribe(mGalleryAdapter);
        // After a switch the title is lowercased, unlike the initial title set in onNext.
        mGalleryCategory.setText(mCurrentFolderEntity.getFolderName().toLowerCase());
    }

    /**
     * The badge, preview and send are shown or enabled together, so none of them is active with an
     * empty selection.
     */
    private void setSendEnabled(boolean status) {
        mSelectedNum.setVisibility(status ? View.VISIBLE : View.GONE);
        mPreviewBtn.setEnabled(status);
        mSendBtn.setEnabled(status);
    }

    /**
     * Returns RESULT_OK with the current selection, which getData reads back.
     */
    private void sendImage() {
        Intent intent = new Intent();
        // ImageItem参数
        intent.putParcelableArrayListExtra("data", mSelectedImages);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 更新已选状态
     *
     * @param bundle 图库预览返回参数
     */
    private void updateSelectImg(@NonNull Bundle bundle) {
        // The preview returns its whole list, including images the user unchecked there; this
        // replaces the selection, and the loop keeps only items still flagged selected, redrawing
        // each removed one in the grid.
        mSelectedImages = bundle
                .getParcelableArrayList("data");
        if (mSelectedImages != null) {
            for (int i = 0; i < mSelectedImages.size(); ++i) {
                ImageItem item = mSelectedImages.get(i);
                if (!item.isSelected()) {
                    mSelectedImages.remove(item);
                    mGalleryAdapter.updateItem(item);
                    // 删除后下一项移到当前位置
                    i--;
                }
            }
            // Recomputes the badge and button states from the filtered list; a null list from the
            // bundle leaves the UI unchanged.
            updateSelectedCount();
        }
    }

    private void updateSelectedCount() {
        if (mSelectedImages.isEmpty()) {
            setSendEnabled(false);
        } else {
            setSendEnabled(true);
            mSelectedNum.setText("" + mSelectedImages.size());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A back press in the preview yields RESULT_CANCELED (0), which differs from both custom
        // codes, so the selection is left as it was.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        Bundle bundle = data.getExtras();
        // The preview reports its outcome through the result code rather than the request code.
        // PHOTO means it returned to the grid; SEND means it also asked to send.
        switch (resultCode) {
            case GalleryPreviewActivity.PHOTO:
                if (bundle == null) {
                    return;
                }
                updateSelectImg(bundle);
                break;
            // Applies the preview's choices first, so the images sent are exactly those still
            // selected there.
            case GalleryPreviewActivity.SEND:
                if (bundle == null) {
                    return;
                }
                updateSelectImg(bundle);
                sendImage();
                break;
        }
    }
}
