/*
 * Fetches two sets of base data for customer entry, the district list and the customer tags, and
 * caches them in public static lists. A single lazily created instance starts the requests through
 * ApiClient. Each request is skipped while an earlier one of the same kind is still pending, and
 * its callback fills the static cache only on a usable response. Static helpers then read the
 * cache: they rebuild a response object from it and map district or business-circle ids to list
 * positions. cancelTask aborts pending calls, and clearData drops the cached data.
 */
package com.torneza.newlink.ui.customer.entering;

import android.support.annotation.Nullable;

import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.ui.customer.model.BizcircleInfoVo;
import com.torneza.newlink.ui.customer.model.DistrictInfoVo;
import com.torneza.newlink.ui.customer.model.DistrictInfoVoListResponse;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerTagsVo;
import com.torneza.newlink.ui.customer.model.VoListBean;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class EnterCustomerController {

    private final static String TAG = EnterCustomerController.class.getSimpleName();

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static EnterCustomerController mInstance;
    private HttpCall<Result<NewHouseCustomerTagsVo>> mCustomerTagsCall;
    private HttpCall<Result<VoListBean<DistrictInfoVo>>> mDistrictInfoVoCall;
    /**
     * True means no call of that kind is pending; both flags start true so the first fetch is
     * allowed.
     */
    private boolean mIsTagsCallFinished = true;
    private boolean mIsDistrictInfoVoCallFinished = true;


    //全局变量
    public static List<DistrictInfoVo> mDistrictInfoVo;
    /**
     * These static lists are shared by every caller and outlive any one request; only clearData or
     * a later successful response replaces them.
     */
    public static ArrayList<String> mSystemTagList;
    public static ArrayList<String> mCustomTagList;


    private EnterCustomerController() {
    }

    /**
     * Wraps the cached districts in a response with errno 0, as if the server had replied
     * successfully; returns null when nothing is cached yet.
     */
    public static DistrictInfoVoListResponse getDistrictInfoVoListResponse(){
        if(mDistrictInfoVo != null){
            DistrictInfoVoListResponse districtInfoVoListResponse = new DistrictInfoVoListResponse();
            districtInfoVoListResponse.errno = 0;
            VoListBean<DistrictInfoVo> voListBean = new VoListBean<>();
            voListBean.voList = mDistrictInfoVo;
            districtInfoVoListResponse.data = voListBean;
            return districtInfoVoListResponse;
        }
        return null;
    }


    public static EnterCustomerController getInstance() {
        if (mInstance == null) {
            mInstance = new EnterCustomerController();
        }
        return mInstance;
    }

    public static void clearData(){
        mDistrictInfoVo = null;
        mSystemTagList = null;
        mCustomTagList = null;
    }

    /**
     * 判断标签是否获取成功
     */
    public boolean isTagDataSuccess(){
        // Holds when either tag list is set, since a successful tag response assigns both lists
        // from its data and either one may be null.
        return mSystemTagList != null  || mCustomTagList != null;
    }




    public void getDistrictList(@Nullable String area) {
        // Skips the fetch while the previous district call is still pending, so overlapping calls
        // do not start duplicate requests.
        if (mDistrictInfoVoCall != null && mIsDistrictInfoVoCallFinished == false) {
            return;
        }
        mDistrictInfoVoCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).getNewHouseCustomerLocation(area);
        mDistrictInfoVoCall.enqueue(new SimpleCallback<Result<VoListBean<DistrictInfoVo>>>() {
            @Override
            public void onResponse(HttpCall<Result<VoListBean<DistrictInfoVo>>> call, Result<VoListBean<DistrictInfoVo>> response) {
                mIsDistrictInfoVoCallFinished = true;
                // A missing or empty list leaves any previously cached districts in place.
                if (response == null || response.data == null || !CollectionUtil.isNotEmpty(response.data.voList)) {
                    return;
                }
                mDistrictInfoVo = response.data.voList;
            }
        });
        // Marks the call as pending until its onResponse sets the flag back to true.
        mIsDistrictInfoVoCallFinished = false;
    }

    public void getTagsList() {
        if (mCustomerTagsCall != null && mIsTagsCallFinished == false) {
            return;
        }
        mCustomerTagsCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).getNewHouseCustomerQueryTag();
        mCustomerTagsCall.enqueue(new SimpleCallback<Result<NewHouseCustomerTagsVo>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseCustomerTagsVo>> call, Result<NewHouseCustomerTagsVo> response) {
                mIsTagsCallFinished = true;
                // A nonzero errno or missing data keeps the previously cached tags.
                if (response == null || response.errno != 0 || response.data == null) {
                    return;
                }
                mSystemTagList = response.data.system;
                mCustomTagList = response.data.custom;
            }
        });
        mIsTagsCallFinished = false;
    }

    public void getDelegateRes(){

    }

    /**
     * 加载所有基础资源
     */
    public void loadAllData(){
        // All three calls return at once; results appear in the static fields only once the
        // asynchronous responses arrive. Passing a null area requests districts without an area
        // filter argument.
        getTagsList();
        getDelegateRes();
        getDistrictList(null);
    }



    /**
     * Besides cancelling, it marks both calls finished so the next getTagsList or getDistrictList
     * starts a fresh request.
     */
    public void cancelTask() {
        if (mCustomerTagsCall != null) {
            mCustomerTagsCall.cancel();
            mIsTagsCallFinished = true;
        }
        if(mDistrictInfoVoCall != null){
            mDistrictInfoVoCall.cancel();
            mIsDistrictInfoVoCallFinished = true;
        }
    }

    /**
     * 依据id获取该id的角标
     * @param id 需要匹配的
     * @return 角标
     */
    public static Integer getDistrictIndexById(String id){
        // Returns the position of the first district whose id equals the argument. For ids [a, b,
        // c], "b" gives 1, while "z" or an empty cache gives 0, the same as a real match on the
        // first entry.
        List<DistrictInfoVo> districtInfoVoList = mDistrictInfoVo;
        LogUtil.e("cutomer","是否有数据:" + (districtInfoVoList != null));
        if(districtInfoVoList != null){
            for(int i=0;i<districtInfoVoList.size();i++){
                DistrictInfoVo districtInfoVo = districtInfoVoList.get(i);
                // Calls equals on the entry's id, so every cached district must have a non-null
                // id; a null argument simply never matches.
                if(districtInfoVo.id.equals(id)){
                    LogUtil.e("cutomer","getDistrictIndexById----->需要匹配的id：" + id + "   循环匹配的id：" + districtInfoVo.id  + "  匹配到的角标：" + i);
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * The districtIndex must be in range of the cached list, usually taken from
     * getDistrictIndexById. Its business circles are then searched the same way, and 0 is returned
     * when nothing matches or the cache is empty.
     */
    public static Integer getBizIndexById(int districtIndex,String id){
        List<DistrictInfoVo> districtInfoVoList = mDistrictInfoVo;
        if(CollectionUtil.isNotEmpty(districtInfoVoList)){
            DistrictInfoVo districtInfoVo = districtInfoVoList.get(districtIndex);
            List<BizcircleInfoVo> bizcircleList = districtInfoVo.bizCircleInfoVos;
            for(int i=0;i<bizcircleList.size();i++){
                BizcircleInfoVo bizcircleInfoVo = bizcircleList.get(i);
                if(bizcircleInfoVo.id.equals(id)){
                    LogUtil.e("cutomer","getBizIndexById-----》需要匹配的id：" + id + "   循环匹配的id：" + bizcircleInfoVo.id + "  匹配到的角标：" + i);
                    return i;
                }
            }
        }
        return 0;
    }
}
