/*
 * Shows the given images full-screen in a pager and lets the user uncheck or recheck each one,
 * then finishes with the result code PHOTO or SEND. The list passed in is taken as fully selected,
 * so it also seeds mSelectedImageList, which only drives the count badge. The activity returns the
 * complete list with each item's selected flag, and leaves the filtering to the caller.
 */
package com.cydetec.sdk.chatui.conv.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.view.MyViewPager;
import com.torneza.im.view.photoview.PhotoViewAttacher;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.photocollection.album.model.ImageItem;
import com.cydetec.sdk.chatui.conv.chat.adapter.ImagePagerAdapter;
import com.cydetec.sdk.common.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 图库预览
 */
public class GalleryPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener {
    /**
     * Used as result codes read by GalleryActivity.onActivityResult; PHOTO is also the request
     * code it starts this activity with.
     */
    public final static int PHOTO = 2;
    public final static int SEND = 3;

    private MyViewPager mImageBrowser;
    private LinearLayout mBackBtn;
    private ImageView mSelectorBtn;
    private TextView mSendBtn;
    private TextView mImageIndex;
    private TextView mImageNum;
    private TextView mSendNum;

    // 原始图片列表
    private ArrayList<ImageItem> mImageList;
    // 存储选中图片
    private ArrayList<ImageItem> mSelectedImageList;
    // 图片路径列表
    private List<String> mImagePaths;
    // 当前页码
    private int mPageIndex;

    /**
     * The keys "index" and "data" must match those read in initIntentData.
     */
    public static Intent buildChatImagePreviewIntent(Context context, ArrayList<ImageItem> imageItems, int pageIndex) {
        Intent intent = new Intent(context, GalleryPreviewActivity.class);
        intent.putExtra("index", pageIndex);
        intent.putParcelableArrayListExtra("data", imageItems);
        return intent;
    }

    protected void initIntentData(Bundle savedInstanceState) {
        Bundle args = savedInstanceState;
        mPageIndex = args.getInt("index", 0);
        mImageList = args.getParcelableArrayList("data");
        mImagePaths = new ArrayList<>();
        mSelectedImageList = new ArrayList<>();
        if (mImageList != null && !mImageList.isEmpty()) {
            mSelectedImageList.addAll(mImageList);
            for (ImageItem item : mImageList) {
                mImagePaths.add("file:///" + item.getImagePath());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initIntentData(getIntent().getExtras());

        this.setContentView(R.layout.chatui_activity_gallery_preview);
        findViews();

        // The page label is one-based. With three images opened at index 0, it reads "1" and "/3".
        if (mImagePaths != null) {
            mImageBrowser.setAdapter(new ImagePagerAdapter(this, mImagePaths, this));
            mImageBrowser.addOnPageChangeListener(this);
            mImageNum.setText("/" + mImagePaths.size());
            mImageIndex.setText(Integer.toString(mPageIndex + 1));
            mSendNum.setVisibility(View.VISIBLE);
            mSendNum.setText("" + mSelectedImageList.size());
            mSendBtn.setEnabled(true);
        }
    }

    private void findViews() {
        mImageBrowser = (MyViewPager) findViewById(R.id.imageBrowser);
        mBackBtn = findView(R.id.btn_back);
        mSelectorBtn = findView(R.id.btn_select);
        mImageIndex = findView(R.id.tv_index);
        mImageNum = findView(R.id.tv_number);
        mSendNum = findView(R.id.tv_selected_num);
        mSendBtn = findView(R.id.tv_send);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                back(GalleryPreviewActivity.PHOTO);
            }
        });
        mSelectorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // Toggles the flag on the item in mImageList, which is what back returns, and
                // mirrors it in mSelectedImageList only to keep the badge and send button in step.
                ImageItem currentChoice = mImageList.get(mPageIndex);
                if (currentChoice.isSelected()) {
                    currentChoice.setSelected(false);
                    mSelectedImageList.remove(currentChoice);
                    mSelectorBtn.setImageResource(R.drawable.icon_chat_album_unselected);
                } else {
                    currentChoice.setSelected(true);
                    mSelectedImageList.add(currentChoice);
                    mSelectorBtn.setImageResource(R.drawable.icon_chat_album_selected);
                }
                // When the last image is unchecked, send is disabled and the badge hidden, so an
                // empty selection cannot be sent from here.
                if (mSelectedImageList.isEmpty()) {
                    mSendNum.setVisibility(View.GONE);
                    mSendBtn.setEnabled(false);
                } else {
                    mSendNum.setVisibility(View.VISIBLE);
                    mSendNum.setText("" + mSelectedImageList.size());
                    mSendBtn.setEnabled(true);
                }
            }
        });
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                back(GalleryPreviewActivity.SEND);
            }
        });
    }

    @Override
    public void onPhotoTap(View view, float v, float v1) {
        // Tapping the photo leaves the preview the same way the back button does, returning the
        // current flags with PHOTO.
        back(GalleryPreviewActivity.PHOTO);
    }

    // 各种监听事件
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // The current page is tracked so the select button acts on the image being shown, and its
        // icon is refreshed to match that image's flag.
        mPageIndex = position;
        mImageIndex.setText(Integer.toString(position + 1));
        ImageItem currentChoice = mImageList.get(position);
        if (currentChoice.isSelected()) {
            mSelectorBtn.setImageResource(R.drawable.icon_chat_album_selected);
        } else {
            mSelectorBtn.setImageResource(R.drawable.icon_chat_album_unselected);
        }
    }

    /**
     * The whole list is returned rather than only the checked images, because the caller removes
     * the unselected ones itself.
     */
    private void back(int flag) {
        Intent intent = new Intent();
        // ImageItem参数
        intent.putParcelableArrayListExtra("data", mImageList);
        setResult(flag, intent);
        finish();
    }
}
