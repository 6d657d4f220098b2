/*
 * Loads the tag, delegate and district lists used when entering a customer, and caches them in
 * static fields shared by all callers. getInstance gives a lazily created single controller.
 * loadAllData fires the three requests. Each request has a finished flag that blocks a second
 * identical request while one is pending. The flag is cleared after enqueue and set back in that
 * request's callback or by cancelTask. The static getters build view-ready structures from the
 * caches and return null until the matching data has arrived.
 */
package com.torneza.newhouse.ui.app.customer.iview;

import com.torneza.im.ui.customer.model.bean.DelegateInfoVo;
import com.torneza.im.ui.customer.model.bean.DelegateVo;
import com.torneza.im.ui.customer.model.bean.DistrictInfoVo;
import com.torneza.newhouse.io.net.EnterCustomerApiService;
import com.torneza.newhouse.model.bean.NewHouseCustomerTagsVo;
import com.torneza.newhouse.model.bean.VoListBean;
import com.torneza.newhouse.model.response.BaseListResponse;
import com.torneza.newhouse.model.response.BaseResultDataInfo;
import com.torneza.newhouse.model.response.DistrictInfoVoListResponse;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class EnterCustomerController {

	private HttpCall<BaseResultDataInfo<BaseListResponse<DelegateVo>>> mDelegateVosCall;
	private HttpCall<BaseResultDataInfo<NewHouseCustomerTagsVo>> mCustomerTagsCall;
	private HttpCall<BaseResultDataInfo<VoListBean<DistrictInfoVo>>> mDistrictInfoVoCall;

	/**
	 * The flags start true so the first call to each loader always sends its request.
	 */
	private boolean mIsTagsCallFinished = true;
	private boolean mIsDelegateCallFinished = true;
	private boolean mIsDistrictInfoVoCallFinished = true;

	private static EnterCustomerController mInstance;
	private static final String TAG = EnterCustomerController.class.getSimpleName();
	/**
	 * These caches persist until clearData, even if a later request fails.
	 */
	public static ArrayList<DelegateVo> mDelegateVos;
	public static List<DistrictInfoVo> mDistrictInfoVo;
	public static ArrayList<String> mSystemTagList;
	public static ArrayList<String> mCustomTagList;

	private EnterCustomerController () {

	}

	public static DistrictInfoVoListResponse getDistrictInfoVoListResponse() {
		// Wraps the cached districts as a response with errorno 0, so callers can treat it like a
		// successful server reply.
		DistrictInfoVoListResponse districtInfoVoListResponse = null;
		if (mDistrictInfoVo != null) {
			districtInfoVoListResponse = new DistrictInfoVoListResponse();
			districtInfoVoListResponse.errorno = 0;
			VoListBean<DistrictInfoVo> listBean = new VoListBean<>();
			listBean.voList = mDistrictInfoVo;
			districtInfoVoListResponse.data = listBean;
		}
		return districtInfoVoListResponse;
	}

	public static ArrayList<ArrayList<DelegateInfoVo>> getChildDelegateList() {
		// Builds one inner list per delegate, in the same order, so index i matches mDelegateVos
		// index i. For example, delegates A with [x, y] and B with null give [[x, y], []].
		ArrayList<ArrayList<DelegateInfoVo>> childDelegateList = null;
		if (mDelegateVos != null) {
			childDelegateList = new ArrayList<ArrayList<DelegateInfoVo>>();
			for (DelegateVo delegateVo : mDelegateVos) {
				if (delegateVo.childDelegateList != null) {
					childDelegateList.add(delegateVo.childDelegateList);
				} else {
					childDelegateList.add(new ArrayList<DelegateInfoVo>());
				}
			}
		}
		return childDelegateList;
	}

	public static EnterCustomerController getInstance() {
		if (mInstance == null) {
			mInstance = new EnterCustomerController();
		}
		return mInstance;
	}

	public static void clearData() {
		// Only empties the caches; pending requests are not cancelled and may fill them again.
		mDelegateVos = null;
		mDistrictInfoVo = null;
		mSystemTagList = null;
		mCustomTagList = null;
	}

	public boolean isTagDataSuccess() {
		// True once either tag list has been set, even if the other is still null.
		return !(mSystemTagList == null && mCustomTagList == null);
	}

	public void getDistrictList() {
		// A new request is sent only when none exists or the last one has finished.
		if (mDistrictInfoVoCall == null || mIsDistrictInfoVoCallFinished) {
			mDistrictInfoVoCall = ServiceGenerator.createService(EnterCustomerApiService.class).getNewHouseCustomerLocation();
			mDistrictInfoVoCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<VoListBean<DistrictInfoVo>>>() {
				@Override
				public void onResponse(BaseResultDataInfo<VoListBean<DistrictInfoVo>> entity, Response<?> response, Throwable throwable) {
					mIsDistrictInfoVoCallFinished = true;
					if (entity != null) {
						// An empty or missing list leaves the previous cache in place.
						if (entity.data != null && CollectionUtil.isNotEmpty(entity.data.voList)) {
							mDistrictInfoVo = entity.data.voList;
						}
					}
				}
			});
			mIsDistrictInfoVoCallFinished = false;
		}
	}

	public void getDelegateRes() {
		if (mDelegateVosCall == null || mIsDelegateCallFinished) {
			mDelegateVosCall = ServiceGenerator.createService(EnterCustomerApiService.class).getNewHouseDelegateResponse();
			mDelegateVosCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<BaseListResponse<DelegateVo>>>() {
				@Override
				public void onResponse(BaseResultDataInfo<BaseListResponse<DelegateVo>> entity, Response<?> response, Throwable throwable) {
					mIsDelegateCallFinished = true;
					if (entity != null) {
						if (entity.data != null && CollectionUtil.isNotEmpty(entity.data.voList)) {
							// The cast requires the list to be an ArrayList at runtime.
							mDelegateVos = (ArrayList<DelegateVo>) entity.data.voList;
						}
					}
				}
			});
			mIsDelegateCallFinished = false;
		}
	}

	public void getTagsList() {
		if (mCustomerTagsCall == null || mIsTagsCallFinished) {
			mCustomerTagsCall = ServiceGenerator.createService(EnterCustomerApiService.class).getNewHouseCustomerQueryTag();
			mCustomerTagsCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<NewHouseCustomerTagsVo>>() {
				@Override
				public void onResponse(BaseResultDataInfo<NewHouseCustomerTagsVo> entity, Response<?> response, Throwable throwable) {
					mIsTagsCallFinished = true;
					if (entity != null) {
						// Tags are stored only when errorno is 0, and both lists are replaced
						// together.
						if (entity.errorno == 0 && entity.data != null) {
							mSystemTagList = entity.data.system;
							mCustomTagList = entity.data.custom;
						}
					}
				}
			});
			mIsTagsCallFinished = false;
		}
	}

	public void loadAllData() {
		getTagsList();
		getDelegateRes();
		getDistrictList();
	}

	//cancel本类相关的请求(主要是loadAllData里的三个)
	public void cancelTask(){
		if (mCustomerTagsCall != null) {
			mCustomerTagsCall.cancel();
			mIsTagsCallFinished = true;
		}
		if (mDelegateVosCall != null) {
			mDelegateVosCall.cancel();
			mIsDelegateCallFinished = true;
		}
		if (mDistrictInfoVoCall != null) {
			mDistrictInfoVoCall.cancel();
			mIsDistrictInfoVoCallFinished = true;
		}
	}
}
