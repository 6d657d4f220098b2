/*
 * Shows chat images full screen in a swipeable pager with a "current/total" counter, opening at a
 * given index. startActivity packs the bean list and index into the Intent. onCreate reads them
 * back, turns each bean into a single path or URL, and hands that list to the ImageBrowser through
 * an ImagePagerAdapter. initView must run before initData, because initData writes to the views.
 * Selecting a page updates mPageIndex and the counter, and tapping a page closes the activity.
 */
package com.cydetec.sdk.chatui.conv.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydetec.common.ui.view.ImageBrowser;
import com.torneza.im.view.photoview.PhotoViewAttacher;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.ChatImageBrowseBean;
import com.cydetec.sdk.chatui.conv.chat.adapter.ImagePagerAdapter;
import com.cydetec.sdk.common.ui.base.BaseActivity;
import com.cydetec.sdk.im.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowseActivity extends BaseActivity
        implements PhotoViewAttacher.OnViewTapListener, ViewPager.OnPageChangeListener {

    private ImageBrowser mImageBrowser;
    private TextView mIndexTextView;
    private TextView mNumberTextView;
    private List<ChatImageBrowseBean> mData;
    private int mPageIndex;

    /**
     * Does nothing for a null or empty list. A list that is not an ArrayList is copied, because
     * the Parcelable list extra needs an ArrayList. The index is not checked against the list
     * size.
     */
    public static void startActivity(Context context, List<ChatImageBrowseBean> imgList, int index) {
        if (!CollectionUtils.isEmpty(imgList)) {
            ArrayList<ChatImageBrowseBean> dataList;
            if (imgList instanceof ArrayList) {
                dataList = (ArrayList<ChatImageBrowseBean>) imgList;
            } else {
                dataList = new ArrayList<>(imgList);
            }
            Intent intent = new Intent(context, ImageBrowseActivity.class);
            intent.putParcelableArrayListExtra("data", dataList);
            intent.putExtra("index", index);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatui_activity_image_browse);

        initView();
        handleIntent();
        // mData is null when the activity starts without a "data" extra, and the browser is then
        // left unfilled.
        if (mData != null) {
            initData();
        }
    }

    private void initView() {
        mImageBrowser = (ImageBrowser) findView(R.id.ib_pics);
        mIndexTextView = (TextView) findView(R.id.tv_index);
        mNumberTextView = (TextView) findView(R.id.tv_number);
    }

    /**
     * The adapter and the counter both use the filtered image list, so mPageIndex and the total
     * count positions in that list, not in mData.
     */
    private void initData() {
        List<String> images = getImages(mData);

        mImageBrowser.setPointsVisible(false);
        mImageBrowser.addOnPageChangeListener(this);
        mImageBrowser.setPagerAdapter(new ImagePagerAdapter(this, images, null, this),
                images.size(), false);
        mImageBrowser.setPagerIndex(mPageIndex);

        // With 3 images and mPageIndex 1, this sets "/3" and setCurrentPageNumber sets "2", so the
        // pair reads "2/3".
        mNumberTextView.setText("/" + images.size());
        setCurrentPageNumber();
    }

    private void setCurrentPageNumber() {
        // Adds one because the page index is zero-based and the counter is one-based.
        mIndexTextView.setText(String.valueOf(mPageIndex + 1));
    }

    private void handleIntent() {
        Intent intent = getIntent();
        mData = intent.getParcelableArrayListExtra("data");
        // Falls back to 0 when no index was passed.
        mPageIndex = intent.getIntExtra("index", 0);
    }

    /**
     * Keeps the order of the beans and adds at most one entry per bean.
     */
    private List<String> getImages(List<ChatImageBrowseBean> data) {
        List<String> images = new ArrayList<>();
        for (ChatImageBrowseBean bean : data) {
            // prefer an existing local file over the remote original
            if (!TextUtils.isEmpty(bean.localFilePath) && new File(bean.localFilePath).exists()) {
                images.add(bean.localFilePath);
                continue;
            }
            // A bean with no usable local file and an empty original URL adds nothing, so the
            // result can be shorter than data.
            if (!TextUtils.isEmpty(bean.origImgUrl)) {
                images.add(bean.origImgUrl);
            }
        }
        return images;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored so the counter and any later update use the page the user swiped to.
        mPageIndex = position;
        setCurrentPageNumber();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
