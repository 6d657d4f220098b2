/*
 * Shows a house's survey photos in a swipeable pager, with a caption panel for the current photo.
 * initIntentData builds one image URL per SurveyInfoVo by calling UriUtil.getImageUrl with 1080
 * and 1045. onCreate binds the text views before initView, because initView fills them through
 * setHouseText. Each page change stores the new index and redraws the captions from that record.
 */
package com.torneza.ui.app.house;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torneza.im.R;
import com.torneza.model.bean.SurveyInfoVo;
import com.torneza.ui.adapter.GalleryAdapter;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.ImageBrowser;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.photoview.PhotoViewAttacher;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.UriUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源详情-图片列表提示
 */
public class HouseFramesActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        PhotoViewAttacher.OnPhotoTapListener {

    /** 位置 */
    int pageIndex;
    /** 图片-Data */
    ArrayList<SurveyInfoVo> houseBeans = null;
    /** 图片-View */
    ImageBrowser imageBrowser;
    List<String> imagePaths;
    MyTextView mRoomTypeTV;
    MyTextView mConfirmPersonTV;
    MyTextView mHouseAreaTV;
    MyTextView mHouseOrientationTV;
    MyTextView mHouseTypeTV;
    MyTextView mUpdateDateTV;
    MyTextView mHousePageIndex;
    MyTextView mHouseNameTV;
    String resblockName;

    @Override
    protected void initIntentData(Bundle intentData) {
        pageIndex = intentData.getInt("pageIndex");
        intentData.getParcelableArrayList("info");
        houseBeans = intentData.getParcelableArrayList("data");
        imagePaths = new ArrayList<>();
        // Needs the "data" list in the intent bundle; there is one image path per record, in the
        // same order, so page i matches houseBeans entry i.
        for (int i = 0; i < houseBeans.size(); i++) {
            imagePaths.add(UriUtil.getImageUrl(houseBeans.get(i).img, 1080, 1045));
        }
        resblockName = intentData.getString("name");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsHasContainer = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_house_detail_frames);
        // Must come before initView, since setHouseText writes to these views.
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
            // The start index is set before the adapter, so the pager opens on the photo the
            // caller chose.
            imageBrowser.setPagerIndex(pageIndex);
            imageBrowser.setPagerAdapter(new GalleryAdapter(this, imagePaths, this), imagePaths.size());
        }

        findViewById(R.id.btn_back).setOnClickListener(this);
        mHouseNameTV.setText(resblockName);
        setHouseText();
    }

    private void setHouseText() {
        // pageIndex must lie within houseBeans. A missing time shows no date.
        SurveyInfoVo tempSurveyinfoVo = houseBeans.get(pageIndex);
        mRoomTypeTV.setText(Tools.trim(tempSurveyinfoVo.title));
        setAreaText(tempSurveyinfoVo);
        mConfirmPersonTV.setText(Tools.trim(tempSurveyinfoVo.ucName));
        mUpdateDateTV.setText(tempSurveyinfoVo.time == null ? "" : Tools.trim(DateUtil.getDateString(
                tempSurveyinfoVo.time.longValue(), DateUtil.sdfyyyy_MM_dd)));
        // The counter is 1-based: index 0 of 5 records shows "1/5".
        mHousePageIndex.setText((pageIndex + 1) + "/" + houseBeans.size());
    }

    private void setAreaText(SurveyInfoVo tempSurveyinfoVo) {
        // 房源大小
        if (tempSurveyinfoVo.area != null && tempSurveyinfoVo.area.longValue() != 0L) {
            mHouseOrientationTV.setVisibility(View.VISIBLE);
            mHouseTypeTV.setVisibility(View.VISIBLE);
            mHouseAreaTV.setText(Tools.trim(tempSurveyinfoVo.area + "m\u00B2"));
            mHouseOrientationTV.setText(Tools.trim(tempSurveyinfoVo.face));
            mHouseTypeTV.setText(Tools.trim(tempSurveyinfoVo.windowTypeName));
        } else {
            mHouseAreaTV.setText(R.string.house_no_data_prompt);
            mHouseOrientationTV.setVisibility(View.GONE);
            mHouseTypeTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Keeps pageIndex in step with the pager so setHouseText reads the record now on screen.
        pageIndex = i;
        setHouseText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
