/*
 * Shows a house's survey photos in a paged browser, with a caption for the photo on screen. The
 * start page index and the survey list come from the fragment arguments. One image URL is taken
 * per survey item, in order, so each page position matches a list index. When a page is selected,
 * the index is updated and the title, area, confirming person and update date are rewritten from
 * that item.
 */
package com.torneza.ui.app.house.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.torneza.model.bean.SurveyInfoVo;
import com.torneza.ui.adapter.GalleryAdapter;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.photoview.PhotoViewAttacher;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源详情页图片浏览页
 *
 */
public class HouseFramesFragment extends BaseFragment implements PhotoViewAttacher.OnPhotoTapListener,
        ViewPager.OnPageChangeListener {
    HouseImageBrowser imageBrowser;
    /**
     * Index of the survey item on screen; it starts from the "id" argument and then follows
     * onPageSelected.
     */
    int currentIndex;
    List<SurveyInfoVo> houseBeans = null;
    MyTextView mHouseNameTV;
    MyTextView mHouseAreaTV;
    MyTextView mHouseOrientationTV;
    MyTextView mHouseTypeTV;
    MyTextView mConfirmPersonTV;
    MyTextView mUpdateDateTV;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_house_detail_frames, null);

        getAssignData();
        // 文本控件须在 setHouseText 之前初始化
        initText(view);
        initView(view);
        return view;
    }

    @SuppressWarnings("unchecked")
    private void getAssignData() {
        Bundle bundle = getArguments();
        // Needs the arguments to be set. The "info" parcelable list holds the survey list itself
        // as its first element, hence get(0) and the cast.
        currentIndex = bundle.getInt("id");
        houseBeans = (List<SurveyInfoVo>) bundle.getParcelableArrayList("info").get(0);
    }

    private void initView(View view) {
        imageBrowser = (HouseImageBrowser) view.findViewById(R.id.image_browser);
        setHouseText(houseBeans);
        setImageBrowserData(getImages(houseBeans));
        view.findViewById(R.id.btn_back).setOnClickListener(this);
    }

    private void initText(View view) {
        mHouseNameTV = (MyTextView) view.findViewById(R.id.tv_house_name);
        mHouseAreaTV = (MyTextView) view.findViewById(R.id.tv_house_type_area);
        mHouseOrientationTV = (MyTextView) view.findViewById(R.id.tv_house_type_orientation);
        mHouseTypeTV = (MyTextView) view.findViewById(R.id.tv_house_type);
        mConfirmPersonTV = (MyTextView) view.findViewById(R.id.tv_confirm_person);
        mUpdateDateTV = (MyTextView) view.findViewById(R.id.tv_update_time);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For example, swiping to the third photo gives position 2, so the captions show
        // houseBeans.get(2).
        currentIndex = position;
        setHouseText(houseBeans);
    }

    private void setHouseText(List<SurveyInfoVo> houseBeans) {
        // currentIndex must fall within houseBeans, or get throws IndexOutOfBoundsException. The
        // date comes from info.time in the DateUtil.sdfyyyy_MM_dd format.
        SurveyInfoVo info = houseBeans.get(currentIndex);
        mHouseNameTV.setText(Tools.trim(info.title));
        mHouseAreaTV.setText(Tools.trim("" + info.area));

        //确认人
        mConfirmPersonTV.setText(Tools.trim(info.ucName));
        mUpdateDateTV.setText(Tools.trim(DateUtil.getDateString(info.time.longValue(), DateUtil.sdfyyyy_MM_dd)));
    }

    private void setImageBrowserData(List<String> mDatas) {
        // With no images the browser is not initialised and no page listener is set, though the
        // caption was already written for currentIndex.
        if (mDatas != null && mDatas.size() > 0) {
            imageBrowser.init(R.layout.view_house_image_browser);
            // This fragment serves as the photo-tap listener for the adapter and, below, as the
            // page-change listener; the start page is taken from currentIndex.
            imageBrowser.setPagerAdapter(new GalleryAdapter(getActivity(), mDatas, this), mDatas.size());
            imageBrowser.setPageIndex(currentIndex);
            imageBrowser.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    private List<String> getImages(List<SurveyInfoVo> houseBeans) {
        // Keeps list order with one entry per survey, null img values included, so pages line up
        // with houseBeans.
        List<String> images = new ArrayList<String>();
        for (SurveyInfoVo temp : houseBeans) {
            images.add(temp.img);
        }
        return images;
    }
}
