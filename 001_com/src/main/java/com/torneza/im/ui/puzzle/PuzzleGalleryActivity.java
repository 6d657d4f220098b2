/*
 * Lets the user pick images from a list the caller passes in, shows them in a three-column grid,
 * and returns the picks as the result. startForResultWithImages rewrites each item's URL and sends
 * the list as a serializable extra. onCreate reads the list back and hands it to the adapter
 * through an Rx Observable. Adapter clicks toggle each item's selected flag and its membership in
 * mSelectedItems, which drives the preview and confirm buttons and the count badge. The preview
 * screen can send deselections back through onActivityResult, and confirm returns the list unless
 * it holds more than MAX_COUNT items.
 */
package com.torneza.im.ui.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.adapter.GalleryImageAdapter;
import com.torneza.im.R;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.message.GalleryPreviewIMActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.MyTextView;
import com.torneza.im.widget.MarginDecoration;
import com.torneza.model.bean.ImageItem;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseActivity;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * Description:图集
 */
public class PuzzleGalleryActivity extends BaseActivity implements View.OnClickListener {

    GalleryImageAdapter mGalleryImageAdapter;

    /**
     * Items currently selected, in the order they were picked; restored on recreation from the
     * saved bundle, and sent on by both preview and confirm.
     */
    List<ImageItem> mSelectedItems = new ArrayList<>();

    private List<ImageItem> mItems;
    private MyTextView mPreviewBtn;
    private MyTextView mGalleryCount;
    private MyTextView mConfirmTv;
    /**
     * Upper bound checked only when confirming; a larger selection can be built, but confirm then
     * refuses it with a toast.
     */
    private static final int MAX_COUNT = 6;
	private static final String ITEMS = "ITEMS";
	private static final String SELECTED_ITEMS = "SELECTED_ITEMS";

	public static void startForResultWithImages(@NonNull Activity activity, int requestCode, @NonNull List<ImageItem> images) {
        Intent i = new Intent(activity, PuzzleGalleryActivity.class);
        for (ImageItem item : images) {
            // Changes the caller's items in place: each URL is replaced by the UriUtil.getImageUrl
            // result for 990 by 744 before the list is sent.
            item.setImageUrl(UriUtil.getImageUrl(item.getImageUrl(), 990, 744));
        }
		// An intent extra needs a Serializable, so a list that is not one is first copied into an
		// ArrayList.
		if (images instanceof Serializable) {
			i.putExtra(ITEMS, (Serializable) images);
		} else {
			i.putExtra(ITEMS, new ArrayList<>(images));
		}
		activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_puzzle_gallery_layout);

