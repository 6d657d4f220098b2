/*
 * Full-screen preview of the picture list handed over by the download grid, where the user pages
 * through the images, ticks each one for download, and then either returns the edited list or
 * starts the download at once. initIntentData reads the bean list and the start position and
 * builds one URL per bean; onCreate then wires the pager, the checkbox and the save label, which
 * shows how many beans are selected. The beans, index and the checkbox share state: onPageSelected
 * moves index to the visible page and copies that bean's flag into the checkbox, and a checkbox
 * click writes back into the bean at index. Back returns the list with RESULT_OK, while save
 * downloads the selected URLs and returns RESULT_FRAME_SELECT.
 */
package com.torneza.newlink.ui.house.frame.picdownload;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.common.gallery.GalleryAdapter;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.torneza.im.view.photoview.PhotoViewAttacher;
import com.torneza.newlink.ui.house.model.NewHouseFrameBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseFrameSelectActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener {
    private List<String> imgUrls;
    /**
     * Starts at 0, so the first bean and the adapter's first page come from it; from then on it
     * follows the visible page.
     */
    private int currIndex;
    private ImageBrowser imageBrowser;
    private View titleBar;
    private View bottomBar;
    private CommonTextView tvCountOfAll;
    private TextView btnSave;
    /**
     * Hides the bars only while they are showing; when they are already hidden it does nothing, so
     * it never brings them back.
     */
    private Runnable mScaleAction;
    private NewHouseFrameBean mFrameBean;
    private CheckBox mCheckBox;
    private List<NewHouseFrameBean> listBeans;
    /**
     * Position whose bean the checkbox edits: first the start position from the intent, then each
     * newly selected page.
     */
    private int index;
    private String projectId;

    @Override
    protected boolean isFull() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_frame_select);
        DigStatisticsManager.savePvEventWithAction("newh/detail/framepic", new DigActionParams.Builder().put("projectid", projectId).build());
        titleBar = findViewById(R.id.title_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        findViewById(R.id.btn_back).setOnClickListener(this);
        btnSave = (TextView) findViewById(R.id.tv_bar_right);
        btnSave.setVisibility(View.VISIBLE);
        // The count is taken from the list as passed in, so picks made on the grid already show
        // here.
        btnSave.setText(getResources().getString(R.string.album_select_save, countselectFramePic(listBeans)));
        btnSave.setOnClickListener(this);
        mCheckBox = (CheckBox) findViewById(R.id.cb_ensure);
        mCheckBox.setChecked(listBeans.get(0).selected);
        mCheckBox.setSelected(listBeans.get(0).selected);
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from isSelected, not isChecked, because a CheckBox click has
                // already flipped its checked state before this listener runs; selected still
                // holds the state from before the click, and both are then set to the new value.
                if (mCheckBox.isSelected()) {
                    mCheckBox.setSelected(false);
                    mCheckBox.setChecked(false);
                    listBeans.get(index).selected = false;
                    btnSave.setText(getResources().getString(R.string.album_select_save, countselectFramePic(listBeans)));
                } else {
                    mCheckBox.setSelected(true);
                    mCheckBox.setChecked(true);
                    listBeans.get(index).selected = true;
                    btnSave.setText(getResources().getString(R.string.album_select_save, countselectFramePic(listBeans)));
                }

            }
        });

        findViewById(R.id.layout_root_frames).setOnClickListener(this);
        mScaleAction = new Runnable() {
            @Override
            public void run() {
                if (View.GONE != titleBar.getVisibility()) {
                    changeBackground();
                }
            }
        };
        imageBrowser = (ImageBrowser) findViewById(R.id.imageBrowser);
        imageBrowser.setOnClickListener(this);
        imageBrowser.setLoopAble(false);
        this.setTitle(R.string.album_preview_title);
        // The adapter must be installed before the pager can be moved; setImageBrowserData opens
        // at currIndex (0), and the next lines move it to the page the grid asked for.
        setImageBrowserData(imgUrls);
        setData();
        imageBrowser.setPagerIndex(index);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        try {
            // If the bundle value is not a List, the cast throws and the screen finishes; onCreate
            // later dereferences this list, so it must be set by then.
            listBeans = (List<NewHouseFrameBean>) bundle.getSerializable("data");
        } catch (Exception e) {
            finish();
        }
        index = bundle.getInt(NewHouseTypePicDownloadActivity.VIEW_INDEX);
        if (listBeans != null) {
            // currIndex is still 0 here, so this is always the first bean.
            mFrameBean = listBeans.get(currIndex);
            imgUrls = new ArrayList<String>();
            // One entry per bean, with "" for a missing image, keeps pager position i matched to
            // listBeans.get(i), which onPageSelected relies on.
            for (NewHouseFrameBean mDetailBean : listBeans) {
                if (mDetailBean.images != null) {
                    imgUrls.add(mDetailBean.images);
                } else {
                    imgUrls.add("");
                }
            }
        }
    }

    private void setData() {
        setFrameData();
    }

    // Toggles the title and bottom bars
    private void changeBackground() {
        if (View.GONE != titleBar.getVisibility()) {
            titleBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    // Builds the total price in units of ten thousand with an enlarged number part
    private void setFrameData() {
        // Returns for a missing bean or a non-positive size or price.
        if (mFrameBean == null || mFrameBean.size <= 0 || mFrameBean.totalPrice <= 0) {
            return;
        }
        // The price is divided by ten thousand and truncated, so 1,250,000 gives "125" and 15,999
        // gives "1".
        String totalPrice = String.valueOf((int) (mFrameBean.totalPrice / 10000.0));
        totalPrice = totalPrice + "万";
        SpannableStringBuilder sb = new SpannableStringBuilder(totalPrice);
        AbsoluteSizeSpan priceSpan = new AbsoluteSizeSpan(DensityUtil.dip2px(this, 22));
        // The span stops one character short of the end, so only the digits get the 22dp size
        // (converted to pixels) and the one-character suffix keeps its size; for "125" plus the
        // suffix it covers characters 0 to 3.
        sb.setSpan(priceSpan, 0, totalPrice.toString().length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setImageBrowserData(List<String> imgUrls) {
        // With an empty list the browser gets no adapter.
        if (CollectionUtil.isEmpty(imgUrls)) {
            return;
        }
        imageBrowser.setPointsVisible(false);
        GalleryAdapter galleryAdapter = new GalleryAdapter(this, imgUrls, this, this);
        galleryAdapter.setLoopAble(false);
        galleryAdapter.setScaleAction(this.mScaleAction);
        imageBrowser.setPagerAdapter(galleryAdapter, imgUrls.size());
        imageBrowser.setPagerIndex(currIndex);
        imageBrowser.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page position indexes the bean list directly, which works because the URL list has
        // one entry per bean.
        if (listBeans.get(position).selected) {
            mCheckBox.setChecked(true);
            mCheckBox.setSelected(true);
        } else {
            mCheckBox.setChecked(false);
            mCheckBox.setSelected(false);
        }
        // Both indexes follow the page, so later checkbox clicks edit this bean.
        index = position;
        currIndex = position;
        mFrameBean = listBeans.get(position);
        setData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Other views wired to this listener, such as the root layout and the image browser, match
        // no case and only reach the base class handler.
        switch (v.getId()) {
            case R.id.btn_back:
                Intent intent = new Intent();
                // The whole list, with the checkbox edits, goes back under "data", the key the
                // grid screen reads when the result is RESULT_OK.
                intent.putExtra("data", (Serializable) listBeans);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_bar_right:
                BitmapDownloadHelper.downloadPic(getPicUrlList(listBeans));
                // The grid screen takes this code to mean the download has already started, and it
                // finishes itself as well.
                setResult(NewHouseTypePicDownloadActivity.RESULT_FRAME_SELECT);
                finish();
                break;
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        changeBackground();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        changeBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
    }

    /**
     * Counts the beans flagged selected; for flags true, false, true it returns 2.
     */
    private int countselectFramePic(List<NewHouseFrameBean> listBeans) {
        int i = 0;
        for (NewHouseFrameBean listBean : listBeans) {
            if (listBean.selected) {
                i++;
            }
        }
        return i;
    }

    /**
     * Collects the image URL of each selected bean in list order.
     */
    private List<String> getPicUrlList(List<NewHouseFrameBean> listBeans) {
        List<String> list = new ArrayList<>();
        for (NewHouseFrameBean listBean : listBeans) {
            if (listBean.selected) {
                list.add(listBean.images);
            }
        }
        return list;
    }
}
