/*
 * Full-screen preview of a project's album images, with a tab per image type and, depending on the
 * "statusKey" mode, either per-image selection for a batch save or a long-press dialog that saves
 * the single current image. initIntentData fills the flat image list, groups it by typeName into
 * ordered tabs and builds the URL list; onCreate then wires the pager, tabs and checkbox from that
 * data. Page changes and tab taps keep the pager, the current tab and the checkbox in step. Each
 * bean's selected flag is the shared state, and the count label and the downloads both read it.
 */
package com.torneza.newlink.ui.house.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.common.gallery.GalleryAdapter;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.torneza.im.view.photoview.PhotoViewAttacher;
import com.torneza.newlink.ui.house.model.NewHouseAlbumImageBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NewHousePreViewDownloadActivityL extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener ,OnTabSelectListener, View.OnLongClickListener{

    /**
     * Read from the "id" extra and used only as the "projectid" parameter of the page-view event.
     */
    private String projectId;
    /**
     * view从第几张图开始显示
     */
    private int index = 0;
    /**
     * Flat image list in pager order; each bean's selected flag records the user's choice and is
     * handed back to the caller.
     */
    private List<NewHouseAlbumImageBean> list;
    /**
     * Images grouped by typeName; LinkedHashMap keeps the groups in first-seen order so they match
     * mImageTitleList.
     */
    private LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> mAlbumMap = new LinkedHashMap();
    private List<SlidingTabLayout.DataSet> mTabTitles = new ArrayList<>();
    /**
     * One URL per bean, in list order, so pager position i always shows list.get(i).
     */
    private List<String> allUrl = new ArrayList<>();
    private ImageBrowser imageBrowser;

    private TextView mDownloadPic;
    private View mBackView;
    private View mTitlebarLayout;
    private CheckBox mCheckBox;
    /**
     * Expected to be "downloadDisplay" (long-press single save, no checkbox) or "downloadEdit"
     * (checkbox selection and batch save).
     */
    private String status; //预览下载图片，预览编辑图片标志
    private SlidingTabLayout mTabLayout;

    @Override
    protected void initIntentData(Bundle bundle) {
        projectId = bundle.getString("id");
        index = bundle.getInt("viewIndex");
        status = bundle.getString("statusKey");
        // If the "data" extra cannot be cast, the screen closes and no album data is built.
        try {
            list =  (List<NewHouseAlbumImageBean>) bundle.getSerializable("data");
        }catch (Exception e){
            finish();
            return;
        }

        generateAlbumData();
        // One tab per distinct typeName, in the order the types first appear; each anonymous
        // DataSet captures its own title.
        for(String title : mImageTitleList) {
            SlidingTabLayout.DataSet tabItem = new SlidingTabLayout.DataSet() {
                @Override
                public String getTitle() {
                    return title;
                }
            };
            mTabTitles.add(tabItem);
        }
    }
    private ArrayList<String> mImageTitleList = new ArrayList<>();
    /**
     * Grouping and URL collection share one pass; an empty or null list leaves every collection
     * empty.
     */
    private void generateAlbumData() {
        if (!CollectionUtil.isNotEmpty(list)) {
            return;
        }

        for(NewHouseAlbumImageBean AlbumImageBean : list) {
            allUrl.add(AlbumImageBean.imageUrl);
            if (!mAlbumMap.containsKey(AlbumImageBean.typeName)) {
                ArrayList<NewHouseAlbumImageBean> albumList = new ArrayList<NewHouseAlbumImageBean>();
                albumList.add(AlbumImageBean);
                mImageTitleList.add(AlbumImageBean.typeName);
                mAlbumMap.put(AlbumImageBean.typeName, albumList);
            } else {
                ArrayList<NewHouseAlbumImageBean> albumList = mAlbumMap.get(AlbumImageBean.typeName);
                albumList.add(AlbumImageBean);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_download_previewl);
        // Reads projectId, list, index and status, so the intent data must already be loaded
        // before this runs.
        DigStatisticsManager.savePvEventWithAction("newh/detail/pic", new DigActionParams.Builder()
                .put("projectid", projectId).build());

        // With no images, the method returns before any view is looked up or given a listener.
        if(list == null || list.isEmpty() || mImageTitleList == null) return;
        // Out-of-range start positions fall back to the first image, e.g. viewIndex 7 with 5
        // images gives 0.
        if(index < 0 || index >= list.size()) index = 0;

        setTitle(R.string.album_preview_title);
        mBackView = findViewById(R.id.btn_back);
        mDownloadPic = (TextView) findViewById(R.id.tv_bar_right);
        mDownloadPic.setVisibility(View.VISIBLE);
        mDownloadPic.setText(R.string.save);
        mDownloadPic.setOnClickListener(this);
        if (status.equals("downloadDisplay")) {//增加预览下载标志
            mDownloadPic.setVisibility(View.GONE);
        }else if(status.equals("downloadEdit")) {//增加预览编辑标志
            mDownloadPic.setVisibility(View.VISIBLE);
        }
        // Replaces the plain save text with a label formatted with the current selected count.
        mDownloadPic.setText(getResources().getString(R.string.album_select_save, countselectPic()));
        mBackView.setOnClickListener(this);

        mTitlebarLayout = findViewById(R.id.title_bar);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tl_2);
        mTabLayout.setData(mTabTitles);
        mTabLayout.setOnTabSelectListener(this);

        mCheckBox = (CheckBox) findViewById(R.id.cb_ensure);
        mCheckBox.setChecked(list.get(index).selected);
        mCheckBox.setSelected(list.get(index).selected);
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox's selected state is the toggle source; checked is kept equal to it,
                // and the new value is written to the bean on the current page so it survives
                // paging away and back.
                if (mCheckBox.isSelected()) {
                    mCheckBox.setSelected(false);
                    mCheckBox.setChecked(false);
                    list.get(imageBrowser.getCurrentItem()).selected = false;
                    mDownloadPic.setText(getResources().getString(R.string.album_select_save, countselectPic()));
                } else {
                    mCheckBox.setSelected(true);
                    mCheckBox.setChecked(true);
                    list.get(imageBrowser.getCurrentItem()).selected = true;
                    mDownloadPic.setText(getResources().getString(R.string.album_select_save, countselectPic()));
                }
            }
        });

        imageBrowser = (ImageBrowser) findViewById(R.id.imageBrowser);
        // Looping is off in both the browser and the adapter so page positions map one-to-one onto
        // list indexes.
        if (CollectionUtil.isNotEmpty(allUrl)) {
            imageBrowser.setPointsVisible(false);
            imageBrowser.setOnPageChangeListener(this);
            imageBrowser.setLoopAble(false);
            GalleryAdapter adapter = new GalleryAdapter(NewHousePreViewDownloadActivityL.this, allUrl,
                    NewHousePreViewDownloadActivityL.this, null, NewHousePreViewDownloadActivityL.this);
            adapter.setLoopAble(false);
            imageBrowser.setPagerAdapter(adapter, allUrl.size());
            imageBrowser.setPagerIndex(index);
            imageBrowser.setOnClickListener(NewHousePreViewDownloadActivityL.this);
        }
        if (status.equals("downloadDisplay")) {//增加预览下载标志
            mCheckBox.setVisibility(View.GONE);
        }else if(status.equals("downloadEdit")) {//增加预览编辑标志
            mCheckBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPhotoTap(View view, float v, float v1) {
        changeBackground();
    }

    private void changeBackground() {
        // 8 is View.GONE, so a tap restores hidden chrome and otherwise hides it; the checkbox
        // comes back only in edit mode.
        if (8 == mTitlebarLayout.getVisibility()) {
            mTitlebarLayout.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            if (status.equals("downloadEdit")) {//增加预览编辑标志
                mCheckBox.setVisibility(View.VISIBLE);
            }
        } else {
            mTitlebarLayout.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
            mCheckBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Sums the sizes of all groups before the chosen tab to get its first page, e.g. groups of
        // 3, 2 and 4 images and tab 2 give page 5. This lines up only when list keeps each
        // typeName's images in one contiguous run.
        int currentTabIndex = 0;
        for(int i=0; i<position; i++) {
            currentTabIndex += mAlbumMap.get(mImageTitleList.get(i)).size();
        }
        imageBrowser.setPagerIndex(currentTabIndex);
    }

    @Override
    public void onTabReselect(int position) {}

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Copies the new page's selected flag into the checkbox, then moves the tab strip to that
        // image's group.
        if (list.get(arg0).selected) {
            mCheckBox.setChecked(true);
            mCheckBox.setSelected(true);
        } else {
            mCheckBox.setChecked(false);
            mCheckBox.setSelected(false);
        }
        mTabLayout.setCurrentTab(getTabIndex(arg0));
    }

    /**
     * Walks the groups and subtracts each size until the index falls inside one, e.g. sizes 3 and
     * 2 with image 4: 4 is not below 3, so 1 remains, which is below 2, giving tab 1. An index
     * past the last image returns 0.
     */
    private int getTabIndex(int imageIndex) {
        int tabIndex = 0;
        int tabCount = mImageTitleList.size();
        int tempIndex = imageIndex;
        for(int i=0; i<tabCount; i++) {
            String title = mImageTitleList.get(i);
            int size = mAlbumMap.get(title).size();
            if(tempIndex < size) {
                tabIndex = i;
                break;
            } else {
                tempIndex -= size;
            }
        }
        return tabIndex;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Only edit mode returns the list, carrying the updated selected flags, as the
                // RESULT_OK data.
                if ("downloadEdit".equals(status)) {
                    Intent data = new Intent();
                    data.putExtra("data", (Serializable)list);
                    setResult(RESULT_OK,data);
                }
                finish();
                break;
            case R.id.imageBrowser:
                changeBackground();
                break;
            case R.id.tv_bar_right:
                // Saving with nothing selected shows a toast and keeps the screen open; otherwise
                // the selected URLs are downloaded and the screen closes with result code 100.
                if(countselectPic() > 0) {
                    BitmapDownloadHelper.downloadPic(getPicUrlList(list));
                    setResult(100);
                    finish();
                }else{
                    ToastUtil.toast(NewHousePreViewDownloadActivityL.this, R.string.album_zero_toast);
                }
                break;
        }
    }

    private LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> getPicMap(List<NewHouseAlbumImageBean> list) {
        LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> mapData = new LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>>();
        if (!CollectionUtil.isNotEmpty(list)) {
            return mapData;
        }

        for (NewHouseAlbumImageBean bean : list) {
            if (!mapData.containsKey(bean.typeName)) {
                ArrayList<NewHouseAlbumImageBean> beans = new ArrayList<NewHouseAlbumImageBean>();
                beans.add(bean);
                mapData.put(bean.typeName, beans);
            } else {
                ArrayList<NewHouseAlbumImageBean> beans = mapData.get(bean.typeName);
                beans.add(bean);
            }
        }
        return mapData;
    }

    /**
     * Counts selected beans across the whole list, not just the current tab.
     */
    private int countselectPic() {
        int sum = 0;
        for (NewHouseAlbumImageBean bean : list) {

            if (bean.selected) {

                sum++;
            }

        }
        return sum;
    }

    /**
     * Keeps list order and includes only beans whose selected flag is set.
     */
    private List<String> getPicUrlList(List<NewHouseAlbumImageBean> beens) {
        List<String> list = new ArrayList();
        for (NewHouseAlbumImageBean bean : beens) {

            if (bean.selected) {

                list.add(bean.imageUrl);
            }

        }
        return list;
    }

    @Override
    public boolean onLongClick(View v) {
        // The save dialog is offered only in display mode, yet the method returns true in every
        // mode, so the long press is always consumed.
        if (status.equals("downloadDisplay")) {//增加预览下载标志
            final BaseDialog dialog = new BaseDialog(NewHousePreViewDownloadActivityL.this);
            View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_long_click, null);
            TextView mSave = (TextView) dialogLayout.findViewById(R.id.tv_save);
            TextView mCancel = (TextView) dialogLayout.findViewById(R.id.tv_cancel);
            mSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Falls back to the first image if the browser is absent.
                    int currentPosition = 0;
                    if (imageBrowser != null) {
                        currentPosition = imageBrowser.getCurrentItem();
                    }
                    // The result toast is shown from the listener, while the dialog is dismissed
                    // right after the request starts, without waiting for the outcome.
                    BitmapDownloadHelper.downloadSinglePic(list.get(currentPosition).imageUrl, new BitmapDownloadHelper.OnDownloadResultListener() {
                        @Override
                        public void onDownloadResult(boolean success, String message) {
                            if (success) {
                                ToastUtil.toast(NewHousePreViewDownloadActivityL.this, R.string.pic_download_success);
                            } else {
                                ToastUtil.toast(NewHousePreViewDownloadActivityL.this, R.string.pic_download_failed);
                            }
                        }

                        @Override
                        public void onDownloadBegin() {

                        }
                    });
                    dialog.dismiss();
                }
            });
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(dialogLayout);
            // Anchors the save/cancel dialog to the bottom of the screen.
            dialog.setGravity(Gravity.BOTTOM);
            dialog.show();
        }

        return true;
    }
}
