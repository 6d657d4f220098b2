/*
 * Shows a full-screen pager over a house's frame images, with the details of the image in view
 * shown below it. initIntentData turns the "data" list of SurveyInfoVo into image URLs sized
 * 1080×1045 and keeps the starting "pageIndex" and the block name. onPageSelected updates
 * pageIndex and redraws the details for the new entry.
 */
package com.torneza.im.ui.house;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torneza.adapter.GalleryAdapter;
import com.torneza.im.R;
import com.torneza.im.config.UriUtil;
import com.torneza.im.view.ImageBrowser;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.photoview.PhotoViewAttacher;
import com.torneza.model.bean.SurveyInfoVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HouseFramesActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener, View.OnClickListener {

    /**
     * One URL per entry of houseBeans, in the same order, so a pager position indexes both lists.
     */
    List<String> imagePaths;
    ArrayList<SurveyInfoVo> houseBeans = null;
    ImageBrowser imageBrowser;
    MyTextView mHouseNameTV;
    MyTextView mHouseAreaTV;
    MyTextView mHousePageIndex;
    MyTextView mHouseOrientationTV;
    MyTextView mHouseTypeTV;
    MyTextView mConfirmPersonTV;
    MyTextView mUpdateDateTV;
    MyTextView mRoomTypeTV;

    /**
     * Index of the image in view. It starts from the "pageIndex" extra (default 0) and follows
     * page changes.
     */
    int pageIndex;
    String resblockName;

    /**
     * A missing "data" list leaves imagePaths empty rather than null, so initView still sets an
     * adapter, with zero pages.
     */
    protected void initIntentData(Bundle extras) {
        pageIndex = extras.getInt("pageIndex", 0);
        houseBeans = extras.getParcelableArrayList("data");
        imagePaths = new ArrayList<String>();
        if (houseBeans != null) {
            for (int i = 0; i < houseBeans.size(); i++) {
                imagePaths.add(UriUtil.getImageUrl(houseBeans.get(i).img, 1080, 1045));
            }
        }
        resblockName = extras.getString("name");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();

        // Missing extras are replaced by an empty Bundle, so initIntentData reads page 0, no data
        // and a null name.
        if (extras == null) {
            extras = new Bundle();
        }
        initIntentData(extras);
        setContentView(R.layout.fragment_house_detail_frames);
        // initText must run before initView, because initView calls setHouseText, which writes to
        // these views.
        initText();
        initView();
    }

    private void initText() {
        mHouseNameTV = (MyTextView) findViewById(R.id.tv_house_name);
        mHouseAreaTV = (MyTextView) findViewById(R.id.tv_house_type_area);
        mHouseOrientationTV = (MyTextView) findViewById(R.id.tv_house_type_orientation);
        mHouseTypeTV = (MyTextView) findViewById(R.id.tv_house_type);
        mConfirmPersonTV = (MyTextView) findViewById(R.id.tv_confirm_person);
        mUpdateDateTV = (MyTextView) findViewById(R.id.tv_update_time);
        mHousePageIndex = (MyTextView) findViewById(R.id.tv_page_index);
        mRoomTypeTV = (MyTextView) findViewById(R.id.tv_room_type);
    }

    private void initView() {
        imageBrowser = (ImageBrowser) findViewById(R.id.image_browser);
        imageBrowser.setPointsVisible(false);
        if (imagePaths != null) {
            imageBrowser.setOnPageChangeListener(this);
            imageBrowser.setPagerIndex(pageIndex);
            GalleryAdapter adapter = new GalleryAdapter(this, imagePaths, this);
            imageBrowser.setPagerAdapter(adapter, imagePaths.size());
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        mHouseNameTV.setText(resblockName);
        setHouseText();
    }

    private void setHouseText() {
        // Does nothing when houseBeans is null or empty. Otherwise needs pageIndex inside the list.
        // A missing time shows no date.
        if (houseBeans == null || houseBeans.isEmpty()) {
            return;
        }
        SurveyInfoVo bean = houseBeans.get(pageIndex);
        mRoomTypeTV.setText(StringUtil.trim(bean.title));
        setAreaText(bean);
        mConfirmPersonTV.setText(StringUtil.trim(bean.ucName));
        mUpdateDateTV.setText(bean.time == null ? "" : StringUtil.trim(DateUtil.getDateString(bean.time.longValue())));
        // Shows a 1-based position, e.g. pageIndex 0 of 5 entries gives "1/5".
        mHousePageIndex.setText((pageIndex + 1) + "/" + houseBeans.size());
    }

    private void setAreaText(SurveyInfoVo bean) {
        // A null or zero area shows the no-data prompt and hides orientation and window type. Any
        // other value shows the area's text followed by m² and reveals both fields again.
        if (bean.area != null && bean.area.longValue() != 0L) {
            mHouseOrientationTV.setVisibility(View.VISIBLE);
            mHouseTypeTV.setVisibility(View.VISIBLE);
            mHouseAreaTV.setText(StringUtil.trim(bean.area + "m²"));
            mHouseOrientationTV.setText(StringUtil.trim(bean.face));
            mHouseTypeTV.setText(StringUtil.trim(bean.windowTypeName));
        } else {
            mHouseAreaTV.setText(R.string.house_no_data_prompt);
            mHouseOrientationTV.setVisibility(View.GONE);
            mHouseTypeTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Keeps the details text in step with the image in view.
     */
    @Override
    public void onPageSelected(int arg0) {
        pageIndex = arg0;
        setHouseText();
    }

    /**
     * Photo taps are ignored.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