	    // On recreation the items still come from the launching intent; only the selection is
	    // restored from the saved bundle.
	    if (savedInstanceState == null) {
		    mItems = (List<ImageItem>) getIntent().getSerializableExtra(ITEMS);
	    } else {
		    mItems = (List<ImageItem>) getIntent().getSerializableExtra(ITEMS);
		    mSelectedItems = (List<ImageItem>) savedInstanceState.getSerializable(SELECTED_ITEMS);
	    }
        initViewAndData();
    }

    private void initViewAndData() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.puzzle_gallery_recyclerview);
        mPreviewBtn = (MyTextView) findViewById(R.id.puzzle_gallery_preview_btn);
        mGalleryCount = (MyTextView) findViewById(R.id.puzzle_gallery_count_tv);
        mConfirmTv = (MyTextView) findViewById(R.id.puzzle_gallery_confirm_tv);

        // After recreation with a restored selection, shows the count and enables the buttons;
        // otherwise they keep their layout state until the first pick.
        if (mSelectedItems.size() > 0) {
            enableButtons(true);
        }

        mPreviewBtn.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);

        LinkTitleBar titleBar = (LinkTitleBar) findViewById(R.id.puzzle_gallery_titlebar);
        // The title bar's right action closes the screen without setting a result.
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
		            AnalyticsEventsBridge.onViewClick(v);
                finish();
            }
        });

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        mGalleryImageAdapter = new GalleryImageAdapter(this);
        mGalleryImageAdapter.setCallback(mCallback);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MarginDecoration(this));
        recyclerView.setAdapter(mGalleryImageAdapter);

        // Emits the whole list once and passes it to the adapter, which subscribe accepts as the
        // observer.
        Observable.just(mItems).subscribe(mGalleryImageAdapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
	    outState.putSerializable(ITEMS, (Serializable) mItems);
	    outState.putSerializable(SELECTED_ITEMS, (Serializable) mSelectedItems);
        super.onSaveInstanceState(outState);
    }

    /**
     * Updates the count text only when enabling; when disabled the badge is hidden, so an old
     * count is never shown.
     */
    void enableButtons(boolean enable) {
        if (enable) {
            mGalleryCount.setText(String.valueOf(mSelectedItems.size()));
        }
        mPreviewBtn.setEnabled(enable);
        mGalleryCount.setVisibility(enable ? View.VISIBLE : View.GONE);
        mConfirmTv.setEnabled(enable);
    }

    private GalleryImageAdapter.Callback mCallback = new GalleryImageAdapter.Callback() {
        @Override
        public void onItemClick(ImageItem imageItem) {
            // Toggles the item; remove finds the entry to drop by equals.
            if (imageItem.isSelected()) {
                imageItem.setSelected(false);
                mSelectedItems.remove(imageItem);
            } else {
                imageItem.setSelected(true);
                mSelectedItems.add(imageItem);
            }

            // Redraws the grid so the selection marks match, then sets the buttons from the new
            // count; for example, dropping the last pick disables both buttons.
            mGalleryImageAdapter.updateAndNotifyItems();
            enableButtons(mSelectedItems.size() > 0);
        }
    };

    @Override
    public void onClick(View v) {
	    AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.puzzle_gallery_preview_btn:
                // Preview gets the current selection, and its result comes back through
                // onActivityResult.
                GalleryPreviewIMActivity.startFromServerImages(this, mSelectedItems);
                break;

            case R.id.puzzle_gallery_confirm_tv:
	            // For example, with 7 selected and MAX_COUNT 6, a toast states the limit and the
	            // screen stays open.
	            if (mSelectedItems.size() > MAX_COUNT) {
		            ToastUtil.toast(String.format(Locale.US, "最多选择%d张", MAX_COUNT));
		            break;
	            }
			    // Returns the selection under the extra key data and closes.
			    setResult(Activity.RESULT_OK, new Intent().putExtra("data", (Serializable) mSelectedItems));
				finish();
				break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null == data ? new Bundle() : data.getExtras();
        // 0: preview closed, 1: preview confirmed
        switch (resultCode) {
            case 0:
                if (data != null) {
                    updateSelectImg(bundle);
                }
                break;

            case 1:
                if (data != null) {
                    updateSelectImg(bundle);
                    // Confirm is replayed through the same click path, so the MAX_COUNT check and
                    // the analytics call still apply.
                    mConfirmTv.performClick();
                }
                break;

            default:
                break;
        }
    }

    private void updateSelectImg(@NonNull Bundle data) {
        // The preview returns its list under the key data; a missing list counts as empty.
        List<ImageItem> selectedImgList = (ArrayList<ImageItem>) data.getSerializable("data");

        int length = null != selectedImgList ? selectedImgList.size() : 0;
        for (int i = 0; i < length; ++i) {
            ImageItem tempItem = selectedImgList.get(i);
            // Only deselections are applied here; items still selected, or newly selected in
            // preview, are not added.
            if (!tempItem.isSelected()) {
                mSelectedItems.remove(tempItem);
                mGalleryImageAdapter.updateAndNotifyItem(tempItem);
            }
        }

        enableButtons((null != mSelectedItems && mSelectedItems.size() != 0));
    }
}
