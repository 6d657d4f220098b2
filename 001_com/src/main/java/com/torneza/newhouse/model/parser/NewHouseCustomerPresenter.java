/*
 * Loads three sets of new-house customer reference data (tags, delegates and districts) on
 * background tasks and keeps them in static fields for other code to read. Each fetch method
 * builds a BaseAsyncTask whose doInBackground calls NewHouseLinkApi and whose result listener
 * writes the matching static field. getAllData starts all three, cancelTask cancels any that
 * exist, and clearData resets the tag flag and the two cached responses. Readers must allow for
 * null or false, since the fields are set only from the result listeners.
 */
package com.torneza.newhouse.model.parser;

import android.os.AsyncTask;

import com.torneza.newhouse.io.net.BaseAsyncTask;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.model.bean.NewHouseCustomerTagInfo;
import com.torneza.newhouse.model.response.DelegateVoListResponse;
import com.torneza.newhouse.model.response.DistrictInfoVoListResponse;
import com.torneza.newhouse.model.response.NewHouseGetTagsListResult;
import com.torneza.itf.OnPostResultListener;
import com.prinono.libbusiness.util.LogUtil;

import java.util.ArrayList;

/**
 * CLASSNAME: NewHouseCustomerPresenter
 * FUNCTION:  新房客户 -- 提供查询各种所需要的静态数据：
 *            1. 客户tag 数据
 *            2. 客户代办 数据
 *            3. 客户行政区 数据
 */
public class NewHouseCustomerPresenter {

    private static final String       TAG          = "NewHouseCustomerPresenter";
    /**
     * Created lazily by getInstance with no locking; the cached data lives in static fields, so it
     * is shared whatever instance is used.
     */
    private static NewHouseCustomerPresenter mInstance;
    private BaseAsyncTask<NewHouseGetTagsListResult> mTagsListTask;
    private BaseAsyncTask<DelegateVoListResponse>      mGetDelegateTask;
    private BaseAsyncTask<DistrictInfoVoListResponse>  mGetDistrictInfoTask;
    /**
     * True only after a tag fetch whose result had errorno 0 and non-null data; reset by clearData
     * and by any failed tag fetch.
     */
    public static boolean isTagDataSuccess = false;
    public static DelegateVoListResponse      mDelegateVoListResponse;
    public static DistrictInfoVoListResponse  mDistrictInfoVoListResponse;
    /**
     * Both lists are cleared and refilled in place by initTagList, so code holding a reference
     * sees the new contents; clearData leaves them as they are.
     */
    public static ArrayList<NewHouseCustomerTagInfo> mSystemTagList = new ArrayList<NewHouseCustomerTagInfo>();
    public static ArrayList<NewHouseCustomerTagInfo> mCustomTagList = new ArrayList<NewHouseCustomerTagInfo>();

    private NewHouseCustomerPresenter() {}

    public static NewHouseCustomerPresenter getInstance() {

        if (mInstance == null){
            mInstance = new NewHouseCustomerPresenter();
        }
        return mInstance;
    }

    public static void clearData() {

        isTagDataSuccess = false;
        mDelegateVoListResponse = null;
        mDistrictInfoVoListResponse = null;
    }

    /**
     * cancel(true) may interrupt the background call. A cancelled task that is still working keeps
     * status RUNNING, so the matching getter starts no new task until it ends.
     */
    public void cancelTask(){

        if(mTagsListTask != null) {
            mTagsListTask.cancel(true);
        }

        if(mGetDelegateTask != null) {
            mGetDelegateTask.cancel(true);
        }

        if(mGetDistrictInfoTask != null) {
            mGetDistrictInfoTask.cancel(true);
        }
    }

