/*
 * Shows a full-screen gallery of survey photos with caption fields for the current photo.
 * onCreateView reads the start index and the photo list from the arguments, binds the text views,
 * then fills the captions and the pager. Each page change updates currentIndex and redraws the
 * captions. Pager positions match list positions because the image list is built in the same
 * order.
 */
package com.torneza.im.ui.house.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.adapter.GalleryAdapter;
import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.photoview.PhotoViewAttacher;
import com.torneza.model.bean.SurveyInfoVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HouseFramesFragment extends BaseFragment implements PhotoViewAttacher.OnPhotoTapListener, ViewPager.OnPageChangeListener, View.OnClickListener {
	HouseImageBrowser imageBrowser;
	List<SurveyInfoVo> houseBeans = null;
	int currentIndex;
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
		// The arguments are read first because both later steps use houseBeans and currentIndex.
		// initText precedes initView because setHouseText writes to the text views.
		getAssignData();//获取数据
		initText(view);
		initView(view);
		return view;
	}

	private void getAssignData() {
		Bundle bundle = getArguments();
		// "id" holds the starting photo index; "info" is a parcelable list whose first element is
		// itself the list of survey entries.
		currentIndex=bundle.getInt("id");
		houseBeans = (List) bundle.getParcelableArrayList("info").get(0);
	}

	private void initView(View view) {
		imageBrowser = (HouseImageBrowser) view.findViewById(R.id.image_browser);
		setHouseText(houseBeans);//显示房屋信息
		setImageBrowserData(getImages(houseBeans));//显示图片
		view.findViewById(R.id.btn_back).setOnClickListener(this);
	}
	
	private void initText(View view) {
		mHouseNameTV = (MyTextView) view.findViewById(R.id.tv_house_name);
		mHouseAreaTV = (MyTextView) view.findViewById(R.id.tv_house_type_area);
		mHouseOrientationTV=(MyTextView) view.findViewById(R.id.tv_house_type_orientation);//朝向
		mHouseTypeTV=(MyTextView) view.findViewById(R.id.tv_house_type);
		mConfirmPersonTV=(MyTextView) view.findViewById(R.id.tv_confirm_person);
		mUpdateDateTV=(MyTextView) view.findViewById(R.id.tv_update_time);
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the index in step with the pager so the captions follow the visible photo.
		currentIndex=position;
		setHouseText(houseBeans);
	}
	
	//更新数据
	private void setHouseText(List<SurveyInfoVo> houseBeans) {
		// currentIndex must be a valid position in houseBeans, both at start and after each page
		// change.
		SurveyInfoVo info=houseBeans.get(currentIndex);
		mHouseNameTV.setText(StringUtil.trim(info.title));
		// Concatenating with "" turns the numeric area into text before trimming.
		mHouseAreaTV.setText(StringUtil.trim(info.area+""));
		mConfirmPersonTV.setText(StringUtil.trim(info.ucName));
		mUpdateDateTV.setText(StringUtil.trim(DateUtil.getDateString(info.time)));
	}

	private void setImageBrowserData(List<String> mDatas) {
		// With no images the browser is left unconfigured and no page listener is set, so the
		// captions never change.
		if (mDatas != null && mDatas.size() > 0) {
			imageBrowser.init(R.layout.view_house_image_browser);
			//设置adapter
			imageBrowser.setPagerAdapter(new GalleryAdapter(getActivity(), mDatas, this), mDatas.size());
			// Opens on the starting photo passed in the arguments.
			imageBrowser.setPageIndex(currentIndex);
			imageBrowser.setOnPageChangeListener(this);
		}
	}
	
	
	
	/**
	 * Collects each entry's img in list order, so page n of the pager shows entry n.
	 */
	private List<String> getImages(List<SurveyInfoVo> houseBeans){
		List<String> images=new ArrayList<String>();
		for(SurveyInfoVo temp:houseBeans){
			images.add(temp.img);
		}
		return images;
	}
	
}
