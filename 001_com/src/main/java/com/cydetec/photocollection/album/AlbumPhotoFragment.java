/*
 * Shows the device's photo folders as a three-column grid and lets the user pick up to a set
 * number of pictures, then turns the picks into saved image paths for a listener. GalleryUseCase
 * loads the folders. The first folder fills the grid, and the folder dialog switches between
 * folders. Selections live in mSelectedImages, which the grid clicks, the preview screen and the
 * send step all read or replace. Sending decodes each picked file at a reduced size on a
 * background thread and saves it through ImageManager. The collected paths go to OnSelectListener,
 * and the fragment then pops itself.
 */
package com.cydetec.photocollection.album;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.LoadingView;
import com.cydetec.photocollection.BasePhotoFragment;
import com.cydetec.photocollection.ImageManager;
import com.cydetec.photocollection.OnItemClickListener;
import com.cydetec.photocollection.R;
import com.cydetec.photocollection.album.model.FolderEntity;
import com.cydetec.photocollection.album.model.ImageItem;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 相册图片选择Fragment
 */
public class AlbumPhotoFragment extends BasePhotoFragment implements View.OnClickListener, AlbumPreviewPhotoFragment.OnPreviewChangeListener {

    private static final String TAG = AlbumPhotoFragment.class.getSimpleName();

    private static final String EXTRA_MAX_PICTURE_COUNT = "max_pic_count";
    /**
     * Used when no limit is passed in the arguments, or when the passed limit is zero or negative.
     */
    private static final int DEFAULT_MAX_SELECTABLE_PICTURE_COUNT = 10;

    private int mMaxCount = DEFAULT_MAX_SELECTABLE_PICTURE_COUNT;

    private GalleryUseCase mUseCase;

    private RecyclerView mGallery;

    private AlbumAdapter mGalleryAdapter;

    private RelativeLayout mBottomNav;

    private TextView mGalleryCategory;

    private TextView mSelectedNum;

    private TextView mPreviewBtn;

    private TextView mSendBtn;

    private AlbumFolderAdapter mCategoryAdapter;

    private AlbumFolderDialog mAlbumFolderDialog;

    private OnSelectListener mSelectListener;

    /**
     * Picked images in the order they were picked, capped at mMaxCount; preview and send both read
     * this list.
     */
    private ArrayList<ImageItem> mSelectedImages = new ArrayList<>();

    private FolderEntity mCurrentFolderEntity;

    /**
     * Set once the user leaves without a result, so a send still in progress neither calls the
     * listener nor pops the fragment a second time.
     */
    private boolean mBackFlag = false;

    /**
     * True while a send is running; back() ignores further calls until onCompleted or onError
     * clears it.
     */
    private boolean mDealingPicture;

    private List<FolderEntity> mFolders;

    /**
     * Handle to the running send chain, kept so leaving the screen can reach it.
     */
    private Subscription mSendOperation;

    @Override
    public int getLayoutId() {
        return R.layout.lib_photo_fragment_album;
    }

    @Override
    public void init() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        mGallery.setLayoutManager(gridLayoutManager);
        mGallery.setHasFixedSize(true);