    /**
     * 获取行政区列表
     */
    public void getDistrictList() {

        // An AsyncTask can be executed only once, so each fetch makes a new task. Calls made while
        // the last task is PENDING or RUNNING are ignored, which keeps at most one request of each
        // kind in flight.
        if (mGetDistrictInfoTask == null
                || mGetDistrictInfoTask.getStatus() == null || mGetDistrictInfoTask.getStatus() == AsyncTask.Status.FINISHED) {

            mGetDistrictInfoTask = new BaseAsyncTask<DistrictInfoVoListResponse> (new OnPostResultListener<DistrictInfoVoListResponse>() {

                @Override
                public void onPostResult(DistrictInfoVoListResponse result) {
                    // Replaces the cache with whatever came back, including null after a failed
                    // call, because doInBackground swallows every exception and returns null.
                    mDistrictInfoVoListResponse = result;
                }
            }) {

                @Override
                protected DistrictInfoVoListResponse doInBackground(String... url) {
                    DistrictInfoVoListResponse result = null;
                    try {
                        result = new NewHouseLinkApi().getNewHouseCustomerLocationData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return result;
                }
            };

            mGetDistrictInfoTask.execute();
        }
    }

    /**
     * 获取相应代办列表
     */
    public void getDeletageSrc(){

        if (mGetDelegateTask == null
                || mGetDelegateTask.getStatus() == null || mGetDelegateTask.getStatus() == AsyncTask.Status.FINISHED) {

            mGetDelegateTask = new BaseAsyncTask<DelegateVoListResponse> (new OnPostResultListener<DelegateVoListResponse>() {

                @Override
                public void onPostResult(DelegateVoListResponse result) {
                    mDelegateVoListResponse = result;
                }
            }) {

                @Override
                protected DelegateVoListResponse doInBackground(String... url) {
                    DelegateVoListResponse result = null;
                    try {
                        result = new NewHouseLinkApi().getNewHouseDelegateData();
                    } catch (Exception e) {
                        LogUtil.e(TAG, "", e);
                    }

                    return result;
                }
            };

            mGetDelegateTask.execute();
        }
    }

    /**
     * 获取最新的Tag列表
     */
    public void getTagsList() {

        if (mTagsListTask == null || mTagsListTask.getStatus() == null
                || mTagsListTask.getStatus() == AsyncTask.Status.FINISHED) {

            mTagsListTask = new BaseAsyncTask<NewHouseGetTagsListResult>(
                    new OnPostResultListener<NewHouseGetTagsListResult>() {
                        @Override
                        public void onPostResult(NewHouseGetTagsListResult result) {

                            // For example, errorno 1 or a null result sets the flag false and
                            // leaves both tag lists with their previous contents.
                            if (result != null && result.errorno == 0 && result.data != null) {

                                initTagList(mSystemTagList, result.data.system);
                                initTagList(mCustomTagList, result.data.custom);

                                isTagDataSuccess = true;
                            } else {
                                isTagDataSuccess = false;
                            }
                        }
                    }) {

                @Override
                protected NewHouseGetTagsListResult doInBackground(String... url) {

                    NewHouseGetTagsListResult result = null;
                    try {
                        result = new NewHouseLinkApi().getNewHouseCustomerQueryTagData();
                    } catch (Exception e) {
                        LogUtil.e(TAG, "", e);
                    }
                    return result;
                }
            };

            mTagsListTask.execute();
        }
    }

    /**
     * 初始化标签列表
     */
    public void initTagList(ArrayList<NewHouseCustomerTagInfo> currList, ArrayList<String> tags) {

        // Clearing first makes the list mirror the new tags: tags A and B give two entries, and
        // null tags leave the list empty.
        currList.clear();

        if(tags != null) {

            for (int i = 0; i < tags.size(); i++) {
                currList.add(new NewHouseCustomerTagInfo(tags.get(i)));
            }
        }
    }

    /**
     * The three fetches are independent, and each is skipped while its own previous task is still
     * pending or running.
     */
    public void getAllData() {
        getTagsList();
        getDeletageSrc();
        getDistrictList();
    }
}