        // Puts the same 4dp-dimension margin on every side of each cell, so neighbouring cells are
        // spaced by twice that value.
        mGallery.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int margin = getActivity().getResources().getDimensionPixelSize(R.dimen.margin_4);
                outRect.set(margin, margin, margin, margin);
            }
        });

        mGallery.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Picasso picasso = ImageManager.getInstance().getPicassoInstance();
                // Image loads tagged with this fragment run while the list is idle or settling,
                // and pause only while the user drags, which keeps scrolling smooth.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState ==
                        RecyclerView.SCROLL_STATE_SETTLING) {
                    picasso.resumeTag(AlbumPhotoFragment.this);
                } else {
                    picasso.pauseTag(AlbumPhotoFragment.this);
                }
            }
        });

        mGalleryAdapter = new AlbumAdapter(getActivity());
        mGalleryAdapter.setOnItemClickListener(new OnItemClickListener<ImageItem>() {

            @Override
            public void onItemClick(int position, ImageItem item, View v) {
                // The clicked view must be the item's root view, because getChildViewHolder only
                // accepts direct children of the RecyclerView.
                AlbumAdapter.ViewHolder viewHolder = (AlbumAdapter.ViewHolder)mGallery.getChildViewHolder(v);
                // Membership uses ImageItem equality, so tapping a picked item again unpicks it.
                if (mSelectedImages.contains(item)) {
                    item.setSelected(false);
                    viewHolder.mSelectBox.setImageResource(R.drawable.lib_photo_ic_album_unselected);
                    mSelectedImages.remove(item);
                } else {
                    // At the limit a new pick is refused with a toast. With a limit of 10, the
                    // eleventh tap leaves the list at 10 and returns before any state changes.
                    if (mSelectedImages.size() >= mMaxCount) {
                        Toast.makeText(getActivity(), getString(R.string.lib_photo_send_pic_number_limit, mMaxCount), Toast
                                .LENGTH_SHORT).show();
                        return;
                    }
                    item.setSelected(true);
                    viewHolder.mSelectBox.setImageResource(R.drawable.lib_photo_ic_album_selected);
                    mSelectedImages.add(item);
                }
                // The send and preview controls and the counter follow the list size after every
                // change, and hide or disable at zero.
                int size = mSelectedImages.size();
                if (size > 0) {
                    setSendEnabled(true);
                    mSelectedNum.setText(String.valueOf(size));
                } else {
                    setSendEnabled(false);
                }
            }
        });
        mGallery.setAdapter(mGalleryAdapter);


        mGalleryCategory.setOnClickListener(this);
        mPreviewBtn.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);

        // Runs after the adapter and listeners exist, because the load's onNext pushes images
        // straight into mGalleryAdapter.
        initData();
    }

    @Override
    public void initView(View view) {
        mGallery = (RecyclerView) view.findViewById(R.id.rv_gallery);
        mPreviewBtn = (TextView) view.findViewById(R.id.tv_preview);
        mBottomNav = (RelativeLayout) view.findViewById(R.id.rl_bottom_nav);
        mGalleryCategory = (TextView) view.findViewById(R.id.tv_gallery_category);
        mSelectedNum = (TextView) view.findViewById(R.id.tv_selected_num);
        ((TextView) view.findViewById(R.id.base_title_center_title)).setText(R.string.lib_photo_gallery);
        view.findViewById(R.id.base_title_action_back).setOnClickListener(this);
        mSendBtn = (TextView) view.findViewById(R.id.tv_send);
    }

    public static AlbumPhotoFragment newInstance(int maxSelectablePicCount) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_MAX_PICTURE_COUNT, maxSelectablePicCount);
        AlbumPhotoFragment fragment = new AlbumPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero or negative counts are ignored. newInstance(0) keeps the default of 10.
        int maxPicCount = getArguments().getInt(EXTRA_MAX_PICTURE_COUNT, DEFAULT_MAX_SELECTABLE_PICTURE_COUNT);
        if (maxPicCount > 0) {
            mMaxCount = maxPicCount;
        }
    }

    private void initData() {
        mUseCase = GalleryUseCase.createdUseCase(getActivity());
        mUseCase.subscribe(new Subscriber<List<FolderEntity>>() {
            @Override
            public void onCompleted() {
                // Once loading completes, the bottom bar slides to its resting position after the
                // long animation delay.
                ViewCompat.animate(mBottomNav).translationY(0).setStartDelay(getResources().getInteger(android.R.integer.config_longAnimTime)).withLayer();
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, Log.getStackTraceString(e));
            }

            @Override
            public void onNext(List<FolderEntity> galleryFolderEntities) {
                // The first folder becomes the current one, so the list is expected to hold at
                // least one folder.
                mFolders = galleryFolderEntities;
                initGalleryCategoryDialog(mFolders);
                mCurrentFolderEntity = galleryFolderEntities.get(0);
                mGalleryCategory.setText(mCurrentFolderEntity.getFolderName());
                // The adapter is itself an RxJava subscriber and receives the folder's image list
                // as one emission.
                Observable.just(mCurrentFolderEntity.getImageEntities()).subscribe(mGalleryAdapter);
            }
        });
    }

    private void initGalleryCategoryDialog(List<FolderEntity> folderEntities) {
        mCategoryAdapter = new AlbumFolderAdapter(getActivity());

        mCategoryAdapter.setOnItemClickListener(new OnItemClickListener<FolderEntity>() {
            @Override
            public void onItemClick(int position, FolderEntity item, View v) {
                mAlbumFolderDialog.dismiss();
                // Picking the folder already shown only closes the dialog and does not reload the
                // grid.
                if (!mCurrentFolderEntity.equals(item)) {
                    refreshData(item);

                }
            }
        });
        // The category adapter is itself an RxJava subscriber and receives the whole folder list
        // as one emission.
        Observable.just(folderEntities).subscribe(mCategoryAdapter);
        mAlbumFolderDialog = new AlbumFolderDialog(getActivity(), mCategoryAdapter);
        mAlbumFolderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the dialog slides the bottom bar back up, reversing the slide-down
                // started in onClick.
                ViewCompat.animate(mBottomNav).translationY(0).setStartDelay(getResources().getInteger
                  (android.R.integer.config_shortAnimTime)).setDuration(getResources().getInteger(android.R.integer
                  .config_shortAnimTime)).setListener(null);
            }
        });
    }

    private void refreshData(FolderEntity folderEntity) {
        List<ImageItem> imageEntities = folderEntity.getImageEntities();
        // Swaps equal entries in the new folder for the instances already picked, so their
        // selected flag shows in that folder too. If picked item X also appears in another folder,
        // that folder's copy is replaced by X.
        for (ImageItem entity : mSelectedImages) {
            int index = imageEntities.indexOf(entity);
            if (index > -1) {
                imageEntities.set(index, entity);
            }
        }
        folderEntity.setImageEntities(imageEntities);
        // Moves the check mark from the old folder to the new one before the category adapter is
        // told about both.
        mCurrentFolderEntity.setChecked(false);
        folderEntity.setChecked(true);
        mCategoryAdapter.updateItem(mCurrentFolderEntity, folderEntity);
        mCurrentFolderEntity = folderEntity;
        // The grid is refilled only after mCurrentFolderEntity points at the new folder.
        Observable.just(mCurrentFolderEntity.getImageEntities()).subscribe(mGalleryAdapter);
        mGalleryCategory.setText(mCurrentFolderEntity.getFolderName().toLowerCase());
    }

    private void setSendEnabled(boolean isEnabled) {
        mSelectedNum.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        mPreviewBtn.setEnabled(isEnabled);
        mSendBtn.setEnabled(isEnabled);
    }

    private void updateSelectedCount() {
        if (mSelectedImages.isEmpty()) {
            setSendEnabled(false);
        } else {
            setSendEnabled(true);
            // Same display rule as the click handler: the counter shows only when at least one
            // image is picked.
            mSelectedNum.setText("" + mSelectedImages.size());
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to analytics before the view id is matched.
        AnalyticsEventsBridge.onViewClick(v);
        if (v.getId() == R.id.base_title_action_back) {
            backWithoutResult();
        } else if (v.getId() == R.id.tv_send) {
            back();
        } else if (v.getId() == R.id.tv_preview) {
            // Preview opens at index 0 of the picked list, and its changes come back through
            // onPreviewChange.
            AlbumPreviewPhotoFragment fragment = AlbumPreviewPhotoFragment.newInstance(mSelectedImages, 0);
            fragment.setPreviewChangeListener(this);
            fragment.showMe();
        } else if (v.getId() == R.id.tv_gallery_category) {
            // Slides the bottom bar down by its own height first and shows the folder dialog only
            // when that animation ends.
            ViewCompat.animate(mBottomNav).translationY(mBottomNav.getHeight()).setDuration(getResources().getInteger(android.R
                    .integer.config_shortAnimTime)).setListener(new
                                                                        ViewPropertyAnimatorListenerAdapter() {

                public void onAnimationEnd(View view) {
                    // Builds the dialog here if the folder load has not created it yet.
                    if (mAlbumFolderDialog == null) {
                        initGalleryCategoryDialog(mFolders);
                    }
                    mAlbumFolderDialog.show();
                }
            });
        }
    }

    private void backWithoutResult() {
        popBack();
        // Set right after popping so the send subscriber's completion skips delivering a result.
        mBackFlag = true;
        if (mSendOperation != null && mSendOperation.isUnsubscribed()) {
            mSendOperation.unsubscribe();
        }
    }

    @Override
    public boolean onBackPress() {
        backWithoutResult();
        return true;
    }

    @Override
    public void onPreviewChange(ArrayList<ImageItem> imageItems, int type) {
        // 100: selection changed in preview, 101: send from preview
        if (type == 100) {
            updateSelectItem(imageItems);
        } else if (type == 101) {
            back();
        }
    }

    private void back() {
        // Does nothing without a listener, and ignores taps while an earlier send is still
        // running.
        if (mSelectListener != null && !mDealingPicture) {
            mDealingPicture = true;
            final LoadingView loadingView = new LoadingView(getActivity());
            loadingView.show();
            // Filled by onNext as each saved path arrives; sized to the number of picked images.
            final List<String> imageUrlList = new ArrayList<>(mSelectedImages.size());
            mSendOperation = Observable.from(mSelectedImages).map(new Func1<ImageItem, String>() {
                @Override
                public String call(ImageItem imageItem) {
                    return imageItem.getImagePath();
                }
            }).filter(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String s) {
                    // Activity is released
                    return getActivity() != null;
                }
            })
            .map(new Func1<String, Bitmap>() {
                @Override
                public Bitmap call(String s) {
                    // Downsample so the decoded width is about the screen width
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(s, options);

                    // Integer ratio of image width to screen width. A 3000px-wide photo on a
                    // 1080px screen gives 2, so it decodes at 1500px; any value of 1 or below
                    // decodes at full size.
                    options.inSampleSize = options.outWidth / getResources().getDisplayMetrics().widthPixels;
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(s, options);
                    return bitmap;
                }
            })
            .flatMap(new Func1<Bitmap, Observable<String>>() {
                @Override
                public Observable<String> call(Bitmap bitmap) {
                    return ImageManager.getInstance().saveBitmap(bitmap);
                }
            })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                    loadingView.cancel();
                    mDealingPicture = false;
                    // The listener gets the paths only if the user has not left in the meantime;
                    // otherwise the fragment is already popped.
                    if (!mBackFlag) {
                        mSelectListener.onSelect(imageUrlList);
                        popBack();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    loadingView.cancel();
                    mDealingPicture = false;
                    // Any failed image fails the whole send: no paths are delivered and the screen
                    // closes unless the user already left.
                    ToastUtil.toast(getContext(), "导入失败");
                    Log.e(TAG, Log.getStackTraceString(e));
                    if (!mBackFlag) {
                        popBack();
                    }
                }

                @Override
                public void onNext(String s) {
                    imageUrlList.add(s);
                }
            });
        }
    }

    private void updateSelectItem(ArrayList<ImageItem> imageItems) {
        // Items that the preview unpicked lose their selected flag and are redrawn in the grid.
        // The preview's list then replaces the selection wholesale, so its order wins.
        for (ImageItem imageItem : mSelectedImages) {
            if (!imageItems.contains(imageItem)) {
                imageItem.setSelected(false);
                mGalleryAdapter.updateItem(imageItem);
            }
        }
        mSelectedImages.clear();
        mSelectedImages.addAll(imageItems);
        updateSelectedCount();
    }

    public void setSelectListener(OnSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    /**
     * Receives the file paths produced by the send, in the order they were saved.
     */
    public interface OnSelectListener {
        void onSelect(List<String> photos);
    }

}
